package com.garvimex.ble_sensor.utils

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import java.util.UUID

// короткие записи UUID и адресов для журнала BLE
object BleUtil {

    // 16-битная часть UUID (биты 32..47), например 2A1E для 00002a1e-0000-1000-8000-00805f9b34fb
    fun getUidStringMost16Bits(uuid: UUID?): String {
        if (uuid == null) return "null"
        return String.format("%04X", (uuid.mostSignificantBits shr 32) and 0xFFFF)
    }

    fun getUidStringMost16Bits(characteristic: BluetoothGattCharacteristic?): String =
        getUidStringMost16Bits(characteristic?.uuid)

    fun getUidStringMost16Bits(service: BluetoothGattService?): String =
        getUidStringMost16Bits(service?.uuid)

    fun getUidStringMost16Bits(descriptor: BluetoothGattDescriptor?): String =
        getUidStringMost16Bits(descriptor?.uuid)

    // последние два байта MAC-адреса, например EE:FF для AA:BB:CC:DD:EE:FF
    fun getAddress16Bits(address: String?): String {
        if (address == null) return "null"
        return address.takeLast(5)
    }

    // данные службы из рекламы как текст (WT50/WT51: температура и серийный номер)
    fun byteArrayToString(bytes: ByteArray?): String? {
        if (bytes == null) return null
        return String(bytes).trim { it <= ' ' }
    }
}
