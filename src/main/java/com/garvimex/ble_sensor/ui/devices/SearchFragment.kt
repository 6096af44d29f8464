package com.garvimex.ble_sensor.ui.devices

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.garvimex.ble_sensor.adapters.SearchAdapter
import com.garvimex.ble_sensor.databinding.FragmentSearchBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.utils.UIUtility
import com.garvimex.ble_sensor.viewmodels.SearchViewModel

import dagger.hilt.android.AndroidEntryPoint

/**
 * Lists the sensors that BleService's scan finds (Current.deviceList); the add button of a row
 * attaches that sensor to the zone selected in the settings screen.
 */
@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment() {

    private lateinit var binding: FragmentSearchBinding
    private val viewModel: SearchViewModel by viewModels()
    private val adapter = SearchAdapter()
    private val handler = Handler(Looper.getMainLooper())
    private val refresh = object : Runnable {
        override fun run() {
            adapter.submitList(Current.deviceList.toList())
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        UIUtility.setupToolbar("Поиск датчиков", true, requireActivity() as AppCompatActivity)

        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
        adapter.clicker = object : SearchAdapter.Listener {
            override fun onItemClick(device: BleDevice) {
                // As with a QR code: once the zone has a sensor type, only the same type is attached.
                val current = Current.selectedDevice!!
                if (!(current.deviceName.isEmpty() || device.deviceName == current.deviceName)) {
                    Toast.makeText(requireContext(), "Вы можете привязать только устройство ${current.documentName}", Toast.LENGTH_LONG).show()
                    return
                }
                // Привязываем датчик к выбранной зоне и возвращаемся к её настройкам
                viewModel.attachDevice(device)
                findNavController().popBackStack()
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        handler.post(refresh)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(refresh)
    }
}
