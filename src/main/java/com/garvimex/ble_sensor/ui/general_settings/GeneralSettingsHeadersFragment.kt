/*
 * Builds the top-level settings screen: it sets the toolbar, shows a fixed version label and wires
 * each row to a navigation action or to SettingsViewModel. Four rows lead to the same content
 * destination and differ only by the code they write to Current.settingsType before navigating.
 * Deleting all objects goes through a yes/no dialog, and only the yes branch calls
 * viewModel.deleteAll. The theme switch reflects Settings.theme when the view is created. When it
 * is toggled, it applies night or day mode for the whole app and saves the choice under the
 * "theme" key.
 */
package com.garvimex.ble_sensor.ui.general_settings

import android.app.UiModeManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.databinding.FragmentSettingHeadersBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.utils.PrefUtility
import com.garvimex.ble_sensor.utils.UIUtility
import com.garvimex.ble_sensor.viewmodels.SettingsViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GeneralSettingsHeadersFragment : Hilt_GeneralSettingsHeadersFragment() {

    private lateinit var binding: FragmentSettingHeadersBinding

    /**
     * Scoped to this fragment by viewModels(), so it lives and is cleared with this fragment
     * rather than being shared with other screens.
     */
    private val viewModel: SettingsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        UIUtility.setupToolbar("Настройки", false, requireActivity() as AppCompatActivity)
        binding = FragmentSettingHeadersBinding.inflate(inflater, container, false)

        binding.tvVersion.text = "Версия 1.5.1"

        binding.aboutApplication.setOnClickListener {
            findNavController().navigate(R.id.action_go_about_fragment)
        }

        binding.permissions.setOnClickListener {
            // Written before navigate, so the code is already in place when the shared content
            // destination opens. Codes 0 to 3 match the permissions, general, export and cloud
            // rows.
            Current.settingsType = 0
            findNavController().navigate(R.id.action_go_settings_content)
        }

        binding.genSettings.setOnClickListener {
            Current.settingsType = 1
            findNavController().navigate(R.id.action_go_settings_content)
        }

        binding.export.setOnClickListener {
            Current.settingsType = 2
            findNavController().navigate(R.id.action_go_settings_content)
        }

        binding.cloud.setOnClickListener {
            Current.settingsType = 3
            findNavController().navigate(R.id.action_go_settings_content)
        }

        binding.deleteAll.setOnClickListener {
            // Shown through the parent fragment manager under the tag "dialog". Both branches
            // dismiss it, and the "No" branch changes nothing else.
            UIUtility.DialogFragmentYesNo(
                title = "Вы действительно хотите удалить все объекты? Накопленные данные будут уничтожены",
                yesMessage = "Да",
                noMessage = "Нет",
                yesAction = { dialogInterface, _ ->
                    viewModel.deleteAll()
                    dialogInterface.dismiss()
                },
                noAction = { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
            ).show(parentFragmentManager, "dialog")
        }

        // Only the exact value "night" turns the switch on. Any other or missing value shows day.
        // The initial state is set before the listener is attached, so it does not re-save the
        // theme or change the mode.
        binding.themeSwitcher.isChecked = Settings.theme == "night"

        binding.themeSwitcher.setOnCheckedChangeListener { _, isChecked ->
            val uiManger =
                requireContext().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            val mode = if (isChecked) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else AppCompatDelegate.MODE_NIGHT_NO

            // Applies to the whole app and can recreate running activities. The stored "night" or
            // "day" string matches the value the switch is compared with above.
            AppCompatDelegate.setDefaultNightMode(mode)
            PrefUtility.saveStringField("theme", if (isChecked) "night" else "day")

        }

        return binding.root
    }
}
