/*
 * Computes a particulate air-quality index from timestamped PM2.5 and PM10 samples. evaluate
 * builds time-weighted averages for each of the last twelve complete hours, nowCast folds them
 * into one weighted concentration, and index maps that onto piecewise-linear index bands. The
 * pollutant with the higher index is reported.
 */
package com.garvimex.ble_sensor.ui.devices.telemetry

import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt

object ParticleAqi {
    data class Sample(val time: Long, val pm25: Double, val pm10: Double)
    /**
     * endMs is the start of the hour containing now, which is the end of the last complete hour.
     */
    data class Result(val index: Int, val leading: String, val endMs: Long)

    /**
     * Parallel tables: band i of fine (PM2.5) or coarse (PM10) concentrations maps linearly onto
     * index band i.
     */
    private val indices = listOf(0 to 50, 51 to 100, 101 to 150, 151 to 200, 201 to 300, 301 to 500)
    private val fine = listOf(0.0 to 9.0, 9.1 to 35.4, 35.5 to 55.4, 55.5 to 125.4, 125.5 to 225.4, 225.5 to 325.4)
    private val coarse = listOf(0.0 to 54.0, 55.0 to 154.0, 155.0 to 254.0, 255.0 to 354.0, 355.0 to 424.0, 425.0 to 604.0)

    fun index(concentration: Double, pm25: Boolean): Int? {
        if (!concentration.isFinite() || concentration < 0.0) return null
        /**
         * PM2.5 is truncated to one decimal, with 1e-8 absorbing float error, and PM10 to a whole
         * number, so values in gaps such as 9.05 land in a band.
         */
        val truncated = if (pm25) floor(concentration * 10 + 1e-8) / 10 else floor(concentration)
        val bands = if (pm25) fine else coarse
        /**
         * Values above the last band use the top band, extrapolated past 500. Example: PM2.5 20.0
         * falls in 9.1..35.4, giving (20 - 9.1) / 26.3 * 49 + 51 ≈ 71.
         */
        val bandIndex = bands.indexOfFirst { truncated <= it.second }.takeIf { it >= 0 } ?: bands.lastIndex
        val (low, high) = bands[bandIndex]
        val (aqiLow, aqiHigh) = indices[bandIndex]
        return ((truncated - low) / (high - low) * (aqiHigh - aqiLow) + aqiLow).roundToInt()
    }

    fun nowCast(hourly: Map<Int, Double>): Double? {
        // Keys are hour ages, where 0 is the latest complete hour; at least two of ages 0..2 must
        // be present.
        val values = hourly.filter { (age, value) -> age in 0..11 && value.isFinite() && value >= 0.0 }
        if (values.keys.count { it in 0..2 } < 2) return null
        val maximum = values.values.max()
        val minimum = values.values.min()
        // The weight is the min/max ratio floored at 0.5, so weights shrink with age when readings
        // vary; all-zero data uses 1.
        val factor = if (maximum == 0.0) 1.0 else (minimum / maximum).coerceAtLeast(0.5)
        // Example: age 0 at 20 and age 1 at 10 give factor 0.5 and (20 + 5) / 1.5 ≈ 16.7.
        val numerator = values.entries.sumOf { (age, value) -> value * factor.pow(age) }
        val denominator = values.keys.sumOf { factor.pow(it) }
        return numerator / denominator
    }

    fun evaluate(samples: List<Sample>, now: Long): Result? {
        val hour = 3_600_000L
        val currentHour = now / hour
        val previousHour = currentHour - 1
        // Drops future samples and keeps the first of duplicate timestamps; sorting lets each
        // sample end at the next one's time.
        val sorted = samples.filter { it.time <= now }.distinctBy { it.time }.sortedBy { it.time }
        fun hourlyAverages(selectPm25: Boolean): Map<Int, Double> {
            val accumulated = mutableMapOf<Int, Double>()
            val durations = mutableMapOf<Int, Long>()
            sorted.forEachIndexed { index, sample ->
                val value = if (selectPm25) sample.pm25 else sample.pm10
                if (!value.isFinite() || value < 0.0) return@forEachIndexed
                val next = sorted.getOrNull(index + 1)?.time ?: now
                // A sample holds until the next one, for at most six minutes and never past now.
                val end = minOf(next, sample.time + 360_000L, now)
                var cursor = sample.time
                while (cursor < end) {
                    val bucket = cursor / hour
                    val bucketEnd = minOf(end, (bucket + 1) * hour)
                    // Spans are split at hour boundaries; the current partial hour has age -1 and
                    // is skipped.
                    val age = (previousHour - bucket).toInt()
                    if (age in 0..11) {
                        accumulated[age] = (accumulated[age] ?: 0.0) + value * (bucketEnd - cursor)
                        durations[age] = (durations[age] ?: 0L) + (bucketEnd - cursor)
                    }
                    cursor = bucketEnd
                }
            }
            // An hour counts only with at least 45 minutes of coverage, and its value is the
            // time-weighted mean.
            return accumulated.filter { (durations[it.key] ?: 0L) >= 45 * 60_000L }
                .mapValues { it.value / durations.getValue(it.key) }
        }
        val pm25 = nowCast(hourlyAverages(true))?.let { index(it, true) }
        val pm10 = nowCast(hourlyAverages(false))?.let { index(it, false) }
        return when {
            pm25 == null && pm10 == null -> null
            // Ties go to PM2.5, and either pollutant alone is enough for a result.
            pm25 != null && (pm10 == null || pm25 >= pm10) -> Result(pm25, "PM2.5", currentHour * hour)
            else -> Result(pm10!!, "PM10", currentHour * hour)
        }
    }
}
