package com.garvimex.ble_sensor.host

import android.content.Intent
import android.widget.CompoundButton
import android.widget.EditText
import androidx.navigation.Navigation
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J11: the zone settings screen connects to an NVS logger (NvsLoggerPeer) and starts a recording with its PIN. */
@RunWith(RobolectricTestRunner::class)
class NvsStartFromSettingsTest {
    @After
    fun forget() {
        Current.objectList = ArrayList()
        Current.selectedDevice = null
    }

    @Test
    fun settingsStartsTheLoggerOnlyWithTheRightPin() {
        val phone = PhoneHost(out = {})
        phone.phoneOn()
        val mac = "C0:00:00:00:00:05"
        val logger = NvsLoggerPeer(SensorAir.Sensor(mac, "WSA5T", temp = 4.5f), pin = 4321)
        logger.attach()
        val zone = BleDevice("Холодильник").apply {
            macAddress = mac; deviceName = "WSA5T"; isAttached = true; isAdded = true; isConnectCheck = true
            createAlarmProfile()
        }
        Current.objectList = mutableListOf(zone)
        Current.selectedDevice = zone
        val main = phone.start(Intent(phone.app, MainActivity::class.java))
        phone.openDialogs().forEach { it.dismiss() }
        Navigation.findNavController(main, R.id.nav_host_container).navigate(R.id.settingsScreen)
        phone.idle()

        main.findViewById<CompoundButton>(R.id.write_mode).isChecked = true
        repeat(4) { phone.idle(1) }
        assertTrue(logger.connected)
        assertEquals(logger.firmware, zone.firmwareVersion)

        main.findViewById<EditText>(R.id.nvs_period_write).setText("10")
        main.findViewById<EditText>(R.id.nvs_password_write).setText("1111")
        main.findViewById<android.view.View>(R.id.btn_nvs_start).performClick()
        phone.idle()
        assertEquals(0, logger.status)
        val dialogTexts = phone.openDialogs().flatMap { phone.visibleTexts(it.window!!.decorView) }
        assertTrue(dialogTexts.toString(), dialogTexts.contains("Неверный ПИН-код"))
        phone.openDialogs().forEach { it.dismiss() }

        main.findViewById<EditText>(R.id.nvs_password_write).setText("4321")
        main.findViewById<android.view.View>(R.id.btn_nvs_start).performClick()
        phone.idle()
        assertEquals(2, logger.status)
        assertEquals(10, logger.intervalMin)
        assertEquals(1, logger.recordCount)
        assertEquals(2, zone.statusNVS)
    }
}
