/*
 * Room access to FileHig rows: it reads all rows or the newest one, inserts with overwrite and
 * trims rows by id.
 */
package com.garvimex.ble_sensor.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garvimex.ble_sensor.model.FileHig

@Dao
interface FileDao {
    @Query("SELECT * FROM FileHig")
    fun getAllFiles(): List<FileHig>

    /**
     * The row with the highest id; null when the table is empty.
     */
    @Query("SELECT * FROM FileHig ORDER BY id DESC LIMIT 1")
    fun getLastFile(): FileHig?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFile(file: FileHig)

    /**
     * Compares id, not a time column: argument 50 removes every row whose id is 50 or less.
     */
    @Query("DELETE FROM FileHig WHERE id <= :startTime")
    fun deleteFile(startTime: Long)
}
