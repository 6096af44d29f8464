package com.garvimex.ble_sensor.ui.devices

import android.content.ClipData
import android.content.ClipboardManager
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.garvimex.ble_sensor.databinding.FragmentSettingsBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.AlarmProfile
import com.garvimex.ble_sensor.viewmodels.ArchiveViewModel
import com.garvimex.ble_sensor.viewmodels.SettingsViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

@AndroidEntryPoint
class SettingsFragment : Fragment() {

    private var binding: FragmentSettingsBinding? = null
    lateinit var clipboardManager: ClipboardManager
    lateinit var data: ClipData

    private var leakChangeParameter = false
    private var previous: Int = 0

    private val viewModel: SettingsViewModel by viewModels()
    /**
     * Activity scope, so the archive state is shared with the activity rather than reset with this
     * fragment.
     */
    private val archiveViewModel: ArchiveViewModel by activityViewModels()

    private var cloneList = mutableListOf<AlarmProfile>()

    private val targetStartDate: Calendar = Calendar.getInstance()
    private val targetEndDate: Calendar = Calendar.getInstance()

    override fun onStop() {
        super.onStop()
        // unregisterReceiver throws IllegalArgumentException if this receiver is not registered,
        // so a matching registration must happen before every onStop.
        requireActivity().unregisterReceiver(reportReceiver)
    }

    // Ловец сигналов о готовности файла
    private val reportReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) {
            // A null intent or any other action is ignored.
            if (intent?.action == "com.garvimex.ble_sensor.REPORT_READY") {
                // Получаем флаг типа файла из Intent
                val isPdf = intent.getBooleanExtra("IS_PDF", true)

                // With no selected device the signal is dropped and no report is built.
                Current.selectedDevice?.let { device ->
                    Log.w("BLE_REPORT", "📢 Сигнал принят! Запускаем прямую сборку отчета из archiveOutputStream.")
                    archiveViewModel.prepareDirectReport(requireActivity(), device, isPdf)
                }
            }
        }
    }

}
