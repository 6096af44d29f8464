/*
 * Builds the archive database settings screen around the shared `Current` state. It reads the
 * archive's minimum and maximum timestamps from `ArchiveViewModel`. It uses them to seed an unset
 * date range and to bound a date range picker. A chosen range is written to `Current` and to
 * preferences, then shown through `refreshMinMax`. A radio group reads and stores
 * `Current.splitter`, and a two-column grid lists `Current.objectList`.
 */
package com.garvimex.ble_sensor.ui.database

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.adapters.TableFilterAdapter
import com.garvimex.ble_sensor.consts.GarvimexProfile.SPLITDATE
import com.garvimex.ble_sensor.databinding.FragmentArchiveSettingsBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.utils.DateTimeUtility
import com.garvimex.ble_sensor.utils.PrefUtility
import com.garvimex.ble_sensor.utils.UIUtility
import com.garvimex.ble_sensor.viewmodels.ArchiveViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.TimeZone

@AndroidEntryPoint
class DBSettingsFragment : Hilt_DBSettingsFragment() {
    private lateinit var binding: FragmentArchiveSettingsBinding
    private lateinit var linearLayoutManager: LinearLayoutManager
    private val archiveViewModel: ArchiveViewModel by viewModels()

    /**
     * Database bounds, kept so `refreshMinMax` can tell whether the current range is still the
     * untouched default.
     */
    private var dbMinDate = 0L
    private var dbMaxDate = 0L

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

            dbMinDate = archiveViewModel.getMin()
            dbMaxDate = archiveViewModel.getMax()
            // The range is seeded only when both ends are zero, so a range chosen earlier is kept.
            if (Current.dateStart == 0L && Current.dateEnd == 0L) {
                Current.dateStart = dbMinDate
                Current.dateEnd = dbMaxDate
            }

            // Установка констрейнтов в date picker.
            val limits: CalendarConstraints = CalendarConstraints.Builder()
                .setStart(dbMinDate)
                .setEnd(dbMaxDate)
                .build()

            // No selection is preset, so the picker opens empty each time; it is created once per
            // view.
            val picker: MaterialDatePicker<Pair<Long, Long>> = MaterialDatePicker.Builder.dateRangePicker()
                .setCalendarConstraints(limits)
                .build()

            UIUtility.setupToolbar(
                "Настройки БД",
                true,
                requireActivity() as AppCompatActivity
            )

            binding = FragmentArchiveSettingsBinding.inflate(inflater, container, false)

            // Must run after `binding` is inflated and after `dbMinDate` and `dbMaxDate` are
            // loaded, because it writes to views and compares against those bounds.
            refreshMinMax()

            binding.btnTimeChange.setOnClickListener {
                picker.show(requireActivity().supportFragmentManager, "materialPicker")
            }

            picker.addOnPositiveButtonClickListener {
                Current.dateStart = it.first
                Current.dateEnd = it.second

                println("start set ${DateTimeUtility.convertFullDate(Current.dateStart)}")
                println("end set ${DateTimeUtility.convertFullDate(Current.dateEnd)}")

                // Saves the user's selection, not the database bounds, under these keys.
                PrefUtility.saveLongField("minDate", it.first)
                PrefUtility.saveLongField("maxDate", it.second)

                // A picked range rarely matches the database bounds exactly, so the timezone
                // corrections usually apply here.
                refreshMinMax()
            }

            // Checked before the listener is attached, so restoring the saved choice does not
            // write it back to preferences; any unlisted value, `HOUR` included, selects the hour
            // button.
            binding.rgroup.check(
                when (Current.splitter) {
                    SPLITDATE.ALLTIME -> R.id.all_time
                    SPLITDATE.MONTH -> R.id.month
                    SPLITDATE.TWO_WEEKS -> R.id.two_weeks
                    SPLITDATE.WEEK -> R.id.week
                    SPLITDATE.DAY -> R.id.day
                    SPLITDATE.HOUR_12 -> R.id.half_day
                    SPLITDATE.MIN_5 -> R.id.min_5
                    else -> R.id.hour
                }
            )

            binding.rgroup.setOnCheckedChangeListener { _, checkedId ->
                Current.splitter = when (checkedId) {
                    R.id.all_time -> SPLITDATE.ALLTIME
                    R.id.month -> SPLITDATE.MONTH
                    R.id.two_weeks -> SPLITDATE.TWO_WEEKS
                    R.id.week -> SPLITDATE.WEEK
                    R.id.day -> SPLITDATE.DAY
                    R.id.half_day -> SPLITDATE.HOUR_12
                    R.id.min_5 -> SPLITDATE.MIN_5
                    else -> SPLITDATE.HOUR
                }

                // Stores the enum name rather than the view id.
                PrefUtility.saveStringField("dateSplitter", Current.splitter.name)
            }

            val tableFilterAdapter = TableFilterAdapter()
            // Two columns.
            linearLayoutManager = GridLayoutManager(context, 2)
            binding.recycler.layoutManager = linearLayoutManager
            binding.recycler.adapter = tableFilterAdapter
            tableFilterAdapter.submitList(Current.objectList)

            return binding.root
    }

    /**
     * When the range equals the database bounds, it is shown unshifted; otherwise both ends are
     * shifted. For example, at UTC+3, `rawOffset` is 10,800,000 ms, so the start shown is
     * 10,800,000 ms earlier.
     */
    private fun refreshMinMax() {
        // Проверка режима выбранной даты.
        val isFromDb = (dbMinDate == Current.dateStart) && (dbMaxDate == Current.dateEnd)
        // Сдвиг таймзоны и дня в зависимости от полученной даты.
        binding.timeEndValue.setText(DateTimeUtility.convertPdfDate(Current.dateEnd - correctionMax(isFromDb)))
        binding.timeBeginValue.setText(DateTimeUtility.convertPdfDate(Current.dateStart - correctionMin(isFromDb)))
    }

    private fun correctionMax(isFromDb: Boolean) : Long {
        // The end is reduced by `rawOffset` minus `archiveViewModel.day` plus 60.
        return if (isFromDb) 0 else TimeZone.getDefault().rawOffset - archiveViewModel.day + 60
    }

    /**
     * Returns an `Int`, widened to `Long` when subtracted from `dateStart`.
     */
    private fun correctionMin(isFromDb: Boolean): Int {
        return if (isFromDb) 0 else TimeZone.getDefault().rawOffset
    }
}
