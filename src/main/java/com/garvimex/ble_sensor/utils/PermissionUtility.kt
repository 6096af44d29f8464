/*
 * Tracks whether location, storage, Bluetooth, notification permissions and the GPS, Bluetooth and
 * battery-optimization states are in place. checkAppPermission runs the live check for one key and
 * records the result in the shared permMap. checkPermissions() and createAlertDialogText then read
 * that map, so a map read is only as fresh as the last check of that key.
 * checkPermissions(activity) and requestPermission ask the system directly through an Activity.
 * createAlertDialogText both refreshes the map and turns it into a Russian message for the user.
 */
package com.garvimex.ble_sensor.utils

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.garvimex.ble_sensor.MainApp

object PermissionUtility {
    const val FINE = Manifest.permission.ACCESS_FINE_LOCATION
    const val COARSE = Manifest.permission.ACCESS_COARSE_LOCATION
    const val WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE
    /**
     * GPS, BLUETOOTH and BATTERY are map keys only, not manifest permissions; checkAppPermission
     * answers them from device or service state instead of the permission system.
     */
    const val GPS = "gps"
    const val BLUETOOTH = "bluetooth"
    const val BACKGROUND = Manifest.permission.ACCESS_BACKGROUND_LOCATION
    const val BATTERY = "battery"
    const val SCAN = Manifest.permission.BLUETOOTH_SCAN
    const val CONNECT = Manifest.permission.BLUETOOTH_CONNECT
    const val NOTIFICATIONS = Manifest.permission.POST_NOTIFICATIONS
    /**
     * Holds the last known result per key, seeded with false in init, so any read before
     * checkAppPermission reports the item as missing; keys that init does not seed can still be
     * added by checkAppPermission.
     */
    val permMap = hashMapOf<String, Boolean>()

    init {
        if (permMap.isNotEmpty()) {
            permMap.clear()
        }
        permMap[FINE] = false
        permMap[COARSE] = false
        permMap[BATTERY] = false
        permMap[BLUETOOTH] = false
        permMap[GPS] = false
        // Which keys exist depends on the running SDK: SCAN and CONNECT from 31, WRITE up to 31,
        // NOTIFICATIONS from 33; the !! reads elsewhere rely on matching version checks or on a
        // prior checkAppPermission call.
        if (Build.VERSION.SDK_INT >= 31) {
            permMap[SCAN] = false
            permMap[CONNECT] = false
        }
        if (Build.VERSION.SDK_INT <= 31) {
            permMap[WRITE] = false
        }
        if (Build.VERSION.SDK_INT >= 33) {
            permMap[NOTIFICATIONS] = false
        }
    }

    // true, если какое-либо из разрешений не получено
    fun checkPermissions(): Boolean {
        // Location counts as missing only when both FINE and COARSE are false; a missing battery
        // exemption, SCAN/CONNECT on SDK 31+ or NOTIFICATIONS on SDK 33+ then forces true.
        // Example: FINE true, COARSE false, BATTERY true gives false && true = false, then false
        // || false = false. GPS, BLUETOOTH and WRITE are not consulted.
        var res = !permMap[FINE]!!
        // проверка разрешений геолокации и оптимизации батареи
        res = res && !permMap[COARSE]!!
        res = res || !permMap[BATTERY]!!
        // только после версии андроид 12 проверяем Bluetooth разрешение, до версии 12 нет
        if (Build.VERSION.SDK_INT >= 31) {
            res = res || !permMap[SCAN]!!
            res = res || !permMap[CONNECT]!!
        }
        if (Build.VERSION.SDK_INT >= 33) {
            res = res || !permMap[NOTIFICATIONS]!!
        }
        return res
    }

    fun requestPermission(activity: Activity, permission: String, code: Int) {
        val requestPermissions = arrayListOf<String>()

        // checkAppPermission also writes the current state into permMap; the request goes out only
        // when the permission is not granted, and the outcome arrives through the activity's
        // onRequestPermissionsResult with the given code.
        if (!checkAppPermission(permission)) {
            requestPermissions.add(permission)
        }
        if (requestPermissions.isNotEmpty()) {
            activity.requestPermissions(requestPermissions.toTypedArray(), code)
        }
    }

    fun checkPermissions(activity: Activity): List<String> {
        val res = arrayListOf<String>()

        for (s in permMap) {
            // Skips the three service keys and, on SDK 33+, WRITE, which checkAppPermission may
            // still have put in the map; every other key, including BACKGROUND once checked, is
            // tested against the activity and returned when not granted.
            if (s.key != GPS && s.key != BLUETOOTH && s.key != BATTERY &&
                !(s.key == WRITE && Build.VERSION.SDK_INT >= 33)) {
                if (activity.checkSelfPermission(s.key) != PackageManager.PERMISSION_GRANTED) {
                    res.add(s.key)
                }
            }
        }

        return res
    }

    fun checkAppPermission(permission: String): Boolean {
        // Each real permission maps to a grant check against the application context; WRITE counts
        // as granted on SDK 33+, the service keys query the device, and unknown strings yield
        // false.
        val res = when (permission) {
            FINE -> ContextCompat.checkSelfPermission(
                MainApp.context,
                FINE
            ) == PackageManager.PERMISSION_GRANTED
            COARSE -> ContextCompat.checkSelfPermission(
                MainApp.context,
                COARSE
            ) == PackageManager.PERMISSION_GRANTED
            WRITE ->
                if (Build.VERSION.SDK_INT >= 33) {
                    true
                } else {
                    ContextCompat.checkSelfPermission(
                        MainApp.context,
                        WRITE
                    ) == PackageManager.PERMISSION_GRANTED
                }
            GPS -> checkGPSIsEnabled()
            BLUETOOTH -> checkBluetoothIsEnabled()
            BACKGROUND -> ContextCompat.checkSelfPermission(
                MainApp.context,
                BACKGROUND
            ) == PackageManager.PERMISSION_GRANTED
            BATTERY -> {
                val manager = ContextCompat.getSystemService(
                    MainApp.context,
                    PowerManager::class.java
                )
                manager!!.isIgnoringBatteryOptimizations(MainApp.context.packageName)
            }
            SCAN -> ContextCompat.checkSelfPermission(
                MainApp.context,
                SCAN
            ) == PackageManager.PERMISSION_GRANTED
            CONNECT -> ContextCompat.checkSelfPermission(
                MainApp.context,
                CONNECT
            ) == PackageManager.PERMISSION_GRANTED
            NOTIFICATIONS -> ContextCompat.checkSelfPermission(
                MainApp.context,
                NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            else -> false
        }

        // The key is stored even if init never seeded it, so this is how WRITE on SDK 32+,
        // BACKGROUND or an unknown string enters permMap.
        permMap[permission] = res
        return res
    }

    /**
     * Each checkAppPermission call refreshes permMap, so all checks must run before
     * coreAccessMissing and bluetoothAccessMissing read the map.
     */
    fun createAlertDialogText(): String {
        val res = StringBuilder()

        // && short-circuits, so COARSE is re-checked only when FINE is denied; otherwise
        // permMap[COARSE] keeps an older value, which the later location test ignores because FINE
        // is true.
        if (!checkAppPermission(FINE) && !checkAppPermission(COARSE)) {
            res.append("-разрешение местоположения не принято\n")
        }
        // checkAppPermission(WRITE) runs first whatever the SDK, which guarantees a WRITE key for
        // the !! in coreAccessMissing.
        if (!checkAppPermission(WRITE) && Build.VERSION.SDK_INT <= 32) {
            res.append("-разрешение на запись файлов не принято\n")
        }
        if (!checkAppPermission(BATTERY)) {
            res.append("-оптимизация работы батареи не снята\n")
        }
        if (!checkAppPermission(GPS)) {
            res.append("-GPS сервис выключен\n")
        }
        if (!checkAppPermission(BLUETOOTH)) {
            res.append("-Bluetooth сервис выключен\n")
        }
        // The restart hint is added once unless both services are on: GPS off adds it directly,
        // GPS on with Bluetooth off adds it through the inner branch.
        if (permMap[GPS]!!) {
            if (!permMap[BLUETOOTH]!!) {
                res.append("\nВключите сервис(ы) и перезапустите приложение\n")
            }
        } else {
            res.append("\nВключите сервис(ы) и перезапустите приложение\n")
        }
        if (Build.VERSION.SDK_INT >= 31) {
            if (!checkAppPermission(SCAN)) {
                res.append("-разрешение на поиск устройств не принято\n")
            }
            if (!checkAppPermission(CONNECT)) {
                res.append("-разрешение на подключение не принято\n")
            }
        }
        // условие перехода в настройки
        val coreAccessMissing = (!permMap[WRITE]!!) || (!permMap[FINE]!! && !permMap[COARSE]!!) || (!permMap[BATTERY]!!)
        val bluetoothAccessMissing = Build.VERSION.SDK_INT >= 31 && (!permMap[SCAN]!! || !permMap[CONNECT]!!)
        // предлагаем перейти в настройки
        if (coreAccessMissing || bluetoothAccessMissing) {
            res.append("\nПерейти на страницу настроек?")
        }
        return res.toString()
    }

    fun showDialogOptimization(activity: Activity) {
        val intent = Intent().apply {
            this.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        }
        val pck: String = activity.packageName
        val pm: PowerManager = activity.getSystemService(
            Context.POWER_SERVICE
        ) as PowerManager
        // The system dialog opens only while the app is not yet exempt, and this action needs the
        // package: data URI naming the app.
        if (!pm.isIgnoringBatteryOptimizations(pck)) {
            intent.data = Uri.parse("package:$pck")
            activity.startActivity(intent)
        }
    }

    fun checkGPSIsEnabled(): Boolean {
        // Проверка наличия GPS-сервиса
        if (!MainApp.context.packageManager.hasSystemFeature(
                PackageManager.FEATURE_LOCATION_GPS
            )
        ) {
            // Devices without GPS hardware are reported as enabled, so they are never flagged as
            // having GPS off.
            return true // Устройство не поддерживает GPS
        }

        // Проверка включения GPS
        val locationManager =
            MainApp.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun checkBluetoothIsEnabled(): Boolean {
        val bleManager =
            MainApp.context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return bleManager.adapter.isEnabled
    }
}
