/*
 * Stand-in for a WT50/WT51 medical thermometer (a device, not rebuilt) as the app's GATT peer, the way
 * bluetooth/GattManager.kt with bluetooth/PartGatt.kt talks to it: Health Thermometer service (0x2A1E
 * intermediate temperature notifications, 0x2A1C temperature measurement indications, IEEE-11073 FLOAT after a
 * flags byte), Battery (raw level the app maps from 59..100), Device Information strings, and the Garvimex
 * service (predicted temperature indications, intermediate humidity, reset-measurement flag, shutdown). The
 * device measures every periodMs on the main looper's clock from its SensorAir.Sensor values; a reset starts a
 * new measurement (its maximum starts again); shutdown acknowledges, drops the link and stops advertising.
 */
package com.garvimex.ble_sensor.host

import android.bluetooth.BluetoothGattService
import java.util.UUID
import kotlin.math.roundToInt

class ThermometerPeer(
    sensor: SensorAir.Sensor,
    /** Battery level characteristic value as the device sends it (the app maps 59..100 to 1..100 %). */
    var batteryRaw: Int = 100,
    var modelNumber: String = sensor.model,
    var serialNumber: String = sensor.serialText,
    var firmware: String = "1.0",
    var hardware: String = "1.0",
    var software: String = "1.0",
    var manufacturer: String = "Garvimex",
    var periodMs: Long = 1000,
) : GattPeer(sensor) {

    /** Reset-measurement writes received, and power-off writes received. */
    @Volatile var resets = 0
        private set
    @Volatile var shutdowns = 0
        private set
    /** Highest temperature since the last reset (what 0x2A1C reports). */
    var maxSinceReset = Float.NaN
        private set

    private val measure = object : Runnable {
        override fun run() {
            onMeasure()
            main.postDelayed(this, periodMs)
        }
    }

    override fun buildServices(): List<BluetoothGattService> = listOf(
        service(HEALTH_THERMOMETER, char(INTERMEDIATE_TEMPERATURE, NOTIFY), char(TEMPERATURE_MEASUREMENT, INDICATE)),
        service(uuid16(0x180F), char(BATTERY_LEVEL, READ or NOTIFY)),
        service(
            uuid16(0x180A),
            char(uuid16(0x2A24), READ), char(uuid16(0x2A25), READ), char(uuid16(0x2A26), READ),
            char(uuid16(0x2A27), READ), char(uuid16(0x2A28), READ), char(uuid16(0x2A29), READ),
        ),
        service(
            GARVIMEX_SERVICE,
            char(PREDICTED_TEMPERATURE, INDICATE), char(RESET_MEAS_FLAG, WRITE), char(SHUTDOWN, WRITE),
            char(INTERMEDIATE_HUMIDITY, NOTIFY),
        ),
    )

    override fun readValue(uuid: UUID): ByteArray? = when (uuid) {
        BATTERY_LEVEL -> byteArrayOf(batteryRaw.toByte())
        uuid16(0x2A24) -> modelNumber.toByteArray()
        uuid16(0x2A25) -> serialNumber.toByteArray()
        uuid16(0x2A26) -> firmware.toByteArray()
        uuid16(0x2A27) -> hardware.toByteArray()
        uuid16(0x2A28) -> software.toByteArray()
        uuid16(0x2A29) -> manufacturer.toByteArray()
        else -> null
    }

    override fun onWrite(uuid: UUID, value: ByteArray): Int = when (uuid) {
        RESET_MEAS_FLAG -> if (value.isNotEmpty() && value[0].toInt() == 1) { resets++; maxSinceReset = Float.NaN; 0 } else ILLEGAL
        SHUTDOWN -> if (value.isNotEmpty() && value[0].toInt() == 1) { shutdowns++; 0 } else ILLEGAL
        else -> ILLEGAL
    }

    override fun afterWrite(uuid: UUID, value: ByteArray, status: Int) {
        if (uuid == SHUTDOWN && status == 0) {
            // Switched off: the link ends from the device's side and it no longer advertises.
            main.post {
                sensor.poweredOn = false
                dropLink(REMOTE_TERMINATED)
            }
        }
    }

    override fun onSubscribed(uuid: UUID, on: Boolean) {
        if (on && uuid == INTERMEDIATE_TEMPERATURE) notifyApp(uuid, float11073(sensor.temp))
    }

    override fun onLinkUp() {
        main.removeCallbacks(measure)
        main.postDelayed(measure, periodMs)
    }

    override fun onLinkDown() {
        main.removeCallbacks(measure)
    }

    /** Turns the thermometer on again (it advertises and accepts connections). */
    fun powerOn() {
        sensor.poweredOn = true
    }

    private fun onMeasure() {
        val t = sensor.temp
        maxSinceReset = if (maxSinceReset.isNaN()) t else maxOf(maxSinceReset, t)
        notifyApp(INTERMEDIATE_TEMPERATURE, float11073(t))
        notifyApp(INTERMEDIATE_HUMIDITY, float11073(sensor.rh))
        notifyApp(PREDICTED_TEMPERATURE, float11073(t))
        notifyApp(TEMPERATURE_MEASUREMENT, float11073(maxSinceReset))
        readValue(BATTERY_LEVEL)?.let { notifyApp(BATTERY_LEVEL, it) }
    }

    companion object {
        const val ILLEGAL = 13
        const val REMOTE_TERMINATED = 19

        /** Flags byte (0: °C, no time stamp, no type), then FLOAT: 24-bit mantissa, 8-bit exponent (-2). */
        fun float11073(v: Float): ByteArray {
            val m = (v * 100).roundToInt()
            return byteArrayOf(0, (m and 0xFF).toByte(), ((m shr 8) and 0xFF).toByte(), ((m shr 16) and 0xFF).toByte(), (-2).toByte())
        }

        val HEALTH_THERMOMETER: UUID = uuid16(0x1809)
        val TEMPERATURE_MEASUREMENT: UUID = uuid16(0x2A1C)
        val INTERMEDIATE_TEMPERATURE: UUID = uuid16(0x2A1E)
        val BATTERY_LEVEL: UUID = uuid16(0x2A19)
        // The device's own service; the same values as bluetooth/PartGatt.kt names.
        val GARVIMEX_SERVICE: UUID = UUID.fromString("0177AAA0-B455-0E17-D0DA-14EA33F8DE11")
        val PREDICTED_TEMPERATURE: UUID = UUID.fromString("0177AAA1-B455-0E17-D0DA-14EA33F8DE11")
        val RESET_MEAS_FLAG: UUID = UUID.fromString("0177AAA3-B455-0E17-D0DA-14EA33F8DE11")
        val SHUTDOWN: UUID = UUID.fromString("0177AAA4-B455-0E17-D0DA-14EA33F8DE11")
        val INTERMEDIATE_HUMIDITY: UUID = UUID.fromString("0177AAA5-B455-0E17-D0DA-14EA33F8DE11")
    }
}
