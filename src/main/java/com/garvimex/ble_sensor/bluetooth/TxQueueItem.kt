/*
 * Holds the parameters of one queued Bluetooth operation (its kind, target device, characteristic,
 * data to write, retry and index counters, and a scan callback) and renders them as one line of
 * log text.
 */
package com.garvimex.ble_sensor.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic

import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.utils.BleUtil

class TxQueueItem {
    var enabled: Boolean = false
    var timer: Int = 0
    var cleanQueue: Boolean = true
    var sensor: BleDevice? = null

    lateinit var type: TxQueueItemType
    var retry: Int = 0
    var index: Int = 0

    var characteristic: BluetoothGattCharacteristic? = null// Контейнер(обертка), поверх которой Descriptor
    lateinit var dataToWrite: ByteArray

    var leScanCallback: BluetoothAdapter.LeScanCallback? = null

    override fun toString(): String {
        var runningDevice = "null"
        sensor?.let {
            // A sensor with an empty MAC address leaves the text as "null", the same as a missing
            // sensor.
            if (sensor?.macAddress != "")
                runningDevice = BleUtil.getAddress16Bits(sensor?.macAddress)
        }
        var text = " adr= $runningDevice"
        // The type must be set before calling toString, because reading an unset lateinit property
        // throws.
        text += ", type= $type"
        text += ", retry= $retry"
        text += ", index= $index"
        characteristic?.let {
            text += ",  characteristic= ${BleUtil.getUidStringMost16Bits(it)}"
        }
        return text
    }
}
