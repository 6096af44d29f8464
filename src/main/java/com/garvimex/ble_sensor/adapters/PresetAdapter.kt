/*
 * Lists DataPreset entries by their start and end times. The graph icon stores the preset in the
 * shared Current object and navigates along action_go_chart. The PDF icon forwards the preset to
 * the Listener given through setClicker, which must be set before any PDF icon is tapped.
 */
package com.garvimex.ble_sensor.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.databinding.HolderPresetBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.DataPreset
import com.garvimex.ble_sensor.utils.DateTimeUtility

/**
 * ADAPTER для отображения списка DataPreset
 */
class PresetAdapter : ListAdapter<DataPreset, PresetAdapter.PresetViewHolder>(PresetDiffCallback()) {

    /**
     * Reading this before setClicker has been called throws UninitializedPropertyAccessException.
     */
    private lateinit var clicker: Listener

    fun setClicker(listener: Listener) { clicker = listener }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder {
        val binding = HolderPresetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PresetViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            tvEnd.text = DateTimeUtility.convertFileDate(item.endTime)
            tvBegin.text = DateTimeUtility.convertFileDate(item.startTime)
            imgGraph.setOnClickListener {
                // Current.dataType and Current.preset are written before navigate is called, so
                // they already hold this row's values when navigation starts.
                Current.dataType = 1
                Current.preset = item
                // findNavController searches up from the item view for a NavController and throws
                // IllegalStateException if none is found. The list must therefore sit inside a
                // navigation-hosted screen.
                holder.itemView.findNavController().navigate(R.id.action_go_chart)
            }
            imgPdf.setOnClickListener {
                clicker.onItemClick(item)
            }
        }
    }

    interface Listener{
        fun onItemClick(preset: DataPreset)
    }

    /**
     * Neither check ever matches, so every submitted list rebinds all rows.
     */
    class PresetDiffCallback : DiffUtil.ItemCallback<DataPreset>(){
        override fun areItemsTheSame(oldItem: DataPreset, newItem: DataPreset): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: DataPreset, newItem: DataPreset): Boolean {
            return false
        }
    }

    class PresetViewHolder(val binding: HolderPresetBinding): RecyclerView.ViewHolder(binding.root)
}
