/*
 * Binds devices into compact suggestion rows with a photo, title, MAC or serial subtitle and
 * signal, and reports a tapped row through the onPick callback passed to the constructor. It
 * reuses SearchAdapter.SearchDiffCallback, so row identity and redraw rules match the main search
 * list.
 */
package com.garvimex.ble_sensor.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.databinding.HolderSearchSuggestBinding
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.utils.DevicePhoto
import kotlin.math.abs

class SearchSuggestAdapter(
    private val onPick: (BleDevice) -> Unit
) : ListAdapter<BleDevice, SearchSuggestAdapter.Holder>(SearchAdapter.SearchDiffCallback()) {

    class Holder(val binding: HolderSearchSuggestBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            HolderSearchSuggestBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val b = holder.binding
        DevicePhoto.bind(b.photo, item)
        /**
         * Falls back to deviceName when documentName is blank.
         */
        b.title.text = item.documentName.ifBlank { item.deviceName }
        val macDisplay = item.macAddress.ifBlank { "—" }
        val serialInfo = (item.sn ?: "").trim()
        /**
         * Follows the search list's rule: the serial goes on a second line only when it is
         * non-blank and differs from the MAC. Otherwise the subtitle is just the MAC, or a dash
         * when the MAC is blank.
         */
        b.subtitle.text = if (serialInfo.isNotBlank() && serialInfo != macDisplay) {
            buildString {
                append(macDisplay)
                append('\n')
                append(
                    holder.itemView.context.getString(
                        R.string.zone_serial_format,
                        if (item.hasUnassignedSerial()) {
                            holder.itemView.context.getString(R.string.zone_serial_unassigned)
                        } else {
                            serialInfo
                        }
                    )
                )
            }
        } else {
            macDisplay
        }
        /**
         * The scan-result RSSI wins once initialised, and its absolute value sets the icon level.
         */
        val rssi = if (item.isResultInit) item.result.rssi else item.rssi
        b.rssiIcon.setImageLevel(abs(rssi))
        b.rssi.text = holder.itemView.context.getString(R.string.search_rssi, rssi)
        /**
         * The listener captures the item bound now, and the next bind replaces it.
         */
        b.root.setOnClickListener { onPick(item) }
    }
}
