/*
 * Holds the app's fixed identifiers: flavor and version strings, BLE service and characteristic
 * UUIDs (two also wrapped as ParcelUuid), and enums naming device models, measurement types,
 * channels, date splits and sensor creators.
 */
package com.garvimex.ble_sensor.consts

import android.os.ParcelUuid
import java.util.UUID

object GarvimexProfile {
    const val FLAVOR = "GARVIMEX"
    const val APPVERSION = "1.0.5"
    const val HEALTH_THERMOMETER_SERVICE = "00001809-0000-1000-8000-00805f9b34fb"
    val SERIAL_NUMBER_SERVICE: String = "0000aaa2-0000-1000-8000-00805f9b34fb"
    val SERIAL_NUMBER_SERVICE2: String = "0177AAA2-B455-0E17-D0DA-14EA33F8DE11"

    /**
     * Built when the object is first accessed; UUID.fromString throws IllegalArgumentException on
     * a malformed string, so a bad constant fails on first use of GarvimexProfile.
     */
    val parcelTemperature = ParcelUuid(UUID.fromString(HEALTH_THERMOMETER_SERVICE))
    val INTERMEDIATE_TEMPERATURE: String = "00002A1E-0000-1000-8000-00805f9b34fb"
    val PREDICTED_TEMPERATURE: String = "0177AAA1-B455-0E17-D0DA-14EA33F8DE11"
    val SERIAL_NUMBER_UUID: String = "00002A25-0000-1000-8000-00805f9b34fb"
    val parcelSerial = ParcelUuid(UUID.fromString(SERIAL_NUMBER_SERVICE))

    val IVIT1_UUID = "0000ffb0-0000-1000-8000-00805f9b34fb"

    enum class DEVICES {
        WT50,
        WT51,
        WS55HT,
        WS53T,
        WS53Q,
        WS53HT
    }

    enum class TYPES {
        T, RHT, QT, R, HTC, L, HTCPm, A
    }

    enum class CHANNEL {
        T, RH,
        Q, R, CO2, L, Pm, A
    }

    enum class SPLITDATE {
        ALLTIME, MONTH, TWO_WEEKS, WEEK, DAY, HOUR_12, HOUR, MIN_5
    }

    enum class SENSORCREATOR {
        PANKOV, HARLASHKIN
    }
}
