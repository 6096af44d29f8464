package com.garvimex.ble_sensor.ui.devices

import androidx.fragment.app.Fragment
import com.garvimex.ble_sensor.databinding.FragmentSettingsBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.AlarmProfile
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsFragment : Fragment() {

    private lateinit var binding: FragmentSettingsBinding


    var leakChangeParameter = false

    private lateinit var cloneList: List<AlarmProfile>


    // Returns true when any form field differs from the selected device
    fun checkChanges(): Boolean {

        var objectChanged = Current.selectedDevice?.isWriteCheck == binding.writeSwitcher.isChecked

        // The equality test is negated, so the result starts true only when the write switch
        // differs from the device's stored flag.
        objectChanged = !objectChanged
        // This assumes cloneList is at least as long as alarmList, since both are read at the same
        // index. Once a change is found, the remaining alarms are skipped.
        for (ind in 0 until Current.selectedDevice!!.alarmList.size) {
            if (!objectChanged) {
                objectChanged = Current.selectedDevice!!.alarmList[ind].checkChanges(cloneList[ind])
            }

        }

        objectChanged = if (objectChanged) true
        else Current.selectedDevice!!.objectName != binding.name.text.toString()
        objectChanged = if (objectChanged) true
        else Current.selectedDevice!!.reportName != binding.reportName.text.toString()
        objectChanged = if (objectChanged) true
        else Current.selectedDevice!!.sn != binding.snValue2.text.toString() && Current.selectedDevice!!.isAttached
        objectChanged = if(objectChanged) true
        else Current.selectedDevice!!.pmType != binding.spinnerPm.selectedItemPosition

        objectChanged = if(objectChanged) true
        else leakChangeParameter
        objectChanged = if (objectChanged) true
        else checkCloudChanges()

        return objectChanged
    }

    fun checkCloudChanges(): Boolean {
        val dev = Current.selectedDevice!!
        var cloudChanges = dev.mqttUser != binding.cloudLogin.text.toString()
        cloudChanges = if (cloudChanges) true
        else dev.mqttPassword != binding.cloudPassword.text.toString()
        cloudChanges = if (cloudChanges) true
        else dev.cloudSN != binding.cloudSerial.text.toString()
        cloudChanges = if(cloudChanges) true
        else dev.cloudEnable != binding.cloudSwitcher.isChecked

        return cloudChanges
    }

    fun isNameViolation(): Boolean {
        Current.objectList.forEach {
            if (it != Current.selectedDevice) {
                // The comparison is exact and case-sensitive, against every other device in the
                // list.
                if (it.objectName == binding.name.text.toString()) {
                    return true
                }
            }
        }
        return false
    }

    // True when another device with a cloud serial already uses the entered one
    fun isZoneViolation(): Boolean {
        // Blank serials are dropped so that empty fields never clash. The current device is
        // excluded by MAC address.
        val zoneDev = Current.objectList.filter { !it.cloudSN.isBlank() && it.cloudSN.length > 0 }.filter { it.macAddress != Current.selectedDevice!!.macAddress }

        return zoneDev.firstOrNull { it.cloudSN == binding.cloudSerial.text.toString() } != null
    }
}
