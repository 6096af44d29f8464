/*
 * Holds a gauge's numeric range and where that range came from, and turns readings into a clamped
 * 0..1 fill fraction. Ranges come either from an alarm profile's configured low and high limits or
 * from a padded range rounded to a power of ten around the current value and a history range. Each
 * factory returns null when no usable range exists, so callers get a scale with min < max or
 * nothing.
 */
package com.garvimex.ble_sensor.ui.devices.telemetry

import com.garvimex.ble_sensor.model.AlarmProfile
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

data class GaugeScale(
    val min: Float,
    val max: Float,
    val source: Source
) {
    enum class Source { ZONE_LIMITS, HISTORY, DISPLAY, AQI }

    fun fraction(value: Float?): Float? {
        val finite = value?.takeIf { it.isFinite() } ?: return null
        // Divides in Double so a span wider than Float range does not overflow. Example: min 0,
        // max 50, value 60 gives 1.
        return ((finite.toDouble() - min) / (max.toDouble() - min)).toFloat().coerceIn(0f, 1f)
    }

    companion object {
        fun forThresholds(profile: AlarmProfile?): GaugeScale? {
            // Configured limits must be finite and strictly increasing; equal or reversed limits
            // give null.
            if (profile?.hasConfiguredLimits() != true) return null
            val low = profile.limitLow
            val high = profile.limitHigh
            if (!low.isFinite() || !high.isFinite() || high <= low) return null
            return GaugeScale(low, high, Source.ZONE_LIMITS)
        }

        fun automatic(
            value: Float?,
            history: ClosedFloatingPointRange<Float>?,
            nonNegative: Boolean
        ): GaugeScale? {
            val current = value?.takeIf { it.isFinite() }
            // Missing inputs become infinities so they drop out of min and max; with neither
            // present, low stays infinite and the check below returns null.
            val low = minOf(current?.toDouble() ?: Double.POSITIVE_INFINITY, history?.start?.toDouble() ?: Double.POSITIVE_INFINITY)
            val high = maxOf(current?.toDouble() ?: Double.NEGATIVE_INFINITY, history?.endInclusive?.toDouble() ?: Double.NEGATIVE_INFINITY)
            if (!low.isFinite() || !high.isFinite() || low > high) return null

            // The span has a floor of 10, or 100 when |high| exceeds 500, so a flat reading still
            // gets a visible range.
            val span = (high - low).coerceAtLeast(if (abs(high) > 500.0) 100.0 else 10.0)
            val step = 10.0.pow(floor(log10(span)))
            // Example: value 23, history 20..25, nonNegative false: span 10, step 10, min floor(18
            // / 10) * 10 = 10, max ceil(27 / 10) * 10 = 30.
            val scaleMin = if (nonNegative && low >= 0.0) 0.0 else floor((low - span * 0.2) / step) * step
            // Keeps the scale at least one step wide.
            val scaleMax = maxOf(scaleMin + step, ceil((high + span * 0.2) / step) * step)
            // Clamped into Float range before narrowing; the min < max check then rejects ranges
            // that collapsed.
            val min = scaleMin.coerceAtLeast(-Float.MAX_VALUE.toDouble()).toFloat()
            val max = scaleMax.coerceAtMost(Float.MAX_VALUE.toDouble()).toFloat()
            return if (min < max) GaugeScale(min, max, if (history == null) Source.DISPLAY else Source.HISTORY) else null
        }
    }
}
