package com.garvimex.ble_sensor.ui.archive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.adapters.ReportAdapter
import com.garvimex.ble_sensor.databinding.FragmentReportBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Progress
import com.garvimex.ble_sensor.utils.ReportStorage
import com.garvimex.ble_sensor.utils.UIUtility
import com.garvimex.ble_sensor.viewmodels.ArchiveViewModel

import dagger.hilt.android.AndroidEntryPoint

/**
 * Report for the session in Current.preset: zones with data in it, values mode, PDF or Excel.
 */
@AndroidEntryPoint
class ReportFragment : Hilt_ReportFragment() {

    private lateinit var binding: FragmentReportBinding
    val archiveViewModel: ArchiveViewModel by viewModels()
    val adapter = ReportAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        UIUtility.setupToolbar("Отчет", true, requireActivity() as AppCompatActivity)
        binding = FragmentReportBinding.inflate(inflater, container, false)

        //зоны с данными в выбранной сессии
        archiveViewModel.getDevicesByPreset(Current.preset)
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
        adapter.submitList(archiveViewModel.deviceList)

        binding.prepare.setOnClickListener {
            // dataType as TableA4/ExcelUtility read it: 0 no values, 1 only violations, 2 all values
            Current.preset.dataType = when (binding.rgroup2.checkedRadioButtonId) {
                R.id.no_values -> 0
                R.id.only_violations -> 1
                else -> 2
            }
            archiveViewModel.prepareReport(Current.preset, binding.pdf.isChecked)
        }

        // The poster keeps the last report's value; it is cleared so only this screen's report shows.
        Progress.reportPoster.value = null
        Progress.reportPoster.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            binding.textWarning.text = when (it) {
                -1L -> "Сохранение отчета..."
                -2L -> "Отчет сохранен в ${ReportStorage.directory().path}"
                -4L -> Progress.error
                else -> "Формирование отчета: $it%"
            }
        }
        return binding.root
    }
}
