/*
 * Lists devices with a checkbox each so the user can pick which go into a table; checking a row
 * writes straight into that BleDevice's isTableDevice flag, so the caller reads the choice back
 * from the same objects it submitted.
 */
package com.garvimex.ble_sensor.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.garvimex.ble_sensor.databinding.HolderDeviceReportBinding
import com.garvimex.ble_sensor.model.BleDevice

class TableFilterAdapter : ListAdapter<BleDevice, TableFilterAdapter.ReportViewHolder>(
    SearchAdapter.SearchDiffCallback()
) {
    class ReportViewHolder(val binding: HolderDeviceReportBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReportViewHolder {
        val binding = HolderDeviceReportBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ReportViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        val device = getItem(position)
        val binding = holder.binding

        binding.deviceName.text = device.objectName
        // The old listener is removed before isChecked is set, since a recycled holder's listener
        // would otherwise write this row's state into the device it was last bound to.
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = device.isTableDevice
        binding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            device.isTableDevice = isChecked
        }
    }
}
