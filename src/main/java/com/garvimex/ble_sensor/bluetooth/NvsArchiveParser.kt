/*
 * Parses the archive an NVS logger streams on nvsMassiveData. Little-endian: a u16 session count,
 * then for each session a u32 start whose decimal digits are ddMMyyHHmm, a u16 point count, a u8
 * interval in minutes and its points, each channelCount int16 values in hundredths (temperature,
 * then humidity). ArchiveViewModel.prepareDirectReport reads the first session the same way.
 */
package com.garvimex.ble_sensor.bluetooth

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object NvsArchiveParser {
    data class Sample(val timeMs: Long, val values: List<Float>)

    /**
     * What the parser cannot read from the bytes: the number of values per point (2 for WSA5HT).
     */
    data class Hints(val channelCount: Int)

    class ReceivedRows(val samples: List<Sample>) {
        companion object {
            /**
             * Returns the rows when the bytes before endIndex are exactly a complete archive
             * (every session header and all its points), otherwise null.
             */
            fun inspect(bytes: ByteArray, endIndex: Int, hints: Hints): ReceivedRows? {
                val channels = hints.channelCount
                if (channels < 1 || endIndex < 2 || endIndex > bytes.size) return null
                val sessions = u16(bytes, 0)
                val samples = ArrayList<Sample>()
                var pos = 2
                for (s in 0 until sessions) {
                    if (pos + 7 > endIndex) return null
                    val start = startToMs(u32(bytes, pos))
                    val points = u16(bytes, pos + 4)
                    val intervalMs = (bytes[pos + 6].toInt() and 0xFF) * 60_000L
                    pos += 7
                    if (pos + points * channels * 2 > endIndex) return null
                    for (i in 0 until points) {
                        val values = (0 until channels).map { c -> s16(bytes, pos + c * 2) / 100f }
                        samples.add(Sample(start + i * intervalMs, values))
                        pos += channels * 2
                    }
                }
                return if (pos == endIndex) ReceivedRows(samples) else null
            }
        }
    }

    fun hasCompletePayload(bytes: ByteArray, footer: Int, channelCount: Int): Boolean =
        ReceivedRows.inspect(bytes, footer, Hints(channelCount)) != null

    /**
     * Wall-clock time of the phone's time zone, without zone, as the cloud's "local" field.
     */
    fun formatLocalWall(timeMs: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(timeMs))

    // The start is read in the phone's time zone; an unparsable one falls back to now, as in
    // ArchiveViewModel.convertCustomDateToMs.
    private fun startToMs(custom: Long): Long = try {
        val sdf = SimpleDateFormat("ddMMyyHHmm", Locale.US)
        sdf.timeZone = TimeZone.getDefault()
        sdf.parse(String.format(Locale.US, "%010d", custom))?.time ?: System.currentTimeMillis()
    } catch (e: Exception) {
        System.currentTimeMillis()
    }

    private fun u16(b: ByteArray, i: Int): Int = (b[i].toInt() and 0xFF) or ((b[i + 1].toInt() and 0xFF) shl 8)

    private fun s16(b: ByteArray, i: Int): Int = u16(b, i).toShort().toInt()

    private fun u32(b: ByteArray, i: Int): Long = u16(b, i).toLong() or (u16(b, i + 2).toLong() shl 16)
}
