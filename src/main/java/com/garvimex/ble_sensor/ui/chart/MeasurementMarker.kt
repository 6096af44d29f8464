/*
 * Draws a rounded tooltip next to the highlighted chart point. It shows a bold value line over a
 * smaller secondary line and marks the point with a ring. refreshContent must run before draw,
 * because it stores the two strings that draw then shortens to fit and places. Offsets are always
 * zero because draw works out the box position itself from posX and posY.
 */
package com.garvimex.ble_sensor.ui.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.garvimex.ble_sensor.R

class MeasurementMarker(
    context: Context,
    private val chart: LineChart,
    private val seriesColor: Int,
    private val label: (Entry) -> Pair<String, String>?
) : IMarker {

    private val density = context.resources.displayMetrics.density
    private fun dp(value: Float): Float = value * density
    private val surface = ContextCompat.getColor(context, R.color.colorSurface)
    private val secondary = ContextCompat.getColor(context, R.color.colorOnSurface2)
    private val font = ResourcesCompat.getFont(context, R.font.inter)
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 13f * context.resources.displayMetrics.scaledDensity
        typeface = Typeface.create(font, Typeface.BOLD)
        color = seriesColor
    }
    private val timePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 10f * context.resources.displayMetrics.scaledDensity
        typeface = font
        color = secondary
    }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val box = RectF()
    private val zero = MPPointF(0f, 0f)
    private var value = ""
    private var time = ""

    override fun getOffset(): MPPointF = zero
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF = zero

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e == null) return
        // Null entries and null labels leave the last strings in place.
        label(e)?.let { (first, second) ->
            value = first
            time = second
        }
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val margin = dp(6f)
        val padding = dp(10f)
        // This is the widest text the box can hold inside the chart, floored at 1 so ellipsize
        // still gets a positive width on a tiny chart.
        val maxWidth = (chart.width - 2f * margin - 2f * padding).coerceAtLeast(1f)
        val ellipsis = TextUtils.TruncateAt.END
        val shownValue = TextUtils.ellipsize(
            value,
            TextPaint(valuePaint),
            maxWidth,
            ellipsis
        ).toString()
        val shownTime = TextUtils.ellipsize(
            time,
            TextPaint(timePaint),
            maxWidth,
            ellipsis
        ).toString()
        val width = maxOf(
            valuePaint.measureText(shownValue),
            timePaint.measureText(shownTime)
        ) + 2f * padding
        // Two paddings plus both line heights plus a 3dp gap, which matches the baselines used
        // below.
        val height = 2f * padding +
                (valuePaint.fontMetrics.descent - valuePaint.fontMetrics.ascent) +
                (timePaint.fontMetrics.descent - timePaint.fontMetrics.ascent) +
                dp(3f)
        // The box goes 12dp right of the point and flips to the left if it would pass the right
        // margin. Example at density 1 with chart width 300, box width 120, posX 250: x=262, and
        // 382>294, so x=118. The clamp range is [6,174], so x stays 118.
        var x = posX + dp(12f)
        if (x + width > chart.width - margin) x = posX - width - dp(12f)
        // maxOf keeps the upper bound no lower than the margin, so coerceIn does not throw when
        // the box is wider than the chart.
        x = x.coerceIn(margin, maxOf(margin, chart.width - width - margin))
        // The box goes above the point and flips below it when it would cross the top margin.
        var y = posY - height - dp(12f)
        if (y < margin) y = posY + dp(12f)
        y = y.coerceIn(margin, maxOf(margin, chart.height - height - margin))
        box.set(x, y, x + width, y + height)
        paint.style = Paint.Style.FILL
        // The faint black shadow is drawn first, shifted 2dp down, so the surface fill covers all
        // of it except the bottom edge.
        paint.color = ColorUtils.setAlphaComponent(Color.BLACK, 18)
        canvas.save()
        canvas.translate(0f, dp(2f))
        canvas.drawRoundRect(box, dp(10f), dp(10f), paint)
        canvas.restore()
        paint.color = surface
        canvas.drawRoundRect(box, dp(10f), dp(10f), paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dp(0.75f)
        paint.color = ColorUtils.setAlphaComponent(seriesColor, 90)
        canvas.drawRoundRect(box, dp(10f), dp(10f), paint)
        // Ascent is negative, so subtracting it puts the tops of the glyphs one padding below the
        // box top.
        val valueY = y + padding - valuePaint.fontMetrics.ascent
        canvas.drawText(shownValue, x + padding, valueY, valuePaint)
        // The second baseline sits below the value's descent, plus the 3dp gap, plus the small
        // text's ascent.
        val timeY = valueY + valuePaint.fontMetrics.descent + dp(3f) - timePaint.fontMetrics.ascent
        canvas.drawText(shownTime, x + padding, timeY, timePaint)
        paint.style = Paint.Style.FILL
        paint.color = surface
        // The surface fill hides the line under the point before the colored ring is drawn.
        canvas.drawCircle(posX, posY, dp(5f), paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dp(2.5f)
        paint.color = seriesColor
        canvas.drawCircle(posX, posY, dp(5f), paint)
    }
}
