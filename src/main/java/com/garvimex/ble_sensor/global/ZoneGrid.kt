/*
 * Works out the zone tile grid: column count, row count, tile height and content scale. Tablets
 * allow at most 3 columns and phones 2.
 */
package com.garvimex.ble_sensor.global

/**
 * Раскладка плиток обзора зон: не больше 3 столбцов на планшете и 2 на телефоне.
 */
object ZoneGrid {

    const val MAX_COLUMNS = 3

    fun columns(
        preference: Int,
        count: Int,
        /** false — телефон / узкий экран: не более 2 столбцов в сетке плиток */
        tablet: Boolean = true,
    ): Int {
        val cap = maxColumns(tablet)
        return when {
            // A preference of 1 to 3 wins but is capped, so 3 on a phone gives 2.
            preference in 1..MAX_COLUMNS -> preference.coerceAtMost(cap)
            count <= 1 -> 1
            count == 2 || count == 4 -> 2.coerceAtMost(cap)
            else -> cap.coerceAtMost(count.coerceAtLeast(1))
        }
    }

    fun rows(count: Int, columns: Int): Int {
        val cols = columns.coerceIn(1, MAX_COLUMNS)
        // Zero tiles still count as one row. Otherwise it uses ceiling division, so 5 tiles in 3
        // columns take 2 rows.
        if (count <= 0) return 1
        return (count + cols - 1) / cols
    }

    fun cardHeight(
        available: Int,
        count: Int,
        columns: Int,
        gap: Int,
        minHeight: Int,
    ): Int {
        val rowCount = rows(count, columns)
        val gaps = gap * rowCount
        // One gap is subtracted per row. With available 600, 2 rows and gap 16, that leaves 568,
        // or 284 per tile, never below minHeight or 1.
        val usable = (available - gaps).coerceAtLeast(rowCount)
        return (usable / rowCount).coerceAtLeast(minHeight.coerceAtLeast(1))
    }

    /** Масштаб разметки внутри плитки в зависимости от сетки. */
    fun scale(columns: Int, rows: Int): Float {
        val colBoost = when {
            columns >= MAX_COLUMNS -> 0.82f
            columns == 2 -> 0.92f
            else -> 1f
        }
        // The row factor drops 0.08 per extra row from 1.12, down to a floor of 0.68. For 3
        // columns and 2 rows this gives 0.82 × 1.04 ≈ 0.85.
        val rowBoost = (1.12f - (rows - 1).coerceAtLeast(0) * 0.08f).coerceIn(0.68f, 1.12f)
        return colBoost * rowBoost
    }

    fun maxColumns(tablet: Boolean): Int =
        if (tablet) MAX_COLUMNS else 2
}
