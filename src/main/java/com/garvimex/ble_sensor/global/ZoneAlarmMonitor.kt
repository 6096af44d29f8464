/*
 * Runs after each reading of an attached device. It records the reading, lets the device check its
 * limits, starts or clears the shared alarm, and sends messenger texts for limits that just
 * crossed or recovered. Calls are synchronized, so the flag updates and alarm start or stop from
 * concurrent readings don't interleave.
 */
package com.garvimex.ble_sensor.global

import com.garvimex.ble_sensor.MainApp
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.consts.GarvimexProfile.CHANNEL
import com.garvimex.ble_sensor.model.AlarmProfile
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.utils.MeasurementFormat

/** Проверка уставок после новых показаний. */
object ZoneAlarmMonitor {

    @Synchronized
    fun onMeasurement(device: BleDevice, channel: Int? = null) {
        // Detached devices are ignored entirely and their readings are not even recorded.
        if (!device.isAttached) return

        BleZoneNotifications.recordMeasurement(device)

        val changes = mutableMapOf<AlarmProfile.Transition, MutableList<String>>()
        // The callback fires for each profile that changed state. Lines are grouped by transition,
        // so alarms and recoveries go out as separate messages, and lines are collected only when
        // push sending is enabled.
        val violated = device.checkFactLimitViolation(channel) { transition, profile, value ->
            if (Settings.sendPush) {
                val line = describe(device, profile, value)
                changes.getOrPut(transition) { mutableListOf() }.add(line)
            }
        }

        when {
            violated -> {
                device.isOnFired = true
                Current.startAlarm()
            }

            // Clearing happens once, when the device is out of alarm but still marked fired, and
            // it also zeroes timesSendAlarm.
            !device.isAlarm && device.isOnFired -> {
                device.isOnFired = false
                device.timesSendAlarm = 0
                Current.checkForStopAlarm()
            }
        }

        for ((transition, lines) in changes) {
            // The object name goes on the first line, followed by one line per profile.
            val body = device.objectName + "\n" + lines.joinToString("\n")
            val kind = when (transition) {
                AlarmProfile.Transition.STARTED -> MessengerAlerts.Kind.ALARM
                AlarmProfile.Transition.RECOVERED -> MessengerAlerts.Kind.RECOVERY
            }
            MessengerAlerts.send(body, kind)
        }
    }

    private fun describe(device: BleDevice, profile: AlarmProfile, value: Float): String {
        val ctx = MainApp.context
        return when (profile.channel) {
            CHANNEL.L -> device.getLeakState(value.toInt())
            CHANNEL.R -> device.doorState
            CHANNEL.A -> device.signalState
            else -> {
                val name = when (profile.channel) {
                    CHANNEL.T -> ctx.getString(R.string.zone_temperature_label)
                    CHANNEL.RH -> ctx.getString(R.string.zone_humidity_label)
                    CHANNEL.CO2 -> ctx.getString(R.string.zone_co2_label)
                    CHANNEL.Q -> ctx.getString(R.string.zone_light)
                    else -> profile.name
                }!!
                // Units get a non-breaking space in front so they stay on the same line as the
                // number. Percent follows the value directly.
                val sign = if (profile.sign != "%") "\u00A0${profile.sign}" else "%"
                "$name: ${MeasurementFormat.format(value, profile.channel, 2)}$sign"
            }
        }
    }
}
