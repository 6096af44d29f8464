/*
 * Room access to the AlarmProfile table. It offers lookups by objectID, whole-table reads and a
 * row count, inserts that overwrite on key conflict, and updates and deletes matched by entity
 * primary key.
 */
package com.garvimex.ble_sensor.persistence

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.garvimex.ble_sensor.model.AlarmProfile

@Dao
interface AlarmDao { // Alarm Settings
    /**
     * Profiles whose objectID equals id; empty list when none match.
     */
    @Query("SELECT * FROM AlarmProfile WHERE objectID = :id")
    fun getAllProfiles(id: Long): List<AlarmProfile>

    @Query("SELECT * FROM AlarmProfile")
    fun getAllProfilesInDb(): List<AlarmProfile>

    @Query("SELECT COUNT(*) from AlarmProfile")
    fun getProfilesCount(): Int

    /**
     * REPLACE deletes any existing row with the same primary key before inserting, so re-adding a
     * stored profile overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addProfiles(list: List<AlarmProfile>)

    /**
     * Clears every alarm profile, whatever its objectID.
     */
    @Query("DELETE FROM AlarmProfile")
    fun deleteAllAlarm()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addProfile(alarmProfile: AlarmProfile)

    @Update()
    fun updateProfile(alarmProfile: AlarmProfile)

    @Delete
    fun deleteProfiles(list: List<AlarmProfile>)

    @Delete
    fun deleteProfile(alarmProfile: AlarmProfile)
}
