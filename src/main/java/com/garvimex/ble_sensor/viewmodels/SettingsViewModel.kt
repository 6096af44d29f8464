/*
 * Attaches, detaches, edits and deletes stored BleDevice records through DeviceRepository. It
 * keeps Current.selectedDevice and Current.objectList in step and closes live GATT connections
 * through GattManager. createDevice, getDevice, attachDevice and detachDevice call the repository
 * on the caller's thread. updateDevice, deleteDevice and deleteAll launch on Dispatchers.IO.
 * poster gets true once deleteDevice has finished, so observers know to react.
 */
package com.garvimex.ble_sensor.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvimex.ble_sensor.bluetooth.GattManager
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.repository.DeviceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(private val deviceRepository: DeviceRepository, private val gattManager: GattManager) : ViewModel() {

    /**
     * Set only from deleteDevice, after the row is deleted and the in-memory entry removed.
     */
    val poster = MutableLiveData<Boolean>()

    fun createDevice(device: BleDevice): BleDevice {
        return deviceRepository.insertDevice(device)
    }

    fun getDevice(name: String): BleDevice {
        return deviceRepository.getDeviceByObject(name)
    }

    fun updateDevice(device: BleDevice) { viewModelScope.launch(Dispatchers.IO) { deviceRepository.updateDevice(device) } }

    fun attachDevice(device: BleDevice) {
        // id and objectName are kept across createAlarmProfile and restored after it.
        val id = Current.selectedDevice!!.id
        val objName = Current.selectedDevice!!.objectName

        Current.selectedDevice!!.deviceName = device.deviceName
        Current.selectedDevice!!.deviceName = device.deviceName
        // The alarm profile is built before the MAC and sn are copied in.
        Current.selectedDevice!!.createAlarmProfile()
        Current.selectedDevice!!.id = id
        Current.selectedDevice!!.macAddress = device.macAddress
        Current.selectedDevice!!.sn = device.sn
        Current.selectedDevice!!.objectName = objName
        Current.selectedDevice!!.attached = true
        Current.selectedDevice!!.added = true
        deviceRepository.updateDevice(Current.selectedDevice!!)
    }

    fun detachDevice(device: BleDevice) {
        device.macAddress = ""
        device.attached = false

        // The GATT link is closed only when it is connected. The record is saved in either state.
        if(device.connectProfile.state == GattManager.STATE_CONNECTED) { gattManager.close(device) }

        deviceRepository.updateDevice(device)
    }

    fun deleteDevice(device: BleDevice) {
        viewModelScope.launch(Dispatchers.IO) {

            deviceRepository.deleteDevice(device)
            device.attached = false

            if(device.connectProfile.state == GattManager.STATE_CONNECTED) { gattManager.close(device) }
            // The entry removed from the in-memory list is Current.selectedDevice.
            Current.objectList.remove(Current.selectedDevice)
            // postValue is used because this runs on an IO thread, where setValue would throw.
            poster.postValue(true)
        }
    }

    fun deleteAll() {
        viewModelScope.launch(Dispatchers.IO) {
            deviceRepository.deleteAll()
            // The in-memory list is cleared only after the repository delete returns.
            Current.objectList.clear()
        }
    }
}
