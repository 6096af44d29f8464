package com.garvimex.ble_sensor.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log
import com.garvimex.ble_sensor.consts.GarvimexProfile
import java.util.UUID

/**
 * GATT UUIDs of the WT50/WT51 thermometers that GattManager compares with characteristic UUIDs.
 * The 16-bit ones are Bluetooth SIG numbers on the base 0000xxxx-0000-1000-8000-00805f9b34fb.
 */
object PartGatt {
    // Health Thermometer service and its characteristics
    val UUID_HEALTH_THERMOMETER: UUID = UUID.fromString(GarvimexProfile.HEALTH_THERMOMETER_SERVICE)
    val UUID_TEMPERATURE_MEASUREMENT: UUID = UUID.fromString("00002a1c-0000-1000-8000-00805f9b34fb")
    val UUID_INTERMEDIATE_TEMPERATURE: UUID = UUID.fromString(GarvimexProfile.INTERMEDIATE_TEMPERATURE)

    val UUID_HEART_RATE_MEASUREMENT: UUID = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb")

    // Battery service
    val UUID_BATTERY_SERVICE: UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb")
    val UUID_BATTERY_LEVEL: UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")

    // Device Information service (DIS) strings
    val UUID_DEVICE_INFORMATION_SERVICE: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
    val UUID_MODEL_NUMBER_STRING: UUID = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb")
    val UUID_SERIAL_NUMBER_STRING: UUID = UUID.fromString(GarvimexProfile.SERIAL_NUMBER_UUID)
    val UUID_FIRMWARE_REVISION_STRING: UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")
    val UUID_HARDWARE_REVISION_STRING: UUID = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb")
    val UUID_SOFTWARE_REVISION_STRING: UUID = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")
    val UUID_MANUFACTURER_NAME_STRING: UUID = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb")

    // Client Characteristic Configuration descriptor (notify / indicate)
    val UUID_CLIENT_CHARACTERISTIC_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    // Garvimex service. Only the predicted temperature (0177AAA1) and the serial (0177AAA2) UUIDs
    // are given in GarvimexProfile; the service (0177AAA0), the reset flag (0177AAA3), the
    // shutdown (0177AAA4) and the intermediate humidity (0177AAA5) are chosen here on the same
    // base, and the BLE stand-in uses these same values.
    val UUID_GARVIMEX_SERVICE: UUID = UUID.fromString("0177AAA0-B455-0E17-D0DA-14EA33F8DE11")
    val UUID_GARVIMEX_TEMP: UUID = UUID.fromString(GarvimexProfile.PREDICTED_TEMPERATURE)
    val UUID_GARVIMEX_RESET_MEAS_FLAG: UUID = UUID.fromString("0177AAA3-B455-0E17-D0DA-14EA33F8DE11")
    val UUID_GARVIMEX_SHUTDOWN: UUID = UUID.fromString("0177AAA4-B455-0E17-D0DA-14EA33F8DE11")
    val UUID_INTERMEDIATE_HUMIDITY: UUID = UUID.fromString("0177AAA5-B455-0E17-D0DA-14EA33F8DE11")

    /**
     * Returns the characteristic of the discovered service, or null (logged under tag) when the
     * gatt, the service or the characteristic is missing.
     */
    fun getGattCharacteristic(
        gatt: BluetoothGatt?, uuidService: UUID, uuidCharacteristic: UUID, tag: String
    ): BluetoothGattCharacteristic? {
        if (gatt == null) {
            Log.e(tag, "gatt is null")
            return null
        }
        val service = gatt.getService(uuidService)
        if (service == null) {
            Log.e(tag, "Not found service= $uuidService")
            return null
        }
        val characteristic = service.getCharacteristic(uuidCharacteristic)
        if (characteristic == null) Log.e(tag, "Not found characteristic= $uuidCharacteristic")
        return characteristic
    }
}
