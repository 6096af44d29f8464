/*
 * Runs the cloud repository, as injected into a created BleService, against a local CloudServer
 * that knows one object login. One attached, cloud-enabled zone with a current reading goes into
 * Current.objectList, and runBlocking collects each passValuesToCloud flow to its end. Three
 * rounds are checked in order: a plain upload, an upload after one busy reply, and one with a
 * wrong password, which must clear Current.cloudRequestOk.
 */
package com.garvimex.ble_sensor.host

import com.garvimex.ble_sensor.BleService
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.model.BleDevice
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The cloud upload (CloudRepository -> POST /insert) carries the zone's readings to the cloud (CloudServer). */
@RunWith(RobolectricTestRunner::class)
class CloudUploadTest {
    @After
    fun forget() {
        Current.objectList = ArrayList()
        Settings.objectLogin = ""
        Settings.objectPassword = ""
    }

    @Test
    fun zoneReadingsAreUploaded() {
        // use closes the server when the block ends, even after a failed assertion.
        CloudServer(mapOf("object1" to "pass1")).use { cloud ->
            // The repository as Hilt hands it to BleService.
            cloud.pointApp()
            // Only created, never given a start command; the test needs only its cloudRep field.
            val repo = Robolectric.buildService(BleService::class.java).create().get().cloudRep
            Settings.objectLogin = "object1"
            Settings.objectPassword = "pass1"
            Current.objectList = mutableListOf(BleDevice("Склад").apply {
                macAddress = "C0:00:00:00:00:07"; deviceName = "WS55HT"; sn = "0000000042"; isAttached = true
                cloudEnable = true; cloudSN = "4711"; temp = 21.5f; rh = 33.3f; rssi = -61; battery = 90
                time = System.currentTimeMillis(); firstDataTime = time - 70_000; addValue(0)
            })

            runBlocking { repo.passValuesToCloud().collect {} }
            // single() at both levels: exactly one upload so far, holding exactly one reading.
            val reading = cloud.uploads.single().readings.single()
            assertEquals("4711", reading.zoneId)
            assertEquals("0000000042", reading.sn)
            assertEquals(listOf(21.5f, 33.3f), reading.channels.map { it.value })
            assertTrue(Current.cloudRequestOk)

            // A busy server's 503 is tried again.
            cloud.busy = 1
            runBlocking { repo.passValuesToCloud().collect {} }
            assertEquals(2, cloud.uploads.size)
            assertTrue(Current.cloudRequestOk)

            // A password the server does not know for this login; the flag must drop to false.
            Settings.objectPassword = "old"
            runBlocking { repo.passValuesToCloud().collect {} }
            assertFalse(Current.cloudRequestOk)
        }
    }
}
