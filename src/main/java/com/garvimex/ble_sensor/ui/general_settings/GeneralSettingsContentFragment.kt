/*
 * Builds one settings screen that shows just one of four sections (permissions, common settings,
 * data export, cloud), chosen by Current.settingsType, and saves that section's fields to
 * preferences when the fragment is destroyed. onCreateView inflates the binding, refreshes the
 * permission and battery-optimization labels, registers a QR scanner that fills in cloud login and
 * password, and wires the help and Telegram buttons. onResume re-checks permissions and schedules
 * a delayed battery check, which onPause cancels. onDestroy writes the visible section's values
 * through PrefUtility and then calls PrefUtility.getSettings(), the same call onCreateView makes.
 */
package com.garvimex.ble_sensor.ui.general_settings

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.databinding.FragmentGeneralSettingsBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Volley
import com.garvimex.ble_sensor.utils.PermissionUtility
import com.garvimex.ble_sensor.utils.PrefUtility
import com.garvimex.ble_sensor.utils.UIUtility
import dagger.hilt.android.AndroidEntryPoint
import io.github.g00fy2.quickie.QRResult
import io.github.g00fy2.quickie.ScanQRCode

/**
 * Hilt entry point; the generated Hilt_ base class it extends is what allows injection into this
 * fragment.
 */
@AndroidEntryPoint
class GeneralSettingsContentFragment : Hilt_GeneralSettingsContentFragment() {

    /**
     * Assigned in onCreateView and read through !! everywhere else, so every method here expects
     * onCreateView to have run first; onDestroy is the one place that checks for null.
     */
    private var binding: FragmentGeneralSettingsBinding? = null

    /**
     * Bound to the main looper, so the delayed check runs on the UI thread, where it may update
     * the optimization label.
     */
    private val optimizationHandler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance is kept so that onPause can cancel exactly what onResume posted.
     */
    private val optimizationCheck = Runnable { checkOptimizationBattery() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGeneralSettingsBinding.inflate(inflater, container, false)

        // Runs before the listeners are set, so the labels show the current state as soon as the
        // view appears.
        checkOptimizationBattery()
        checkPermissions()
        PrefUtility.getSettings()

        //объявление блока считывания qr и объектов
        val qrRequestCloud = registerForActivityResult(ScanQRCode()) { result ->
            when (result) {
                is QRResult.QRSuccess -> {
                    // The scanned text is split on colons. For example, a code with four
                    // colon-separated fields gives parts of size 4, with the login at index 2 and
                    // the password at index 3.
                    val parts = result.content.rawValue!!.split(":")
                    // Content is ignored unless it has exactly four fields and the first contains
                    // the fixed marker; anything else shows no feedback.
                    if (parts.size == 4 && parts[0].contains("relsibcloud")) {
                        binding!!.login.setText(parts[2])
                        binding!!.password.setText(parts[3])
                        // Values are saved right away, and onDestroy saves them again from the
                        // same fields when section 3 is shown.
                        PrefUtility.saveStringField("objectLogin", binding!!.login.text.toString())
                        PrefUtility.saveStringField("objectPassword", binding!!.password.text.toString())
                    }
                }
                is QRResult.QRUserCanceled -> Toast.makeText(
                    requireContext(),
                    "Отмена",
                    Toast.LENGTH_SHORT
                ).show()
                is QRResult.QRMissingPermission -> Toast.makeText(
                    requireContext(),
                    "Не приняты разрешения",
                    Toast.LENGTH_SHORT
                ).show()
                is QRResult.QRError -> Toast.makeText(
                    requireContext(),
                    "Ошибка",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        binding!!.optimizationHeader.setOnClickListener {
            // Opens the battery-optimization dialog; the delayed check posted in onResume updates
            // the label once the user comes back.
            PermissionUtility.showDialogOptimization(requireActivity())
        }

        //фильтрация ввода в текстовых полях организации и адреса
        binding!!.orgVal.filters = arrayOf(UIUtility.filter)
        // Each organization and address field gets the same input filter from UIUtility.
        binding!!.orgValLow.filters = arrayOf(UIUtility.filter)
        binding!!.cityValue.filters = arrayOf(UIUtility.filter)
        binding!!.streetValue.filters = arrayOf(UIUtility.filter)
        binding!!.houseValue.filters = arrayOf(UIUtility.filter)

        //обработчик click на сканирование qr
        binding!!.qrScan.setOnClickListener {
            // The scanner contract needs no input, hence null; the result arrives in the callback
            // registered above.
            qrRequestCloud.launch(null)
        }

        //кнопка помощи по телеграм боту
        binding!!.telegramHelp.setOnClickListener {
            findNavController().navigate(R.id.action_go_telegram_help)
        }

        //кнопка помощи по e-mail
        binding!!.emailHelp.setOnClickListener {
            UIUtility.DialogFragmentYes(
                "Внимание! Отчеты не отправляются на данные адреса автоматически. Впишите необходимые вам e-mail'ы и они будут вписаны при отправке почтовым приложением в качестве адресатов",
                "OK"
            ) { dialog, _ ->
                dialog.dismiss()
            }.show(
                parentFragmentManager,
                "dialog"
            )
        }

        //кнопка проверки соединения с телеграм ботом
        binding!!.checkConnection.setOnClickListener {
            // Sends a test message using the link currently typed in the field, even if it has not
            // been saved yet.
            Volley.sendRequest(
                binding!!.telegramLink.text.toString(),
                "Тестовое сообщение бота."
            )
        }

        //кнопка проверки вкл.выкл тревожных сообщений в телеграм
        binding!!.pushSwitcher.setOnClickListener {
            // Nothing is sent while the link field is empty or only whitespace; the switch still
            // toggles.
            if (binding!!.telegramLink.text.isNotBlank() && binding!!.telegramLink.text.length > 0) {
                // The message reflects the switch state after the click, since isChecked is read
                // inside the click listener.
                val message = if (binding!!.pushSwitcher.isChecked)
                    "Включена опция тревожных сообщений"
                else
                    "Выключена опция тревожных сообщений"
                Volley.sendRequest(message)
            }
        }

        // Stays empty if settingsType is not 0 to 3; in that case every section stays hidden and
        // the toolbar gets an empty title.
        var titleStr = ""

        // Hides all four sections first so that only the one selected below becomes visible.
        visibleOff()
        when (Current.settingsType) {
            0 -> {
                binding!!.permissions.visibility = View.VISIBLE
                titleStr = "Разрешения"
            }
            1 -> {
                binding!!.commonSettings.visibility = View.VISIBLE
                titleStr = "Общие настройки"
            }
            2 -> {
                binding!!.dataExport.visibility = View.VISIBLE
                titleStr = "Экспорт данных"
            }
            3 -> {
                binding!!.cloud.visibility = View.VISIBLE
                titleStr = "Облако"
            }
            else -> {
            }
        }

        // The second argument is passed as true; the cast assumes the host activity is an
        // AppCompatActivity.
        UIUtility.setupToolbar(
            titleStr,
            true,
            requireActivity() as AppCompatActivity
        )

        return binding!!.root
    }

    /**
     * Public helper that hides every section; onCreateView calls it before showing the selected
     * one.
     */
    fun visibleOff() {
        binding!!.permissions.visibility = View.GONE
        binding!!.commonSettings.visibility = View.GONE
        binding!!.dataExport.visibility = View.GONE
        binding!!.cloud.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()

        // Guards against a destroy without a created view, when nothing was inflated and there is
        // nothing to save.
        if (binding == null) return

        // Only the section that was shown is saved, selected by the same settingsType value used
        // in onCreateView.
        when (Current.settingsType) {
            1 -> {

                // The period is saved only if it is non-blank and non-zero; for example, an entry
                // of "0" leaves the stored value unchanged.
                if (binding!!.periodVal.text.isNotBlank() && binding!!.periodVal.text.length > 0 &&
                    binding!!.periodVal.text.toString().toInt() != 0
                )
                    PrefUtility.saveIntField(
                        "valint",
                        binding!!.periodVal.text.toString().toInt()
                    )

                // Minutes and hours are saved whenever the field is non-blank, so zero is stored
                // here, unlike the period.
                if (binding!!.timeValMinutes.text.isNotBlank() && binding!!.timeValMinutes.text.length > 0)
                    PrefUtility.saveIntField(
                        "timeMM",
                        binding!!.timeValMinutes.text.toString().toInt()
                    )

                if (binding!!.timeValHours.text.isNotBlank() && binding!!.timeValHours.text.length > 0)
                    PrefUtility.saveIntField(
                        "timeHH",
                        binding!!.timeValHours.text.toString().toInt()
                    )

                // Text fields are saved even when empty, so clearing a field clears the stored
                // value.
                PrefUtility.saveStringField(
                    "orgcity",
                    binding!!.cityValue.text.toString()
                )
                PrefUtility.saveStringField(
                    "orgstreet",
                    binding!!.streetValue.text.toString()
                )
                PrefUtility.saveStringField(
                    "orghouse",
                    binding!!.houseValue.text.toString()
                )
                PrefUtility.saveStringField(
                    "orgname1",
                    binding!!.orgVal.text.toString()
                )
                PrefUtility.saveStringField(
                    "orgname2",
                    binding!!.orgValLow.text.toString()
                )

            }
            2 -> {
                PrefUtility.saveStringField(
                    "email1",
                    binding!!.email1.text.toString()
                )
                PrefUtility.saveStringField(
                    "email2",
                    binding!!.email2.text.toString()
                )
                PrefUtility.saveStringField(
                    "email3",
                    binding!!.email3.text.toString()
                )
                PrefUtility.saveStringField(
                    "telegramLink",
                    binding!!.telegramLink.text.toString()
                )
                // The switch state is always stored, independent of whether a Telegram link was
                // entered.
                PrefUtility.saveBooleanField("sendPush", binding!!.pushSwitcher.isChecked)

                // The Telegram interval follows the same non-blank rule as the time fields.
                if (binding!!.telegramPeriod.text.isNotBlank() && binding!!.telegramPeriod.text.length > 0)
                    PrefUtility.saveIntField(
                        "telegramSendInterval",
                        binding!!.telegramPeriod.text.toString().toInt()
                    )
            }
            3 -> {
                // Saving here also covers manual edits made after a QR scan.
                PrefUtility.saveStringField("objectLogin", binding!!.login.text.toString())
                PrefUtility.saveStringField("objectPassword", binding!!.password.text.toString())
            }
        }
        // Runs after all the writes above, for every settingsType value.
        PrefUtility.getSettings()
    }

    override fun onPause() {
        super.onPause()
        // Cancels a pending check so it cannot run while the fragment is paused.
        optimizationHandler.removeCallbacks(optimizationCheck)
    }

    override fun onResume() {
        super.onResume()
        // Checks battery optimization one second after resuming rather than immediately, for
        // example after returning from the system settings screen.
        optimizationHandler.postDelayed(optimizationCheck, 1000)
        // Refreshes the permission labels, since the user may have changed permissions in system
        // settings while away.
        checkPermissions()
    }

    private fun checkPermissions() {

        val activity = requireActivity()

        // Only fine location is checked; the location label text depends solely on this result.
        var fineLocation = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        var writeExt = false

        // From API 33 on, write access is shown as granted without asking the system.
        if (Build.VERSION.SDK_INT >= 33 || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            writeExt = true

        // Both branches write to the same label, choosing a message from whether fine location was
        // granted.
        if (Build.VERSION.SDK_INT >= 29)
            binding!!.locationDesc.text =
                if (fineLocation == PackageManager.PERMISSION_GRANTED) "разрешено только в активном режиме" else "разрешения для работы bluetooth не приняты!"
        else
            binding!!.locationDesc.text =
                if (fineLocation == PackageManager.PERMISSION_GRANTED) "разрешено только в автивном режиме" else "разрешения для работы bluetooth не приняты!"

        // Reflects writeExt, which is already true on API 33 and above.
        binding!!.writeDesc.text =
            if (writeExt) "запись файлов разрешена" else "запись файлов запрещена"

    }

    private fun checkOptimizationBattery() {

        //проверка оптимизации батареи для приложения.
        val appPackage = requireContext().packageName
        val pm = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        // Returns true when the app is exempt from battery optimization, which the label reports
        // as background work being allowed.
        val ignoresOptimization = pm.isIgnoringBatteryOptimizations(appPackage)

        binding!!.optimizationDesc.text =
            if (ignoresOptimization) "оптимизация выключена.фоновый режим разрешен" else "оптимизация включена.фоновый режим запрещен"
    }

}
