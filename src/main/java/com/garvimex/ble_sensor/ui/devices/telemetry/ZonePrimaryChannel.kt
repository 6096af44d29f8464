/*
 * Defines the telemetry channels a zone can show as its primary value, which channels each sensor
 * profile offers, and how a zone's choice is stored in preferences under a key made from
 * PREF_PREFIX and the zone id. Callers get the list from options, pass it to saved to read the
 * choice back, and call save on the chosen entry; saved only returns a stored name that is also in
 * the given list.
 */
package com.garvimex.ble_sensor.ui.devices.telemetry

import androidx.annotation.StringRes
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.utils.PrefUtility

/**
 * Telemetry channel that can be selected as a zone's primary value.
 */
enum class ZonePrimaryChannel(@param:StringRes val label: Int) {
    TEMPERATURE(R.string.zone_temperature_label),
    HUMIDITY(R.string.zone_humidity_label),
    LIGHT(R.string.zone_light),
    CO2(R.string.zone_co2_label),
    PM25(R.string.zone_pm25_label),
    PM10(R.string.zone_pm10_label),
    PM1(R.string.zone_pm1_label),
    AQI(R.string.zone_aqi_label);

    /** Persists this channel as the primary channel of the given zone. */
    fun save(zoneId: Long) {
        PrefUtility.saveStringField(PREF_PREFIX + zoneId, name)
    }

    companion object {
        /** Ordered channel options that are meaningful for [type]. */
        fun options(type: GarvimexProfile.TYPES): List<ZonePrimaryChannel> = when (type) {
            GarvimexProfile.TYPES.RHT -> listOf(TEMPERATURE, HUMIDITY)
            GarvimexProfile.TYPES.QT -> listOf(LIGHT, TEMPERATURE)
            GarvimexProfile.TYPES.HTC -> listOf(CO2, TEMPERATURE, HUMIDITY)
            GarvimexProfile.TYPES.HTCPm -> listOf(AQI, CO2, PM25, PM10, PM1, TEMPERATURE, HUMIDITY)
            else -> emptyList()
        }

        /** Returns the persisted channel for [zoneId], falling back to the first valid option. */
        fun saved(zoneId: Long, options: List<ZonePrimaryChannel>): ZonePrimaryChannel? {
            if (options.isEmpty()) return null
            // A zone with nothing stored reads back as an empty string, which matches no entry
            // name, so the first option is used.
            val stored = PrefUtility.getStringField(PREF_PREFIX + zoneId, "")
            return options.firstOrNull { it.name == stored } ?: options.first()
        }
    }
}

private const val PREF_PREFIX = "zone_primary_channel_"
