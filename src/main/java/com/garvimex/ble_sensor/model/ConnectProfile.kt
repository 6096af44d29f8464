/*
 * Holds one device's connection state, its information strings, its GATT handle and callback, and
 * its temperature readings with running extremes. A caller stores a reading in intermediateValue
 * and then calls setMinMaxValue to fold it into minValue and maxValue. resetMinMaxValueTemperature
 * sets the extremes to NaN so that the next reading starts them again.
 */
package com.garvimex.ble_sensor.model

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback

import com.garvimex.ble_sensor.bluetooth.GattManager

class ConnectProfile {
    var connState = GattManager.STATE_DISCONNECTED
    private var measurementMode = 0
    var battery_level = 0
    var manufacturerName = ""
    var modelNumber = ""
    var serialNumber = ""
    var softwareRevision = ""
    var firmwareRevision = ""
    var hardwareRevision = ""
    var gattCallback: BluetoothGattCallback? = null
    var gatt: BluetoothGatt? = null
    var goToConnect = false
    var flagRead = false
    var themperatureMeasurement = 0f
    var countThemperatureMeasurement = 0f
    var predictedTemperature = 0f
    var countPredictedTemperature = 0f
    var minValue = 0f
    var maxValue = 0f
    var intermediateValue = 0f
    var intermediateHumidityValue = 0f
    var temperatureMeasurment = 0f

    // Сбросить значения температуры у MIN и MAX
    fun resetMinMaxValueTemperature() {
        // NaN rather than zero means no reading yet, and setMinMaxValue checks for it so that the
        // first value after a reset sets both bounds.
        minValue = Float.NaN
        maxValue = Float.NaN
        predictedTemperature = Float.NaN
        countPredictedTemperature = 0f
        countThemperatureMeasurement = 0f
        themperatureMeasurement = Float.NaN
    }

    fun setMinMaxValue() {
        // Example: after a reset a reading of 21.5 sets both bounds to 21.5, and a later 20.0
        // lowers only minValue.
        if (maxValue.isNaN() || intermediateValue > maxValue) {
            maxValue = intermediateValue
        }
        if (minValue.isNaN() || intermediateValue < minValue) {
            minValue = intermediateValue
        }
    }

    val state: Int
        get() {
            return connState
        }
}
