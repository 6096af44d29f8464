package com.garvimex.ble_sensor.ui.devices

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.garvimex.ble_sensor.databinding.FragmentSettingsBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.AlarmProfile
import com.garvimex.ble_sensor.utils.UIUtility
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsFragment : Fragment(){

    private lateinit var binding: FragmentSettingsBinding
    private var previous = 0
    private var cloneList: List<AlarmProfile> = listOf() // клон списка профилей


    override fun onResume() {
        super.onResume()
        refreshInterface()
    }


    fun setProfile(num : Int){
        if (!Current.selectedDevice!!.isAttached) return
        // Each field is set on its own, so the switch is kept even if a number below fails to
        // parse.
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

    fun save() {
        // Writes the open profile's fields into cloneList first, so those edits are part of the
        // alarm list copied below.
        setProfile(previous)
        // Nothing is stored if this check fails, though cloneList already holds the open profile's
        // edits.
        if (!Current.selectedDevice!!.isAdded) return

        if(checkChanges()){
            // сохранить имя объекта
            if (!binding.name.text.isBlank() && binding.name.text.isNotEmpty() && !isNameViolation()) {
                Current.selectedDevice!!.objectName = binding.name.text.toString()
            }
            // сохранить тип формулы иониз
            Current.selectedDevice!!.pmType = binding.spinnerPm.selectedItemPosition
            // сохранить тип формулы течеиск
            Current.selectedDevice!!.leakType = binding.spinnerLeak.selectedItemPosition
            // сохранить s/n
            if (Current.selectedDevice!!.isAttached) Current.selectedDevice!!.sn = binding.snValue2.text.toString()
            Current.selectedDevice!!.reportName = binding.reportName.text.toString()
            // toMutableList gives a new list, but it holds the same profile objects as cloneList.
            Current.selectedDevice!!.alarmList = cloneList.toMutableList()


            Current.selectedDevice!!.writeCheck = binding.writeSwitcher.isChecked
            Current.selectedDevice!!.cloudEnable = binding.cloudSwitcher.isChecked
            // A duplicate zone ID keeps the old cloudSN, but the other cloud fields are still
            // saved.
            if (!isZoneViolation()) Current.selectedDevice!!.cloudSN = binding.cloudSerial.text.toString()
            Current.selectedDevice!!.mqttPassword = binding.cloudPassword.text.toString()
            Current.selectedDevice!!.mqttUser = binding.cloudLogin.text.toString()


            // This runs even when the name or zone ID was rejected. The message below reports the
            // first problem found: a blank name, then a duplicate name, then a duplicate zone.
            viewModel.updateDevice(Current.selectedDevice!!)
            val contextView: View = requireView()
            val mess : String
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
