/*
 * Shows a three-column grid of fixed background colors for the selected device and saves the
 * chosen one in preferences. createColorList rebuilds the shared colorList and marks the entry
 * that matches the stored value. updateRecyclerView hands that list to the adapter. A subscription
 * to the adapter's colorPicker stream then moves the selected flag and saves the new color. Both
 * the subscription and the list rely on Current.selectedDevice being set, and the preference key
 * is that device's id followed by "_back".
 */
package com.garvimex.ble_sensor.ui.devices

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.garvimex.ble_sensor.adapters.ColorAdapter
import com.garvimex.ble_sensor.databinding.FragmentColorBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.ColorModel
import com.garvimex.ble_sensor.utils.PrefUtility

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.disposables.Disposable

@AndroidEntryPoint
class ColorFragment : Hilt_ColorFragment() {

    private lateinit var binding: FragmentColorBinding
    private lateinit var manager: GridLayoutManager
    private lateinit var adapter: ColorAdapter
    /**
     * The adapter receives this same instance, so flipping selected flags here and then calling
     * notifyDataSetChanged redraws the grid without submitting a new list.
     */
    private val colorList = ArrayList<ColorModel>()
    private lateinit var disposabe: Disposable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentColorBinding.inflate(inflater, container, false)
        adapter = ColorAdapter()
        updateRecyclerView()
        // Each emitted value is a "#RRGGBB" string compared with backgroundColor. Clearing every
        // flag before setting one leaves exactly one entry selected.
        disposabe = adapter.colorPicker.subscribe { color ->
            val colorModel = colorList.firstOrNull {
                color == it.backgroundColor
            }

            colorList.forEach { it.selected = false }

            colorModel!!.selected = true

            // Saved as the packed ARGB int from Color.parseColor, which is why createColorList
            // turns it back into a hex string before comparing.
            PrefUtility.saveIntField(
                "${Current.selectedDevice!!.id}_back",
                Color.parseColor(color)
            )
            adapter.notifyDataSetChanged()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        // Ends the colorPicker subscription so later picks no longer update this fragment's list
        // or preferences.
        disposabe.dispose()
        super.onDestroy()
    }

    private fun createColorList(): List<ColorModel> {
        // With nothing saved for this device, the fallback equals the sixth palette entry, so that
        // entry starts selected.
        val color = PrefUtility.getIntField(
            "${Current.selectedDevice!!.id}_back",
            Color.parseColor("#018786")
        )

        // Cleared first so that repeated calls do not append the twelve entries again.
        colorList.clear()


        colorList.add(ColorModel("#0F4217"))
        colorList.add(ColorModel("#681A1A"))
        colorList.add(ColorModel("#016684"))
        colorList.add(ColorModel("#600A75"))
        colorList.add(ColorModel("#17298B"))

        colorList.add(ColorModel("#018786"))
        colorList.add(ColorModel("#340E87"))
        colorList.add(ColorModel("#4C858E"))
        colorList.add(ColorModel("#54609C"))

        colorList.add(ColorModel("#994F50"))
        colorList.add(ColorModel("#386642"))
        colorList.add(ColorModel("#683554"))

        // Stored color is ARGB; drop the alpha byte to compare with "#RRGGBB"
        val model = colorList.firstOrNull {
            "#" + Integer.toHexString(color).drop(2).uppercase() == it.backgroundColor
        }

        // If the stored color is not one of the palette entries, no entry is marked selected.
        model?.selected = true

        return colorList

    }

    private fun updateRecyclerView() {
        // Three columns, so the twelve entries fill four rows.
        manager = GridLayoutManager(requireContext(), 3)
        binding.recycler.layoutManager = manager
        binding.recycler.adapter = adapter
        adapter.submitList(createColorList())
    }

}
