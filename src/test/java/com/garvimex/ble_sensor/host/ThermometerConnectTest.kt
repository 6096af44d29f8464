/*
 * Starts BleService with one attached zone and puts a WT50 on the simulated air with a GATT peer.
 * It then checks that the zone gets connected, reports its battery level and follows a later
 * temperature change. run advances GattManager's threads and the main looper's timeouts together.
 */
package com.garvimex.ble_sensor.host

import android.os.Looper
import com.garvimex.ble_sensor.BleService
import com.garvimex.ble_sensor.bluetooth.GattManager
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.BleDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** An attached WT50 seen on the air is connected over GATT (ThermometerPeer) and its temperature read. */
@RunWith(RobolectricTestRunner::class)
class ThermometerConnectTest {
    @After
    fun forget() {
        Current.objectList = ArrayList()
    }

    // GattManager's queue runs on its own threads with short sleeps and main-looper timeouts.
    private fun run(steps: Int) = repeat(steps) {
        // Each step gives the worker threads 30 ms of real time and the main looper 100 ms, so 100
        // steps cover about 10 s of looper time.
        Thread.sleep(30)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun bleServiceConnectsAnAttachedThermometer() {
        PhoneHost(out = {}).phoneOn()
        val mac = "C0:00:00:00:00:06"
        val zone = BleDevice("Пациент").apply { macAddress = mac; isAttached = true }
        Current.objectList = mutableListOf(zone)
        val service = Robolectric.buildService(BleService::class.java).create().startCommand(0, 1)
        val air = SensorAir()
        val wt = air.add(SensorAir.Sensor(mac, "WT50", serialText = "B777", temp = 36.6f))
        // The peer answers with a raw battery value of 80, which must appear on the zone as level
        // 51.
        ThermometerPeer(wt, batteryRaw = 80).attach()

        air.advertise()
        run(100)
        assertEquals(GattManager.STATE_CONNECTED, zone.connectProfile.state)
        assertEquals(51, zone.connectProfile.battery_level)
        wt.temp = 37.2f
        // The new temperature must reach the zone over the existing connection within 20 steps.
        run(20)
        assertEquals(37.2f, zone.temp, 0.001f)
        service.destroy()
    }
}
