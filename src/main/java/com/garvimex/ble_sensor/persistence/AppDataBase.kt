/*
 * Room database holding devices, general settings, readings, files and alarm profiles, with a DAO
 * accessor for each. Its companion holds schema migrations for BleDevice.
 */
package com.garvimex.ble_sensor.persistence

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.garvimex.ble_sensor.model.AlarmProfile
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.Data
import com.garvimex.ble_sensor.model.FileHig
import com.garvimex.ble_sensor.model.GenSettings

/**
 * Any entity schema change needs this version raised and a matching Migration, or Room cannot open
 * an existing database.
 */
@Database(
    entities = [BleDevice::class, GenSettings::class, Data::class, FileHig::class, AlarmProfile::class],
    version = 6,
    exportSchema = false
)
/**
 * These converters let Room persist CHANNEL fields as ints and float lists as text.
 */
@TypeConverters(DataConverter::class, AlarmConverter::class)
abstract class AppDataBase: RoomDatabase() {
    abstract fun deviceDao() : DeviceDao
    abstract fun settingsDao() : GenSettingsDao
    abstract fun dataDao() : DataDao
    abstract fun fileDao() : FileDao
    abstract fun alarmDao() : AlarmDao

    companion object {
        /**
         * Existing BleDevice rows get 1 in both new NOT NULL columns through the DEFAULT clause.
         */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE BleDevice" +
                        " ADD COLUMN pmType INTEGER DEFAULT 1 NOT NULL")
                database.execSQL("ALTER TABLE BleDevice" +
                        " ADD COLUMN listPosition INTEGER DEFAULT 1 NOT NULL")
            }
        }
        /**
         * Existing devices get leakType 0; the DEFAULT is required for a NOT NULL column added to
         * a table that already has rows.
         */
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE BleDevice" +
                        " ADD COLUMN leakType INTEGER DEFAULT 0 NOT NULL")
            }
        }


    }
}
