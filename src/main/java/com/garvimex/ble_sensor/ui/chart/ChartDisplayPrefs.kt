/*
 * Holds the preference keys for chart display options. It also stores, for each id, a set of
 * hidden integers as a sorted comma-separated string, and every save of that set increments a
 * revision counter that rev() reads back.
 */
package com.garvimex.ble_sensor.ui.chart

import com.garvimex.ble_sensor.utils.PrefUtility

object ChartDisplayPrefs {
    const val GRID = "chart_grid"
    const val FILL = "chart_fill"
    const val FIT = "chart_fit_screen"
    const val AUTO_Y = "chart_auto_y"
    const val ZOOM_Y = "chart_zoom_y"
    const val LIMITS = "chart_limits"
    const val PALETTE = "chart_palette"
    const val SYNC = "chart_sync"
    private const val REV = "chart_settings_rev"

    fun hiddenKey(id: Long) = "chart_hidden_$id"

    /**
     * Blank or malformed items are dropped, so a missing or empty value yields an empty set.
     */
    fun hidden(id: Long): Set<Int> = PrefUtility.getStringField(hiddenKey(id), "")
        .split(',')
        .mapNotNull { it.trim().toIntOrNull() }
        .toSet()

    fun saveHidden(id: Long, values: Set<Int>) {
        PrefUtility.saveStringField(hiddenKey(id), values.sorted().joinToString(","))
        bump()
    }

    fun bump() {
        PrefUtility.saveIntField(REV, PrefUtility.getIntField(REV, 0) + 1)
    }

    fun rev() = PrefUtility.getIntField(REV, 0)
}
