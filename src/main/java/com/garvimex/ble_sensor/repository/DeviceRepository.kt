/*
 * Manages the device, sensor-data, alarm-profile and file tables, and keeps each device's alarm
 * profiles in step with its device row. Reads by id or object name fill the returned device's
 * alarm list from the stored profiles. Inserts, updates and deletes write or remove profiles
 * alongside the device. Time-range queries use a DataPreset's start and end times. As a singleton,
 * one instance is shared wherever it is injected.
 */
package com.garvimex.ble_sensor.repository

import com.garvimex.ble_sensor.model.AlarmProfile
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.Data
import com.garvimex.ble_sensor.model.DataPreset
import com.garvimex.ble_sensor.model.FileHig
import com.garvimex.ble_sensor.persistence.AlarmDao
import com.garvimex.ble_sensor.persistence.DataDao
import com.garvimex.ble_sensor.persistence.DeviceDao
import com.garvimex.ble_sensor.persistence.FileDao

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceRepository @Inject constructor(private val deviceDao: DeviceDao,
                                           private val dataDao: DataDao,
                                           private val alarmDao: AlarmDao,
                                           private val fileDao: FileDao) {

    fun insertDevice(device: BleDevice): BleDevice{

        deviceDao.insertDevice(device)

        // Re-reads the stored row by object name and saves the alarm list it carries, so the
        // caller gets the stored device rather than the argument.
        val dev = deviceDao.getDeviceByObject(device.objectName)

        alarmDao.addProfiles(dev.alarmList)

        return dev
    }

    fun insertFile(file: FileHig) = fileDao.insertFile(file)

    fun getLastHygFile(): FileHig? = fileDao.getLastFile()

    fun getAllHigFiles(): List<FileHig> = fileDao.getAllFiles()

    fun deleteDataByPreset(preset: DataPreset) {
        // The file is matched by the preset's start time alone, while data rows are removed over
        // the whole start-to-end range.
        fileDao.deleteFile(preset.startTime)
        dataDao.deleteDataByPreset(preset.startTime, preset.endTime)
    }

    fun updateDevice(device: BleDevice) {
        deviceDao.updateDevice(device)

        // Profiles are written only for devices marked as added, and an empty list skips the call.
        if (device.isAdded && device.alarmList.isNotEmpty()){
            alarmDao.addProfiles(device.alarmList)
        }
    }

    fun deleteAlarmProfiles(list: List<AlarmProfile>) = alarmDao.deleteProfiles(list)

    fun getDeviceById(objectId: Long): BleDevice {

        val device = deviceDao.getDeviceById(objectId)

        // The device row is loaded first, then its alarm list is replaced by all profiles stored
        // under the same id.
        device.alarmList = alarmDao.getAllProfiles(objectId).toMutableList()

        return device
    }

    // Null when no stored object has this MAC address.
    fun getDeviceByAddress(macAddress: String): BleDevice? = deviceDao.getDeviceByAddress(macAddress)

    fun getDeviceByObject(objectName: String): BleDevice{
        val device = deviceDao.getDeviceByObject(objectName)

        // Only the object name is given, so profiles are looked up by the loaded device's id.
        device.alarmList = alarmDao.getAllProfiles(device.id).toMutableList()

        return device
    }

    fun getUniqueDevices(preset: DataPreset): List<Long> {

        // Returns the ids of objects that have data inside the preset's time range.
        return dataDao.getObjList(preset.startTime, preset.endTime)
    }

    /**
     * Rows of one zone between startTime and endTime (both included) written by a sensor of the
     * given type (TYPES ordinal).
     */
    fun getZoneHistory(zoneId: Long, startTime: Long, endTime: Long, sensorType: Byte): List<Data> =
        dataDao.getDataByPreset(zoneId, startTime, endTime).filter { it.sensorType == sensorType }

    fun getDataByPreset(objectId: Long, preset: DataPreset): List<Data>{

        return dataDao.getDataByPreset(objectId, preset.startTime, preset.endTime)
    }

    fun getMaxData(): Long = dataDao.getMaxData()

    fun getMinData(): Long = dataDao.getMinData()

    fun getMinBetween(startTime: Long, endTime: Long) = dataDao.getMinBetween(startTime, endTime)

    fun getMaxBetween(startTime: Long, endTime: Long) = dataDao.getMaxBetween(startTime, endTime)

    fun insertDevices(list: List<BleDevice>) = deviceDao.insertAll(list)

    fun insertProfiles(list: List<AlarmProfile>) {
        alarmDao.addProfiles(list)
    }

    fun deleteDevice(device: BleDevice) {

        // Deletes the device, then the profiles in its in-memory alarm list, then all data rows
        // under its id. Stored profiles missing from that list are left in place.
        deviceDao.deleteDevice(device)

        alarmDao.deleteProfiles(device.alarmList)

        dataDao.deleteDataByObjectId(device.id)
    }

    fun getDevices(): List<BleDevice> {

        var list = deviceDao.getAllDevices()

        for (device in list){

            // The timing fields are reset to zero on every loaded device before it is returned.
            device.lastTime = 0
            device.time = 0

            device.alarmList = alarmDao.getAllProfiles(device.id).toMutableList()
        }

        // Sorts by listPosition in ascending order, so positions 2, 0, 1 come back as 0, 1, 2.
        list = list.sortedBy { it.listPosition }

        return list
    }

    fun addData(data: Data) = dataDao.insertData(data)

    fun getAllData(objectId: Long): List<Data> = dataDao.getDataByObjectId(objectId)

    fun deleteAllInDevice(objectId: Long) = dataDao.deleteDataByObjectId(objectId)

    fun deleteAll() {
        // Clears the device, data and alarm tables, but leaves the file table as it is.
        deviceDao.deleteAllDevices()
        dataDao.deleteAllData()
        alarmDao.deleteAllAlarm()
    }

}
