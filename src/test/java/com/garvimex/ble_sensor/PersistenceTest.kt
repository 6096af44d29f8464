/*
 * Opens the database through the PersistenceModule providers on the Robolectric application before
 * each test, wraps its four DAOs in a DeviceRepository, and closes it afterwards. The single test
 * takes one zone through five steps: it inserts the zone, attaches a sensor with alarm profiles,
 * saves a changed limit, records ten readings and queries them by period, then deletes it. Each
 * step is checked against what is read back from the database.
 */
package com.garvimex.ble_sensor

import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.di.PersistenceModule
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.Data
import com.garvimex.ble_sensor.model.DataPreset
import com.garvimex.ble_sensor.persistence.AppDataBase
import com.garvimex.ble_sensor.repository.DeviceRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Zones, alarm profiles and readings through the app's own database (PersistenceModule) and DeviceRepository. */
@RunWith(RobolectricTestRunner::class)
class PersistenceTest {
    private lateinit var db: AppDataBase
    private lateinit var repository: DeviceRepository

    @Before
    fun open() {
        // The same provider functions the app's DI module exposes are used, so the schema and DAO
        // queries under test match the app's.
        db = PersistenceModule.provideAppDatabase(RuntimeEnvironment.getApplication())
        repository = DeviceRepository(
            PersistenceModule.provideDeviceDao(db), PersistenceModule.provideDataDao(db),
            PersistenceModule.provideAlarmDao(db), PersistenceModule.provideFileDao(db)
        )
    }

    @After
    fun close() = db.close()

    @Test
    fun zoneWithAlarmProfilesAndReadingsLivesAndDies() {
        // A new zone; a WS55HT sensor attached, which gives it one profile per channel.
        val zone = repository.insertDevice(BleDevice("Холодильник 1"))
        // The insert returns the zone with its generated id, which must be positive; every later
        // lookup uses it.
        assertTrue(zone.id > 0)
        Current.selectedDevice = zone
        val sensor = BleDevice("").apply { deviceName = "WS55HT"; macAddress = "AA:BB:CC:DD:EE:01"; sn = "0000012345" }
        // deviceName is copied onto the zone before createAlarmProfile, and the check below
        // expects the resulting profiles to be one for T and one for RH, in that order.
        zone.deviceName = sensor.deviceName
        zone.createAlarmProfile()
        zone.macAddress = sensor.macAddress
        zone.attached = true
        zone.added = true
        repository.updateDevice(zone)

        val read = repository.getDeviceById(zone.id)
        assertEquals("Холодильник 1", read.objectName)
        assertEquals("AA:BB:CC:DD:EE:01", read.macAddress)
        assertEquals(
            listOf(GarvimexProfile.CHANNEL.T, GarvimexProfile.CHANNEL.RH),
            read.alarmList.map { it.channel }
        )

        // A limit changed and saved.
        read.alarmList[0].limitHigh = 8f
        read.alarmList[0].isAlarmCheck = true
        repository.updateDevice(read)
        // The zone is read back by object name rather than by id, which also checks that the name
        // lookup finds the updated row.
        val updated = repository.getDeviceByObject("Холодильник 1")
        assertEquals(8f, updated.alarmList[0].limitHigh)
        assertTrue(updated.alarmList[0].isAlarmCheck)

        // Readings recorded, then read by a period.
        val t0 = 1_700_000_000_000L
        for (minute in 0 until 10) {
            // One reading per minute: at minute m the first value is 4 + m, so it runs from 4 to
            // 13, and the second value stays 50.
            repository.addData(Data(zone.id, arrayListOf(4f + minute, 50f), t0 + minute * 60_000L, 0))
        }
        val preset = DataPreset(t0 + 2 * 60_000L, t0 + 5 * 60_000L, 0, GarvimexProfile.SPLITDATE.DAY)
        val inPeriod = repository.getDataByPreset(zone.id, preset)
        // Both period bounds are inclusive. Minutes 2, 3, 4 and 5 fall inside, giving first values
        // 6, 7, 8 and 9; minute 1 and minute 6 stay out.
        assertEquals(listOf(6f, 7f, 8f, 9f), inPeriod.map { it.valuesList[0] })
        // Only this zone has readings in the period, so it is the only id returned.
        assertEquals(listOf(zone.id), repository.getUniqueDevices(preset))
        // The earliest stored reading time is t0, from the minute-0 reading.
        assertEquals(t0, repository.getMinData())

        // The zone deleted with its profiles and readings.
        repository.deleteDevice(updated)
        assertTrue(repository.getDevices().isEmpty())
        assertTrue(repository.getAllData(zone.id).isEmpty())
        // The profiles are checked through the alarm DAO directly, which shows that deleting the
        // zone also removed its alarm rows.
        assertTrue(db.alarmDao().getAllProfiles(zone.id).isEmpty())
    }
}
