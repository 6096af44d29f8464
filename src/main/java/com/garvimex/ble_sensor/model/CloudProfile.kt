/*
 * Turns a BLE device into numeric cloud type codes: a device code taken from its name alone, and
 * per-channel codes taken from its device type and a channel index. Both are worked out again on
 * every call from the wrapped device, so nothing is cached.
 */
package com.garvimex.ble_sensor.model

import com.garvimex.ble_sensor.consts.GarvimexProfile

class CloudProfile(val device: BleDevice) {
    val cloudDevType: Int get() {
        // Substring tests run first and in this order, ignoring case, so any name holding one of
        // these tokens wins; only names matching none of them reach the exact, case-sensitive when
        // below. Example: "WS55HTC" holds no token and yields 12, "my-IVIT-4" yields 29, and an
        // unlisted name yields 8.
        return if (device.deviceName.contains("WS55R", ignoreCase = true)) {
            14
        } else if (device.deviceName.contains("WS55L", ignoreCase = true)) {
            13
        } else if (device.deviceName.contains("WS55A", ignoreCase = true)) {
            36
        } else if (device.deviceName.contains("WS55K", ignoreCase = true)) {
            9
        } else if (device.deviceName.contains("WS55P", ignoreCase = true)) {
            28
        } else if (device.deviceName.contains("ivit-4", ignoreCase = true)) {
            29
        } else if (device.deviceName.contains("Ivit-s-1", ignoreCase = true)) {
            25
        } else if (device.deviceName.contains("ivit-1-s", ignoreCase = true)) {
            25
        } else if (device.deviceName.contains("IVITS1", ignoreCase = true)) {
            25
        } else if (device.deviceName.contains("IVIT1S", ignoreCase = true)) {
            25
        } else {
            when (device.deviceName) {
                "Ivit-1" -> 16
                "WS55HT" -> 10
                "WS55QT" -> 11
                "WS53Q" -> 11
                "WS55HTC" -> 12
                "WS53HT" -> 10
                "WS55HTCP" -> 15
                "WS55HTCPm" -> 15
                "IVIT-1" -> 16
                "Ivit-4" -> 29
                "IVIT-4" -> 29
                "Ivit-s-1" -> 25
                "IVITS1" -> 25
                "WS55A" -> 36
                "WS55K" -> 9
                "WS55L" -> 13
                "WS55P" -> 28
                "WS55R" -> 14
                "WT50" -> 32
                "WT51" -> 33
                else -> 8
            }
        }
    }

    fun getCloudDevChannelType(channel: Int): Int {
        val typeDevice = device.deviceType
        // Channel 0 gives 13 for types R, L and A and 1 otherwise; channel 1 gives 5 only for QT;
        // channels 3 to 5 share 12; any other index, negative ones included, falls back to 1.
        return when (channel) {
            0 -> if (typeDevice == GarvimexProfile.TYPES.R
                    || typeDevice == GarvimexProfile.TYPES.L
                    || typeDevice == GarvimexProfile.TYPES.A) {
                13
            } else 1
            1 -> if (typeDevice == GarvimexProfile.TYPES.QT) {
                5
            } else 2
            2 -> 3
            3 -> 12
            4 -> 12
            5 -> 12
            else -> 1
        }
    }
}
