package com.garvimex.ble_sensor.ui.devices

import android.bluetooth.le.ScanResult
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.garvimex.ble_sensor.adapters.SearchAdapter
import com.garvimex.ble_sensor.bluetooth.BleClient
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.databinding.FragmentSearchBinding
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.utils.UIUtility
import com.garvimex.ble_sensor.viewmodels.SearchViewModel

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Scans for sensors and lists them; the add button of a row attaches that sensor to the zone
 * selected in the settings screen.
 */
@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment() {

    @Inject
    lateinit var bleClient: BleClient

    private lateinit var binding: FragmentSearchBinding
    private val viewModel: SearchViewModel by viewModels()
    private val adapter = SearchAdapter()
    private val foundList = mutableListOf<BleDevice>() // найденные датчики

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
                // Привязываем датчик к выбранной зоне и возвращаемся к её настройкам
                viewModel.attachDevice(device)
                findNavController().popBackStack()
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        bleClient.startDeviceScan({ checkDevice(it, GarvimexProfile.SENSORCREATOR.HARLASHKIN) }, { })
        bleClient.startDeviceScan2({ checkDevice(it, GarvimexProfile.SENSORCREATOR.PANKOV) }, { })
    }

    override fun onPause() {
        super.onPause()
        bleClient.stopDeviceScan()
    }

    private fun checkDevice(result: ScanResult, type: GarvimexProfile.SENSORCREATOR) {
        // Из термометров по сервису 0x1809 берём только WT50 и WT51
        if (type == GarvimexProfile.SENSORCREATOR.HARLASHKIN) {
            val name = result.scanRecord?.deviceName
            if (!name.equals("WT50", true) && !name.equals("WT51", true)) return
        }
        val device = foundList.firstOrNull { it.macAddress == result.device.address }
            ?: BleDevice("").also { foundList.add(it) }
        device.result = result
        device.isConnectCheck = result.isConnectable
        when (type) {
            GarvimexProfile.SENSORCREATOR.HARLASHKIN -> device.parseResult()
            GarvimexProfile.SENSORCREATOR.PANKOV -> device.parseResult2()
        }
        adapter.submitList(foundList.toList())
    }
}
