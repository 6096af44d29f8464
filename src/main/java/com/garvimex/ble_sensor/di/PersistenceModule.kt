/*
 * Opens the single Room database file and hands out its DAOs as singletons, so every injected DAO
 * shares one database instance.
 */
package com.garvimex.ble_sensor.di

import android.app.Application
import androidx.room.Room
import com.garvimex.ble_sensor.persistence.AlarmDao
import com.garvimex.ble_sensor.persistence.AppDataBase
import com.garvimex.ble_sensor.persistence.DataDao
import com.garvimex.ble_sensor.persistence.DeviceDao
import com.garvimex.ble_sensor.persistence.FileDao
import com.garvimex.ble_sensor.persistence.GenSettingsDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PersistenceModule {

    @Singleton
    @Provides
    fun provideAppDatabase(application: Application): AppDataBase {
        // Upgrades from version 4 or 5 run the registered migrations; for any other version change
        // with no registered path, Room drops and recreates the tables, losing stored data.
        // allowMainThreadQueries stops Room from throwing when DAO calls run on the UI thread.
        return Room.databaseBuilder(
            application,
            AppDataBase::class.java,
            "Sensor.db"
        )
            .allowMainThreadQueries()
            .addMigrations(AppDataBase.MIGRATION_4_5)
            .addMigrations(AppDataBase.MIGRATION_5_6)
            .fallbackToDestructiveMigration()
            .build()
    }

    @Singleton
    @Provides
    fun provideDeviceDao(appDataBase: AppDataBase): DeviceDao {
        return appDataBase.deviceDao()
    }

    @Singleton
    @Provides
    fun provideDataDao(appDataBase: AppDataBase): DataDao {
        return appDataBase.dataDao()
    }

    @Singleton
    @Provides
    fun provideSettingsDao(appDataBase: AppDataBase):GenSettingsDao {
        return appDataBase.settingsDao()
    }

    @Singleton
    @Provides
    fun provideAlarmDao(appDataBase: AppDataBase): AlarmDao {
        return appDataBase.alarmDao()
    }

    @Singleton
    @Provides
    fun provideFileDao(appDataBase: AppDataBase): FileDao {
        return appDataBase.fileDao()
    }

}
