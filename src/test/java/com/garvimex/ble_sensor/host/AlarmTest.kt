package com.garvimex.ble_sensor.host

import android.view.View
import android.widget.TextView
import com.garvimex.ble_sensor.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToneGenerator

/** A channel out of its limits alarms on the zone's card with sound; a tap acknowledges it, the bell silences it. */
@RunWith(RobolectricTestRunner::class)
class AlarmTest {
    private lateinit var screen: ZoneScreen

    @After
    fun forget() = screen.close()

    @Test
    fun outOfLimitChannelAlarmsUntilAcknowledgedOrSilenced() {
        val mac = "C0:00:00:00:00:31"
        val zone = zone(1, "Камера", mac, "WS55HT").apply {
            alarmList[0].apply { isAlarmCheck = true; limitLow = 2f; limitHigh = 8f; timeAlarm = 0 }
        }
        screen = ZoneScreen(listOf(zone), SensorAir.Sensor(mac, "WS55HT", temp = 4.5f, rh = 50f))
        fun tones() = ShadowToneGenerator.getPlayedTones().size
        fun value() = screen.card(0).findViewById<TextView>(R.id.value1)
        assertEquals(0, tones())

        screen.air.change(mac) { temp = 9.5f }
        screen.pass(1600)
        val first = tones()
        assertTrue(first > 0)
        assertEquals(screen.main.getColor(R.color.red), value().currentTextColor)
        assertNotNull(value().animation)
        screen.phone.idle(6)
        val repeated = tones()
        assertTrue(repeated > first)

        // A tap on the blinking value acknowledges the alarm: no more sound while the same crossing lasts.
        value().performClick()
        assertNull(value().animation)
        screen.phone.idle(12)
        assertEquals(repeated, tones())
        screen.air.advertise()
        assertEquals(repeated, tones())

        // Back in range, then under the low limit: a new alarm, which the bell silences.
        screen.air.change(mac) { temp = 5f }
        screen.air.change(mac) { temp = 1.5f }
        assertTrue(tones() > repeated)
        screen.pass(1600)
        screen.card(0).findViewById<View>(R.id.bell).performClick()
        screen.phone.idle()
        val silenced = tones()
        val texts = screen.phone.visibleTexts(screen.main.window.decorView)
        assertTrue(texts.toString(), texts.contains("Звуковое оповещение снято"))
        screen.phone.idle(12)
        assertEquals(silenced, tones())
        assertNotNull(value().animation)
    }
}
