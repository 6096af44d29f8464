/*
 * Builds and maintains the demo database: seed() replaces every device, alarm, reading and file
 * with the fixed zones from DemoScenario, three days of generated history and preset alarm limits,
 * and tick() then adds one reading per attached device at each five-minute step. One Mutex
 * serializes ensureSeeded, reset and tick, so a tick never reads a half-written seed. The
 * "demo_seeded" preference lets ticks run and stops ensureSeeded from reseeding, while
 * "demo_paused" stops ticks only. Nothing happens unless BuildConfig.DEMO_MODE is set, and reset
 * throws IllegalStateException when it is not.
 */
package com.garvimex.ble_sensor.demo

import com.garvimex.ble_sensor.BuildConfig
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.Data
import com.garvimex.ble_sensor.persistence.AppDataBase
import com.garvimex.ble_sensor.utils.PrefUtility
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@Singleton
class DemoDataRepository @Inject constructor(
    private val database: AppDataBase
) {
    private val mutex = Mutex()

    suspend fun ensureSeeded() {
        mutex.withLock {
            // The return leaves ensureSeeded from inside the inline withLock block, and the lock
            // is still released.
            if (!BuildConfig.DEMO_MODE) return
            if (!PrefUtility.getBooleanField("demo_seeded", false)) seed()
        }
    }

    suspend fun reset() {
        mutex.withLock {
            check(BuildConfig.DEMO_MODE)
            seed()
        }
    }

    suspend fun tick() {
        mutex.withLock {
            if (!BuildConfig.DEMO_MODE) return
            if (paused || !PrefUtility.getBooleanField("demo_seeded", false)) return
            // Floors the clock to the step grid, so 12:07:30 becomes 12:05:00 and every tick
            // within one step targets the same timestamp.
            val now = System.currentTimeMillis() / DemoScenario.STEP_MS * DemoScenario.STEP_MS
            // Zone 8 has a blank model, so it is not attached and never gets readings.
            val units = database.deviceDao().getAllDevices().filter { it.isAttached }
            val rows = units.mapNotNull { unit ->
                if (database.dataDao().getData(unit.id, now).isNotEmpty()) return@mapNotNull null
                Data(
                    unit.id, DemoScenario.values(unit.id, now), now, unit.deviceType.ordinal.toByte()
                )
            }
            // Only the insert is moved to the IO dispatcher; the DAO reads above run on the
            // caller's context.
            if (rows.isNotEmpty()) withContext(Dispatchers.IO) { database.dataDao().insertAll(rows) }
        }
    }

    /**
     * Kept in preferences rather than a field, so it persists, and it is read and written without
     * taking the mutex.
     */
    var paused: Boolean
        get() = PrefUtility.getBooleanField("demo_paused", false)
        set(value) = PrefUtility.saveBooleanField("demo_paused", value)

    /**
     * Not suspending; it runs while the caller holds the mutex.
     */
    private fun seed() {
        val now = System.currentTimeMillis()
        val units = DemoScenario.zones.map { zone ->
            BleDevice(zone.name).apply {
                id = zone.id
                deviceName = zone.model
                macAddress =
                    if (zone.model.isBlank()) "" else "DE:00:00:00:00:%02X".format(zone.id)
                sn = "DEMO-%04d".format(zone.id)
                listPosition = id.toInt() - 1
                isAttached = zone.model.isNotBlank()
                added = true
                writeCheck = isAttached
                cloudEnable = false
                battery = zone.battery.toByte()
                rssi = zone.rssi
                createAlarmProfile()
                alarmList.forEachIndexed { index, alarm ->
                    val range = when (id) {
                        1L ->
                            if (index == 0) 1f to 8f
                            else 30f to 70f

                        2L -> -25f to -15f
                        3L ->
                            when (index) {
                                0 -> 18f to 28f
                                1 -> 25f to 65f
                                else -> 400f to 1000f
                            }

                        4L ->
                            when (index) {
                                0 -> 15f to 30f
                                1 -> 30f to 65f
                                2 -> 400f to 1000f
                                else -> 0f to 18f
                            }

                        5L, 6L -> -1f to 1f
                        else ->
                            if (index == 0) 15f to 30f
                            else 100f to 4000f
                    }
                    alarm.limitLow = range.first
                    alarm.limitHigh = range.second
                    // Alarms are turned on only for attached units.
                    alarm.alarmCheck = isAttached
                    alarm.timeAlarm = 0
                }
            }
        }
        val sensors = units.filter { it.isAttached }
        val data = sensors.flatMap { unit ->
            val zone = DemoScenario.zones.first { it.id == unit.id }
            DemoScenario.historyTimes(now)
                // offline zones have no readings for the last 12 minutes
                .filterNot { zone.offline && it > now - 12 * 60_000L }
                .map { time ->
                    Data(
                        unit.id, DemoScenario.values(unit.id, time), time, unit.deviceType.ordinal.toByte()
                    )
                }
        }
        // One transaction wipes all user devices, alarms, readings and files before inserting, so
        // a failure leaves the old contents in place.
        database.runInTransaction {
            database.dataDao().deleteAllData()
            database.alarmDao().deleteAllAlarm()
            database.deviceDao().deleteAllDevices()
            database.fileDao().getAllFiles().forEach {
                database.fileDao().deleteFile(it.startTime)
            }
            database.deviceDao().insertAll(units)
            database.alarmDao().addProfiles(units.flatMap { it.alarmList })
            database.dataDao().insertAll(data)
        }
        // Set only after the transaction succeeds, so if it throws, the next ensureSeeded seeds
        // again.
        PrefUtility.saveBooleanField("demo_seeded", true)
        PrefUtility.saveBooleanField("firstLaunch", false)
    }
}
