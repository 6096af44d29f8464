/*
 * Copies a scanned BleDevice's reading and MAC address into the globally selected device in
 * Current, then saves that device. It also starts repository inserts and deletes on the IO
 * dispatcher. attachDevice needs Current.selectedDevice to be non-null.
 */
package com.garvimex.ble_sensor.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.repository.DeviceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(private val deviceRepository: DeviceRepository) : ViewModel() {

    fun attachDevice(device: BleDevice) {
        // The id and objectName are saved before the parse and alarm-profile calls and written
        // back afterwards, so those calls cannot change them.
        val id = Current.selectedDevice!!.id
        val objName = Current.selectedDevice!!.objectName
        Current.selectedDevice!!.result = device.result
        // Picks the parser by name. WS55, WSA5 and Ivit must match case; IVIT matches any case. So
        // "ivit-2" goes to parseResult2, while "ws55" goes to parseResult.
        if(device.deviceName.contains("WS55") ||
            device.deviceName.contains("IVIT",true) ||
            device.deviceName.contains("Ivit") ||
            device.deviceName.contains("WSA5") ){
            Current.selectedDevice!!.parseResult2()
        }else {
            Current.selectedDevice!!.parseResult()
        }
        Current.selectedDevice!!.createAlarmProfile()
        Current.selectedDevice!!.id = id
        Current.selectedDevice!!.macAddress = device.macAddress
        Current.selectedDevice!!.objectName = objName
        Current.selectedDevice!!.attached = true
        Current.selectedDevice!!.added = true
        // This save runs on the caller's thread, unlike the two launches below.
        deviceRepository.updateDevice(Current.selectedDevice!!)
    }



    fun deleteDevice(device: BleDevice) { viewModelScope.launch(Dispatchers.IO) { deviceRepository.deleteDevice(device) } }

    fun addDevice(device: BleDevice) { viewModelScope.launch(Dispatchers.IO) { deviceRepository.insertDevice(device) } }
}
