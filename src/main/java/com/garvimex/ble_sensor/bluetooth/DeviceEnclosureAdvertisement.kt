/*
 * Decodes the advertisement fields DeviceEnclosureCache pairs: the enclosure byte of service data
 * 0x2100 and the identity (model name and serial) of manufacturer data 0xAAA0, laid out as
 * BleDevice.parseResult2 reads it: 6 ASCII name bytes, then the serial as a little-endian u32.
 */
package com.garvimex.ble_sensor.bluetooth

object DeviceEnclosureAdvertisement {
    data class Identity(val model: String, val serial: Long)

    /**
     * Walks the AD structures of a raw scan record for 16-bit service data (type 0x16) of UUID
     * 0x2100 and returns the bytes after the UUID.
     */
    fun serviceDataFromRaw(raw: ByteArray): ByteArray? {
        var i = 0
        while (i < raw.size) {
            val length = raw[i].toInt() and 0xFF
            if (length == 0 || i + length >= raw.size) return null
            if (length >= 3 && (raw[i + 1].toInt() and 0xFF) == 0x16 &&
                (raw[i + 2].toInt() and 0xFF) == 0x00 && (raw[i + 3].toInt() and 0xFF) == 0x21
            ) {
                return raw.copyOfRange(i + 4, i + 1 + length)
            }
            i += length + 1
        }
        return null
    }

    fun decode(payload: ByteArray?): DeviceEnclosure? {
        val code = payload?.firstOrNull()?.toInt()?.and(0xFF) ?: return null
        return DeviceEnclosure.entries.getOrNull(code)
    }

    /**
     * The model name as BleDevice.parseResult2 names the device, so that the cache key built from a
     * BleDevice and the one built from an advertisement agree.
     */
    fun model(deviceName: String): String {
        val name = deviceName.trim { it <= ' ' }
        return when {
            name.contains("WS55K", true) -> "WS55K"
            name.contains("WS55P", true) -> "WS55P"
            name.contains("IVITS1", true) || name.contains("IVIT1S", true) -> "Ivit-s-1"
            name.contains("WS55A", true) -> "WS55A"
            name.contains("WSA5T", true) -> "WSA5T"
            name.contains("WSA5HT", true) -> "WSA5HT"
            else -> name
        }
    }

    /**
     * manufacturer is the data after the company id; null when it is too short for name and serial.
     */
    fun identity(manufacturer: ByteArray): Identity? {
        if (manufacturer.size < 10) return null
        val raw = String(manufacturer, 0, 6, Charsets.US_ASCII)
        val name = when {
            raw.startsWith("WS55") && manufacturer[4] == 0.toByte() && manufacturer[5] == 1.toByte() -> "WS55HTC"
            raw.startsWith("WS55") && manufacturer[4] == 0.toByte() && manufacturer[5] == 2.toByte() -> "WS55HTCPm"
            else -> raw
        }
        val serial = (manufacturer[6].toLong() and 0xFF) or ((manufacturer[7].toLong() and 0xFF) shl 8) or
            ((manufacturer[8].toLong() and 0xFF) shl 16) or ((manufacturer[9].toLong() and 0xFF) shl 24)
        val model = model(name)
        return if (model.isEmpty()) null else Identity(model, serial)
    }
}
