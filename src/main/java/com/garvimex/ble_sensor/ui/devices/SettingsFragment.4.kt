package com.garvimex.ble_sensor.ui.devices

import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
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
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.bluetooth.BleClient
import com.garvimex.ble_sensor.bluetooth.BleManager
import com.garvimex.ble_sensor.databinding.FragmentSettingsBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.utils.PrefUtility
import com.garvimex.ble_sensor.utils.UIUtility
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * Screen for creating or editing a zone: NVS write settings, cloud switch, delete menu and the
 * save action.
 */
@AndroidEntryPoint
class SettingsFragment : Fragment() {

    private lateinit var binding: FragmentSettingsBinding

    /**
     * Turning the switch on records a delayed start and opens the picker. Turning it off hides the
     * date text and clears the flag.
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

    fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        binding = FragmentSettingsBinding.inflate(inflater, container, false)

        // Stored defaults are copied into BleManager so an NVS write uses them even if the fields
        // are never edited.
        val periodInt = PrefUtility.getIntField("default_period", 1)
        val passInt = PrefUtility.getIntField("default_password", 0)
        binding.nvsPeriodWrite.setText(periodInt.toString())
        // The password is zero-padded to four digits, so 7 shows as "0007". Parsing it back gives
        // 7 again.
        val formattedPass = String.format(Locale.US, "%04d", passInt)
        binding.nvsPasswordWrite.setText(formattedPass)
        BleManager.intervalNvsWrite = periodInt
        BleManager.passwordNvs = passInt

        binding.nvsPeriodWrite.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Text that does not parse as Int (empty, non-digits, too large) leaves the previous
            // value in BleManager unchanged.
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

        // A blank device stands in so the later `!!` dereferences cannot throw when creating a new
        // zone.
        if (Current.selectedDevice == null) {
            Current.selectedDevice = BleDevice("")
        }

        setOnClicks()
        refreshInterface()

        binding.btnSave.setOnClickListener {
            save()
            findNavController().popBackStack()
        }

        // A device that is neither attached nor added is treated as a new zone.
        val toolbarTitle = if (!Current.selectedDevice!!.isAttached && !Current.selectedDevice!!.isAdded) {
            "Создание зоны"
        } else {
            "Настройка зоны ${Current.selectedDevice!!.objectName} "
        }
        UIUtility.setupToolbar(toolbarTitle, true, requireActivity() as AppCompatActivity)

        // The background colour is kept per device under its id plus "_back", with teal as the
        // default.
        binding.ivBack.setBackgroundColor(
            PrefUtility.getIntField(
                Current.selectedDevice!!.id + "_back",
                Color.parseColor("#13B7AC")
            )
        )

        binding.ivColors.visibility = View.GONE

        binding.cloudSwitcher.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && binding.snValue2.text.isBlank() && binding.snValue2.text.isEmpty()) {
                Toast.makeText(requireContext(), "Для отправки в облако нужно заполнить серийный номер прибора!", Toast.LENGTH_LONG).show()
            }
        }

        binding.writeMode.setOnCheckedChangeListener(null)


        // Connection state comes from the system's live GATT list, matched by MAC address, not
        // from the stored flag.
        val btManager = requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val connectedDevices = btManager.getConnectedDevices(BluetoothProfile.GATT)

        Current.selectedDevice?.let { dev ->
            val isActuallyConnected = connectedDevices.any { it.address == dev.macAddress }
            // Publishing here means the connectionStatus observer below sees this value once the
            // view is started.
            Current.connectionStatus.value = isActuallyConnected

            dev.isConnect = isActuallyConnected

            binding.device = dev

            binding.connectedMode2.visibility = if (!isActuallyConnected) View.VISIBLE else View.GONE

            binding.executePendingBindings()
        }

        binding.bleClient = BleClient()

        val menuHost: MenuHost = requireActivity() as MenuHost

        // The provider is bound to the view lifecycle and only shown while RESUMED, so it is
        // removed with the view.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Clearing first leaves only the settings menu items, dropping any that were
                // already there.
                menu.clear()
                menuInflater.inflate(R.menu.settings_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_delete -> {
                        // Only devices already added can be deleted. Otherwise the item is
                        // reported as not handled.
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


        Current.connectionStatus.observe(viewLifecycleOwner) { isConnected ->


            val dev = Current.selectedDevice
            // The NVS block is shown only for WSA5T and WSA5HT, and only while connected.
            if (dev != null && (dev.deviceName == "WSA5T" || dev.deviceName == "WSA5HT")) {
                dev.isConnect = isConnected


                binding.nvsConfiguration.visibility = if (isConnected) View.VISIBLE else View.GONE
            } else {
                binding.nvsConfiguration.visibility = View.GONE
            }
        }

        return binding.root
    }

}
