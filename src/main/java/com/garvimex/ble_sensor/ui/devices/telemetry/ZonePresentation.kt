/*
 * Maps a device's profile type, model string and attachment flag to a zone layout; anything not
 * attached gets EMPTY, whatever its type.
 */
package com.garvimex.ble_sensor.ui.devices.telemetry

import com.garvimex.ble_sensor.consts.GarvimexProfile

import java.util.Locale

enum class ZonePresentation {
    TEMPERATURE,
    CLIMATE,
    LIGHT,
    CO2,
    AIR,
    DOOR,
    LEAK,
    SIGNAL,
    PROCESS,
    MEDICAL,
    EMPTY;

    companion object {
        fun forDevice(type: GarvimexProfile.TYPES, model: String, attached: Boolean): ZonePresentation {
            if (!attached) return EMPTY
            return when (type) {
                GarvimexProfile.TYPES.RHT -> CLIMATE
                GarvimexProfile.TYPES.QT -> LIGHT
                GarvimexProfile.TYPES.HTC -> CO2
                GarvimexProfile.TYPES.HTCPm -> AIR
                GarvimexProfile.TYPES.R -> DOOR
                GarvimexProfile.TYPES.L -> LEAK
                GarvimexProfile.TYPES.A -> SIGNAL
                // Only T devices use the model, compared in upper case with Locale.ROOT, so
                // "ws55p" matches; other models fall back to TEMPERATURE.
                GarvimexProfile.TYPES.T -> when (model.uppercase(Locale.ROOT)) {
                    "WS55P", "WS55K" -> PROCESS
                    "WT50" -> MEDICAL
                    else -> TEMPERATURE
                }
            }
        }
    }
}
