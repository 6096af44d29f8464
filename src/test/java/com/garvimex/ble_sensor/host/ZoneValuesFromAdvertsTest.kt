/*
 * Starts BleService with three attached zones and advertises three simulated sensors. It checks
 * each zone's model, serial, values and battery, and the stored-data state of the zone whose
 * sensor has preloaded records. It then backdates the first-seen and last-average times so that
 * the service averages on its next pass.
 */
package com.garvimex.ble_sensor.host

import com.garvimex.ble_sensor.BleService
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.BleDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** BleService's scan turns Garvimex adverts (SensorAir) into the zones' values and NVS state. */
@RunWith(RobolectricTestRunner::class)
class ZoneValuesFromAdvertsTest {
    @After
    fun forget() {
        Current.objectList = ArrayList()
    }

    @Test
    fun bleServiceParsesAdvertsIntoZones() {
        val phone = PhoneHost(out = {})
        phone.phoneOn()
        val store = BleDevice("Склад").apply { macAddress = "C0:00:00:00:00:01"; isAttached = true }
        val logger = BleDevice("Камера").apply { macAddress = "C0:00:00:00:00:02"; isAttached = true }
        val cold = BleDevice("Холодная").apply { macAddress = "C0:00:00:00:00:03"; isAttached = true }
        Current.objectList = mutableListOf(store, logger, cold)
        val service = Robolectric.buildService(BleService::class.java).create().startCommand(0, 1)

        val air = SensorAir()
        air.add(SensorAir.Sensor("C0:00:00:00:00:01", "WS55HTC", serial = 12345, battery = 87, temp = 23.46f, rh = 45.6f, co2 = 812))
        val wsa = air.add(SensorAir.Sensor("C0:00:00:00:00:02", "WSA5T", serial = 7, temp = -18.2f))
        air.add(SensorAir.Sensor("C0:00:00:00:00:03", "WS55T", temp = -1f))
        NvsLoggerPeer(wsa).preload(1512251030L, 10, listOf(floatArrayOf(-18f), floatArrayOf(-18.5f)))
        air.advertise()

        assertEquals("WS55HTC", store.deviceName)
        // The numeric serial 12345 is padded with zeros to ten digits.
        assertEquals("0000012345", store.sn)
        // The reading 23.46 is kept to one decimal as 23.5.
        assertEquals(23.5f, store.temp)
        assertEquals(45.6f, store.rh)
        assertEquals(812, store.co2)
        assertEquals(87, store.battery.toInt())
        assertEquals("WSA5T", logger.deviceName)
        assertEquals(-18.2f, logger.temp)
        assertEquals(3, logger.statusNVS)
        assertEquals(16000 - 2, logger.freeMemoryNvs)
        // Seen for more than the 65 s before readings are averaged, then the service's minute pass: the filtered
        // value, which is what gets recorded, keeps exactly -1.0 °C.
        cold.firstDataTime -= 70_000
        // A fresh advert after backdating gives the zone a reading inside the averaging period.
        air.advertise()
        // Backdating the last average by a minute makes the minute pass due on the next idle.
        service.get().lastAvgTime -= 60_000
        phone.idle(1)
        assertEquals(-1f, cold.avgList[0])
        service.destroy()
    }
}
