/*
 * Shows and edits the settings of the zone held in Current.selectedDevice, and on some devices
 * drives a BLE logging session: start, stop, clear and report download. onCreateView loads form
 * defaults from preferences, then calls setOnClicks and then refreshInterface, and onResume calls
 * refreshInterface again. refreshInterface binds the device to the layout and attaches most
 * listeners and observers. Alarm-profile edits go into cloneList and reach the device only through
 * save. Each logging command sets pending flags on BleManager and then writes the PIN to a GATT
 * characteristic. A download polls BleManager's archive stream until it stops growing, then sends
 * a broadcast that the fragment's own receiver turns into a report through ArchiveViewModel.
 */
package com.garvimex.ble_sensor.ui.devices

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.bluetooth.BleClient
import com.garvimex.ble_sensor.bluetooth.BleManager
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.consts.GarvimexProfile.CHANNEL
import com.garvimex.ble_sensor.consts.GarvimexProfile.TYPES
import com.garvimex.ble_sensor.databinding.FragmentSettingsBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.AlarmProfile
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.utils.PrefUtility
import com.garvimex.ble_sensor.utils.UIUtility
import com.garvimex.ble_sensor.viewmodels.ArchiveViewModel
import com.garvimex.ble_sensor.viewmodels.SettingsViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.flag.BubbleFlag
import com.skydoves.colorpickerview.flag.FlagMode
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import dagger.hilt.android.AndroidEntryPoint
import io.github.g00fy2.quickie.QRResult
import io.github.g00fy2.quickie.ScanQRCode
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt entry point. Besides its own fields, the screen keeps its state in the shared Current and
 * BleManager members, which the pickers, listeners and commands read and write.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    /**
     * Assigned in onCreateView. Every listener, observer and picker in the class reads it, so none
     * of them may run before the view has been created.
     */
    private lateinit var binding: FragmentSettingsBinding
    /**
     * Obtained in onCreateView. The long-press handlers use it to copy the type, MAC and serial
     * texts.
     */
    lateinit var clipboardManager: ClipboardManager
    /**
     * Holds the most recent clip built by a long-press handler. Each copy builds a new clip.
     */
    lateinit var data: ClipData


    /**
     * Set to true by the leak-type spinner when the user picks a type that differs from the stored
     * one. checkChanges reads it, so a leak-type change on its own counts as a modification.
     * Nothing shown here sets it back to false.
     */
    private var leakChangeParameter = false
    /**
     * Index into cloneList of the profile whose values the form currently shows.
     * setProfile(previous) writes the form back into that slot before the spinner records a new
     * position.
     */
    private var previous: Int = 0

    /**
     * Scoped to this fragment. archiveViewModel, by contrast, is shared with the host activity
     * through activityViewModels.
     */
    private val viewModel: SettingsViewModel by viewModels()
    private val archiveViewModel: ArchiveViewModel by activityViewModels()

    /**
     * Edited copies of the device's alarm profiles, kept in the same order and at the same indices
     * as alarmList. save replaces alarmList with a copy of this list.
     */
    private var cloneList = mutableListOf<AlarmProfile>() // клон списка профилей

    /**
     * Start of a delayed recording. It holds the fragment's creation time until
     * showDateTimePickerDialog stores a picked date. Both the start button and the end-time picker
     * read it.
     */
    private val targetStartDate: Calendar = Calendar.getInstance()
    /**
     * End time picked in showDurationStartPickerDialog. The start button divides the span from the
     * start up to this time by the poll interval.
     */
    private val targetEndDate: Calendar = Calendar.getInstance()

    /**
     * reportReceiver is registered only between onStart and onStop, so a report-ready broadcast is
     * acted on only while the fragment is started. From API 33 on, the receiver is registered as
     * not exported, so other apps cannot deliver broadcasts to it.
     */
    override fun onStart() {
        super.onStart()
        val filter = IntentFilter("com.garvimex.ble_sensor.REPORT_READY")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(reportReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireActivity().registerReceiver(reportReceiver, filter)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart. The platform throws when asked to unregister a
        // receiver that is not registered, so the two calls must stay balanced.
        requireActivity().unregisterReceiver(reportReceiver)
    }

    // Ловец сигналов о готовности файла
    private val reportReceiver = object : android.content.BroadcastReceiver() {
        // Handles the broadcast that startNvsDownloadProcessCoroutine sends once the archive
        // stream stops growing. IS_PDF defaults to true, so a broadcast without that extra
        // produces a PDF. With no selected device, nothing is built.
        override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) {
            if (intent?.action == "com.garvimex.ble_sensor.REPORT_READY") {
                // Получаем флаг типа файла из Intent
                val isPdf = intent.getBooleanExtra("IS_PDF", true)

                Current.selectedDevice?.let { device ->
                    Log.w("BLE_REPORT", "📢 Сигнал принят! Запускаем прямую сборку отчета из archiveOutputStream.")
                    // Passes the activity as context, along with the selected device and the
                    // chosen format. The report itself is produced by the activity-scoped
                    // archiveViewModel.
                    archiveViewModel.prepareDirectReport(requireActivity(), device, isPdf)
                }
            }
        }
    }


    // This part of the class holds the screen refresh of the settings fragment: it binds the selected device
    // to the layout, sets up its listeners and observers, and applies the visibility rules.
    // Members used here and declared elsewhere in the class:
    //   val clipboardManager: ClipboardManager
    //   var data: ClipData
    //   private fun startNvsDownloadProcess(fragment: SettingsFragment, gatt: BluetoothGatt, nvsPasswordChar: BluetoothGattCharacteristic, writeType: Int, isPdfSelected: Boolean)
    //   private fun showDurationStartPickerDialog()
    //   private fun showDateTimePickerDialog()


    fun refreshInterface() {
        // Rebinds the whole screen from Current.selectedDevice and assumes that device is
        // non-null. It runs from onCreateView and onResume, after attach, detach and add, and from
        // the error dialogs of the logging commands.
        binding.device = Current.selectedDevice!!
        // Clearing first means each refresh rebuilds cloneList from the device instead of
        // appending a second set of profiles.
        cloneList.clear()

        // Captured so the nested listeners and error callbacks can call refreshInterface on this
        // fragment explicitly.
        val fragment = this

        // Each profile is added through copy(). The form writes into these entries, not into the
        // device's own list, until save replaces that list.
        for (profile in Current.selectedDevice!!.alarmList) {
            cloneList.add(profile.copy())
        }
        // With an empty alarm list, binding.alarm and previous keep their earlier values and the
        // spinner is not moved.
        if (cloneList.isNotEmpty()) {
            binding.alarm = cloneList[0]
            previous = 0
            binding.spinner.setSelection(0)
        }
        // invalidateAll followed by executePendingBindings applies the new device and alarm to the
        // views immediately. The code below then overrides individual texts and visibilities on
        // top of the bound values.
        binding.invalidateAll()
        binding.executePendingBindings()
        if (Current.selectedDevice!!.isAttached) {
            // Save is offered only for attached devices. A zone that has not been added yet is
            // created through the add button instead.
            binding.btnSave.visibility = View.VISIBLE
        } else {
            binding.btnSave.visibility = View.GONE
        }
        binding.name.setText(Current.selectedDevice?.objectName, TextView.BufferType.EDITABLE)
        // The button text alternates between picking a sensor from the list and detaching it. Its
        // click handler in setOnClicks chooses between those actions with the same isAttached
        // test.
        binding.attach.text = if (!Current.selectedDevice!!.isAttached)
            "Выбрать из списка"
        else "Отключить датчик"

        // pmType and leakType are used directly as spinner positions, so they must stay within the
        // three entries each spinner gets in setOnClicks.
        binding.spinnerPm.setSelection(Current.selectedDevice!!.pmType)
        binding.spinnerLeak.setSelection(Current.selectedDevice!!.leakType)
        binding.devType.text = if (Current.selectedDevice!!.isAttached)
            Current.selectedDevice!!.documentName
        else "Датчик не подключен"


        // A long press on any of the three identifier fields copies that field's current text and
        // confirms with a toast. These listeners are set again on every refresh, each replacing
        // the previous one.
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

        // The firmware version is shown only for an attached device that has reported a non-empty
        // version. Both other cases show the same prompt to connect.
        binding.versionValue.text = if (Current.selectedDevice!!.isAttached) {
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

        // writeMode and connectedMode3 follow one rule: visible only when the device is attached
        // and isConnectCheck is set. The QR attach sets that flag when the code's second line
        // contains -C.
        binding.connectedMode3.visibility = if (Current.selectedDevice!!.isAttached &&
            Current.selectedDevice!!.isConnectCheck) View.VISIBLE else View.GONE

        // Turns the switch into a connect or disconnect command. onCreateView removes this
        // listener right after the first refresh, so it is active only after the refresh that
        // onResume performs.
        binding.writeMode.setOnCheckedChangeListener { _, isChecked ->
            val device = Current.selectedDevice
            if (device == null) {
                if (isChecked) {
                    binding.writeMode.isChecked = false // Тут мы честно сбрасываем галочку, так как коннект вообще невозможен
                    Toast.makeText(requireContext(), "Сначала выберите устройство", Toast.LENGTH_SHORT).show()
                }
                return@setOnCheckedChangeListener
            }

            // Проверка прав Bluetooth Connect (защита от ошибки MissingPermission)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    binding.writeMode.isChecked = false // Тут сбрасываем галочку, так как нет разрешения
                    Toast.makeText(requireContext(), "Нет разрешения на подключение Bluetooth", Toast.LENGTH_SHORT).show()
                    return@setOnCheckedChangeListener
                }
            }

            // connectedMode2 is hidden while a connection is requested and shown again when the
            // user asks to disconnect. onCreateView sets its first state from the platform's list
            // of GATT connections.
            if (isChecked) {
                // Пользователь поставил галочку — пробуем подключиться физически
                binding.connectedMode2.visibility = View.GONE
                // connect and disconnect both take the device's MAC address. The
                // Current.connectionStatus observer further down also writes this switch's checked
                // state.
                BleManager.connect(device.macAddress)
            } else {
                // Пользователь снял галочку — инициируем отключение
                binding.connectedMode2.visibility = View.VISIBLE
                BleManager.disconnect(device.macAddress)
            }
        }

        // Switches the logging panel between its layouts on each liveCountNvs update. It acts only
        // for attached devices whose deviceName is one of the two names tested here. The count
        // itself is not used by this observer.
        BleManager.liveCountNvs.observe(viewLifecycleOwner) { liveCount ->
            val device = Current.selectedDevice

            if (device != null && device.isAttached && (device.deviceName == "WSA5T" || device.deviceName == "WSA5HT")) {

                // A missing status is treated as 0, the layout that offers the start form.
                val currentStatus = device.statusNVS ?: 0
                // The period comes from BleManager. The period field's TextWatcher, onCreateView
                // and the start button all write that value.
                val currentPeriod = BleManager.intervalNvsWrite

                // Status values other than 0 to 3 leave every view as it was.
                when (currentStatus) {
                    0 -> {
                        // ЭТАП НЕ ЗАПУЩЕН: СКРЫВАЕМ ЦИФРЫ ЦИКЛА ЧЕРЕЗ TEXTVIEW, ЗАЛИВАЕМ ФОРМУ ЗАПУСКА ЧЕРЕЗ INPUTS
                        if (currentPeriod > 0) {
                            // The field is overwritten only when it has no focus, so an update
                            // that arrives while the user is typing does not replace their input.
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

                        // In status 0 only the start button is visible. Status 1 and 2 show only
                        // stop, and status 3 shows clear and download, so each state offers
                        // exactly the commands the other branches hide.
                        binding.btnNvsStart.visibility = View.VISIBLE
                        binding.btnNvsStop.visibility = View.GONE
                        binding.btnNvsClear.visibility = View.GONE
                        binding.btnNvsDownload.visibility = View.GONE
                    }
                    // Entry fields turn into a read-only period text here. Example: a period of 5
                    // shows as 5 followed by the minutes suffix. A period of 0 or less shows three
                    // dashes.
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
                    // Same read-only layout as status 1 and 2. The two branches differ only in
                    // which command buttons stay visible.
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
                // Assigning errorListener replaces whatever handler a previous button installed,
                // because the property holds a single callback. It is assigned before the
                // confirmation dialog, so it stays in place even if the user answers No. The
                // handler moves to the UI thread because it refreshes views and shows dialogs.
                BleManager.errorListener = { errorCode, _ ->
                    activity?.runOnUiThread {
                        // Stop handles codes 8 and 19 and ignores any other code. Code 8 shows the
                        // wrong-PIN dialog and code 19 the already-stopped dialog. Both first
                        // clear nvsMemory and refresh the screen.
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

                    // With no GATT connection, the user gets a toast and no flags are changed.
                    val gatt = BleManager.bluetoothGatt
                    if (gatt == null) {
                        Toast.makeText(requireContext(), "Ошибка: Прибор не подключен!", Toast.LENGTH_SHORT).show()
                        return@setPositiveButton
                    }

                    // If the service or the password characteristic is missing, nvsPasswordChar is
                    // null and confirming does nothing at all, not even a toast.
                    val nvsService = gatt.getService(com.garvimex.ble_sensor.bluetooth.BleManager.nvsConfig)
                    val writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    val nvsPasswordChar = nvsService?.getCharacteristic(com.garvimex.ble_sensor.bluetooth.BleManager.nvsPassword)

                    if (nvsPasswordChar != null) {
                        // Упаковываем пароль доступа
                        val passwordStr = binding.nvsPasswordWrite.text.toString()
                        // A non-numeric PIN becomes 0. Example: 0042 parses to 42.
                        val passwordValue = passwordStr.toIntOrNull() ?: 0
                        BleManager.passwordNvs = passwordValue

                        // Зашиваем признаки Stop
                        com.garvimex.ble_sensor.bluetooth.BleManager.isStopLoggingPending = true
                        // Together with the stop flag set to true just above, clearing the clear
                        // and download flags marks this password write as a stop request. The
                        // flags are in place before the write is issued.
                        com.garvimex.ble_sensor.bluetooth.BleManager.isClearArchivePending = false
                        com.garvimex.ble_sensor.bluetooth.BleManager.isDownloadActionPending = false

                        // The PIN goes out as the two little-endian bytes of its low 16 bits.
                        // Example: 1234 is 0x04D2 and is sent as D2 followed by 04.
                        val buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
                        buffer.putShort(passwordValue.toShort())
                        val pirCodePayload = buffer.array()

                        // Отправка в GATT чарактеристики через системную библиотеку с учетом версии Android
                        if (Build.VERSION.SDK_INT >= 33) {
                            // API 33 added the writeCharacteristic overload that takes the bytes
                            // directly. Older versions must store the value and writeType on the
                            // characteristic and then call the single-argument write.
                            gatt.writeCharacteristic(nvsPasswordChar, pirCodePayload, writeType)
                        } else {
                            @Suppress("DEPRECATION")
                            nvsPasswordChar.value = pirCodePayload
                            @Suppress("DEPRECATION")
                            nvsPasswordChar.writeType = writeType
                            @Suppress("DEPRECATION")
                            gatt.writeCharacteristic(nvsPasswordChar)
                        }

                        // The toast confirms only that the write was issued. A refusal shows up
                        // later through the errorListener installed above.
                        Toast.makeText(requireContext(), "Команда \"Остановить запись\" отправлена!", Toast.LENGTH_SHORT).show()
                    }
                }
                .setNegativeButton("Нет") { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }

                        // Start turns the form into BleManager's interval, delay, duration and PIN
                        // fields, then sends the PIN write. Codes 8, 19 and 18 each clear
                        // nvsMemory, refresh the screen and explain in a dialog why the start was
                        // refused.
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
            // Without a GATT connection the click ends here, silently, after the error handler has
            // already been replaced.
            val gatt = BleManager.bluetoothGatt ?: return@setOnClickListener
            val nvsService = gatt.getService(com.garvimex.ble_sensor.bluetooth.BleManager.nvsConfig)
            val writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            val nvsPasswordChar = nvsService?.getCharacteristic(com.garvimex.ble_sensor.bluetooth.BleManager.nvsPassword)

            if (nvsPasswordChar != null) {
                // 1. Период опроса (1..60 минут)
                val intervalStr = binding.nvsPeriodWrite.text.toString()
                // Example: 75 becomes 60 and 0 becomes 1. Empty or non-numeric text also becomes
                // 1.
                val intervalLimit = (intervalStr.toIntOrNull()?.coerceIn(1, 60)) ?: 1
                com.garvimex.ble_sensor.bluetooth.BleManager.intervalNvsWrite = intervalLimit

                val delayStartStr = binding.nvsDelayStartWrite.text.toString()
                // The extra delay field adds minutes on top of any picked start time. Non-numeric
                // text counts as 0.
                val delayStartMin = delayStartStr.toIntOrNull() ?: 0

                // Start dates are stored as ten digits: day, month, two-digit year, hour and
                // minute.
                val sdfDate = SimpleDateFormat("ddMMyyHHmm", Locale.getDefault())

                // --- 1. ОБРАБОТКА ВРЕМЕНИ СТАРТА (Ветки: Ручная или Отложенный Switch) ---
                if (com.garvimex.ble_sensor.bluetooth.BleManager.isDelayStartChecked) {

                    // СЦЕНАРИЙ 1: ОТЛОЖЕННЫЙ СТАРТ ПО ВЫБРАННОЙ ДАТЕ
                    // Зануляем текущие секунды и миллисекунды
                    val cleanCurrent = Calendar.getInstance()
                    // Seconds and milliseconds are dropped, so whole minutes are counted from the
                    // start of the current minute.
                    cleanCurrent.set(Calendar.SECOND, 0)
                    cleanCurrent.set(Calendar.MILLISECOND, 0)
                    val nowTimeMs = cleanCurrent.timeInMillis

                    // A picked start already in the past is replaced by now, so the delay never
                    // goes negative.
                    val targetStartMs = if (targetStartDate.timeInMillis > nowTimeMs) targetStartDate.timeInMillis else nowTimeMs
                    val diffTimeToStartMs = targetStartMs - nowTimeMs

                    val baseDelayMinutes = if (diffTimeToStartMs > 0) (diffTimeToStartMs / 60000).toInt() else 0
                    // Example: at 10:00, with a picked start of 10:30 and 5 extra minutes, the
                    // base is 30 and the total delay 35. The stored delay is then clamped to
                    // 0..65535.
                    val totalCalculatedDelay = baseDelayMinutes + delayStartMin

                    com.garvimex.ble_sensor.bluetooth.BleManager.delayStartMinutes = totalCalculatedDelay.coerceIn(0, 65535)

                    // Фактическое время старта с учетом ручной надбавки
                    val calendarStartTimePayload = Calendar.getInstance()
                    // Continuing the example, the effective start is 10:35. The extra minutes
                    // therefore also move the start used for the duration below.
                    calendarStartTimePayload.timeInMillis = targetStartMs + (delayStartMin * 60000L)

                    val diffTimeToEndMs = targetEndDate.timeInMillis - calendarStartTimePayload.timeInMillis
                    val durationMinutesTotal = if (diffTimeToEndMs > 0) (diffTimeToEndMs / 60000).toInt() else 0

                    // Continuing, with an end of 12:35 and an interval of 10, the span is 120
                    // minutes, which gives 12 points. An end at or before the start gives 0.
                    val calculatedPointsCount = if (durationMinutesTotal > 0) durationMinutesTotal / intervalLimit else 0

                    // Количество точек до времени окончания (0 — без ограничения)
                    com.garvimex.ble_sensor.bluetooth.BleManager.durationMinutes = if (binding.switchStop.isChecked) {
                        // The point count is kept only while the stop switch is on. Otherwise 0 is
                        // stored.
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

                    // Manual start: the delay field alone sets the delay, and the effective start
                    // is now plus that delay. Example: a 15-minute delay, an end 3 hours away and
                    // an interval of 5 give 165 minutes and 33 points.
                    val actualEventStartTimeMs = System.currentTimeMillis() + (delayStartMin * 60000L)

                    // Количество точек от времени старта до времени окончания (0 — без ограничения)
                    com.garvimex.ble_sensor.bluetooth.BleManager.durationMinutes = if (binding.switchStop.isChecked) {
                        val diffTimeToEndMs = targetEndDate.timeInMillis - actualEventStartTimeMs
                        val timeToEnd = if (diffTimeToEndMs > 0) (diffTimeToEndMs / 60000L).toInt() else 0
                        (timeToEnd / intervalLimit).coerceIn(0, 65535)
                    } else 0

                    // When a manual delay is given, the recorded start date is the computed start,
                    // not the moment of the click.
                    Current.selectedDevice?.targetStartDateStr = sdfDate.format(Date(actualEventStartTimeMs))

                    // The stored delay was clamped above, so a negative entry counts as an
                    // immediate start here.
                    if (BleManager.delayStartMinutes > 0) {
                        Toast.makeText(requireContext(), "Команда отправлена! Ручной отложенный старт через $delayStartMin мин.", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(requireContext(), "Команда \"Начать запись\" отправлена мгновенно!", Toast.LENGTH_SHORT).show()
                    }
                }

                // --- 2. ОТПРАВКА ПАРОЛЯ ПО GATT ---
                val passwordStr = binding.nvsPasswordWrite.text.toString()
                // PIN parsing and byte packing are the same as for the stop command.
                val passwordValue = passwordStr.toIntOrNull() ?: 0
                com.garvimex.ble_sensor.bluetooth.BleManager.passwordNvs = passwordValue
                // Only isStopLoggingPending is reset here; isClearArchivePending and
                // isDownloadActionPending keep their previous values.
                com.garvimex.ble_sensor.bluetooth.BleManager.isStopLoggingPending = false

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
                // nvsMemory is set as soon as the write is issued. The error handlers above set it
                // back to false when the device refuses.
                Current.selectedDevice?.nvsMemory = true
            } else {
                // Without the password characteristic nothing is written and nvsMemory is cleared.
                Current.selectedDevice?.nvsMemory = false
            }
        }

        // ================================================================================
// УДАЛИТЬ ВСЕ ДАННЫЕ (CLEAR BUTTON)
// ================================================================================
        binding.btnNvsClear.setOnClickListener {
            // Clear handles codes 3 and 8. Code 3 explains that the device is still recording, and
            // code 8 reports a wrong PIN.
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
                    // As with stop, a missing connection or characteristic makes Yes do nothing.
                    // The PIN is packed the same way, into two little-endian bytes.
                    val gatt = BleManager.bluetoothGatt ?: return@setPositiveButton
                    val nvsService = gatt.getService(com.garvimex.ble_sensor.bluetooth.BleManager.nvsConfig)
                    val writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    val nvsPasswordChar = nvsService?.getCharacteristic(com.garvimex.ble_sensor.bluetooth.BleManager.nvsPassword)
                    if (nvsPasswordChar != null) {
                        val passwordStr = binding.nvsPasswordWrite.text.toString()
                        val passwordValue = passwordStr.toIntOrNull() ?: 0
                        com.garvimex.ble_sensor.bluetooth.BleManager.passwordNvs = passwordValue
                        // Clearing memory is marked with isClearArchivePending, not
                        // isStopLoggingPending. The other pending flags are left as they were.
                        com.garvimex.ble_sensor.bluetooth.BleManager.isClearArchivePending = true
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

            // Download handles only code 8. The connection and the characteristic are checked
            // before the format dialog, so without them no dialog appears.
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

            val writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
// 4. ПОКАЗЫВАЕМ ВЫБОР ФОРМАТА (В PDF ИЛИ В EXCEL) ЧЕРЕЗ MATERIALALERTDIALOG
    MaterialAlertDialogBuilder(requireContext())
        .setTitle("Скачивание отчета")
        .setMessage("Выберите формат, в котором сохранить архив после выгрузки данных с логгера:")
        .setCancelable(false)
        .setPositiveButton("В PDF") { dialog, _ ->
            dialog.dismiss()
            // Both buttons pass the fragment itself, since this inside these lambdas refers to the
            // fragment. The choice becomes isPdfSelected, which later travels in the report-ready
            // broadcast.
            startNvsDownloadProcess(this,gatt, nvsPasswordChar, writeType, isPdfSelected = true)
        }
        .setNegativeButton("В Excel") { dialog, _ ->
            dialog.dismiss()
            startNvsDownloadProcess(this,gatt, nvsPasswordChar, writeType, isPdfSelected = false)
        }
        .setNeutralButton("Отмена") { dialog, _ ->
            dialog.dismiss()
        }
        .show()
}
        // Инициализируем стартовое состояние при входе на экран
        if (binding.switchStart.isChecked) {
            // The switch's state on entry is copied into isDelayStartChecked, so the start button
            // takes the right branch even if the switch is never touched.
            binding.dataStart.visibility = View.VISIBLE
            BleManager.isDelayStartChecked = true
        } else {
            binding.dataStart.visibility = View.GONE
            BleManager.isDelayStartChecked = false
        }
        // Turning delayed start on opens the date and time pickers. Cancelling either picker, or
        // picking a past time, turns the switch back off through resetStartSwitchToFalse.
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
            // If the stop switch is off at refresh, any stored duration is reset to 0.
            BleManager.durationMinutes = 0
        }

        // initSwitchStopListener replaces this listener after a reset. Apart from logging, both
        // versions behave the same.
        binding.switchStop.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                showDurationStartPickerDialog()
            } else {
                binding.dataStop.visibility = View.GONE
                BleManager.durationMinutes = 0
            }
        }

        // Shows the live record count for the same two device names as the panel observer above.
        // freeMemoryNvs is shown as the total only when it is not smaller than the count. Example:
        // 250 with 1000 shows 250 of 1000, 1200 with 1000 shows only 1200, and 0 shows that there
        // are no records.
        BleManager.liveCountNvs.observe(viewLifecycleOwner) { liveCount ->
            val device = Current.selectedDevice

            // Условие: совпадение модели, режим attach в активе и ненулевой счетчик
            if (device != null && device.isAttached && (device.deviceName == "WSA5T" || device.deviceName == "WSA5HT") && liveCount != 0) {
                // Идет реальная циклическая запись
                val totalMemory = device.freeMemoryNvs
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
        // The visibilities below each follow one device property. The cloud settings and sensor
        // info need isAttached, the device block needs isAdded, and the add button stays visible
        // only until the device is added.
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

        // The Pm and leak spinners appear only for their own device types.
        binding.layoutPm.visibility =
            if (Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.HTCPm) View.VISIBLE
            else View.GONE

        binding.layoutLeak.visibility =
            if (Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.L) View.VISIBLE
            else View.GONE

        // Door-style controls cover types R, L and A. The value is a var because type A hides them
        // again below.
        var doorVisibility = if ((Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.R ||
                    Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.L ||
                    Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.A)) View.VISIBLE else View.GONE

        // Пороговые поля показываются только для датчиков без двери/протечки
        val limitVisibility = if (doorVisibility == View.VISIBLE) View.GONE else View.VISIBLE

        // Thresholds are hidden for R, L and A. Example: a type A device ends up with neither
        // thresholds nor door controls, and also loses the time field and the profile spinner.
        binding.lowVal.visibility = limitVisibility
        binding.lowHeader.visibility = limitVisibility
        binding.highHeader.visibility = limitVisibility
        binding.highVal.visibility = limitVisibility

        if (Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.A) {
            doorVisibility = View.GONE
            binding.timeHeader.visibility = View.GONE
            binding.spinner.visibility = View.GONE
            binding.timeVal.visibility = View.GONE
        }
        // On every refresh, the name field gets UIUtility's character filter and length filter.
        binding.name.filters = arrayOf(UIUtility.filter, UIUtility.lengthFilter)

        binding.doorHeader.visibility = doorVisibility
        binding.doorSwitcher.visibility = doorVisibility


        // Copies Current.connectionStatus into the writeMode switch each time the status changes.
        Current.connectionStatus.observe(viewLifecycleOwner) { status ->
            binding.writeMode.isChecked = status!!
        }

        if (cloneList.size != 0) {

            // The door switch and header follow the first profile's limitHigh. Exactly 1f means
            // door open, or leak state 1; any other value means door closed, or leak state 0.
            binding.doorSwitcher.isChecked = (cloneList[0].limitHigh == 1f)
            binding.doorHeader.text =
                if (Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.R) {
                    if ((cloneList[0].limitHigh == 1f)) "Дверь открыта"
                    else "Дверь закрыта"
                } else if (Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.L) {
                    if ((cloneList[0].limitHigh == 1f)) Current.selectedDevice!!.getLeakState(1) else
                        Current.selectedDevice!!.getLeakState(0)
                } else ""
        }

    }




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
        // Emptying the archive buffer first lets the polling coroutine treat size 0 as not started
        // yet, and keeps data from an earlier download out of this report. A failure to reset is
        // only printed.
        try { 
            BleManager.archiveOutputStream?.reset() 
        } catch (e: Exception) { 
            e.printStackTrace() 
        }

        // Считываем введенный пароль NVS
        val passwordText = fragment.binding.nvsPasswordWrite.text.toString()
        val passwordInt = passwordText.toIntOrNull() ?: 0
        BleManager.passwordNvs = passwordInt

        // Активируем флаг скачивания
        BleManager.isDownloadActionPending = true
        // Download is flagged and clear unflagged before the PIN write. The stop flag keeps
        // whatever value it had.
        BleManager.isClearArchivePending = false

        // Упаковка в Little-Endian Short Array
        val passwordBytes = ByteBuffer.allocate(2)
            .order(ByteOrder.LITTLE_ENDIAN)
            .putShort(passwordInt.toShort())
            .array()

        // Вбрасываем пакет пароля в железо
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Same version split as the other commands, here written with the TIRAMISU constant,
            // which is API 33.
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
            // The coroutine runs in the fragment's lifecycleScope. If the fragment is destroyed
            // before the stream settles, polling stops and no broadcast is sent.
            startNvsDownloadProcessCoroutine(fragment, isPdfSelected)
        }
    }

    // Ждём, пока поток архива закончится (буфер перестал расти), и сигналим о готовности данных
    private suspend fun startNvsDownloadProcessCoroutine(fragment: SettingsFragment, isPdfSelected: Boolean) {
        // Polls every 1.5 seconds and exits only once the size is non-zero and equal to the
        // previous sample. Example: samples of 0, 0, 120, 480 and 480 end the loop at the second
        // 480, about 6 seconds in. If no data ever arrives, the loop keeps waiting.
        var lastSize = -1
        while (BleManager.archiveOutputStream.size() == 0 || BleManager.archiveOutputStream.size() != lastSize) {
            lastSize = BleManager.archiveOutputStream.size()
            delay(1500)
        }
        // The intent is limited to the app's own package and carries the format as IS_PDF.
        // reportReceiver receives it only while it is registered, between onStart and onStop.
        val intent = Intent("com.garvimex.ble_sensor.REPORT_READY").putExtra("IS_PDF", isPdfSelected)
        fragment.requireActivity().sendBroadcast(intent.setPackage(fragment.requireContext().packageName))
    }

    // ============================================================================================
    // 5. ИНФРАСТРУКТУРА СТОП ПИКЕРА (SWITCH_STOP ЛОГИКА)
    // ============================================================================================

    private fun showDurationStartPickerDialog() {
        // Two-step picker for the recording end. A date picker's confirm opens a time picker, and
        // both start at the current date and time.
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
                        selectedCalendar.set(Calendar.SECOND, 0)
                        selectedCalendar.set(Calendar.MILLISECOND, 0)

                        val endWriteMs = selectedCalendar.timeInMillis
                        // The reference start is targetStartDate: a picked delayed start, or the
                        // fragment's creation time if none was picked. resetStartSwitchToFalse
                        // does not change this value.
                        val actualStartWriteMs = if (fragment.targetStartDate.timeInMillis > 0L) {
                            fragment.targetStartDate.timeInMillis
                        } else {
                            System.currentTimeMillis()
                        }

                        // Проверка на логическую ошибку (финиш раньше старта)
                        if (endWriteMs <= actualStartWriteMs) {
                            // An end at or before the reference start is rejected, and the stop
                            // switch is turned back off.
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
                        // The span is truncated to whole minutes. Example: a start at 10:00 and an
                        // end at 14:30 give 270 minutes. Anything above 65535 is capped.
                        var finalDurationMinutes = java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(durationMs)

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
                        // Stores the span in minutes. While the stop switch is on, the start
                        // button later replaces durationMinutes with its own point count.
                        BleManager.durationMinutes = finalDurationMinutes.toInt()
                    },
                    currentCalendar.get(Calendar.HOUR_OF_DAY),
                    currentCalendar.get(Calendar.MINUTE),
                    true
                )
                // Отмена шага времени откатывает тумблер
                timePickerDialog.setOnCancelListener {
                    // Cancelling the time step undoes the switch, just as cancelling the date step
                    // does.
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
        // Dates before the reference start cannot be picked. Earlier times on the start day still
        // can be, and the check in the time callback catches them.
        datePickerDialog.datePicker.minDate = minAvailableDate
        datePickerDialog.setOnCancelListener {
            fragment.resetStopSwitchToFalse()
        }
        datePickerDialog.show()
    }

    /**
     * Unchecks the stop switch without running its listener. The listener is detached first, then
     * the switch, the end text and the stored duration are cleared, and a fresh listener is
     * attached through initSwitchStopListener.
     */
    private fun resetStopSwitchToFalse() {
        binding.switchStop.setOnCheckedChangeListener(null)
        binding.switchStop.isChecked = false
        binding.dataStop.visibility = View.GONE
        binding.dataStop.text = ""
        BleManager.durationMinutes = 0
        initSwitchStopListener()
    }

    /**
     * Installs the stop-switch listener used after a reset. It matches the one set in
     * refreshInterface, apart from logging.
     */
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

    /**
     * Two-step picker for a delayed start, with dates before today blocked. Cancelling either
     * step, or picking a time that is not in the future, turns the switch off.
     */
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
                        selectedCalendar.set(Calendar.SECOND, 0)
                        selectedCalendar.set(Calendar.MILLISECOND, 0)

                        // Текущее время без секунд и миллисекунд
                        val cleanCurrentCalendar = Calendar.getInstance().apply {
                            set(Calendar.SECOND, 0)
                            set(Calendar.MILLISECOND, 0)
                        }
                        val nowMs = cleanCurrentCalendar.timeInMillis
                        val selectedMs = selectedCalendar.timeInMillis

                        // The picked time is compared with the exact current time, so a time
                        // within the current minute is also refused. Example: at 10:00:30, picking
                        // 10:00 is refused.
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
                        // The delay is measured from the start of the current minute. Example: at
                        // 10:00:45, picking 10:30 gives 30 minutes. Measuring from the exact time
                        // would give 29 min 15 s, truncated to 29.
                        val finalMinutes = TimeUnit.MILLISECONDS.toMinutes(diffMs).coerceAtMost(65535L)
                        BleManager.delayStartMinutes = finalMinutes.toInt()
                        // The start button and the end-time picker later read this value.
                        fragment.targetStartDate.timeInMillis = selectedCalendar.timeInMillis
                        Log.d("BLE_TIME", "Сохранена absolute дата старта прибора. Минут задержки: $finalMinutes")

                        // Дата старта в формате прошивки
                        val firmwareFormatter = SimpleDateFormat("ddMMyyHHmm", Locale.getDefault())
                        val firmwareDateStr = firmwareFormatter.format(selectedCalendar.time)
                        // Uses the same ten-digit format as the start button when it stores the
                        // start date.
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

        datePickerDialog.datePicker.minDate = System.currentTimeMillis()
        datePickerDialog.setOnCancelListener {
            fragment.resetStartSwitchToFalse()
        }
        datePickerDialog.show()
    }

    /**
     * The start-switch counterpart of resetStopSwitchToFalse. It also clears the delay, the
     * delayed-start flag and the stored start date string. targetStartDate keeps its last value.
     */
    private fun resetStartSwitchToFalse() {
        binding.switchStart.setOnCheckedChangeListener(null)
        binding.switchStart.isChecked = false
        binding.dataStart.visibility = View.GONE
        binding.dataStart.text = ""
        BleManager.isDelayStartChecked = false
        BleManager.delayStartMinutes = 0
        Current.selectedDevice?.targetStartDateStr = ""
        initSwitchStartListener()
    }



    /**
     * Listener used after a reset. As in refreshInterface, switching on sets isDelayStartChecked
     * before the pickers open.
     */
    private fun initSwitchStartListener() {
        binding.switchStart.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Log.i("BLE_SWITCH", "Взведен true! Вызываем диалог календаря.")
                BleManager.isDelayStartChecked = true
                showDateTimePickerDialog()
            } else {
                Log.i("BLE_SWITCH", "Взведен false! Выбран мгновенный запуск. Прячем текст даты.")
                binding.dataStart.visibility = View.GONE
                BleManager.isDelayStartChecked = false
            }
        }
    }

    /**
     * A member extension, so it is usable only inside this fragment. The door switch uses it to
     * write 0 or 1 into the upper-limit field.
     */
    fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Set up before any field can be long-pressed.
        clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        binding = FragmentSettingsBinding.inflate(inflater, container, false)

        // Form defaults come from preferences: period 1 and PIN 0 when nothing is saved. Both
        // values are pushed into BleManager at once.
        val periodInt = PrefUtility.getIntField("default_period", 1)
        val passInt = PrefUtility.getIntField("default_password", 0)
        binding.nvsPeriodWrite.setText(periodInt.toString())
        // The PIN is shown zero-padded to four digits, and Locale.US keeps the digits ASCII.
        // Example: 7 shows as 0007.
        val formattedPass = String.format(Locale.US, "%04d", passInt)
        binding.nvsPasswordWrite.setText(formattedPass)
        BleManager.intervalNvsWrite = periodInt
        BleManager.passwordNvs = passInt

        // These watchers keep BleManager in step with typing. Text that does not parse, such as an
        // emptied field, leaves the last value in place.
        binding.nvsPeriodWrite.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The entered period goes straight to the NVS write settings
                s?.toString()?.toIntOrNull()?.let { BleManager.intervalNvsWrite = it }
            }
        })
        binding.nvsPasswordWrite.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The entered password goes straight to the NVS write settings
                s?.toString()?.toIntOrNull()?.let { BleManager.passwordNvs = it }
            }
        })

        // Creates a blank device when none is selected, so the !! reads throughout the fragment
        // have a value.
        if (Current.selectedDevice == null) {
            Current.selectedDevice = BleDevice("")
        }

        // setOnClicks installs the spinner adapters and the QR launcher. It runs before
        // refreshInterface, which selects spinner positions.
        setOnClicks()
        refreshInterface()

        // Save writes the changes and leaves the screen in one step.
        binding.btnSave.setOnClickListener {
            save()
            findNavController().popBackStack()
        }

        // A device that is neither attached nor added is being created. Any other device gets its
        // object name in the title.
        val toolbarTitle = if (!Current.selectedDevice!!.isAttached && !Current.selectedDevice!!.isAdded) {
            "Создание зоны"
        } else {
            "Настройка зоны ${Current.selectedDevice!!.objectName} "
        }
        UIUtility.setupToolbar(toolbarTitle, true, requireActivity() as AppCompatActivity)

        // The background colour is stored per device id, with a fixed default colour.
        binding.ivBack.setBackgroundColor(
            PrefUtility.getIntField(
                "${Current.selectedDevice!!.id}_back",
                Color.parseColor("#13B7AC")
            )
        )

        binding.ivColors.visibility = View.GONE

        // Only warns when the cloud switch is turned on with an empty serial; the switch stays on.
        // This replaces the listener setOnClicks set on the same switch, which stored
        // isCloudEnable.
        binding.cloudSwitcher.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && binding.snValue2.text.isBlank() && binding.snValue2.text.isEmpty()) {
                Toast.makeText(requireContext(), "Для отправки в облако нужно заполнить серийный номер прибора!", Toast.LENGTH_LONG).show()
            }
        }

        // Removes the writeMode listener that refreshInterface just attached, so setting the
        // switch while the view is built does not call connect or disconnect. onResume's refresh
        // attaches the listener again.
        binding.writeMode.setOnCheckedChangeListener(null)


        // The connection state is read from the platform's list of GATT-connected devices, matched
        // by MAC address, and published through Current.connectionStatus.
        val btManager = requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val connectedDevices = btManager.getConnectedDevices(BluetoothProfile.GATT)

        Current.selectedDevice?.let { dev ->
            val isActuallyConnected = connectedDevices.any { it.address == dev.macAddress }
            Current.connectionStatus.value = isActuallyConnected

            dev.isConnect = isActuallyConnected

            binding.device = dev

            // connectedMode2 is shown only while the device is not connected, the same rule the
            // writeMode listener follows.
            binding.connectedMode2.visibility = if (!isActuallyConnected) View.VISIBLE else View.GONE

            binding.executePendingBindings()
        }

        binding.bleClient = BleClient()

        val menuHost: MenuHost = requireActivity() as MenuHost

        // The menu is tied to the view lifecycle and shown only while the fragment is RESUMED, so
        // it disappears when this screen is left.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.clear()
                menuInflater.inflate(R.menu.settings_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_delete -> {
                        // Deleting applies only to added devices and needs confirmation: Yes
                        // deletes through the view model and pops back. A device that has not been
                        // added gets a toast and false, so the item is not consumed.
                        if (Current.selectedDevice!!.isAdded) {
                            val dialogYes = DialogInterface.OnClickListener { dialogInterface, i ->
                                viewModel.deleteDevice(Current.selectedDevice!!)
                                dialogInterface.dismiss()
                                findNavController().popBackStack()
                            }
                            val dialogNo = DialogInterface.OnClickListener { dialogInterface, i ->
                                dialogInterface.dismiss()
                            }
                            val dialog = UIUtility.DialogFragmentYesNo(
                                "Вы действительно хотите удалить объект ${Current.selectedDevice!!.objectName}? Все накопленные данные будут уничтожены",
                                "Да",
                                "Нет",
                                dialogYes,
                                dialogNo
                            )
                            dialog.show(parentFragmentManager, "dialog")
                        } else {
                            Toast.makeText(context, "Объект еще не добавлен", Toast.LENGTH_SHORT)
                                .show()
                            return false
                        }
                        true
                    }
                    else -> {
                        false
                    }
                }
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)


        // The logging panel is shown only for the two device names tested in the panel observers,
        // and only while connected. The observer also copies the state into the device's
        // isConnect.
        Current.connectionStatus.observe(viewLifecycleOwner) { isConnected ->


            val dev = Current.selectedDevice
            if (dev != null && (dev.deviceName == "WSA5T" || dev.deviceName == "WSA5HT")) {
                dev.isConnect = isConnected


                binding.nvsConfiguration.visibility = if (isConnected) View.VISIBLE else View.GONE
            } else {
                binding.nvsConfiguration.visibility = View.GONE
            }
        }

        return binding.root
    }








    // Returns true when any form field differs from the selected device
    fun checkChanges(): Boolean {

        // Starts as true when the write switch differs from isWriteCheck, then ORs in each of the
        // other checks.
        var objectChanged = Current.selectedDevice?.isWriteCheck == binding.writeSwitcher.isChecked

        objectChanged = !objectChanged
        // Profiles are compared with cloneList index by index, so both lists must be the same
        // length. Once a change is found, the remaining profiles are skipped.
        for (ind in 0 until Current.selectedDevice!!.alarmList.size) {
            if (!objectChanged) {
                objectChanged = Current.selectedDevice!!.alarmList[ind].checkChanges(cloneList[ind])
            }

        }

        objectChanged = objectChanged || Current.selectedDevice!!.objectName != binding.name.text.toString()
        objectChanged = objectChanged || Current.selectedDevice!!.reportName != binding.reportName.text.toString()
        // The serial counts only for attached devices, matching save, which writes it only for
        // them.
        objectChanged = objectChanged || (Current.selectedDevice!!.sn != binding.snValue2.text.toString() && Current.selectedDevice!!.isAttached)
        objectChanged = objectChanged || Current.selectedDevice!!.pmType != binding.spinnerPm.selectedItemPosition

        // leakChangeParameter stays true once set, so a leak-type change keeps counting until the
        // fragment is recreated.
        objectChanged = objectChanged || leakChangeParameter
        objectChanged = objectChanged || checkCloudChanges()

        return objectChanged
    }

    /**
     * Compares the four cloud fields with the device. Any single difference counts as a change.
     */
    fun checkCloudChanges(): Boolean {
        val dev = Current.selectedDevice!!
        var cloudChanges = dev.mqttUser != binding.cloudLogin.text.toString()
        cloudChanges = cloudChanges || dev.mqttPassword != binding.cloudPassword.text.toString()
        cloudChanges = cloudChanges || dev.cloudSN != binding.cloudSerial.text.toString()
        cloudChanges = cloudChanges || dev.cloudEnable != binding.cloudSwitcher.isChecked

        return cloudChanges
    }

    /**
     * Case-sensitive exact match against every other device's object name. The selected device is
     * skipped by equality, so its own current name is never a violation.
     */
    fun isNameViolation(): Boolean {
        Current.objectList.forEach {
            if (it != Current.selectedDevice) {
                if (it.objectName == binding.name.text.toString()) {
                    return true
                }
            }
        }
        return false
    }

    // True when another device with a cloud serial already uses the entered one
    fun isZoneViolation(): Boolean {
        // Compares only devices that have a non-empty cloud serial and a different MAC address.
        // Example: if another device already uses serial 12, entering 12 is a violation, while the
        // selected device's own 12 is not.
        val zoneDev = Current.objectList.filter { !it.cloudSN.isBlank() && it.cloudSN.length > 0 }.filter { it.macAddress != Current.selectedDevice!!.macAddress }

        return zoneDev.firstOrNull { it.cloudSN == binding.cloudSerial.text.toString() } != null
    }



    /**
     * Builds the spinner adapters from the selected device and installs the form's listeners and
     * the QR launcher. onCreateView calls it once, before the first refresh.
     */
    fun setOnClicks() {

        //spinner data initialization
        val alarmNameList = mutableListOf<String>()
        // Adds one label per alarm profile, in alarmList order, so spinner positions match
        // cloneList indices. The when is used as an expression and covers every channel, so it
        // needs no else.
        Current.selectedDevice!!.alarmList.forEach { alarmNameList.add(
            when (it.channel){
                CHANNEL.T -> "Температура, °C"
                CHANNEL.RH -> "Влажность, %"
                CHANNEL.Pm -> "Pm-частицы, мкг/м3"
                CHANNEL.Q -> "Освещенность, лк"
                CHANNEL.L -> "${Current.selectedDevice!!.leakParam}"
                CHANNEL.CO2 -> "Углекислый газ, ppm"
                CHANNEL.R -> "Дверь"
                CHANNEL.A -> "Сигнализация"
            }
        ) }
        // Positions in these two lists are the stored pmType and leakType values.
        val pmValues = arrayListOf("Pm-1", "Pm-2.5", "Pm-10")
        val leakList = arrayListOf("Протечка", "Уровень", "Контакт")

        binding.spinner.adapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, alarmNameList)
        binding.spinnerPm.adapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, pmValues)
        binding.spinnerLeak.adapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, leakList)


        // Choosing a profile binds the new clone, then writes the form back into the previously
        // shown clone, and only after that records the new position.
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                binding.alarm = cloneList[position]
                setProfile(previous)
                previous = position
            }
            override fun onNothingSelected(p0: AdapterView<*>?) { }
        }

        binding.spinnerLeak.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A choice that differs from the stored type marks a leak change. It is stored on
                // the device right away, not only in save.
                if (Current.selectedDevice!!.leakType != position) { leakChangeParameter = true }
                Current.selectedDevice!!.leakType = position
                // leakType is stored above this line, so leakParam is read after the new type is
                // in place. A leak sensor's main spinner then holds that single entry.
                if (Current.selectedDevice!!.deviceType == TYPES.L) binding.spinner.adapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, listOf(Current.selectedDevice!!.leakParam))
                // The header text is rebuilt with the new leak type already in place.
                binding.doorHeader.text = if (Current.selectedDevice!!.deviceType == TYPES.R) {
                    if (binding.doorSwitcher.isChecked) "Дверь открыта" else "Дверь закрыта"
                } else if (Current.selectedDevice!!.deviceType == TYPES.L) {
                    Current.selectedDevice!!.getLeakState(if (binding.doorSwitcher.isChecked) 1 else 0)
                } else ""
            }
            override fun onNothingSelected(p0: AdapterView<*>?) { }
        }
        // Threshold and time fields are editable only while alarms are on.
        binding.alarmSwitcher.setOnCheckedChangeListener { _, isChecked ->
            binding.highVal.isEnabled = isChecked
            binding.lowVal.isEnabled = isChecked
            binding.timeVal.isEnabled = isChecked
        }
        binding.cloudSwitcher.setOnCheckedChangeListener { _, isChecked -> Current.selectedDevice!!.isCloudEnable = isChecked }
        // For door and leak devices, the switch writes 1 or 0 into the upper-limit field.
        // setProfile later stores that as limitHigh, and refreshInterface reads 1 back as open.
        binding.doorSwitcher.setOnCheckedChangeListener { _, isChecked ->
            binding.doorHeader.text = if (Current.selectedDevice!!.deviceType == TYPES.R) {
                if (isChecked) "Дверь открыта" else "Дверь закрыта"
            } else if (Current.selectedDevice!!.deviceType == TYPES.L) {
                Current.selectedDevice!!.getLeakState(if (isChecked) 1 else 0)
            } else ""
            binding.highVal.text = if (isChecked) "1".toEditable() else "0".toEditable()
        }
        // An unattached device goes to the search screen to pick a sensor. An attached one is
        // detached and the screen refreshed.
        binding.attach.setOnClickListener {
            if (!Current.selectedDevice!!.isAttached) findNavController().navigate(R.id.searchScreen)
            else {
                viewModel.detachDevice(Current.selectedDevice!!)
                refreshInterface()
            }
        }
        binding.medicalSwitcher.setOnClickListener {
            binding.deviceMedical.text =
                if ((it as SwitchMaterial).isChecked) "Медицинский" else "Универсальный"
        }
        // Registered while onCreateView runs, before the fragment starts, as the activity result
        // API requires.
        val scanQrCodeLauncher: ActivityResultLauncher<Nothing?> = registerForActivityResult(ScanQRCode()) { result ->
            when(result) {
                is QRResult.QRSuccess -> {
                    // The payload is split into non-empty lines after spaces and two further
                    // characters are removed. It needs at least four lines: a required marker on
                    // the first, a code on the second that getDeviceName does not map to error, a
                    // serial on the third, and a 17-character MAC address on the fourth.
                    val raw = result.content.rawValue ?: ""
                    val rawSplit = raw.replace(" ", "")
                        .replace(String(byteArrayOf(13)), "")
                        .replace(String(byteArrayOf(9)), "")
                        .split("\n")
                        .filter { it.isNotEmpty() }
                    val list = rawSplit.also { println("QR CODE LIST: $it") }
                    val current = Current.selectedDevice
                    if (current == null || list.size < 4 || !list[0].contains("garvimex", true) || list[3].length != 17
                        || current.getDeviceName(list[1]) == "error")
                    {
                        Toast.makeText(requireContext(), "Ошибка считывания QR кода", Toast.LENGTH_SHORT).show()
                        return@registerForActivityResult
                    }
                    val deviceType = current.getDeviceName(list[1])
                    // A device with an empty name accepts any model; a named device accepts only
                    // the same model. Otherwise the user is told which device fits.
                    if (!(current.deviceName.isEmpty() || deviceType == current.deviceName))
                    {
                        Toast.makeText(requireContext(), "Вы можете привязать только устройство ${current.documentName}", Toast.LENGTH_LONG).show()
                        return@registerForActivityResult
                    }
                    // The new BleDevice keeps the zone's object name and takes the model, serial
                    // and MAC from the code. A -C in the second line sets isConnectCheck on both
                    // the new device and the current one.
                    viewModel.attachDevice(BleDevice(current.objectName).apply {
                        deviceName = deviceType
                        sn = list[2]
                        macAddress = list[3]
                        isConnectCheck = list[1].contains("-C", true)
                    }.also { current.isConnectCheck = list[1].contains("-C", true) })
                    refreshInterface()
                }
                is QRResult.QRError -> {
                    //handle error scenario
                    Toast.makeText(requireContext(), "Ошибка камеры", Toast.LENGTH_SHORT).show()
                }
                QRResult.QRMissingPermission -> {
                    //handle missing permission
                    Toast.makeText(requireContext(), "Не приняты разрешения", Toast.LENGTH_SHORT).show()
                }
                QRResult.QRUserCanceled -> {
                    // scanning cancelled, nothing to do
                }
            }
        }
        binding.attachByQr.setOnClickListener {
            scanQrCodeLauncher.launch(null)
        }
        // Adding requires a non-blank name that no other object uses. The device is then marked
        // added and given the next list position, and the selection is replaced by what
        // createDevice returns. Example: with three objects, the new one gets position 3.
        binding.add.setOnClickListener {
            if(Current.selectedDevice!!.isAdded) return@setOnClickListener
            if (binding.name.text?.length == 0 || binding.name.text?.isBlank() == true) {
                Toast.makeText(requireContext(), "Имя объекта не может быть пустым!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            Current.objectList.forEach { if (it.objectName == binding.name.text.toString()) {
                Toast.makeText(requireContext(), "Такое имя уже существует!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } }
            Current.selectedDevice!!.objectName = binding.name.text.toString()
            Current.selectedDevice!!.isAdded = true
            Current.selectedDevice = viewModel.createDevice(Current.selectedDevice!!.also { it.listPosition = Current.objectList.size })
            refreshInterface()
        }
        binding.ivBack.setOnClickListener {
            findNavController().navigate(R.id.colorScreen)
        }
        // The picked colour is saved per device id. onCreateView hides ivColors, so this handler
        // runs only if the view is shown again.
        binding.ivColors.setOnClickListener {
            val flag = BubbleFlag(requireContext()).apply { flagMode = FlagMode.ALWAYS }
            val picker = ColorPickerView(requireContext()).apply { setFlagView(flag) }
            ColorPickerDialog.Builder(requireContext())
                .setTitle("Выберите цвет иконок и показаний")
                .setPreferenceName("MyColorPickerDialog")
                .setPositiveButton("Ок", ColorEnvelopeListener { envelope, _ ->
                    PrefUtility.saveIntField("${Current.selectedDevice!!.id}_colors", envelope.color)
                    binding.ivColors.setBackgroundColor(envelope.color)
                })
                .setNegativeButton("Отменить") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true)
                .setBottomSpace(12).show()
        }
    }





    /**
     * Refreshing on every resume picks up changes made on other screens, such as a sensor attached
     * from the search screen. It also reattaches the writeMode listener that onCreateView removed.
     */
    override fun onResume() {
        super.onResume()
        refreshInterface()
    }


    /**
     * Copies the alarm form into cloneList[num], for attached devices only. Each field that fails
     * to parse shows a toast and keeps its previous value. Example: an empty time field leaves
     * timeAlarm unchanged, while the limits are still stored.
     */
    fun setProfile(num : Int){
        if (!Current.selectedDevice!!.isAttached) return
        cloneList[num].alarmCheck = binding.alarmSwitcher.isChecked
        try{
            cloneList[num].timeAlarm = binding.timeVal.text.toString().toInt()
        }
        catch(e:NumberFormatException){
            Toast
                .makeText(requireContext(), "Ошибка! Поле 'время сигнализации' не может быть пустым", Toast.LENGTH_LONG)
                .show()
        }
        try{
            cloneList[num].limitLow = binding.lowVal.text.toString().toFloat()
        }
        catch(e:NumberFormatException){
            Toast
                .makeText(requireContext(), "Ошибка! Поле 'нижняя граница' не может быть пустым", Toast.LENGTH_LONG)
                .show()
        }
        try{
            cloneList[num].limitHigh = binding.highVal.text.toString().toFloat()
        }
        catch(e:NumberFormatException){
            Toast
                .makeText(requireContext(), "Ошибка! Поле 'верхняя граница' не может быть пустым", Toast.LENGTH_LONG)
                .show()
        }


    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Stores the shown profile first so its last edits are included. Then, only for an added
     * device with changes, it writes the form to the device and updates it through the view model.
     */
    fun save() {
        setProfile(previous)
        if (!Current.selectedDevice!!.isAdded) return

        if(checkChanges()){
            // сохранить имя объекта
            if (!binding.name.text.isBlank() && binding.name.text.isNotEmpty() && !isNameViolation()) {
                // The name is taken only when it is non-blank and unique. Otherwise the old name
                // stays, while the other fields are still saved.
                Current.selectedDevice!!.objectName = binding.name.text.toString()
            }
            // сохранить тип формулы иониз
            Current.selectedDevice!!.pmType = binding.spinnerPm.selectedItemPosition
            // сохранить тип формулы течеиск
            Current.selectedDevice!!.leakType = binding.spinnerLeak.selectedItemPosition
            // сохранить s/n
            if (Current.selectedDevice!!.isAttached) Current.selectedDevice!!.sn = binding.snValue2.text.toString()
            Current.selectedDevice!!.reportName = binding.reportName.text.toString()
            // The device gets a new list holding the edited clones.
            Current.selectedDevice!!.alarmList = cloneList.toMutableList()


            Current.selectedDevice!!.writeCheck = binding.writeSwitcher.isChecked
            Current.selectedDevice!!.cloudEnable = binding.cloudSwitcher.isChecked
            // A cloud serial that another device already uses is not stored, but the other cloud
            // fields are.
            if (!isZoneViolation()) Current.selectedDevice!!.cloudSN = binding.cloudSerial.text.toString()
            Current.selectedDevice!!.mqttPassword = binding.cloudPassword.text.toString()
            Current.selectedDevice!!.mqttUser = binding.cloudLogin.text.toString()


            viewModel.updateDevice(Current.selectedDevice!!)
            val contextView: View = requireView()
            val mess : String
            // The message reports the first problem found, in order: blank name, duplicate name,
            // duplicate zone serial. With none of these it reports success. Example: a unique name
            // with a duplicate serial saves everything except the serial and shows the zone
            // message.
            mess = if (binding.name.text.isBlank() || binding.name.text.isEmpty()) "Имя объекта не может быть пустым!"
            else if (isNameViolation()) "Такое имя уже существует!"
            else if (isZoneViolation()) "Такой ID зоны уже существует!"
            else "Изменения настроек сохранены"

            UIUtility.notifySB(contextView, mess)


        }
    }

    override fun onPause() {
        super.onPause()
    }

}
