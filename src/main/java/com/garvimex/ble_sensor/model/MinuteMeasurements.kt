/*
 * Groups timestamped sensor readings into one-minute windows and turns each completed minute into
 * a RecordedMeasurement. Readings enter through offer, or through offerGatt, which first holds
 * back a channel's leading zeros. Each reading lands in the window keyed by the end of its minute.
 * A caller then passes a boundary, such as one from completedBoundary, to finish, which closes
 * that minute and every earlier one. clear resets all state.
 */
package com.garvimex.ble_sensor.model

import com.garvimex.ble_sensor.consts.GarvimexProfile.TYPES
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class MinuteMeasurements {

    private class Channel {

        /**
         * One slot per second of the minute; an offset of -1 marks a second with no reading yet.
         */
        private val values = FloatArray(60)
        private val offsets = IntArray(60) { -1 }

        fun offer(offsetMs: Int, value: Float) {
            val second = offsetMs / 1000
            // Keeps only the latest reading within each second, so a reading with an equal or
            // earlier offset is dropped.
            if (offsetMs <= offsets[second]) return
            offsets[second] = offsetMs
            values[second] = value
        }

        fun latest() = offsets.indexOfLast { it >= 0 }.takeIf { it >= 0 }?.let { values[it] }

        fun mean(): Double? {
            var sum = 0L
            var count = 0
            var next = 60
            // Weights each reading by the gap to the next later reading, capped at 15 s, so the
            // last reading counts until second 60: readings at seconds 10 and 40 both get weight
            // 15.
            for (second in offsets.indices.reversed()) {
                if (offsets[second] < 0) continue
                val duration = minOf(next - second, 15)
                sum += (values[second].toDouble() * 1000).roundToLong() * duration
                count += duration
                next = second
            }
            return if (count == 0) null else sum / (count * 1000.0)
        }
    }

    private class Minute(val type: TYPES) {

        private val channels = Array(
            when (type) {
                TYPES.QT, TYPES.RHT -> 2
                TYPES.HTC -> 3
                TYPES.HTCPm -> 6
                else -> 1
            }
        ) { Channel() }

        fun offer(channel: Int, offsetMs: Int, value: Float) {
            channels.getOrNull(channel)?.offer(offsetMs, value)
        }

        fun finish(boundary: Long): RecordedMeasurement? {
            // If any channel has no value, the non-local return makes the whole minute yield null;
            // channels from 2 up and discrete types use their latest value rather than a mean.
            val means = channels.mapIndexed { channel, values ->
                if (channel >= 2 || type.isDiscreteMeasurement()) {
                    values.latest()
                } else {
                    values.mean()?.let {
                        if (type == TYPES.QT && channel == 1) it.roundToInt().toFloat()
                        else (it * 10).roundToInt() / 10f
                    }
                } ?: return null
            }
            return RecordedMeasurement(
                boundary,
                type,
                means[0],
                means.getOrElse(1) { 0f },
                means.getOrNull(2)?.roundToInt() ?: 0,
                means.getOrElse(3) { 0f },
                means.getOrElse(4) { 0f },
                means.getOrElse(5) { 0f },
            )
        }
    }

    companion object {
        fun completedBoundary(now: Long): Long {
            // Steps back one second first: now 120_500 gives 60_000, while now 121_000 gives
            // 120_000.
            return (now - 1_000L) - (now - 1_000L) % MEASUREMENT_MINUTE_MS
        }
    }

    private val windows = sortedMapOf<Long, Minute>()
    private val firstGattZeroAt = LongArray(6)
    private val hasGattReading = BooleanArray(firstGattZeroAt.size)
    private var closedThrough = 0L

    fun offer(type: TYPES, channel: Int, receivedAt: Long, value: Float) {
        // Rejects NaN and infinite values
        if (receivedAt <= 0L || !(abs(value) <= Float.MAX_VALUE)) return
        val offset = (receivedAt % MEASUREMENT_MINUTE_MS).toInt()
        window(type, receivedAt)?.offer(channel, offset, value)
    }

    fun startGattSession() {
        firstGattZeroAt.fill(0L)
        hasGattReading.fill(false)
    }

    fun offerGatt(type: TYPES, channel: Int, receivedAt: Long, value: Float) {
        if (receivedAt <= 0L || !(abs(value) <= Float.MAX_VALUE)) return
        // Until a channel shows a real reading, leading zeros are held back until they have lasted
        // 1 s on channels 0 and 1, or 60 s on the others.
        if (!type.isDiscreteMeasurement() && !hasGattReading[channel]) {
            if (value == 0f) {
                val firstZero = firstGattZeroAt[channel]
                if (firstZero == 0L) {
                    firstGattZeroAt[channel] = receivedAt
                    return
                }
                val delay = if (channel < 2) 1_000L else 60_000L
                if (receivedAt - firstZero < delay) return
            }
            hasGattReading[channel] = true
        }
        offer(type, channel, receivedAt, value)
    }

    private fun window(type: TYPES, receivedAt: Long): Minute? {
        // Keys a window by the end of its minute: 65_000 maps to 120_000.
        val boundary = receivedAt - receivedAt % MEASUREMENT_MINUTE_MS + MEASUREMENT_MINUTE_MS
        if (boundary <= closedThrough) return null
        val current = windows[boundary]
        // A different type at the same boundary replaces the window and discards its readings.
        val selected = current?.takeIf { it.type == type } ?: Minute(type).also {
            windows[boundary] = it
        }
        // At most two windows stay open, and the oldest is dropped first.
        while (windows.size > 2) windows.remove(windows.firstKey())
        return selected
    }

    fun finish(boundary: Long): RecordedMeasurement? {
        if (boundary <= closedThrough) return null
        // Boundaries must rise; finishing also drops every earlier window, and window then rejects
        // later readings for them.
        closedThrough = boundary
        val result = windows.remove(boundary)?.finish(boundary)
        windows.headMap(boundary).clear()
        return result
    }

    fun clear() {
        windows.clear()
        closedThrough = 0L
        startGattSession()
    }
}
