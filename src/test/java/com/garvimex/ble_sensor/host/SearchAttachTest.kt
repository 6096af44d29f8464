/*
 * Uses ZoneScreen with one added zone and a non-connectable simulated sensor to attach and detach
 * a sensor from the zone's settings screen. The first attach goes through the search list, which
 * the test opens from settings and which returns there after the add button; the next
 * advertisement then updates the zone. Detaching clears the MAC. A sensor of another type picked
 * from the list and a QR label of another type are both refused with a toast. A label of the
 * zone's own type attaches it with the label's MAC and serial and sets isConnectCheck.
 */
package com.garvimex.ble_sensor.host

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.model.BleDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A zone's sensor is attached from the search list, detached, and attached again by its QR label. */
@RunWith(RobolectricTestRunner::class)
class SearchAttachTest {
    /**
     * Set inside the test and closed after it, even when an assertion fails.
     */
    private lateinit var screen: ZoneScreen

    @After
    fun forget() = screen.close()

    @Test
    fun attachFromSearchDetachAndAttachByQr() {
        val mac = "C0:00:00:00:00:21"
        // id 1 and isAdded, with no MAC, so the settings screen opens with no sensor attached.
        val zone = BleDevice("Холодильник").apply { id = 1; isAdded = true }
        // Serial 12345 appears in the list padded to ten digits, 0000012345.
        screen = ZoneScreen(listOf(zone), SensorAir.Sensor(mac, "WS55HT", serial = 12345, temp = 4.5f, rh = 61.2f, connectable = false))
        val main = screen.main
        // Each click is followed by an idle, so the screen has handled it before the next read.
        fun click(id: Int) { main.findViewById<View>(id).performClick(); screen.phone.idle() }
        fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

        screen.card(0).findViewById<View>(R.id.settings).performClick()
        screen.phone.idle()
        assertEquals("Датчик не подключен", text(R.id.dev_type))
        click(R.id.attach)
        assertEquals(R.id.searchScreen, screen.nav.currentDestination!!.id)
        screen.pass(1500) // the list is refreshed each second, its diff worked out off the main thread
        val row = screen.card(0)
        // The row shows the type label for the advertised WS55HT name, the MAC and the padded
        // serial.
        assertEquals(listOf("EClerk-WS-HT", mac, "0000012345"), listOf(R.id.device_name, R.id.sn, R.id.serial_number).map { screen.text(row, it) })
        row.findViewById<View>(R.id.btn_add).performClick()
        screen.phone.idle()
        assertEquals(R.id.settingsScreen, screen.nav.currentDestination!!.id)
        assertEquals(listOf("EClerk-WS-HT", mac, "Отключить датчик"), listOf(text(R.id.dev_type), text(R.id.sn_val), text(R.id.attach)))
        screen.air.change(mac) { temp = 5.5f }
        // Right after change, the attached zone already holds the new temperature.
        assertEquals(5.5f, zone.temp)

        click(R.id.attach)
        assertEquals(listOf("Датчик не подключен", "Выбрать из списка"), listOf(text(R.id.dev_type), text(R.id.attach)))
        // Detaching leaves an empty MAC, which the later refusal checks rely on.
        assertEquals("", zone.macAddress)

        // A sensor of another type is refused from the search list too, as by its QR label.
        screen.air.add(SensorAir.Sensor("C0:00:00:00:00:24", "WS55T", serial = 777, temp = 3f, connectable = false))
        screen.air.advertise()
        click(R.id.attach)
        screen.pass(1500)
        val other = (0 until screen.recycler.adapter!!.itemCount).map { screen.card(it) }.single { screen.text(it, R.id.sn) == "C0:00:00:00:00:24" }
        other.findViewById<View>(R.id.btn_add).performClick()
        screen.phone.idle()
        assertEquals("Вы можете привязать только устройство EClerk-WS-HT", ShadowToast.getTextOfLatestToast())
        // After the refusal the zone is still unattached and keeps the WS55HT name from its first
        // attach, not the other sensor's name.
        assertEquals(listOf("", "WS55HT"), listOf(zone.macAddress, zone.deviceName))
        // Back to settings for the QR path.
        screen.nav.popBackStack()
        screen.phone.idle()

        // The QR label of another type is refused; the zone's own type is attached.
        fun scanLabel(label: String) {
            click(R.id.attach_by_qr)
            val scan = shadowOf(main).nextStartedActivityForResult
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("quickie-value", label))
            screen.phone.idle()
        }
        // The second line of the label holds the type; this one differs from the zone's and is
        // refused.
        scanLabel("Garvimex\nEClerk-WS-HTC\n0000000777\nC0:00:00:00:00:22")
        assertEquals("Вы можете привязать только устройство EClerk-WS-HT", ShadowToast.getTextOfLatestToast())
        // A type made of the zone's own type plus a suffix is accepted, and the serial and MAC are
        // taken from the label's third and fourth lines.
        scanLabel("Garvimex\nEClerk-WS-HT-C\n0000054321\nC0:00:00:00:00:23")
        assertEquals(listOf("C0:00:00:00:00:23", "0000054321", "Отключить датчик"), listOf(zone.macAddress, zone.sn, text(R.id.attach)))
        assertEquals(true, zone.isConnectCheck)
    }
}
