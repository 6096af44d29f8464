package com.garvimex.ble_sensor.ui.devices

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.garvimex.ble_sensor.bluetooth.BleManager
import com.garvimex.ble_sensor.databinding.FragmentSettingsBinding
import com.garvimex.ble_sensor.global.Current
import dagger.hilt.android.AndroidEntryPoint
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsFragment : Fragment() {
    private lateinit var binding: FragmentSettingsBinding

    private val targetStartDate = Calendar.getInstance()
    private val targetEndDate = Calendar.getInstance()

    // ============================================================================================
    // 5. ИНФРАСТРУКТУРА ИЗВЛЕЧЕНИЯ ДАННЫХ (NVS DOWNLOAD FLOW)
    // ============================================================================================

    private fun startNvsDownloadProcess(
        fragment: SettingsFragment,
        gatt: BluetoothGatt,
        nvsPasswordChar: BluetoothGattCharacteristic,
        writeType: Int,
        isPdfSelected: Boolean
    ) {
        // Настраиваем глобальные флаги состояния
        BleManager.pdfFormatSelected = isPdfSelected
        // Bytes from an earlier download are dropped so they are not mixed into this one. A
        // failure here is only logged.
        try { 
            BleManager.archiveOutputStream?.reset() 
        } catch (e: Exception) { 
            e.printStackTrace() 
        }

        // Считываем введенный пароль NVS
        val passwordText = fragment.binding.nvsPasswordWrite.text.toString()
        // Empty or non-numeric input becomes password 0.
        val passwordInt = passwordText.toIntOrNull() ?: 0
        BleManager.passwordNvs = passwordInt

        // Активируем флаг скачивания
        BleManager.downloadActionPending = true
        BleManager.stopActionPending = false

        // Упаковка в Little-Endian Short Array
        val passwordBytes = ByteBuffer.allocate(2)
            .order(ByteOrder.LITTLE_ENDIAN)
            .putShort(passwordInt.toShort())
            .array()

        // Вбрасываем пакет пароля в железо
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gatt.writeCharacteristic(nvsPasswordChar, passwordBytes, writeType)
        } else {
            @Suppress("DEPRECATION")
            nvsPasswordChar.value = passwordBytes
            @Suppress("DEPRECATION")
            nvsPasswordChar.writeType = writeType
            @Suppress("DEPRECATION")
            gatt.writeCharacteristic(nvsPasswordChar)
        }

        val formatType = if (isPdfSelected) "PDF" else "Excel"
        Toast.makeText(fragment.requireContext(), "Скачивание данных в формат $formatType...", Toast.LENGTH_SHORT).show()

        // Продолжение скачивания в корутине на главном потоке
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            startNvsDownloadProcessCoroutine(fragment, isPdfSelected)
        }
    }

    // ============================================================================================
    // 5. ИНФРАСТРУКТУРА СТОП ПИКЕРА (SWITCH_STOP ЛОГИКА)
    // ============================================================================================

    private fun showDurationStartPickerDialog() {
        val currentCalendar = Calendar.getInstance()
        val selectedCalendar = Calendar.getInstance()

        val fragment = this

        // ШАГ 1: Выбор финишной ДАТЫ
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth ->
                selectedCalendar.set(Calendar.YEAR, year)
                selectedCalendar.set(Calendar.MONTH, month)
                selectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                // ШАГ 2: Выбор финишного ВРЕМЕНИ
                val timePickerDialog = TimePickerDialog(
                    fragment.requireContext(),
                    { _, hourOfDay, minute ->
                        selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        selectedCalendar.set(Calendar.MINUTE, minute)
                        // Seconds and milliseconds are zeroed, so the end is a whole minute.
                        selectedCalendar.set(Calendar.SECOND, 0)
                        selectedCalendar.set(Calendar.MILLISECOND, 0)

                        val endWriteMs = selectedCalendar.timeInMillis
                        // A positive targetStartDate is taken as the start. Otherwise the duration
                        // is counted from the present moment.
                        val actualStartWriteMs = if (fragment.targetStartDate.timeInMillis > 0L) {
                            fragment.targetStartDate.timeInMillis
                        } else {
                            System.currentTimeMillis()
                        }

                        // Проверка на логическую ошибку (финиш раньше старта)
                        if (endWriteMs <= actualStartWriteMs) {
                            Toast.makeText(
                                fragment.requireContext(),
                                "Время окончания должно быть позже времени старта!",
                                Toast.LENGTH_SHORT
                            ).show()
                            fragment.resetStopSwitchToFalse()
                            return@TimePickerDialog
                        }

                        // Рассчитываем разницу в минутах для BLE (не более 65535)
                        val durationMs = endWriteMs - actualStartWriteMs
                        // toMinutes drops the remainder. A gap of 90 s gives 1 minute, and a gap
                        // under 60 s gives 0.
                        var finalDurationMinutes = java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(durationMs)

                        // Values above 65535 are clamped, not rejected. The stored end date stays
                        // what was picked, but the device receives only the capped duration.
                        if (finalDurationMinutes > 65535) {
                            finalDurationMinutes = 65535
                        }

                        // Запоминаем время окончания записи
                        fragment.targetEndDate.timeInMillis = endWriteMs

                        // Визуализация диапазона в формате: "14:30 15.04.2026"
                        val sdf = SimpleDateFormat("HH:mm dd.MM.yyyy", Locale.getDefault())
                        val formattedDate = sdf.format(selectedCalendar.time)

                        // Отображаем на экране и копируем минуты в статическое поле скачивания
                        fragment.activity?.runOnUiThread {
                            fragment.binding.dataStop.text = formattedDate
                            fragment.binding.dataStop.visibility = View.VISIBLE
                        }
                        // This is reached only when the end is after the start, so the stored
                        // duration is between 0 and 65535.
                        BleManager.durationMinutes = finalDurationMinutes.toInt()
                    },
                    currentCalendar.get(Calendar.HOUR_OF_DAY),
                    currentCalendar.get(Calendar.MINUTE),
                    true
                )
                // Отмена шага времени откатывает тумблер
                timePickerDialog.setOnCancelListener {
                    fragment.resetStopSwitchToFalse()
                }
                timePickerDialog.show()
            },
            currentCalendar.get(Calendar.YEAR),
            currentCalendar.get(Calendar.MONTH),
            currentCalendar.get(Calendar.DAY_OF_MONTH)
        )

        // Защита: Календарь блокирует выбор дат в прошлом относительно старта
        val minAvailableDate = if (targetStartDate.timeInMillis > 0L) {
            targetStartDate.timeInMillis
        } else {
            System.currentTimeMillis()
        }
        // The day of the start, or today, is the earliest day that can be chosen. The time of day
        // is checked later in the time callback.
        datePickerDialog.datePicker.minDate = minAvailableDate
        // Cancelling at the date step clears the switch, so it never stays on without a date.
        datePickerDialog.setOnCancelListener {
            fragment.resetStopSwitchToFalse()
        }
        datePickerDialog.show()
    }

    private fun resetStopSwitchToFalse() {
        // The listener is detached before unchecking, so clearing the switch does not run the
        // listener's off branch. It is attached again at the end.
        binding.switchStop.setOnCheckedChangeListener(null)
        binding.switchStop.isChecked = false
        binding.dataStop.visibility = View.GONE
        binding.dataStop.text = ""
        BleManager.durationMinutes = 0
        initSwitchStopListener()
    }

    private fun initSwitchStopListener() {
        binding.switchStop.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Log.i("BLE_SWITCH", "Ползунок switch_stop переведен в true. Запуск календаря финиша.")
                showDurationStartPickerDialog()
            } else {
                Log.i("BLE_SWITCH", "Ползунок switch_stop переведен в false. Бесконечный режим.")
                binding.dataStop.visibility = View.GONE
                BleManager.durationMinutes = 0
            }
        }
    }

    private fun showDateTimePickerDialog() {
        val currentCalendar = Calendar.getInstance()
        val selectedCalendar = Calendar.getInstance()

        val fragment = this

        // ШАГ 1: Выбор стартовой ДАТЫ
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth ->
                selectedCalendar.set(Calendar.YEAR, year)
                selectedCalendar.set(Calendar.MONTH, month)
                selectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                // ШАГ 2: Выбор стартового ВРЕМЕНИ
                val timePickerDialog = TimePickerDialog(
                    fragment.requireContext(),
                    { _, hourOfDay, minute ->
                        selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        selectedCalendar.set(Calendar.MINUTE, minute)
                        // Seconds and milliseconds are zeroed, so the start is a whole minute.
                        selectedCalendar.set(Calendar.SECOND, 0)
                        selectedCalendar.set(Calendar.MILLISECOND, 0)

                        // Текущее время без секунд и миллисекунд
                        val cleanCurrentCalendar = Calendar.getInstance().apply {
                            set(Calendar.SECOND, 0)
                            set(Calendar.MILLISECOND, 0)
                        }
                        val nowMs = cleanCurrentCalendar.timeInMillis
                        val selectedMs = selectedCalendar.timeInMillis

                        // This check uses the exact current time, not nowMs. Choosing the current
                        // minute is therefore rejected, and the delay is always at least one
                        // minute.
                        if (selectedMs <= System.currentTimeMillis()) {
                            Toast.makeText(
                                fragment.requireContext(),
                                "Выбрано время в прошлом! Установлен мгновенный старт.",
                                Toast.LENGTH_SHORT
                            ).show()
                            fragment.resetStartSwitchToFalse()
                            return@TimePickerDialog
                        }

                        // Задержка старта в минутах для BLE (не более 65535)
                        val diffMs = selectedMs - nowMs
                        // The firmware field takes at most 65535 minutes, about 45 days 12 hours
                        // 15 minutes. A start three days ahead gives 3 × 1440 = 4320 minutes.
                        val finalMinutes = TimeUnit.MILLISECONDS.toMinutes(diffMs).coerceAtMost(65535L)
                        BleManager.delayStartMinutes = finalMinutes.toInt()
                        fragment.targetStartDate.timeInMillis = selectedCalendar.timeInMillis
                        Log.d("BLE_TIME", "Сохранена absolute дата старта прибора. Минут задержки: $finalMinutes")

                        // Дата старта в формате прошивки
                        val firmwareFormatter = SimpleDateFormat("ddMMyyHHmm", Locale.getDefault())
                        val firmwareDateStr = firmwareFormatter.format(selectedCalendar.time)
                        Current.selectedDevice?.targetStartDateStr = firmwareDateStr
                        Log.w("BLE_TIME", "Для 32-битного буфера nvsDataTime подготовлено: $firmwareDateStr")

                        val uiFormatter = SimpleDateFormat("HH:mm dd.MM.yyyy", Locale.getDefault())
                        val uiDateStr = uiFormatter.format(selectedCalendar.time)

                        fragment.activity?.runOnUiThread {
                            fragment.binding.dataStart.text = uiDateStr
                            fragment.binding.dataStart.visibility = View.VISIBLE
                        }
                    },
                    currentCalendar.get(Calendar.HOUR_OF_DAY),
                    currentCalendar.get(Calendar.MINUTE),
                    true
                )
                // Отмена шага времени откатывает тумблер
                timePickerDialog.setOnCancelListener {
                    fragment.resetStartSwitchToFalse()
                }
                timePickerDialog.show()
            },
            currentCalendar.get(Calendar.YEAR),
            currentCalendar.get(Calendar.MONTH),
            currentCalendar.get(Calendar.DAY_OF_MONTH)
        )

        // Only past days are blocked here. A past time on today's date is rejected in the time
        // callback.
        datePickerDialog.datePicker.minDate = System.currentTimeMillis()
        datePickerDialog.setOnCancelListener {
            fragment.resetStartSwitchToFalse()
        }
        datePickerDialog.show()
    }

    private fun resetStartSwitchToFalse() {
        // The listener is detached before unchecking so the reset does not re-enter it. It is
        // reinstalled at the end.
        binding.switchStart.setOnCheckedChangeListener(null)
        binding.switchStart.isChecked = false
        binding.dataStart.visibility = View.GONE
        binding.dataStart.text = ""
        // The delay flag, the minutes and the firmware date string are cleared together, so none
        // of them is left over from the cancelled choice.
        BleManager.delayStartChecked = false
        BleManager.delayStartMinutes = 0
        Current.selectedDevice?.targetStartDateStr = ""
        initSwitchStartListener()
    }
}
