/*
 * Lists BleDevice objects by objectName, each with a checkbox bound to isReportDevice. Toggles are
 * written straight into the device objects, so the caller reads the choice from the same list it
 * submitted.
 */
package com.garvimex.ble_sensor.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garvimex.ble_sensor.databinding.HolderDeviceReportBinding
import com.garvimex.ble_sensor.model.BleDevice

/**
 * Reuses the diff callback nested in SearchAdapter instead of declaring its own.
 */
class ReportAdapter : ListAdapter<BleDevice, ReportAdapter.ReportViewHolder>(SearchAdapter.SearchDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val binding = HolderDeviceReportBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReportViewHolder(binding)

    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        return getItem(position).let { device ->
            holder.binding.apply {
                deviceName.text = device.objectName
                // The listener is removed first so that assigning isChecked on a recycled holder
                // does not write into the device that holder showed before.
                checkbox.setOnCheckedChangeListener(null)
                checkbox.isChecked = device.isReportDevice
                checkbox.setOnCheckedChangeListener { compoundButton, isChecked ->
                    device.isReportDevice = isChecked
                }
            }
        }
    }

    class ReportViewHolder(val binding: HolderDeviceReportBinding): RecyclerView.ViewHolder(binding.root)
}
