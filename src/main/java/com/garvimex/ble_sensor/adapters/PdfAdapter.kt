/*
 * Lists files wrapped in CheckedFile, each with a checkbox and a formatted modification date.
 * Tapping a row hands its File to the Listener set through setClicker. Toggling the checkbox
 * writes the state straight into that CheckedFile, so the caller can read the selection from the
 * list it submitted.
 */
package com.garvimex.ble_sensor.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garvimex.ble_sensor.databinding.HolderFileBinding
import com.garvimex.ble_sensor.model.CheckedFile
import com.garvimex.ble_sensor.utils.DateTimeUtility
import java.io.File

/**
 * Адаптер для отображения списка файлов
 */
class PdfAdapter : ListAdapter<CheckedFile, PdfAdapter.PdfViewHolder>(FileDiffCallback()) {

    /**
     * setClicker must be called before any row is tapped; otherwise reading this unset lateinit
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var clicker: Listener

    fun setClicker(listener: Listener) { clicker = listener }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfViewHolder {
        val binding = HolderFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PdfViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PdfViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            // The old listener is detached before isChecked is assigned. Otherwise a recycled
            // holder's listener would fire and write this value into the CheckedFile it was bound
            // to before.
            checker.setOnCheckedChangeListener(null)
            checker.isChecked = item.checked
            filename.text = item.file.name
            fileDate.text = "Дата создания ${DateTimeUtility.convertFileDate(item.file.lastModified())}"
            holder.itemView.setOnClickListener {
                clicker.onItemClick(item.file)
            }
            checker.setOnCheckedChangeListener { buttonView, isChecked ->
                item.checked = isChecked
            }
        }

    }

    /**
     * Returns false in both checks, so each submitted list is treated as wholly new.
     */
    class FileDiffCallback : DiffUtil.ItemCallback<CheckedFile>() {
        override fun areItemsTheSame(oldItem: CheckedFile, newItem: CheckedFile): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: CheckedFile, newItem: CheckedFile): Boolean {
            return false
        }
    }

    interface Listener {
        fun onItemClick(file: File)
    }

    class PdfViewHolder(val binding: HolderFileBinding) : RecyclerView.ViewHolder(binding.root)

}
