/*
 * Collects the notification packets of an NVS archive in a buffer and detects its end. The end is
 * a trailing FF FF pair that counts only when the parser finds a complete payload before it.
 */
package com.garvimex.ble_sensor.bluetooth

import java.io.ByteArrayOutputStream

object NvsArchivePackets {
    fun hasSurplusFooter(
        output: ByteArrayOutputStream,
        packet: ByteArray,
        hints: NvsArchiveParser.Hints,
    ): Boolean {
        if (packet.size != 2 || packet[0] != 0xFF.toByte() || packet[1] != 0xFF.toByte()) {
            return false
        }
        val received = output.toByteArray()
        return NvsArchiveParser.ReceivedRows.inspect(received, received.size - 2, hints) != null
    }

    fun append(
        output: ByteArrayOutputStream,
        packet: ByteArray,
        hints: NvsArchiveParser.Hints,
    ): Boolean {
        // A lone 01 00 packet that arrives before any data is not stored.
        if (output.size() == 0 && packet.contentEquals(byteArrayOf(0x01, 0x00))) {
            return false
        }
        if (packet.isEmpty()) return false

        // A single FF packet can finish a footer whose first FF was the last byte of the previous
        // packet, so it also leads to the buffer check below.
        val terminates = packet.last() == 0xFF.toByte() &&
            (packet.size == 1 || packet[packet.lastIndex - 1] == 0xFF.toByte())
        output.write(packet)
        if (!terminates) return false

        val received = output.toByteArray()
        if (
            received.size < 2 ||
            received[received.lastIndex] != 0xFF.toByte() ||
            received[received.lastIndex - 1] != 0xFF.toByte()
        ) {
            return false
        }

        val footer = received.size - 2
        // An FF FF pair inside row data is not the end. Unless the buffer holds only the footer,
        // the bytes before it must form a complete payload, or accumulation continues.
        if (footer != 0 && !NvsArchiveParser.hasCompletePayload(received, footer, hints.channelCount)) {
            return false
        }
        // When the archive is complete, the buffer is rewritten without the two footer bytes.
        output.reset()
        output.write(received, 0, footer)
        return true
    }
}
