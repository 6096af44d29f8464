/*
 * Tracks one zone's reported flags so that each low-battery or signal-loss condition yields a
 * single event per change, not one per check. A caller may set the flags directly, for example to
 * undo a report that could not be delivered.
 */
package com.garvimex.ble_sensor.global

class BleZoneNoticeState(
    var batteryReported: Boolean = false,
    var lossReported: Boolean = false
) {
    enum class Event { LOW_BATTERY, BATTERY_NORMAL, SIGNAL_LOST, SIGNAL_RESTORED }

    private var lastMeasurementAt: Long? = null

    fun battery(percent: Int): Event? = when {
        percent !in 1..100 -> null
        percent < 30 && !batteryReported -> { batteryReported = true; Event.LOW_BATTERY }
        // The gap between 30 and 35 avoids flapping: readings of 29, 32 and 34 give one
        // LOW_BATTERY, and only 35 or more clears it.
        percent >= 35 && batteryReported -> { batteryReported = false; Event.BATTERY_NORMAL }
        else -> null
    }

    fun receivedMeasurement(elapsedMs: Long) { lastMeasurementAt = elapsedMs }
    fun pauseConnectionWatch() { lastMeasurementAt = null }

    fun connection(elapsedMs: Long, timeoutMs: Long): Event? {
        // With no measurement since creation or the last pause, no loss can be judged.
        val last = lastMeasurementAt ?: return null
        val lost = elapsedMs - last >= timeoutMs
        if (lost == lossReported) return null
        lossReported = lost
        return if (lost) Event.SIGNAL_LOST else Event.SIGNAL_RESTORED
    }
}
