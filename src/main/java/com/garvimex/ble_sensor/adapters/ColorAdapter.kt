/*
 * Shows ColorModel swatches in a list, highlighting the selected one. A tap on a swatch emits its
 * colour string through colorPicker for any subscriber to act on.
 */
package com.garvimex.ble_sensor.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garvimex.ble_sensor.databinding.HolderColorBinding
import com.garvimex.ble_sensor.model.ColorModel
import io.reactivex.subjects.PublishSubject

class ColorAdapter : ListAdapter<ColorModel, ColorAdapter.ColorViewHolder>(ColorDiffCallback()) {

    /**
     * This is a hot subject: only subscribers attached before a tap receive it, and the emitted
     * value is the item's backgroundColor string unchanged.
     */
    var colorPicker: PublishSubject<String> = PublishSubject.create<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val binding = HolderColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ColorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            rootLayout.setBackgroundColor(if (item.selected) Color.parseColor("#6D7B8D") else Color.TRANSPARENT)
            // Color.parseColor throws IllegalArgumentException if backgroundColor is not a colour
            // string it can parse, such as "#RRGGBB".
            cardColor.setCardBackgroundColor(Color.parseColor(item.backgroundColor))
            cardColor.setOnClickListener {
                colorPicker.onNext(item.backgroundColor)
            }
        }
    }

    /**
     * Both checks return false, so DiffUtil treats every submitted list as entirely new items and
     * rebinds each row.
     */
    class ColorDiffCallback : DiffUtil.ItemCallback<ColorModel>() {
        override fun areItemsTheSame(oldItem: ColorModel, newItem: ColorModel): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: ColorModel, newItem: ColorModel): Boolean {
            return false
        }
    }

    class ColorViewHolder(val binding: HolderColorBinding) : RecyclerView.ViewHolder(binding.root)

}
