/*
 * Builds one table row as a horizontal strip of TextViews from a Row's cells, discarding whatever
 * views the container held before. Header rows get a primary-tinted background, bold primary text
 * and up to three lines; body rows get single-line, ellipsized text on a faint stripe that
 * alternates with position. Column widths come from the caller's list, with dimension fallbacks
 * for columns it does not cover.
 */
package com.garvimex.ble_sensor.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.pdf.Row

object MeasurementTableStyle {
    /**
     * Header rows need at least one cell for maxOf.
     */
    fun render(container: LinearLayout, row: Row, widths: List<Int>, header: Boolean, position: Int = 0) {
        val context = container.context
        val density = context.resources.displayMetrics.density
        fun dp(value: Int): Int = (value * density).toInt()
        val paddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.table_cell_padding_h)
        val textColor = ContextCompat.getColor(context, R.color.colorOnSecondary)
        val background = ContextCompat.getColor(context, R.color.colorSurface)
        val primary = ContextCompat.getColor(context, R.color.primary)
        container.removeAllViews()
        container.setPadding(0, 0, 0, 0)
        // Composites a translucent tint over the surface colour: headers use primary at alpha 15
        // of 255, body rows use the text colour at 3 on even positions and 8 on odd ones.
        container.setBackgroundColor(
            ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(
                    if (header) primary else textColor,
                    if (header) 15 else if (position % 2 == 0) 3 else 8
                ),
                background
            )
        )
        // Line count of the tallest header cell, capped at three, e.g. a cell "Temp\n°C" gives 2.
        val headerLines = if (header) {
            (row.cellList.maxOf { cell ->
                cell.value.count { it == '\n' } + 1
            }).coerceIn(1, 3)
        } else {
            1
        }
        row.cellList.forEachIndexed { index, cell ->
            val view = TextView(context)
            val text = cell.value
            // Blank cells show an em dash so empty columns stay visible.
            view.text = text.ifBlank { "—" }
            view.textSize = if (header) 12f else 13f
            view.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.inter),
                if (header) Typeface.BOLD else Typeface.NORMAL
            )
            view.setTextColor(if (header) primary else textColor)
            view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            view.setPadding(paddingHorizontal, dp(6), paddingHorizontal, dp(6))
            // Three-line headers get extra height so all lines fit.
            view.minHeight = dp(if (header && headerLines >= 3) 56 else 40)
            view.maxLines = if (header) headerLines else 1
            // Tabular figures keep digits aligned across rows.
            view.ellipsize = TextUtils.TruncateAt.END
            view.fontFeatureSettings = "tnum"
            // Missing widths fall back to the time-column minimum for index 0 and the general
            // column minimum otherwise.
            val width = widths.getOrElse(index) {
                context.resources.getDimensionPixelSize(
                    if (index == 0) R.dimen.table_time_column_min_width else R.dimen.table_column_min_width
                )
            }
            container.addView(view, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }
}
