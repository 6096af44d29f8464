/*
 * Room access to the DataObtained table of timed readings keyed by object_id and time_x. It covers
 * time bounds, per-object and per-range reads, inserts that overwrite on conflict, and deletes by
 * object, by range or of everything.
 */
package com.garvimex.ble_sensor.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.garvimex.ble_sensor.model.Data

@Dao
interface DataDao {
    @Query("SELECT MAX(time_x) AS maxTime FROM DataObtained")
    fun getMaxData(): Long

    @Query("SELECT MIN(time_x) AS minTime FROM DataObtained")
    fun getMinData(): Long

    @Query("SELECT * FROM DataObtained WHERE object_id = :objectId")
    fun getDataByObjectId(objectId: Long): List<Data>

    @Query("SELECT * FROM DataObtained WHERE object_id = :objectId AND time_x = :time")
    fun getData(objectId: Long, time: Long): List<Data>

    /**
     * BETWEEN is inclusive: start 100 and end 200 also return rows at exactly 100 and 200.
     */
    @Query("SELECT * FROM DataObtained WHERE object_id = :objectId AND time_x BETWEEN :startTime AND :endTime")
    fun getDataByPreset(objectId: Long, startTime: Long, endTime: Long): List<Data>

    /**
     * This and getMinBetween span all objects, not one.
     */
    @Query("SELECT MAX(time_x) AS maxTime FROM DataObtained WHERE time_x BETWEEN :startTime AND :endTime")
    fun getMaxBetween(startTime: Long, endTime: Long): Long

    @Query("SELECT MIN(time_x) AS maxTime FROM DataObtained WHERE time_x BETWEEN :startTime AND :endTime")
    fun getMinBetween(startTime: Long, endTime: Long): Long

    /**
     * Each object id appears once, however many rows it has in range.
     */
    @Query("SELECT DISTINCT object_id FROM DataObtained WHERE time_x BETWEEN :startTime AND :endTime")
    fun getObjList(startTime: Long, endTime: Long): List<Long>

    /**
     * REPLACE deletes a row with a clashing key before inserting.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertData(data: Data)

    @Update()
    fun updateData(data: Data)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<Data>)

    @Query("DELETE FROM DataObtained WHERE object_id = :objectId")
    fun deleteDataByObjectId(objectId: Long)

    @Query("DELETE FROM DataObtained")
    fun deleteAllData()

    /**
     * Deletes in-range rows of every object, with the same inclusive bounds.
     */
    @Query("DELETE FROM DataObtained WHERE time_x BETWEEN :startTime AND :endTime")
    fun deleteDataByPreset(startTime: Long, endTime: Long)
}
