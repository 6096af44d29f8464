/*
 * Renders table rows from the pdf Row model. Each row's cells become TextViews built in code and
 * added to the holder's card container, and the first column is made wider than the others.
 */
package com.garvimex.ble_sensor.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garvimex.ble_sensor.databinding.HolderTableBinding
import com.garvimex.ble_sensor.pdf.Row

/**
 * Адаптер табличных данных
 */
class DataAdapter : ListAdapter<Row, DataAdapter.DataViewHolder>(DataDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
        val binding = HolderTableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DataViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataViewHolder, position: Int) {
        val row = getItem(position)
        holder.binding.apply {
            // Holders are recycled, so the views left by the previously bound row are cleared
            // first; without this, cells from earlier rows would pile up.
            card.removeAllViews()
            for (ind in 0 until row.cellList.size) {
                val tv = TextView(root.context)
                tv.text = row.cellList[ind].value
                tv.typeface = Typeface.create("calibrii", Typeface.NORMAL)
                // Widths are raw pixels, not dp: the first cell gets 300 and the others 150, each
                // with a 50 px right margin. A three-cell row therefore spans 300+50+150+50+150+50
                // = 750 px.
                val txtParams = LinearLayout.LayoutParams(if (ind==0) 300 else 150, LinearLayout.LayoutParams.MATCH_PARENT)
                txtParams.setMargins(0,0,50,0)
                tv.layoutParams = txtParams
                card.addView(tv)
            }
        }
    }

    /**
     * Both checks always report a difference, so each submitList replaces and rebinds all rows.
     */
    class DataDiffCallback : DiffUtil.ItemCallback<Row>() {
        override fun areItemsTheSame(oldItem: Row, newItem: Row): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: Row, newItem: Row): Boolean {
            return false
        }
    }

    class DataViewHolder(val binding: HolderTableBinding) : RecyclerView.ViewHolder(binding.root)

}
