package com.garvimex.ble_sensor.ui.devices

import android.bluetooth.BluetoothGattCharacteristic
import android.content.ClipData
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.garvimex.ble_sensor.bluetooth.BleManager
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.databinding.FragmentSettingsBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.AlarmProfile
import com.garvimex.ble_sensor.utils.UIUtility
import dagger.hilt.android.AndroidEntryPoint
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// This part of the class holds the screen refresh of the settings fragment: it binds the selected device
// to the layout, sets up its listeners and observers, and applies the visibility rules.
// Members used here and declared elsewhere in the class:
//   val clipboardManager: ClipboardManager
//   var data: ClipData
//   private fun startNvsDownloadProcess(fragment: SettingsFragment, gatt: BluetoothGatt, nvsPasswordChar: BluetoothGattCharacteristic, writeType: Int, isPdfSelected: Boolean)
//   private fun showDurationStartPickerDialog()
//   private fun showDateTimePickerDialog()
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {
    private lateinit var binding: FragmentSettingsBinding
    private var cloneList: MutableList<AlarmProfile> = ArrayList()

    /**
     * Both calendars start at the fragment's creation time until a picker changes them.
     */
    private val targetStartDate = Calendar.getInstance()
    private val targetEndDate = Calendar.getInstance()

    /**
     * Rebinds the whole screen from Current.selectedDevice and registers every listener and
     * observer again. The non-null assertions throw if no device is selected.
     */
    fun refreshInterface() {
        binding.device = Current.selectedDevice!!
        // The list is rebuilt from copy() of each device profile, so the layout binds to these
        // copies rather than to the entries of alarmList.
        cloneList.clear()

        val fragment = this

        for (profile in Current.selectedDevice!!.alarmList) {
            cloneList.add(profile.copy())
        }
        // Only the first profile is bound. With an empty list, binding.alarm keeps whatever it
        // held before.
        if (cloneList.isNotEmpty()) {
            binding.alarm = cloneList[0]
        }
        // Forces the binding to run now, so the manual setText and visibility changes below are
        // not overwritten by a pending binding pass.
        binding.invalidateAll()
        binding.executePendingBindings()
        // Saving is offered only for an attached sensor.
        if (Current.selectedDevice!!.isAttached) {
            binding.btnSave.visibility = View.VISIBLE
        } else {
            binding.btnSave.visibility = View.GONE
        }
        binding.name.setText(Current.selectedDevice?.objectName, TextView.BufferType.EDITABLE)
        binding.attach.text = if (!Current.selectedDevice!!.isAttached)
            "Выбрать из списка"
        else "Отключить датчик"

        binding.spinnerPm.setSelection(Current.selectedDevice!!.pmType)
        binding.spinnerLeak.setSelection(Current.selectedDevice!!.leakType)
        binding.devType.text = if (Current.selectedDevice!!.isAttached)
            Current.selectedDevice!!.documentName
        else "Датчик не подключен"


        // Returning true consumes the long press, so no other long-click handling follows the
        // copy.
        binding.devType.setOnLongClickListener {
            this.data = ClipData.newPlainText(
                "",
                binding.devType.text.toString()
            )
            clipboardManager.setPrimaryClip(this.data)
            Toast.makeText(requireContext(), "скопировано", Toast.LENGTH_SHORT)
                .show()
            true
        }
        binding.snVal.text = if (Current.selectedDevice!!.isAttached)
            Current.selectedDevice!!.macAddress
        else "Датчик не подключен"

        binding.snVal.setOnLongClickListener {
            this.data = ClipData.newPlainText(
                "",
                binding.snVal.text.toString()
            )
            clipboardManager.setPrimaryClip(this.data)
            Toast.makeText(requireContext(), "скопировано", Toast.LENGTH_SHORT)
                .show()
            true
        }

        binding.snValue2.setOnLongClickListener {
            this.data = ClipData.newPlainText(
                "",
                binding.snValue2.text.toString()
            )
            clipboardManager.setPrimaryClip(this.data)
            Toast.makeText(requireContext(), "скопировано", Toast.LENGTH_SHORT)
                .show()
            true
        }

        binding.versionValue.text = if (Current.selectedDevice!!.isAttached) {
            // An empty firmware version means it has not been read yet, so the connect hint is
            // shown instead.
            if (Current.selectedDevice!!.firmwareVersion != "") {
                Current.selectedDevice!!.firmwareVersion
            } else {
                "Требуется коннект с устройством"
            }
        } else {
            "Требуется коннект с устройством"
        }
        binding.info.text = if (Current.selectedDevice != null) {
            if (Current.selectedDevice!!.isAttached) "Информация о датчике"
            else "Подключение датчика"
        } else "Подключение датчика"

        // Устанавливаем начальные значения из стейта выбранного девайса
        binding.writeMode.visibility = if (Current.selectedDevice!!.isAttached &&
            Current.selectedDevice!!.isConnectCheck) View.VISIBLE else View.GONE

        binding.connectedMode3.visibility = if (Current.selectedDevice!!.isAttached &&
            Current.selectedDevice!!.isConnectCheck) View.VISIBLE else View.GONE

        binding.writeMode.setOnCheckedChangeListener { _, isChecked ->
            val device = Current.selectedDevice
            if (device == null) {
                if (isChecked) {
                    // Unchecking re-enters this listener with isChecked false; it then returns at
                    // once because the device is still null.
                    binding.writeMode.isChecked = false // Тут мы честно сбрасываем галочку, так как коннект вообще невозможен
                    Toast.makeText(requireContext(), "Сначала выберите устройство", Toast.LENGTH_SHORT).show()
                }
                return@setOnCheckedChangeListener
            }

            // Проверка прав Bluetooth Connect (защита от ошибки MissingPermission)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    // Unchecking inside this listener runs it again with isChecked false. The
                    // permission is still missing, so that second pass also returns here and never
                    // reaches disconnect.
                    binding.writeMode.isChecked = false // Тут сбрасываем галочку, так как нет разрешения
                    Toast.makeText(requireContext(), "Нет разрешения на подключение Bluetooth", Toast.LENGTH_SHORT).show()
                    return@setOnCheckedChangeListener
                }
            }

            if (isChecked) {
                // Пользователь поставил галочку — пробуем подключиться физически
                binding.connectedMode2.visibility = View.GONE
                BleManager.connect(device.macAddress)
            } else {
                // Пользователь снял галочку — инициируем отключение
                binding.connectedMode2.visibility = View.VISIBLE
                BleManager.disconnect(device.macAddress)
            }
        }

        // The count value is ignored here. Each emission only serves as a trigger to redraw the
        // NVS panel from statusNVS, and only for attached WSA5T/WSA5HT devices.
        BleManager.liveCountNvs.observe(viewLifecycleOwner) { liveCount ->
            val device = Current.selectedDevice

            if (device != null && device.isAttached && (device.deviceName == "WSA5T" || device.deviceName == "WSA5HT")) {

                // A null status is treated as 0 (not started). Any status outside 0..3 leaves the
                // current visibility unchanged.
                val currentStatus = device.statusNVS ?: 0
                val currentPeriod = BleManager.intervalNvsWrite

                when (currentStatus) {
                    0 -> {
                        // ЭТАП НЕ ЗАПУЩЕН: СКРЫВАЕМ ЦИФРЫ ЦИКЛА ЧЕРЕЗ TEXTVIEW, ЗАЛИВАЕМ ФОРМУ ЗАПУСКА ЧЕРЕЗ INPUTS
                        if (currentPeriod > 0) {
                            // The field is not overwritten while it has focus, so a value the user
                            // is typing is kept.
                            if (!binding.nvsPeriodWrite.hasFocus()) {
                                binding.nvsPeriodWrite.setText(currentPeriod.toString())
                            }
                        }
                        binding.nvsPeriodWriteText.visibility = View.GONE
                        binding.nvsPeriodWrite.visibility = View.VISIBLE

                        binding.nvsDelayStart.visibility = View.VISIBLE
                        binding.nvsDelayStartWrite.visibility = View.VISIBLE

                        binding.nvsStart.visibility = View.VISIBLE
                        binding.switchStart.visibility = View.VISIBLE
                        binding.switchStartButton.visibility = View.VISIBLE
                        binding.switchStartTime.visibility = View.VISIBLE

                        binding.nvsStop.visibility = View.VISIBLE
                        binding.switchStop.visibility = View.VISIBLE
                        binding.switchStopTime.visibility = View.VISIBLE
                        binding.switchStopButton.visibility = View.VISIBLE

                        binding.dataStop.visibility = View.VISIBLE
                        binding.dataStart.visibility = View.VISIBLE

                        binding.btnNvsStart.visibility = View.VISIBLE
                        binding.btnNvsStop.visibility = View.GONE
                        binding.btnNvsClear.visibility = View.GONE
                        binding.btnNvsDownload.visibility = View.GONE
                    }
                    1, 2 -> {
                        // РАБОТАЕТ/ЗАДЕРЖКА: СКРЫВАЕМ ПОЛЯ ВВОДА, ПОКАЗЫВАЕМ ТЕКСТ С ЕДИНИЦАМИ ИЗМЕРЕНИЯ
                        binding.nvsPeriodWriteText.text = if (currentPeriod > 0) "$currentPeriod мин." else "---"
                        binding.nvsPeriodWriteText.visibility = View.VISIBLE
                        binding.nvsPeriodWrite.visibility = View.GONE

                        binding.nvsDelayStart.visibility = View.GONE
                        binding.nvsDelayStartWrite.visibility = View.GONE
                        binding.nvsStart.visibility = View.GONE
                        binding.switchStart.visibility = View.GONE
                        binding.switchStartButton.visibility = View.GONE
                        binding.switchStartTime.visibility = View.GONE

                        binding.nvsStop.visibility = View.GONE
                        binding.switchStop.visibility = View.GONE
                        binding.switchStopTime.visibility = View.GONE
                        binding.switchStopButton.visibility = View.GONE
                        binding.dataStop.visibility = View.GONE
                        binding.dataStart.visibility = View.GONE

                        binding.btnNvsStart.visibility = View.GONE
                        binding.btnNvsStop.visibility = View.VISIBLE
                        binding.btnNvsClear.visibility = View.GONE
                        binding.btnNvsDownload.visibility = View.GONE
                    }
                    3 -> {
                        // ЗАВЕРШЕНО/СТОП: ПОКАЗЫВАЕМ РЕЗУЛЬТАТЫ В ТЕКСТОВОМ ВИДЕ, БЛОКИРУЕМ ВВОД
                        binding.nvsPeriodWriteText.text = if (currentPeriod > 0) "$currentPeriod мин." else "---"
                        binding.nvsPeriodWriteText.visibility = View.VISIBLE
                        binding.nvsPeriodWrite.visibility = View.GONE

                        binding.nvsDelayStart.visibility = View.GONE
                        binding.nvsDelayStartWrite.visibility = View.GONE
                        binding.nvsStart.visibility = View.GONE
                        binding.switchStart.visibility = View.GONE
                        binding.switchStartButton.visibility = View.GONE
                        binding.switchStartTime.visibility = View.GONE

                        binding.nvsStop.visibility = View.GONE
                        binding.switchStop.visibility = View.GONE
                        binding.switchStopTime.visibility = View.GONE
                        binding.switchStopButton.visibility = View.GONE
                        binding.dataStop.visibility = View.GONE
                        binding.dataStart.visibility = View.GONE

                        binding.btnNvsStart.visibility = View.GONE
                        binding.btnNvsStop.visibility = View.GONE
                        binding.btnNvsClear.visibility = View.VISIBLE
                        binding.btnNvsDownload.visibility = View.VISIBLE
                    }
                }
                binding.nvsConfiguration.invalidate()
            }
        }

        // ================================================================================
        // ОСТАНОВИТЬ ЗАПИСЬ (STOP BUTTON)
        // ================================================================================

        binding.btnNvsStop.setOnClickListener {
                // errorListener is a single shared slot that each NVS button replaces when
                // pressed, so codes are read only in the context of the last pressed action. Code
                // 19 means "already stopped" here but "archive not cleared" in the start handler.
                BleManager.errorListener = { errorCode, _ ->
                    activity?.runOnUiThread {
                        when (errorCode) {
                            8 -> {
                                Current.selectedDevice?.nvsMemory = false
                                fragment.refreshInterface()
                                val title = "Неверный ПИН-код"
                                val message = "Введенный вами 4-значный пароль конфигурации [${binding.nvsPasswordWrite.text}] неверен! Чип логгера Нордлаб отклонил команду и заблокировал доступ."
                                MaterialAlertDialogBuilder(requireContext())
                                    .setTitle(title)
                                    .setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton("ОК") { dialog, _ -> dialog.dismiss() }
                                    .show()
                            }
                            19 -> {
                                Current.selectedDevice?.nvsMemory = false

                                fragment.refreshInterface()
                                val title = "Запись остановлена"
                                val message = "Устройство уже остановило запись"

                                MaterialAlertDialogBuilder(requireContext())
                                    .setTitle(title)
                                    .setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton("ОК") { dialog, _ -> dialog.dismiss() }
                                    .show()
                            }
                        }
                    }
                }

            MaterialAlertDialogBuilder(binding.root.context)
                .setTitle("Остановка рейса")
                .setMessage("Вы действительно хотите остановить запись? Прибор прекратит опрос датчиков и зафиксирует архив.")
                .setCancelable(false)
                .setPositiveButton("Да") { dialog, _ ->
                    dialog.dismiss()

                    // Without a GATT connection the stop is aborted before any pending flag or
                    // password is changed.
                    val gatt = BleManager.bluetoothGatt
                    if (gatt == null) {
                        Toast.makeText(requireContext(), "Ошибка: Прибор не подключен!", Toast.LENGTH_SHORT).show()
                        return@setPositiveButton
                    }

                    val nvsService = gatt.getService(com.garvimex.ble_sensor.bluetooth.BleManager.nvsConfig)
                    val writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    val nvsPasswordChar = nvsService?.getCharacteristic(com.garvimex.ble_sensor.bluetooth.BleManager.nvsPassword)

                    // If the service or password characteristic is missing, nothing is sent and no
                    // message appears, and the pending flags stay unchanged.
                    if (nvsPasswordChar != null) {
                        // Упаковываем пароль доступа
                        val passwordStr = binding.nvsPasswordWrite.text.toString()
                        // Empty or non-numeric input is sent as password 0, not rejected.
                        val passwordValue = passwordStr.toIntOrNull() ?: 0
                        BleManager.passwordNvs = passwordValue

                        // Зашиваем признаки Stop
                        com.garvimex.ble_sensor.bluetooth.BleManager.stopLoggingPending = true
                        com.garvimex.ble_sensor.bluetooth.BleManager.stopActionPending = false
                        com.garvimex.ble_sensor.bluetooth.BleManager.downloadActionPending = false

                        // The password goes out as two bytes, low byte first. toShort keeps only
                        // the low 16 bits: 1234 becomes 0xD2 0x04, and 70000 wraps to 4464, sent
                        // as 0x70 0x11.
                        val buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
                        buffer.putShort(passwordValue.toShort())
                        val pirCodePayload = buffer.array()

                        // Отправка в GATT чарактеристики через системную библиотеку с учетом версии Android
                        if (Build.VERSION.SDK_INT >= 33) {
                            gatt.writeCharacteristic(nvsPasswordChar, pirCodePayload, writeType)
                        } else {
                            @Suppress("DEPRECATION")
                            nvsPasswordChar.value = pirCodePayload
                            @Suppress("DEPRECATION")
                            nvsPasswordChar.writeType = writeType
                            @Suppress("DEPRECATION")
                            gatt.writeCharacteristic(nvsPasswordChar)
                        }

                        Toast.makeText(requireContext(), "Команда \"Остановить запись\" отправлена!", Toast.LENGTH_SHORT).show()
                    }
                }
                .setNegativeButton("Нет") { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }

                        binding.btnNvsStart.setOnClickListener {
            BleManager.errorListener = { errorCode, _ ->
                activity?.runOnUiThread {
                    when (errorCode) {
                        8 -> {
                            Current.selectedDevice?.nvsMemory = false
                            fragment.refreshInterface()
                            val title = "Неверный ПИН-код"
                            val message = "Введенный вами 4-значный пароль конфигурации [${binding.nvsPasswordWrite.text}] неверен! Чип логгера Нордлаб отклонил команду и заблокировал доступ."
                            MaterialAlertDialogBuilder(requireContext())
                                .setTitle(title)
                                .setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton("ОК") { dialog, _ -> dialog.dismiss() }
                                .show()
                        }
                        19 -> {
                            Current.selectedDevice?.nvsMemory = false

                            fragment.refreshInterface()
                            val title = "Архив прибора не очищен"
                            val message = "Начать новый рейс нельзя, пока внутренняя память заполнена! Сначала скачайте готовый отчет и очистите память логгера."

                            MaterialAlertDialogBuilder(requireContext())
                                .setTitle(title)
                                .setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton("ОК") { dialog, _ -> dialog.dismiss() }
                                .show()
                        }
                        18 -> {
                            Current.selectedDevice?.nvsMemory = false
                            fragment.refreshInterface()
                            val title = "Устройство уже в работе"
                            val message = "Запуск отклонен! Этот прибор прямо сейчас находится в режиме активной циклической записи данных. Повторный старт заблокирован."

                            MaterialAlertDialogBuilder(requireContext())
                                .setTitle(title)
                                .setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton("ОК") { dialog, _ -> dialog.dismiss() }
                                .show()
                        }

                    }
                }
            }
            // The error listener above is already replaced even when this returns because there is
            // no connection.
            val gatt = BleManager.bluetoothGatt ?: return@setOnClickListener
            val nvsService = gatt.getService(com.garvimex.ble_sensor.bluetooth.BleManager.nvsConfig)
            val writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            val nvsPasswordChar = nvsService?.getCharacteristic(com.garvimex.ble_sensor.bluetooth.BleManager.nvsPassword)

            if (nvsPasswordChar != null) {
                // 1. Период опроса (1..60 минут)
                val intervalStr = binding.nvsPeriodWrite.text.toString()
                // The period is clamped to 1..60 minutes and defaults to 1 for empty or
                // non-numeric input. "90" becomes 60 and "0" becomes 1.
                val intervalLimit = (intervalStr.toIntOrNull()?.coerceIn(1, 60)) ?: 1
                com.garvimex.ble_sensor.bluetooth.BleManager.intervalNvsWrite = intervalLimit

                val delayStartStr = binding.nvsDelayStartWrite.text.toString()
                val delayStartMin = delayStartStr.toIntOrNull() ?: 0

                // Produces ten digits in the order day, month, two-digit year, hour, minute.
                val sdfDate = SimpleDateFormat("ddMMyyHHmm", Locale.getDefault())

                // --- 1. ОБРАБОТКА ВРЕМЕНИ СТАРТА (Ветки: Ручная или Отложенный Switch) ---
                if (com.garvimex.ble_sensor.bluetooth.BleManager.isDelayStartChecked) {

                    // СЦЕНАРИЙ 1: ОТЛОЖЕННЫЙ СТАРТ ПО ВЫБРАННОЙ ДАТЕ
                    // Зануляем текущие секунды и миллисекунды
                    val cleanCurrent = Calendar.getInstance()
                    // Seconds and milliseconds are zeroed so the difference counts from the start
                    // of the current minute. At 14:30:45 with a target of 14:45:00, now becomes
                    // 14:30:00 and the delay is 15 minutes.
                    cleanCurrent.set(Calendar.SECOND, 0)
                    cleanCurrent.set(Calendar.MILLISECOND, 0)
                    val nowTimeMs = cleanCurrent.timeInMillis

                    // A target already in the past is clamped to now, giving a base delay of 0.
                    val targetStartMs = if (targetStartDate.timeInMillis > nowTimeMs) targetStartDate.timeInMillis else nowTimeMs
                    val diffTimeToStartMs = targetStartMs - nowTimeMs

                    val baseDelayMinutes = if (diffTimeToStartMs > 0) (diffTimeToStartMs / 60000).toInt() else 0
                    val totalCalculatedDelay = baseDelayMinutes + delayStartMin

                    // The delay is limited to 0..65535, the range of an unsigned 16-bit value.
                    com.garvimex.ble_sensor.bluetooth.BleManager.delayStartMinutes = totalCalculatedDelay.coerceIn(0, 65535)

                    // Фактическое время старта с учетом ручной надбавки
                    val calendarStartTimePayload = Calendar.getInstance()
                    // The start time written to the device includes the manual delay. For example,
                    // target 14:45 plus 10 minutes gives 14:55.
                    calendarStartTimePayload.timeInMillis = targetStartMs + (delayStartMin * 60000L)

                    val diffTimeToEndMs = targetEndDate.timeInMillis - calendarStartTimePayload.timeInMillis
                    val durationMinutesTotal = if (diffTimeToEndMs > 0) (diffTimeToEndMs / 60000).toInt() else 0

                    // This is a count of samples, not minutes, and the division rounds down. 125
                    // minutes at a 10-minute interval gives 12 samples.
                    val calculatedPointsCount = if (durationMinutesTotal > 0) durationMinutesTotal / intervalLimit else 0

                    // Количество точек до времени окончания (0 — без ограничения)
                    com.garvimex.ble_sensor.bluetooth.BleManager.durationMinutes = if (binding.switchStop.isChecked) {
                        calculatedPointsCount.coerceIn(0, 65535)
                    } else 0

                    // Сохраняем дату старта для устройства
                    Current.selectedDevice?.targetStartDateStr = sdfDate.format(calendarStartTimePayload.time)

                    Toast.makeText(
                        requireContext(),
                        "Запуск записан! Старт через ${com.garvimex.ble_sensor.bluetooth.BleManager.delayStartMinutes} мин. (включая +${delayStartMin} мин. надбавки)",
                        Toast.LENGTH_LONG
                    ).show()

                } else {
                    // СЦЕНАРИЙ 2: РУЧНОЙ ЗАПУСК (только ручная задержка)

                    com.garvimex.ble_sensor.bluetooth.BleManager.delayStartMinutes = delayStartMin.coerceIn(0, 65535)

                    // Unlike the scheduled branch, seconds are not zeroed here, so the end
                    // calculation counts from the exact current time.
                    val actualEventStartTimeMs = System.currentTimeMillis() + (delayStartMin * 60000L)

                    // Количество точек от времени старта до времени окончания (0 — без ограничения)
                    com.garvimex.ble_sensor.bluetooth.BleManager.durationMinutes = if (binding.switchStop.isChecked) {
                        val diffTimeToEndMs = targetEndDate.timeInMillis - actualEventStartTimeMs
                        val timeToEnd = if (diffTimeToEndMs > 0) (diffTimeToEndMs / 60000L).toInt() else 0
                        (timeToEnd / intervalLimit).coerceIn(0, 65535)
                    } else 0

                    Current.selectedDevice?.targetStartDateStr = sdfDate.format(Date(actualEventStartTimeMs))

                    // This checks the clamped delay, so a negative input is reported as an
                    // immediate start.
                    if (BleManager.delayStartMinutes > 0) {
                        Toast.makeText(requireContext(), "Команда отправлена! Ручной отложенный старт через $delayStartMin мин.", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(requireContext(), "Команда \"Начать запись\" отправлена мгновенно!", Toast.LENGTH_SHORT).show()
                    }
                }

                // --- 2. ОТПРАВКА ПАРОЛЯ ПО GATT ---
                val passwordStr = binding.nvsPasswordWrite.text.toString()
                val passwordValue = passwordStr.toIntOrNull() ?: 0
                com.garvimex.ble_sensor.bluetooth.BleManager.passwordNvs = passwordValue
                // Only stopLoggingPending is reset here; stopActionPending and
                // downloadActionPending keep their previous values.
                com.garvimex.ble_sensor.bluetooth.BleManager.stopLoggingPending = false

                val buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
                buffer.putShort(passwordValue.toShort())
                val pirCodePayload = buffer.array()

                if (Build.VERSION.SDK_INT >= 33) {
                    gatt.writeCharacteristic(nvsPasswordChar, pirCodePayload, writeType)
                } else {
                    @Suppress("DEPRECATION")
                    nvsPasswordChar.value = pirCodePayload
                    @Suppress("DEPRECATION")
                    nvsPasswordChar.writeType = writeType
                    @Suppress("DEPRECATION")
                    gatt.writeCharacteristic(nvsPasswordChar)
                }
                // nvsMemory is set as soon as the write is issued, not on device confirmation. The
                // error handlers above set it back to false.
                Current.selectedDevice?.nvsMemory = true
            } else {
                Current.selectedDevice?.nvsMemory = false
            }
        }

        // ================================================================================
// УДАЛИТЬ ВСЕ ДАННЫЕ (CLEAR BUTTON)
// ================================================================================
        binding.btnNvsClear.setOnClickListener {
            BleManager.errorListener = { errorCode, _ ->
                activity?.runOnUiThread {
                    when (errorCode) {
                        3 -> {
                            Current.selectedDevice?.nvsMemory = false
                            fragment.refreshInterface()
                            val title = "Устройство уже в работе"
                            val message = "Удаление данных отменено, устройство сейчас в процессе записи данных."
                            MaterialAlertDialogBuilder(requireContext())
                                .setTitle(title)
                                .setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton("ОК") { dialog, _ -> dialog.dismiss() }
                                .show()
                        }
                        8 -> {
                            Current.selectedDevice?.nvsMemory = false
                            fragment.refreshInterface()
                            val title = "Неверный ПИН-код"
                            val message = "Введенный вами 4-значный пароль конфигурации [${binding.nvsPasswordWrite.text}] неверен! Чип логгера Нордлаб отклонил команду и заблокировал доступ."
                            MaterialAlertDialogBuilder(requireContext())
                                .setTitle(title)
                                .setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton("ОК") { dialog, _ -> dialog.dismiss() }
                                .show()
                        }
                    }
                }
            }
            MaterialAlertDialogBuilder(binding.root.context)
                .setTitle("Очистка устройства")
                .setMessage("Вы действительно хотите очистить устройство? Все записанные логи будут безвозвратно удалены.")
                .setCancelable(false)
                .setPositiveButton("Да") { dialog, _ ->
                    dialog.dismiss()
                    // Without a connection, confirming the clear does nothing and shows no
                    // message.
                    val gatt = BleManager.bluetoothGatt ?: return@setPositiveButton
                    val nvsService = gatt.getService(com.garvimex.ble_sensor.bluetooth.BleManager.nvsConfig)
                    val writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    val nvsPasswordChar = nvsService?.getCharacteristic(com.garvimex.ble_sensor.bluetooth.BleManager.nvsPassword)
                    if (nvsPasswordChar != null) {
                        val passwordStr = binding.nvsPasswordWrite.text.toString()
                        val passwordValue = passwordStr.toIntOrNull() ?: 0
                        com.garvimex.ble_sensor.bluetooth.BleManager.passwordNvs = passwordValue
                        // Clearing memory is marked with stopActionPending, not
                        // stopLoggingPending. The other pending flags are left as they were.
                        com.garvimex.ble_sensor.bluetooth.BleManager.stopActionPending = true
                        val buffer = java.nio.ByteBuffer.allocate(2).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                        buffer.putShort(passwordValue.toShort())
                        val pirBytes = buffer.array()
                        if (Build.VERSION.SDK_INT >= 33) {
                            gatt.writeCharacteristic(nvsPasswordChar, pirBytes, writeType)
                        } else {
                            @Suppress("DEPRECATION")
                            nvsPasswordChar.value = pirBytes
                            @Suppress("DEPRECATION")
                            nvsPasswordChar.writeType = writeType
                            @Suppress("DEPRECATION")
                            gatt.writeCharacteristic(nvsPasswordChar)
                        }
                    }
                }
                .setNegativeButton("Нет") { dialog, _ -> dialog.dismiss() }
                .show()
        }

// ================================================================================
// СКАЧАТЬ ОТЧЕТ (DOWNLOAD BUTTON)
// ================================================================================
        binding.btnNvsDownload.setOnClickListener {

            BleManager.errorListener = { errorCode, _ ->
                activity?.runOnUiThread {
                    when (errorCode) {
                        8 -> {
                            Current.selectedDevice?.nvsMemory = false
                            fragment.refreshInterface()
                            val title = "Неверный ПИН-код"
                            val message = "Введенный вами 4-значный пароль конфигурации [${binding.nvsPasswordWrite.text}] неверен! Чип логгера Нордлаб отклонил команду и заблокировал доступ."
                            MaterialAlertDialogBuilder(requireContext())
                                .setTitle(title)
                                .setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton("ОК") { dialog, _ -> dialog.dismiss() }
                                .show()
                        }
                    }
                }
            }

            // 1. Проверяем наличие активного соединения и получаем шлюз
            val gatt = BleManager.bluetoothGatt ?: return@setOnClickListener

            // 2. Пытаемся найти наш сервис и необходимую характеристику пароля логгера
            val nvsService = gatt.getService(com.garvimex.ble_sensor.bluetooth.BleManager.nvsConfig)
            val nvsPasswordChar = nvsService?.getCharacteristic(com.garvimex.ble_sensor.bluetooth.BleManager.nvsPassword)

            // 3. Если характеристика пароля НЕ НАЙДЕНА — отменяем наш скачивание
            if (nvsPasswordChar == null) {
                return@setOnClickListener
            }

            // Переквалифицируем в стабильный локальный алиас (теперь Kotlin уверен, что это явно не null)
            val characteristic = nvsPasswordChar
            val writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
// 4. ПОКАЗЫВАЕМ ВЫБОР ФОРМАТА (В PDF ИЛИ В EXCEL) ЧЕРЕЗ MATERIALALERTDIALOG
    MaterialAlertDialogBuilder(requireContext())
        .setTitle("Скачивание отчета")
        .setMessage("Выберите формат, в котором сохранить архив после выгрузки данных с логгера:")
        .setCancelable(false)
        .setPositiveButton("В PDF") { dialog, _ ->
            dialog.dismiss()
            // Inside these lambdas, this is the fragment itself, since the lambdas have no
            // receiver of their own.
            startNvsDownloadProcess(this,gatt, characteristic, writeType, isPdfSelected = true)
        }
        .setNegativeButton("В Excel") { dialog, _ ->
            dialog.dismiss()
            startNvsDownloadProcess(this,gatt, characteristic, writeType, isPdfSelected = false)
        }
        .setNeutralButton("Отмена") { dialog, _ ->
            dialog.dismiss()
        }
        .show()
}
        // Инициализируем стартовое состояние при входе на экран
        if (binding.switchStart.isChecked) {
            binding.dataStart.visibility = View.GONE
            BleManager.isDelayStartChecked = false
        } else {
            binding.dataStart.visibility = View.VISIBLE
            BleManager.isDelayStartChecked = true
        }
        // Checking the switch opens the date picker but does not make dataStart visible here.
        binding.switchStart.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                BleManager.isDelayStartChecked = true
                showDateTimePickerDialog()
            } else {
                binding.dataStart.visibility = View.GONE
                BleManager.isDelayStartChecked = false
            }
        }

        // Инициализируем стартовое состояние свитча длительности окончания записи
        if (binding.switchStop.isChecked) {
            binding.dataStop.visibility = View.VISIBLE
        } else {
            binding.dataStop.visibility = View.GONE
            // With the end switch off, no end limit is sent.
            BleManager.durationMinutes = 0
        }

        binding.switchStop.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                showDurationStartPickerDialog()
            } else {
                binding.dataStop.visibility = View.GONE
                BleManager.durationMinutes = 0
            }
        }

        // A second observer on the same LiveData. This one only updates the recorded-values line.
        BleManager.liveCountNvs.observe(viewLifecycleOwner) { liveCount ->
            val device = Current.selectedDevice

            // Условие: совпадение модели, режим attach в активе и ненулевой счетчик
            if (device != null && device.isAttached && (device.deviceName == "WSA5T" || device.deviceName == "WSA5HT") && liveCount != 0) {
                // Идет реальная циклическая запись
                val totalMemory = device.freeMemoryNvs
                // The total is shown only when it is at least the count. For example, 120 values
                // with 5000 free gives "120 из 5000".
                if (totalMemory >= liveCount) {
                    binding.nvsWriteCount.text = "Записано значений: $liveCount из $totalMemory"
                } else {
                    binding.nvsWriteCount.text = "Записано значений: $liveCount"
                }
            } else {
                // Нет записей для отображения
                binding.nvsWriteCount.text = "Записей не обнаружено"
            }
        }

        //// Нет карты "шаблоны мероприятий"
        binding.cardAlarm.visibility =
            if (Current.selectedDevice!!.deviceName == "WT50") View.GONE else View.VISIBLE
        binding.cloudLayout.visibility =
            if (Current.selectedDevice!!.isAttached) View.VISIBLE else View.GONE

        binding.deviceLayout.visibility =
            if (Current.selectedDevice != null) {
                if (Current.selectedDevice!!.isAdded) View.VISIBLE
                else View.GONE
            } else View.GONE

        binding.sensorInfo.visibility =
            if (Current.selectedDevice != null) {
                if (Current.selectedDevice!!.isAttached) View.VISIBLE
                else View.GONE
            } else View.GONE

        binding.add.visibility =
            if (Current.selectedDevice!!.isAdded) View.GONE
            else View.VISIBLE

        binding.layoutPm.visibility =
            if (Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.HTCPm) View.VISIBLE
            else View.GONE

        binding.layoutLeak.visibility =
            if (Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.L) View.VISIBLE
            else View.GONE

        var val_door = if ((Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.R ||
                    Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.L ||
                    Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.A)) View.VISIBLE else View.GONE

        // Пороговые поля показываются только для датчиков без двери/протечки
        val elseVisibility = if (val_door == View.VISIBLE) View.GONE else View.VISIBLE

        binding.lowVal.visibility = elseVisibility
        binding.lowHeader.visibility = elseVisibility
        binding.highHeader.visibility = elseVisibility
        binding.highVal.visibility = elseVisibility

        // Type A hides the door switch and the time row too, so none of the limit editors are
        // shown for it.
        if (Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.A) {
            val_door = View.GONE
            binding.timeHeader.visibility = View.GONE
            binding.spinner.visibility = View.GONE
            binding.timeVal.visibility = View.GONE
        }
        // The filters are set after the name text was filled in above, so that text was assigned
        // before they were in place.
        binding.name.filters = arrayOf(UIUtility.filter, UIUtility.filter2)

        binding.doorHeader.visibility = val_door
        binding.doorSwitcher.visibility = val_door


        // Setting isChecked runs the writeMode listener whenever the state actually changes, so
        // each connection status update also calls BleManager.connect or disconnect. A null status
        // throws here.
        Current.connectionStatus.observe(viewLifecycleOwner) { status ->
            binding.writeMode.isChecked = status!!
        }

        if (cloneList.size != 0) {

            // The first profile's high limit stores the door or leak switch state as exactly 1f
            // for on.
            binding.doorSwitcher.isChecked = (cloneList[0].limitHigh == 1f)
            binding.doorHeader.text =
                if (Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.R) {
                    if ((cloneList[0].limitHigh == 1f)) "Дверь открыта"
                    else "Дверь закрыта"
                } else if (Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.L) {
                    // For leak sensors, the header text comes from getLeakState with index 1 for
                    // on and 0 for off.
                    if ((cloneList[0].limitHigh == 1f)) Current.selectedDevice!!.getLeakState(1) else
                        Current.selectedDevice!!.getLeakState(0)
                } else ""
        }

    }

}
