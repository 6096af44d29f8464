/*
 * Creates and starts BleService with a Telegram link and push sending saved through PrefUtility,
 * while TelegramServer receives the app's messages. Three cases run in order: an overdue advert
 * time makes the service's minute check restart it, the TEST and UNREGISTER actions restart
 * nothing, and the destroyed action restarts it again. A restart shows up as a stop and then a
 * start of BleService in the application shadow, and each restart must post its own text to the
 * Telegram stub.
 */
package com.garvimex.ble_sensor.host

import android.content.Intent
import com.garvimex.ble_sensor.BleService
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.utils.PrefUtility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** BleReceiver, registered by BleService, restarts the service on its restart actions and ignores the others. */
@RunWith(RobolectricTestRunner::class)
class ReceiverRestartTest {
    @After
    fun forget() {
        // Reset in Settings after the test, so no later test sends messages.
        Settings.telegramLink = ""
        Settings.sendPush = false
    }

    @Test
    fun restartActionsRestartTheServiceAndTellTelegram() {
        val phone = PhoneHost(out = {})
        phone.phoneOn()
        val app = shadowOf(phone.app)
        TelegramServer().pointApp().use { telegram ->
            PrefUtility.saveStringField("telegramLink", "https://t.me/garvimex_alarms")
            PrefUtility.saveBooleanField("sendPush", true)
            val controller = Robolectric.buildService(BleService::class.java).create().startCommand(0, 1)
            val service = controller.get()
            // True only when both the next recorded stop and the next recorded start are
            // BleService; reading them takes them off the shadow's queues, so each check sees only
            // new events.
            fun restarted(): Boolean {
                val stopped = app.nextStoppedService?.component?.className
                val started = app.nextStartedService?.component?.className
                return stopped == BleService::class.java.name && started == BleService::class.java.name
            }

            // No advert for 30 minutes: the service's once-a-minute check sends RESTART_SERVICE_TIMEOUT.
            service.lastTime -= 31 * 60_000L
            service.lastAvgTime -= 60_000L
            phone.idle(1)
            assertTrue(restarted())
            assertEquals("Timeout service 30 min. Restarting service...", telegram.awaitMessages(1).last().text)

            // TEST and UNREGISTER (which MainActivity sends on each start) change nothing.
            for (action in listOf("TEST", "UNREGISTER")) phone.app.sendBroadcast(Intent(action).setPackage(phone.app.packageName))
            phone.idle()
            // Both queues stay empty: the earlier restarted() call used up the first restart's
            // events.
            assertNull(app.nextStartedService)
            assertNull(app.nextStoppedService)

            phone.app.sendBroadcast(Intent("RESTART_SERVICE_DESTROYED").setPackage(phone.app.packageName))
            phone.idle()
            assertTrue(restarted())
            // awaitMessages(2) waits for a second message; index 1 is the one this broadcast
            // caused.
            assertEquals("Service was destroyed. Restarting service...", telegram.awaitMessages(2)[1].text)
            // Destroyed inside use, before the Telegram stub closes.
            controller.destroy()
        }
    }
}
