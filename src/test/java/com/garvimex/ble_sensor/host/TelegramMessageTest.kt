/*
 * Sets a Telegram link in Settings, sends an alarm text through Volley and checks that the local
 * TelegramServer receives exactly one message with the expected chat and text.
 */
package com.garvimex.ble_sensor.host

import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.global.Volley
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An alarm message goes to the Telegram channel set in the settings (TelegramServer). */
@RunWith(RobolectricTestRunner::class)
class TelegramMessageTest {
    @After
    fun forget() {
        Settings.telegramLink = ""
    }

    @Test
    fun messageGoesToTheConfiguredChannel() {
        // use closes the server when the block ends, even if an assertion fails.
        TelegramServer().pointApp().use { telegram ->
            Settings.telegramLink = "https://t.me/garvimex_alarms"
            Volley.sendRequest("Склад - превышение границ.\n 30.0°C")
            val message = telegram.awaitMessages(1).single()
            // The chat id is the link's channel name prefixed with @.
            assertEquals("@garvimex_alarms", message.chatId)
            assertEquals("Склад - превышение границ.\n 30.0°C", message.text)
        }
    }
}
