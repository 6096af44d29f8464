/*
 * Parses logger service data into a status, which must be 0..3 or null is returned, and two
 * optional little-endian 16-bit values present only when the data is long enough.
 */
package com.garvimex.ble_sensor.bluetooth

internal data class NvsLoggerAdvertisement(
    val status: Int,
    val airData: Int?,
    val recordCount: Int?
) {
    companion object {
        fun decode(serviceData: ByteArray): NvsLoggerAdvertisement? {
            val status = serviceData.firstOrNull()?.toInt()?.and(0xFF)
            if (status == null || status !in 0..3) return null
            return NvsLoggerAdvertisement(
                status = status,
                airData = if (serviceData.size >= 3) readUInt16(serviceData, 1) else null,
                recordCount = if (serviceData.size >= 5) readUInt16(serviceData, 3) else null
            )
        }

        private fun readUInt16(bytes: ByteArray, offset: Int): Int =
            bytes[offset].toInt().and(0xFF) or (bytes[offset + 1].toInt().and(0xFF) shl 8)
    }
}
