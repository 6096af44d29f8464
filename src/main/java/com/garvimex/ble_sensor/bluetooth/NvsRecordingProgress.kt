/*
 * Status, period and count observations update shared state under the object's lock. A change of
 * recording status or period clears the count history, and resetLink clears everything. isStalled
 * reports only from a count received within the freshness window.
 */
package com.garvimex.ble_sensor.bluetooth

/**
 * Tracks the record count while the logger is recording and reports a stall when the
 * count has not changed for longer than two recording periods plus a margin.
 */
class NvsRecordingProgress {
    private var recording = false
    private var period = 0
    private var count: Int? = null
    private var countAt = 0L
    private var unchangedSince = 0L

    @Synchronized
    fun observeStatus(status: Int?) {
        val nextRecording = status == 2
        if (recording != nextRecording) resetCount()
        recording = nextRecording
    }

    @Synchronized
    fun observePeriod(minutes: Int) {
        // A period outside 1..60 minutes becomes 0, which disables count tracking.
        val next = minutes.takeIf { it in 1..60 } ?: 0
        if (period != next) resetCount()
        period = next
    }

    @Synchronized
    fun observeCount(value: Int, receivedAt: Long) {
        // A count received earlier than the last accepted one is dropped.
        if (!recording || period == 0 || receivedAt < countAt) return
        val previous = count
        // A new value, or a gap longer than the freshness window, restarts the unchanged interval,
        // so a stall needs a continuous run of fresh readings.
        if (previous == null || previous != value || receivedAt - countAt > NVS_COUNT_FRESHNESS_MS) {
            unchangedSince = receivedAt
        }
        count = value
        countAt = receivedAt
    }

    @Synchronized
    fun isStalled(now: Long): Boolean {
        if (!recording || period <= 0 || count == null) return false
        val age = now - countAt
        return age in 0..NVS_COUNT_FRESHNESS_MS &&
            countAt - unchangedSince >= period * 120_000L + 15_000L
    }

    @Synchronized
    fun resetLink() {
        recording = false
        period = 0
        resetCount()
    }

    private fun resetCount() {
        count = null
        countAt = 0L
        unchangedSince = 0L
    }
}
