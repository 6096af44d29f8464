/*
 * Shows scanned BLE devices as rows in a RecyclerView, filling each row from its BleDevice and,
 * when a saved object in Current.objectList has the same MAC address, from that object too. Rows
 * are inflated in onCreateViewHolder and filled in onBindViewHolder, which picks the readings to
 * show by device type. The add button passes the tapped device to the Listener held in clicker.
 */
package com.garvimex.ble_sensor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.consts.GarvimexProfile.TYPES
import com.garvimex.ble_sensor.databinding.HolderDeviceSearchBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.BleDevice

class SearchAdapter : ListAdapter<BleDevice, SearchAdapter.SearchViewHolder>(
    SearchDiffCallback()
) {

    private var started = false
    /**
     * Must be set by the owner before any add button is tapped; as a lateinit field, a tap before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var clicker : Listener

    interface Listener {
        fun onItemClick(device: BleDevice)
    }

    class SearchViewHolder(val binding: HolderDeviceSearchBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Both checks return false, so on each submitList DiffUtil counts every row as changed and
     * binds every visible row again with current values; TableFilterAdapter uses this callback
     * too.
     */
    class SearchDiffCallback : DiffUtil.ItemCallback<BleDevice>() {
        override fun areItemsTheSame(oldItem: BleDevice, newItem: BleDevice): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: BleDevice, newItem: BleDevice): Boolean {
            return false
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchViewHolder {
        val binding = HolderDeviceSearchBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SearchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val device = getItem(position)
        val binding = holder.binding
        val animation = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.alarm)

        // The saved object with the same MAC address, or null when the device is not in
        // Current.objectList; its leak state, PM value and connection state are used before the
        // device's own.
        val obj = Current.objectList.find { it.macAddress == device.macAddress }
        binding.deviceName.text = device.documentName
        binding.llValues2.visibility = if (device.sensorsNum > 2) View.VISIBLE else View.GONE
        // Each type sets the texts it uses and the visibility of hum, co2 and pm, with outdated
        // readings shown as "---"; temperature for the remaining types is set after this block.
        when(device.deviceType){
            TYPES.QT -> {
                binding.hum.text = if (device.isValuesOutdated) "---" else ("${device.rh} лк")
                binding.hum.visibility = View.VISIBLE
                binding.co2.visibility = View.INVISIBLE
                binding.pm.visibility = View.INVISIBLE
            }
            TYPES.T -> {
                binding.temp.text = if (device.isValuesOutdated) "---" else ("${device.temp}°C")
                binding.hum.visibility = View.INVISIBLE
                binding.co2.visibility = View.INVISIBLE
                binding.pm.visibility = View.INVISIBLE
            }
            TYPES.RHT -> {
                binding.hum.text = if (device.isValuesOutdated) "---" else ("${device.rh} %")
                binding.hum.visibility = View.VISIBLE
                binding.co2.visibility = View.INVISIBLE
                binding.pm.visibility = View.INVISIBLE
            }
            TYPES.R -> {
                binding.temp.text = if (device.isValuesOutdated) "---" else (device.doorState)
                binding.hum.visibility = View.INVISIBLE
                binding.co2.visibility = View.INVISIBLE
                binding.pm.visibility = View.INVISIBLE
            }
            TYPES.A -> {
                binding.temp.text = if (device.isValuesOutdated) "---" else (device.signalState)
                binding.hum.visibility = View.INVISIBLE
                binding.co2.visibility = View.INVISIBLE
                binding.pm.visibility = View.INVISIBLE
            }
            TYPES.L -> {
                // Leak text comes from the saved object using its leakType; with no object it
                // comes from the device with temp truncated to an Int, e.g. 1.7 gives 1.
                binding.temp.text = if (device.isValuesOutdated) "---" else (obj?.getLeakState(obj.leakType)
                    ?: device.getLeakState(device.temp.toInt()))
                binding.hum.visibility = View.INVISIBLE
                binding.co2.visibility = View.INVISIBLE
                binding.pm.visibility = View.INVISIBLE
            }
            TYPES.HTC -> {
                binding.hum.text = if (device.isValuesOutdated) "---" else ("${device.rh} %")
                binding.co2.text = if (device.isValuesOutdated) "---" else ("${device.co2} ppm")
                binding.hum.visibility = View.VISIBLE
                binding.co2.visibility = View.VISIBLE
                binding.pm.visibility = View.INVISIBLE
            }
            TYPES.HTCPm -> {
                binding.hum.text = if (device.isValuesOutdated) "---" else ("${device.rh} %")
                binding.co2.text = if (device.isValuesOutdated) "---" else ("${device.co2} ppm")
                binding.hum.visibility = View.VISIBLE
                binding.co2.visibility = View.VISIBLE
                binding.pm.visibility = View.VISIBLE
                binding.pm.text =
                    if (device.isValuesOutdated) "---" else ("${obj?.pmValue ?: device.pmValue} мкг/m3")
            }
        }



        binding.serialNumber.text = device.sn
        // The scan result's RSSI once it is set, the device's own before that.
        binding.sig.text = "RSSI = ${if (device.isResultInit) device.result.rssi else device.rssi}"
        binding.bat.text = "BAT = ${device.battery.toInt()} %"
        binding.objectName.visibility = if (obj == null) View.GONE else View.VISIBLE
        binding.objectName.text = obj?.objectName ?: device.documentName

        // Only types other than T, R, L and A reach this, e.g. QT, RHT, HTC and HTCPm; those four
        // set temp inside the when and would be overwritten here.
        if(device.deviceType != TYPES.T && device.deviceType != TYPES.R && device.deviceType != TYPES.L && device.deviceType != TYPES.A) binding.temp.text = if (device.isValuesOutdated) "---" else ("${device.temp} °C")
        // Medical devices show their serial number here, all others their MAC address.
        binding.sn.setText(
            if (device.isMedicalDevice) device.sn
            else device.macAddress
        )



        // Shown only when Current has a selected device, this device is not yet a saved object and
        // checkInvalidName returns false; INVISIBLE keeps the button's space in the layout.
        binding.btnAdd.visibility =
            if (Current.selectedDevice != null && obj == null && !device.checkInvalidName()) View.VISIBLE else View.INVISIBLE
        binding.btnAdd.setOnClickListener {
            clicker.onItemClick(device)
        }


        binding.linkWindow.visibility = if (device.isConnectCheck) View.VISIBLE else View.GONE
        binding.memoryDevice.visibility =
            if (device.deviceName == "WSA5T" || device.deviceName == "WSA5HT") View.VISIBLE else View.GONE

        // The saved object's connection state is used before the device's; the icon is set even
        // when linkWindow is hidden.
        val isConnected = obj?.isActuallyConnected ?: device.isActuallyConnected

        if (isConnected) {
            binding.linkWindow.setImageResource(R.drawable.copyright)
        } else {
            binding.linkWindow.setImageResource(R.drawable.copyright_off)
        }
    }


}
