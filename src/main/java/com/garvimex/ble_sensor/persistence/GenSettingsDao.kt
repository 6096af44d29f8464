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
     * Only a row whose profile_name is 'GenSettings' is found. A settings row saved under any
     * other name is never read here.
     */
    @Query("SELECT * FROM GenSettings WHERE profile_name = 'GenSettings' LIMIT 1")
    fun getSettings(): GenSettings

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
