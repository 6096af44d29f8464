/*
 * MainActivity is the single host screen. It wires a bottom navigation bar and the action bar to
 * the nav host's controller, loads stored settings and devices through MainViewModel, and starts
 * its refresh task. On first launch it offers to jump to the settings tab. It checks GPS,
 * Bluetooth and runtime permissions, and either starts BleService in the foreground or requests
 * what is missing. Layout sizing in Current is recomputed from the physical screen diagonal and
 * the device count on every resume and configuration change. The refresh task runs from onCreate
 * until onDestroy, where devices are saved first.
 */
package com.garvimex.ble_sensor.ui

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.garvimex.ble_sensor.BleService
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.databinding.ActivityMainBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.utils.PermissionUtility
import com.garvimex.ble_sensor.utils.PrefUtility
import com.garvimex.ble_sensor.utils.UIUtility
import com.garvimex.ble_sensor.viewmodels.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.sqrt

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    val viewModel by viewModels<MainViewModel>()

    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Orientation is locked once here, so portrait in defineGlobalScaling depends only on this
        // choice: landscape when the diagonal exceeds 7 inches, portrait otherwise.
        requestedOrientation = if (isTabletDevice2()) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Sends a broadcast with the bare action "UNREGISTER" before any navigation setup.
        sendBroadcast(Intent("UNREGISTER"))

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        navController = navHostFragment.navController

        val bottomNav = binding.bottomNav
        bottomNav.setupWithNavController(navController)

        // The four top-level destinations show no Up arrow. The null drawer and the fallback
        // returning false mean that Up from one of them is reported as not handled.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.listScreen,
                R.id.databaseScreen,
                R.id.archiveScreen,
                R.id.genSettingsHeaderScreen,
            ),
            null,
            { false }
        )
        setupActionBarWithNavController(navController, appBarConfiguration)

        // The string resource is compared literally, so any value other than "day" gives a black
        // bar.
        val mode = getString(R.string.mode)
        supportActionBar?.setBackgroundDrawable(
            if (mode == "day") ColorDrawable(getColor(R.color.gray))
            else ColorDrawable(getColor(R.color.black))
        )

        supportActionBar?.elevation = 0f

        // Settings are loaded before the first-launch flag below is read.
        PrefUtility.getSettings()
        viewModel.getDevices()

        viewModel.startRefreshTask()

        if (Settings.isFirstLaunch) {
            // The flag is written to preferences and cleared in memory, so the dialog appears at
            // most once per install. Choosing "Да" switches the bottom bar to the app settings
            // tab.
            PrefUtility.saveBooleanField("firstLaunch", false)
            Settings.isFirstLaunch = false

            val message =
                "Для корректной работы приложения необходимо:" +
                        "\n-включить геолокацию" +
                        "\n-включить блутус" +
                        "\n-разрешить фоновый режим" +
                        "\n-снять ограничение на энергопотребление" +
                        "\n-закрепить(заблокировать) приложение в списке приложений" +
                        "\nПерейти на страницу настроек?"
            UIUtility.DialogFragmentYesNo(
                message,
                "Да",
                "Нет",
                { _, _ -> binding.bottomNav.selectedItemId = R.id.app_settings },
                { dialog, _ ->
                    dialog.dismiss()
                }).show(supportFragmentManager, "dialog")
        }


        val missingPermissions: List<String> = PermissionUtility.checkPermissions(this)

        // checkServices is evaluated first, so its warning dialog can appear even when permissions
        // are also missing. If services are off but every permission is granted, neither branch
        // runs and the service is not started.
        if (checkServices() && missingPermissions.isEmpty()) {
            if (!isMyServiceRunning(BleService::class.java)) {
                ContextCompat.startForegroundService(this, Intent(this, BleService::class.java))
            }
        } else if (missingPermissions.isNotEmpty()) {
            // Request code 1 is handled by onRequestPermissionsResult; code 2 is ignored there.
            ActivityCompat.requestPermissions(this, missingPermissions.toTypedArray(), 1)
        }

    }

    /**
     * Returns true only when GPS and Bluetooth are both enabled; otherwise it shows one OK dialog.
     * For example, GPS off with Bluetooth on gives only the GPS message, and both off gives the
     * combined message.
     */
    fun checkServices(): Boolean {
        val gps = PermissionUtility.checkGPSIsEnabled()
        val blueTooth = PermissionUtility.checkBluetoothIsEnabled()
        if (!gps or !blueTooth) {
            val msg = StringBuilder()
            if (!gps and !blueTooth) {
                msg.append("GPS и Bluetooth выключены. Включите сервисы и перезапустите приложение")
            } else {
                if (!gps)
                    msg.append("GPS выключен. Включите и перезапустите приложение")
                else if (!blueTooth)
                    msg.append("Bluetooth выключен. Включите и перезапустите приложение")
            }
            UIUtility.DialogFragmentYes(
                msg.toString(),
                "Ок",
            ) { _, _ -> }
                .show(supportFragmentManager, "dialog")
        }
        return gps && blueTooth
    }

    fun isTabletDevice(activityContext: Context): Boolean {
        // Определяем мобильное устройство или планшет
        val isXLargeScreen =
            (activityContext.getResources().getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) ==
                    Configuration.SCREENLAYOUT_SIZE_XLARGE
        val isLargeScreen =
            (activityContext.getResources().getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) ==
                    Configuration.SCREENLAYOUT_SIZE_LARGE
        // Only large and xlarge layouts count, and only at the listed densities. A large screen at
        // any other density returns false.
        if (isXLargeScreen || isLargeScreen) {
            val metrics = DisplayMetrics()
            val activity = activityContext as Activity
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            // Проверяем плотность экрана
            return metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
                || metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
                || metrics.densityDpi == DisplayMetrics.DENSITY_TV
                || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH
        } else return false
    }

    /**
     * The physical size is pixels divided by the true dpi on each axis. For example, 1080x2400 at
     * 400 dpi gives 2.7 by 6.0 inches, a diagonal of about 6.58, so the result is false.
     */
    fun isTabletDevice2(): Boolean {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthPixels: Int = displayMetrics.widthPixels
        val heightPixels: Int = displayMetrics.heightPixels
        val widthDpi: Float = displayMetrics.xdpi
        val heightDpi: Float = displayMetrics.ydpi
        val widthInches: Float = widthPixels / widthDpi
        val heightInches: Float = heightPixels / heightDpi
        val diagonalInches: Double =
            sqrt((widthInches * widthInches + heightInches * heightInches).toDouble())
        return diagonalInches > 7
    }

    /**
     * Recomputes the same diagonal as isTabletDevice2, then fills the grid limits and scale in
     * Current. The scale shrinks with Current.rowsCount, which is read but not set here.
     */
    fun defineGlobalScaling() {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthPixels: Int = displayMetrics.widthPixels
        val heightPixels: Int = displayMetrics.heightPixels
        val widthDpi: Float = displayMetrics.xdpi
        val heightDpi: Float = displayMetrics.ydpi
        val widthInches: Float = widthPixels / widthDpi
        val heightInches: Float = heightPixels / heightDpi
        val diagonalInches: Double =
            sqrt((widthInches * widthInches + heightInches * heightInches).toDouble())
        val tablet = diagonalInches > 7
        val portrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val devicesCount = Current.objectList.size

        Current.isTablet = tablet
        if (!tablet) {
            if (portrait){
                // Phone portrait columns come from the stored col_count preference, with a default
                // of 1.
                Current.maxCols = PrefUtility.getIntField("col_count", 1)
                Current.maxRows = 4
                // Example: rowsCount 2 gives 1.4 - 0.2 = 1.2.
                Current.globalScaling = 1.4f - (Current.rowsCount * 0.1f)
            } else {
                Current.maxCols = defineColCount(devicesCount)
                Current.maxRows = 2
                // With more than 6 devices the step per row grows from 0.15 to 0.17. For example,
                // 7 devices and rowsCount 2 give 1 - 0.34 = 0.66.
                Current.globalScaling =  1 - ( (0.15f + if (devicesCount > 6) 0.02f else 0f) * Current.rowsCount)
            }
        } else {
            if (portrait){
                Current.maxCols = 1
                Current.maxRows = 6
                Current.globalScaling = 1.5f - (Current.rowsCount * 0.1f)
            } else {
                Current.maxCols = defineColCount(devicesCount)
                Current.maxRows = defineRowCount(devicesCount)
                // Example: rowsCount 3 gives 1.5 - 0.45 = 1.05.
                Current.globalScaling = 1.5f - (Current.rowsCount * 0.15f)
            }
        }
    }

    /**
     * Maps 1–4 devices to 2 columns and 5–6 devices to 3. Every other count, including 0 and
     * negatives, gives 4.
     */
    fun defineColCount(num: Int): Int {
        return when (num) {
                1, 2, 3, 4 -> 2
                5, 6 -> 3
                else -> 4
            }

    }
    /**
     * Counts from 0 to 8 give 2 rows. Anything else, including negatives, gives 3.
     */
    fun defineRowCount(num: Int): Int {
        return when (num) {
            in 0..8 -> 2
            else -> 3
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig) //THIS LINE IS A MUST DON'T LEAVE THIS OUT
        // The portrait flag is re-read from the new configuration, so the grid limits and scale
        // follow it.
        defineGlobalScaling()
    }

    override fun onDestroy() {
        // Devices are saved through updateAll before the refresh task stops and before the
        // activity is torn down.
        viewModel.updateAll()
        viewModel.stopRefreshTask()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        defineGlobalScaling()
    }


    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfiguration)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Code 2 returns before everything else, including the super call.
            2 -> return
            else -> {}
        }

        // An empty permissions array means the request was interrupted, so nothing is re-checked.
        if (permissions.isEmpty())
            return
        // The result is recomputed from the current grant state rather than from grantResults.
        // Only scan, connect and fine location block the service start here, and other missing
        // permissions are tolerated. checkServices may show its dialog again.
        val missingPermissions = PermissionUtility.checkPermissions(this)

        val missingScan = missingPermissions.find { it == Manifest.permission.BLUETOOTH_SCAN }
        val missingFine = missingPermissions.find { it == Manifest.permission.ACCESS_FINE_LOCATION }
        val missingConnect = missingPermissions.find { it == Manifest.permission.BLUETOOTH_CONNECT }

        if (checkServices() && (missingScan == null && missingConnect == null) && missingFine == null) {

            if (!isMyServiceRunning(BleService::class.java))
                ContextCompat.startForegroundService(this, Intent(this, BleService::class.java))
        } else {
            Toast.makeText(
                this,
                "Разрешения не были приняты! Примите разрешения для работы приложения",
                Toast.LENGTH_LONG
            ).show()
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Scans every running service entry and matches on the fully qualified class name. The
        // first match returns true.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
}
