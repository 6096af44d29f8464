/*
 * Three vibration levels, each pairing a string resource title with an amplitude value.
 */
package com.garvimex.ble_sensor.global

import com.garvimex.ble_sensor.R

enum class AlarmVibrationStrength(val title: Int, val amplitude: Int) {
    LOW(R.string.alarm_vibration_low, 80),
    MEDIUM(R.string.alarm_vibration_medium, 168),
    HIGH(R.string.alarm_vibration_high, 255)
}
