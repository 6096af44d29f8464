/*
 * Stores a zone with two recent readings, starts MainActivity and the BleService it asks for, lets
 * a simulated sensor advertise a new reading, and opens the zone's chart from its card. At first
 * the chart holds only the two stored points. The test then runs the main looper alongside the
 * real clock for up to 75 s, until the service records the advertised temperature. Finally it
 * checks the humidity chart's matching value and that the newest point stays within the x-axis
 * range.
 */
package com.garvimex.ble_sensor.host

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garvimex.ble_sensor.BleService
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.di.PersistenceModule
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.Data
import com.garvimex.ble_sensor.repository.DeviceRepository
import com.garvimex.ble_sensor.ui.MainActivity
import com.github.mikephil.charting.charts.LineChart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController

/** A zone's chart of today, opened from its card, takes the reading BleService records while it is open. */
@RunWith(RobolectricTestRunner::class)
class ChartTest {
    /**
     * Kept so that the service built during the test is destroyed after it, even when an assertion
     * fails midway.
     */
    private var service: ServiceController<BleService>? = null

    @After
    fun forget() {
        service?.destroy()
        // Current holds the zone list and the selected zone outside the test, so both are reset.
        Current.objectList = ArrayList()
        Current.selectedDevice = null
    }

    @Test
    fun liveReadingAppearsOnTheOpenChart() {
        val phone = PhoneHost(out = {})
        phone.phoneOn()
        // A WS55HT zone that recorded two readings a moment ago.
        val db = PersistenceModule.provideAppDatabase(phone.app)
        val repo = DeviceRepository(PersistenceModule.provideDeviceDao(db), PersistenceModule.provideDataDao(db),
            PersistenceModule.provideAlarmDao(db), PersistenceModule.provideFileDao(db))
        val stored = repo.insertDevice(BleDevice("Склад"))
        Current.selectedDevice = stored
        // The zone is marked attached and added, given the simulated sensor's MAC and an alarm
        // profile, before updateDevice stores it.
        stored.apply { deviceName = "WS55HT"; macAddress = "C0:00:00:00:00:21"; attached = true; added = true; createAlarmProfile() }
        repo.updateDevice(stored)
        val now = System.currentTimeMillis()
        // Two readings, one and two seconds old, each with a temperature and a humidity value,
        // typed as RHT.
        for (t in listOf(now - 2000, now - 1000)) repo.addData(Data(stored.id, arrayListOf(21f, 40f), t, GarvimexProfile.TYPES.RHT.ordinal.toByte()))
        // The test closes its own database handle once the rows are written.
        db.close()

        val main = phone.start(Intent(phone.app, MainActivity::class.java))
        phone.openDialogs().forEach { it.dismiss() }
        // Built from the intent MainActivity started, then created and given a start command,
        // since Robolectric runs no started service on its own.
        service = Robolectric.buildService(BleService::class.java, phone.nextStartedService(main)).create().startCommand(0, 1)
        val air = SensorAir().apply { add(SensorAir.Sensor("C0:00:00:00:00:21", "WS55HT", temp = 23.5f, rh = 45.5f)) }
        air.advertise()
        // Done after the first advertisement, which puts the zone into Current.objectList;
        // single() fails unless there is exactly one zone.
        Current.objectList.single().firstDataTime -= 70_000 // seen for more than the 65 s the recording waits for
        air.start()

        main.findViewById<RecyclerView>(R.id.recycler).getChildAt(0).findViewById<View>(R.id.chart).performClick()
        phone.idle()
        val chart = main.findViewById<LineChart>(R.id.chart)
        val points = chart.data.dataSets[0].entries
        // Before the service records anything, only the two stored readings are on the chart.
        assertEquals(2, points.size)
        // BleService records every minute: the main looper runs along with the clock until the reading arrives.
        val end = System.currentTimeMillis() + 75_000
        // Each pass sleeps one real second and then idles the phone. The loop ends at 23.5 or at
        // the 75 s limit, and the assertion after it tells the two apart.
        while (points.last().y != 23.5f && System.currentTimeMillis() < end) {
            Thread.sleep(1000)
            phone.idle(1)
        }
        assertEquals(23.5f, points.last().y)
        assertEquals(45.5f, main.findViewById<LineChart>(R.id.chart2).data.dataSets[0].entries.last().y)
        phone.idle()
        // After one more idle, the newest point must not lie beyond the axis maximum, so the axis
        // follows the new reading.
        assertTrue(points.last().x <= chart.xAxis.axisMaximum)
    }
}
