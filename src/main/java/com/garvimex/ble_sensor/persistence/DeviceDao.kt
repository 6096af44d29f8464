/*
 * Room access to the BleDevice table. It reads devices in list order or by id, MAC address or
 * object name, and it inserts, updates and deletes them.
 */
package com.garvimex.ble_sensor.persistence

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.garvimex.ble_sensor.model.BleDevice

@Dao
interface DeviceDao {
    /**
     * Rows added before listPosition existed all hold 1 from the migration default, so their
     * relative order among themselves is unspecified.
     */
    @Query("SELECT * FROM BleDevice  ORDER BY listPosition ASC")
    fun getAllDevices(): List<BleDevice>

    @Query("SELECT * FROM BleDevice WHERE id = :objectId")
    fun getDeviceById(objectId: Long): BleDevice

    /**
     * If several rows share macAddress, only one is returned.
     */
    @Query("SELECT * FROM BleDevice WHERE macAddress = :macAddress")
    fun getDeviceByAddress(macAddress: String): BleDevice

    @Query("SELECT * FROM BleDevice WHERE objectName = :objectName")
    fun getDeviceByObject(objectName: String): BleDevice

    /**
     * REPLACE overwrites a device whose primary key already exists, so the same call serves insert
     * and refresh.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDevice(device: BleDevice)

    @Update()
    fun updateDevice(device: BleDevice)

    /**
     * Each list element is inserted with the same REPLACE rule as insertDevice.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<BleDevice>)
    @Delete
    fun deleteDevice(device: BleDevice)

    /**
     * Empties the device table.
     */
    @Query("DELETE FROM BleDevice")
    fun deleteAllDevices()
}
