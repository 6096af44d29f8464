/*
 * Pure helpers for charts: splitting a width into columns, padding a y-axis range, and thinning a
 * long point series while keeping its peaks.
 */
package com.garvimex.ble_sensor.ui.chart

import kotlin.math.absoluteValue

object ChartMath {
    data class Point(val x: Float, val y: Float)
    data class Range(val min: Float, val max: Float)

    fun columnWidths(available: Int, count: Int, minimum: Int): List<Int> {
        if (count <= 0) return emptyList()
        /**
         * Widths never fall below minimum, and the remainder goes to the first columns: available
         * 10, count 3, minimum 2 gives base 3 and extra 1, so the widths are 4, 3, 3.
         */
        val total = maxOf(available, minimum * count)
        val base = total / count
        val extra = total % count
        return List(count) { index -> base + if (index < extra) 1 else 0 }
    }

    fun yRange(values: List<Float>, limits: List<Float> = emptyList()): Range {
        // Drops NaN and infinities, since every comparison with NaN is false.
        val finite = (values + limits).filter { it.absoluteValue <= Float.MAX_VALUE }
        if (finite.isEmpty()) return Range(0f, 1f)
        val rawMin = finite.minOrNull()!!
        val rawMax = finite.maxOrNull()!!
        val span = rawMax - rawMin
        // The margin is 12% of the span, but at least 1.5% of the absolute minimum or 0.1, so a
        // flat series still gets a nonzero range.
        val margin = maxOf(span * 0.12f, maxOf(rawMin.absoluteValue * 0.015f, 0.1f))
        return Range(rawMin - margin, rawMax + margin)
    }

    fun reduce(points: List<Point>, maxPoints: Int = 2_400): List<Point> {
        if (points.size <= maxPoints || maxPoints < 4) return points
        // Keeps the first and last points and splits the interior into pairs buckets; each bucket
        // adds its min and max in x order, so at most maxPoints points result.
        val pairs = (maxPoints - 2) / 2
        val result = ArrayList<Point>(pairs * 2 + 2)
        result += points.first()
        for (index in 0 until pairs) {
            val start = 1 + (points.size - 2) * index / pairs
            val end = 1 + (points.size - 2) * (index + 1) / pairs
            val bucket = points.subList(start, end)
            if (bucket.isEmpty()) continue
            val min = bucket.minByOrNull { it.y }!!
            val max = bucket.maxByOrNull { it.y }!!
            if (min.x <= max.x) {
                result += min
                if (min != max) result += max
            } else {
                result += max
                result += min
            }
        }
        result += points.last()
        return result
    }
}
