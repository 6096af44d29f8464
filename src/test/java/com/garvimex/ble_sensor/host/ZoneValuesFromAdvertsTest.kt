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

/** J2: BleService's scan turns Garvimex adverts (SensorAir) into the zones' values and NVS state. */
@RunWith(RobolectricTestRunner::class)
class ZoneValuesFromAdvertsTest {
    @After
    fun forget() {
        Current.objectList = ArrayList()
    }

    @Test
    fun bleServiceParsesAdvertsIntoZones() {
        PhoneHost(out = {}).phoneOn()
        val store = BleDevice("Склад").apply { macAddress = "C0:00:00:00:00:01"; isAttached = true }
        val logger = BleDevice("Камера").apply { macAddress = "C0:00:00:00:00:02"; isAttached = true }
        Current.objectList = mutableListOf(store, logger)
        val service = Robolectric.buildService(BleService::class.java).create().startCommand(0, 1)

        val air = SensorAir()
        air.add(SensorAir.Sensor("C0:00:00:00:00:01", "WS55HTC", serial = 12345, battery = 87, temp = 23.46f, rh = 45.6f, co2 = 812))
        val wsa = air.add(SensorAir.Sensor("C0:00:00:00:00:02", "WSA5T", serial = 7, temp = -18.2f))
        NvsLoggerPeer(wsa).preload(1512251030L, 10, listOf(floatArrayOf(-18f), floatArrayOf(-18.5f)))
        air.advertise()

        assertEquals("WS55HTC", store.deviceName)
        assertEquals("0000012345", store.sn)
        assertEquals(23.5f, store.temp)
        assertEquals(45.6f, store.rh)
        assertEquals(812, store.co2)
        assertEquals(87, store.battery.toInt())
        assertEquals("WSA5T", logger.deviceName)
        assertEquals(-18.2f, logger.temp)
        assertEquals(3, logger.statusNVS)
        assertEquals(16000 - 2, logger.freeMemoryNvs)
        service.destroy()
    }
}
