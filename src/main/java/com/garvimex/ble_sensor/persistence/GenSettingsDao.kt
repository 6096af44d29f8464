package com.garvimex.ble_sensor.persistence

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.garvimex.ble_sensor.model.GenSettings

@Dao
interface GenSettingsDao { // General Settings

    /**
     * The settings row is the one with id 0; null until it has been saved.
     */
    @Query("SELECT * FROM GenSettings WHERE id=0")
    fun getSettings(): GenSettings?

    /**
     * Replaces the stored row that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSettingsProfile(genSettings: GenSettings)

    @Update()
    fun updateSettingsProfile(genSettings: GenSettings)

    @Delete
    fun deleteSettingsProfile(genSettings: GenSettings)
}
