package com.garvimex.ble_sensor.ui.devices

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.switchmaterial.SwitchMaterial
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.consts.GarvimexProfile.CHANNEL
import com.garvimex.ble_sensor.consts.GarvimexProfile.TYPES
import com.garvimex.ble_sensor.databinding.FragmentSettingsBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.AlarmProfile
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.utils.PrefUtility
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.flag.BubbleFlag
import com.skydoves.colorpickerview.flag.FlagMode
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import dagger.hilt.android.AndroidEntryPoint
import io.github.g00fy2.quickie.QRResult
import io.github.g00fy2.quickie.ScanQRCode

@AndroidEntryPoint
class SettingsFragment : Fragment() {

    private var previous = 0
    private lateinit var binding: FragmentSettingsBinding
    private lateinit var cloneList: List<AlarmProfile>

    fun setOnClicks() {

        //spinner data initialization
        val alarmNameList = mutableListOf<String>()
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
        val pmValues = arrayListOf("Pm-1", "Pm-2.5", "Pm-10")
        val leakList = arrayListOf("Протечка", "Уровень", "Контакт")

        binding.spinner.adapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, alarmNameList)
        binding.spinnerPm.adapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, pmValues)
        binding.spinnerLeak.adapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, leakList)


        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner position indexes cloneList directly, so cloneList must follow the
                // same order as alarmList and be at least as long as alarmNameList.
                binding.alarm = cloneList[position]
                // setProfile receives the position that was selected before this change, and only
                // then is previous updated. Swapping these two lines would pass the new position
                // instead.
                setProfile(previous)
                previous = position
            }
            override fun onNothingSelected(p0: AdapterView<*>?) { }
        }

        binding.spinnerLeak.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Android fires onItemSelected for the initial selection too. Comparing first
                // means only a real change of leak type raises the change flag.
                if (Current.selectedDevice!!.leakType != position) { setLeakChangeParameter(true) }
                Current.selectedDevice!!.leakType = position
                // leakType is stored above this line, so leakParam is read after the new type is
                // in place. The main spinner then holds that single entry.
                binding.spinner.adapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, listOf(Current.selectedDevice!!.leakParam))
                binding.doorHeader.text = if (Current.selectedDevice!!.deviceType == TYPES.R) {
                    if (binding.doorSwitcher.isChecked) "Дверь открыта" else "Дверь закрыта"
                } else if (Current.selectedDevice!!.deviceType == TYPES.L) {
                    Current.selectedDevice!!.getLeakState(if (binding.doorSwitcher.isChecked) 1 else 0)
                } else ""
            }
            override fun onNothingSelected(p0: AdapterView<*>?) { }
        }
        // The thresholds and the time can be edited only while the alarm is on.
        binding.alarmSwitcher.setOnCheckedChangeListener { _, e ->
            binding.highVal.isEnabled = e
            binding.lowVal.isEnabled = e
            binding.timeVal.isEnabled = e
        }
        binding.cloudSwitcher.setOnCheckedChangeListener { _, e -> Current.selectedDevice!!.isCloudEnable = e }
        binding.doorSwitcher.setOnCheckedChangeListener { _, e ->
            binding.doorHeader.text = if (Current.selectedDevice!!.deviceType == TYPES.R) {
                if (e) "Дверь открыта" else "Дверь закрыта"
            } else if (Current.selectedDevice!!.deviceType == TYPES.L) {
                Current.selectedDevice!!.getLeakState(if (e) 1 else 0)
            } else ""
            // For door and leak channels the upper threshold mirrors the switch, 1 for on and 0
            // for off.
            binding.highVal.text = if (e) "1".toEditable() else "0".toEditable()
        }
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
        // registerForActivityResult must be called before the fragment reaches STARTED, so
        // setOnClicks has to run during view creation, not later from a click.
        val scanQrCodeLauncher: ActivityResultLauncher<Nothing?> = registerForActivityResult(ScanQRCode()) { result ->
            when(result) {
                is QRResult.QRSuccess -> {
                    // A null payload becomes empty and fails the size check below.
                    val raw = result.content.rawValue ?: ""
                    // Spaces and two single-byte characters are removed before splitting on
                    // newlines. Empty lines are then dropped so the field indices stay fixed.
                    val rawSplit = raw.replace(" ", "")
                        .replace(String(byteArrayOf(13)), "")
                        .replace(String(byteArrayOf(9)), "")
                        .split("\n")
                        .filter { it.isNotEmpty() }
                    val list = rawSplit.also { println("QR CODE LIST: $it") }
                    val current = Current.selectedDevice
                    // A valid code has at least four non-empty lines: a vendor tag, a model code
                    // that getDeviceName recognises, a serial number and a MAC address. The MAC
                    // must be 17 characters, six hex pairs plus five separators, as in
                    // "AA:BB:CC:DD:EE:FF".
                    if (current == null || list.size < 4 || !list[0].contains("garvimex", true) || list[3].length != 17
                        || current.getDeviceName(list[1]) == "error")
                    {
                        Toast.makeText(requireContext(), "Ошибка считывания QR кода", Toast.LENGTH_SHORT).show()
                        return@registerForActivityResult
                    }
                    val deviceType = current.getDeviceName(list[1])
                    // Any type may be attached while the device has no name yet. After that, only
                    // the same type is accepted.
                    if (!(current.deviceName.isEmpty() || deviceType == current.deviceName))
                    {
                        Toast.makeText(requireContext(), "Вы можете привязать только устройство ${current.documentName}", Toast.LENGTH_LONG).show()
                        return@registerForActivityResult
                    }
                    viewModel.attachDevice(BleDevice(current.objectName).apply {
                        deviceName = deviceType
                        sn = list[2]
                        macAddress = list[3]
                        // A model code containing "-C" (case-insensitive) sets isConnectCheck on
                        // both the new device and the current one.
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
        binding.add.setOnClickListener {
            // Adding is a one-time step; once isAdded is set, the button does nothing.
            if(Current.selectedDevice!!.isAdded) return@setOnClickListener
            if (binding.name.text?.length == 0 || binding.name.text?.isBlank() == true) {
                Toast.makeText(requireContext(), "Имя объекта не может быть пустым!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Names must be unique by exact, case-sensitive match.
            Current.objectList.forEach { if (it.objectName == binding.name.text.toString()) {
                Toast.makeText(requireContext(), "Такое имя уже существует!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } }
            Current.selectedDevice!!.objectName = binding.name.text.toString()
            Current.selectedDevice!!.isAdded = true
            // The device is placed at the end of the list. With 3 objects it gets listPosition 3.
            // The returned device replaces the selection.
            Current.selectedDevice = viewModel.createDevice(Current.selectedDevice!!.also { it.listPosition = Current.objectList.size })
            refreshInterface()
        }
        binding.ivBack.setOnClickListener {
            findNavController().navigate(R.id.colorScreen)
        }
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

}
