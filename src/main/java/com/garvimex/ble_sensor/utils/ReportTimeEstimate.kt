/*
 * Estimates the time left in a report run by extrapolating the average time per completed item.
 * update records progress and reprojects the end time, and remaining reads the countdown against
 * that projection.
 */
package com.garvimex.ble_sensor.utils

/**
 * Remaining-time estimate for a report run. The projected end is recomputed from
 * the average rate so far only when progress advances; between updates the
 * countdown just ticks down against wall-clock.
 */
class ReportTimeEstimate(private val startedAt: Long) {

    private var predictedEnd: Long? = null
    private var lastCompleted = 0L

    fun update(now: Long, completed: Long, total: Long) {
        // Progress that has not advanced, is zero or is already complete is ignored.
        if (completed <= lastCompleted || completed <= 0 || total <= completed) return
        lastCompleted = completed
        val elapsed = now - startedAt
        // lastCompleted is already advanced here, so progress reported in the first second never
        // produces a projection on its own.
        if (elapsed < MIN_SAMPLE_MS) return  // too early to project anything
        // With 2000ms elapsed and 20 of 100 items done, the end is projected at now + 2000×80/20 =
        // now + 8000ms.
        predictedEnd = now + (elapsed.toDouble() * (total - completed) / completed).toLong()
    }

    /**
     * Returns null before the first projection and once the projected end has passed.
     */
    fun remaining(now: Long): Long? = predictedEnd?.minus(now)?.takeIf { it > 0 }

    private companion object {
        const val MIN_SAMPLE_MS = 1_000L
    }
}
