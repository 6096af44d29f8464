/*
 * Posts Android notifications when an attached BLE device's battery runs low or its measurements
 * stop arriving. Callers feed readings through recordMeasurement and recordBattery, which lazily
 * create a session per zone, then call update periodically. update drops sessions for devices no
 * longer listed and, for each remaining one, asks BleZoneNoticeState for a transition and then
 * posts or cancels a notice. Reported flags persist in shared preferences, so a restarted process
 * restores them instead of repeating a notice. Public entry points synchronize on the object
 * because sessions is a plain mutable map.
 */
package com.garvimex.ble_sensor.global

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import com.garvimex.ble_sensor.MainApp
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.ui.MainActivity
import java.util.Locale

object BleZoneNotifications {
    private const val BATTERY_CHANNEL = "ble_zone_battery"
    private const val CONNECTION_CHANNEL = "ble_zone_connection"
    private const val BATTERY_NOTICE = 1
    private const val CONNECTION_NOTICE = 2

    private val context get() = MainApp.context
    private val manager by lazy { requireNotNull(context.getSystemService(NotificationManager::class.java)) }
    private val preferences by lazy {
        context.getSharedPreferences("ble_zone_notices", Context.MODE_PRIVATE)
    }
    /**
     * Sessions are created only by session(), so update never evaluates a device that has not yet
     * sent a measurement or battery reading.
     */
    private val sessions = mutableMapOf<ZoneKey, Session>()

    fun createChannels() {
        manager.createNotificationChannels(
            listOf(
                NotificationChannel(BATTERY_CHANNEL, context.getString(R.string.ble_notice_battery_channel), NotificationManager.IMPORTANCE_DEFAULT),
                NotificationChannel(CONNECTION_CHANNEL, context.getString(R.string.ble_notice_connection_channel), NotificationManager.IMPORTANCE_DEFAULT)
            )
        )
    }

    fun systemSettingsIntent(): Intent {
        // Creating the channels first lets the settings screen list them even before any notice
        // has been posted.
        createChannels()
        return Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
    }

    @Synchronized
    fun recordMeasurement(device: BleDevice, elapsedMs: Long = SystemClock.elapsedRealtime()) {
        session(device)?.state?.receivedMeasurement(elapsedMs)
    }

    @Synchronized
    fun recordBattery(device: BleDevice, percent: Int, elapsedMs: Long = SystemClock.elapsedRealtime()) {
        // Out-of-range percentages are dropped before any session is created.
        if (percent !in 1..100) return
        session(device)?.also {
            it.battery = percent
            it.batteryReadAt = elapsedMs
        }
    }

    @Synchronized
    fun update(devices: List<BleDevice>, bluetoothReady: Boolean, elapsedMs: Long = SystemClock.elapsedRealtime()) {
        // Devices without a valid key are skipped, and if two devices share a key, toMap keeps the
        // later one.
        val current = devices.mapNotNull { device -> key(device)?.let { it to device } }.toMap()
        (sessions.keys - current.keys).forEach {
            sessions.remove(it)
            manager.cancel(it.tag, BATTERY_NOTICE)
            manager.cancel(it.tag, CONNECTION_NOTICE)
            preferences.edit().remove("${it.tag}:battery").remove("${it.tag}:connection").apply()
        }
        // While Bluetooth is not ready, watching is paused and battery readings are dropped, so
        // the outage itself does not raise a loss notice.
        if (!bluetoothReady) return pause()
        // With app notifications off, nothing is evaluated, and the flags stay as they were until
        // notifications are on again.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return
        val batteryEnabled = channelEnabled(BATTERY_CHANNEL)
        val connectionEnabled = channelEnabled(CONNECTION_CHANNEL)

        current.forEach { (zone, device) ->
            val session = sessions[zone] ?: return@forEach
            // Example: with a 60000 ms timeout, a reading 59999 ms old is checked, but one 60000
            // ms old, or one stamped later than elapsedMs, is skipped.
            val timeout = device.telemetryTimeoutMs()
            // A battery reading only counts while it is younger than the telemetry timeout
            if (batteryEnabled) session.battery
                ?.takeIf { elapsedMs - session.batteryReadAt in 0 until timeout }
                ?.let { checkBattery(zone, device, session.state, it) }
            if (connectionEnabled) checkConnection(zone, device, session.state, elapsedMs, timeout)
        }
    }

    @Synchronized
    fun pause() = sessions.values.forEach { it.state.pauseConnectionWatch(); it.battery = null }

    /**
     * Upper-casing with Locale.ROOT makes "aa:bb" and "AA:BB" the same zone regardless of device
     * locale.
     */
    private fun key(device: BleDevice) =
        device.takeIf { it.isAttached && it.id > 0 && it.macAddress.isNotBlank() }
            ?.let { ZoneKey(it.id, it.macAddress.uppercase(Locale.ROOT)) }

    private fun session(device: BleDevice) = key(device)?.let { key ->
        sessions.getOrPut(key) {
            Session(
                BleZoneNoticeState(
                    preferences.getBoolean("${key.tag}:battery", false),
                    preferences.getBoolean("${key.tag}:connection", false)
                )
            )
        }
    }

    private fun channelEnabled(channelId: String): Boolean {
        // A missing channel counts as disabled, so nothing is posted on it until createChannels
        // has run.
        val channel = manager.getNotificationChannel(channelId) ?: return false
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    private fun checkBattery(zone: ZoneKey, device: BleDevice, state: BleZoneNoticeState, percent: Int) {
        // A failed post resets the flag so LOW_BATTERY fires again on the next check; with no
        // event, nothing is written to preferences.
        when (state.battery(percent)) {
            BleZoneNoticeState.Event.LOW_BATTERY -> if (!post(
                    zone,
                    BATTERY_NOTICE,
                    BATTERY_CHANNEL,
                    R.string.ble_notice_low_battery,
                    context.getString(R.string.ble_notice_battery_text, device.objectName, percent)
                )
            ) state.batteryReported = false
            BleZoneNoticeState.Event.BATTERY_NORMAL -> manager.cancel(zone.tag, BATTERY_NOTICE)
            else -> return
        }
        preferences.edit().putBoolean("${zone.tag}:battery", state.batteryReported).apply()
    }

    private fun checkConnection(
        zone: ZoneKey,
        device: BleDevice,
        state: BleZoneNoticeState,
        elapsedMs: Long,
        timeoutMs: Long
    ) {
        val event = state.connection(elapsedMs, timeoutMs) ?: return
        val lost = event == BleZoneNoticeState.Event.SIGNAL_LOST
        // A failed post flips lossReported back, so the same transition is retried on the next
        // update; restored notices are posted silently.
        if (!post(
                zone,
                CONNECTION_NOTICE,
                CONNECTION_CHANNEL,
                if (lost) R.string.ble_notice_signal_lost else R.string.ble_notice_signal_restored,
                device.objectName,
                silent = !lost
            )
        ) state.lossReported = !lost
        preferences.edit().putBoolean("${zone.tag}:connection", state.lossReported).apply()
    }

    private fun post(
        zone: ZoneKey,
        id: Int,
        channelId: String,
        title: Int,
        text: String,
        silent: Boolean = false
    ): Boolean {
        // Returning false on Android 13 or later without the runtime permission, or on a
        // SecurityException, lets callers retry later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) return false
        // A tap opens MainActivity on the device card screen with this zone's id as the zoneId
        // argument.
        val pending = NavDeepLinkBuilder(context)
            .setComponentName(MainActivity::class.java)
            .setGraph(R.navigation.nav_graph)
            .setDestination(R.id.deviceCardScreen).setArguments(bundleOf("zoneId" to zone.id))
            .createPendingIntent()
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_launcher3)
            .setContentTitle(context.getText(title))
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setContentIntent(pending)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setAutoCancel(true)
            .setSilent(silent)
            .build()
        return try {
            // Tag plus fixed id allows one battery and one connection notice per zone; a new post
            // replaces the old one, so a restored notice overwrites the lost one.
            manager.notify(zone.tag, id, notification)
            true
        } catch (_: SecurityException) {
            false
        }
    }

    private class Session(val state: BleZoneNoticeState) {
        /**
         * Last in-range percentage, cleared by pause; batteryReadAt holds its elapsed-realtime
         * timestamp.
         */
        var battery: Int? = null
        var batteryReadAt = 0L
    }

    private data class ZoneKey(val id: Long, val mac: String) {
        /**
         * Serves as both the notification tag and the preference key prefix: zone 7 with MAC AA:BB
         * gives "ble-zone:7:AA:BB" and the key "ble-zone:7:AA:BB:battery".
         */
        val tag get() = "ble-zone:$id:$mac"
    }
}
