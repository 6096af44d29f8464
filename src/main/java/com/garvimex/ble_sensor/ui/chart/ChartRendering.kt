/*
 * Extension functions that configure an MPAndroidChart LineChart. They pick a series colour from
 * the channel, palette and night mode, build a single line data set from reduced points, draw
 * dashed limit lines, set a horizontal zoom window directly on the viewport matrix, and report
 * gestures that move that window.
 */
package com.garvimex.ble_sensor.ui.chart

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.consts.GarvimexProfile
import kotlin.math.absoluteValue

fun chartSeriesColor(context: Context, channel: GarvimexProfile.CHANNEL, palette: Int): Int {
    val night = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
    // Selects a colour slot in the arrays below: RH gets 1, CO2 and Q get 2, Pm gets 3, and every
    // other channel gets 0.
    val index = when (channel) {
        GarvimexProfile.CHANNEL.RH -> 1
        GarvimexProfile.CHANNEL.CO2, GarvimexProfile.CHANNEL.Q -> 2
        GarvimexProfile.CHANNEL.Pm -> 3
        else -> 0
    }
    // Palette 2 ignores the channel and uses one colour, varying only with night mode.
    if (palette == 2) return Color.parseColor(if (night) "#73CDFF" else "#008BC4")
    val colors = when (palette) {
        1 -> if (night) arrayOf("#78AFFF", "#FFAD85", "#86DBBA", "#EAA4DA") else arrayOf("#366ECD", "#CB693D", "#25866A", "#B45B9E")
        else -> if (night) arrayOf("#69CCFF", "#60D5B4", "#F1BC6A", "#BBA3F3") else arrayOf("#008FC7", "#209B83", "#BE842B", "#8B6AC4")
    }
    return Color.parseColor(colors[index])
}

fun LineChart.setPlotSeries(points: List<ChartMath.Point>, label: String, ink: Int, fill: Boolean, discrete: Boolean) {
    val entries = ArrayList<Entry>(points.size)
    // Capped at 12000 points; shorter lists pass through unchanged.
    for (point in ChartMath.reduce(points, 12000)) {
        entries += Entry(point.x, point.y)
    }
    val set = LineDataSet(entries, label).apply {
        color = ink
        lineWidth = 2.2f
        setDrawCircles(false)
        setDrawValues(false)
        mode = if (discrete) LineDataSet.Mode.STEPPED else LineDataSet.Mode.LINEAR
        // Stepped series are never filled, whatever the fill flag says.
        setDrawFilled(fill && !discrete)
        fillDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(ColorUtils.setAlphaComponent(ink, 30), ColorUtils.setAlphaComponent(ink, 1))
        )
        // The fill reaches down to the left axis minimum, read when the fill is drawn, rather than
        // to zero.
        setFillFormatter { _, _ -> axisLeft.axisMinimum }
        highLightColor = ColorUtils.setAlphaComponent(ink, 130)
        highlightLineWidth = 1f
        enableDashedHighlightLine(4f, 4f, 0f)
        setDrawHorizontalHighlightIndicator(false)
        setDrawVerticalHighlightIndicator(true)
    }
    data = LineData(set)
}

fun LineChart.setPlotLimits(values: List<Float>, format: (Float) -> String) {
    axisLeft.removeAllLimitLines()
    // zip pairs the first value with the first label and the second value with the second; any
    // further values are ignored.
    values.zip(listOf("Мин", "Макс")).forEach { (value, label) ->
        // Skips infinite and NaN limits
        if (!(value.absoluteValue <= Float.MAX_VALUE)) return@forEach
        axisLeft.addLimitLine(
            LimitLine(value, "$label ${format(value)}").apply {
                lineColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.danger), 115)
                textColor = ContextCompat.getColor(context, R.color.colorOnSurface2)
                textSize = 9f
                lineWidth = 0.8f
                enableDashedLine(5f, 5f, 0f)
                labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
            }
        )
    }
}

fun LineChart.setPlotWindow(domain: Float, start: Float, end: Float): Boolean {
    val width = viewPortHandler.contentWidth()
    // Before layout the content width is zero, so the function returns false and leaves the matrix
    // unchanged.
    if (width <= 0f) return false
    // Keeps the window inside [0, domain]: with domain 100, start 80 and end 120, span is 40, left
    // is clamped to 60 and scale is 2.5.
    val span = (end - start).coerceIn(minOf(1f, domain), domain)
    val left = start.coerceIn(0f, (domain - span).coerceAtLeast(0f))
    val scale = domain / span
    val values = FloatArray(9)
    // Starts from the current touch matrix so the vertical scale and translation are kept, and
    // only the x entries are replaced.
    viewPortHandler.matrixTouch.getValues(values)
    values[Matrix.MSCALE_X] = scale
    // Puts x = left at the viewport's left edge; with a width of 400 in the example above this is
    // -60/100*400*2.5 = -600.
    values[Matrix.MTRANS_X] = -left / domain * width * scale
    // Passing false applies the matrix without invalidating the chart here.
    viewPortHandler.refresh(Matrix().apply { setValues(values) }, this, false)
    return true
}

fun LineChart.onPlotWindowChanged(changed: () -> Unit) {
    // Replaces any existing gesture listener. changed runs at gesture end, on double tap, and on
    // every scale and translate step, so it can fire many times during one gesture.
    onChartGestureListener = object : OnChartGestureListener {
        override fun onChartGestureStart(event: MotionEvent?, gesture: ChartTouchListener.ChartGesture?) = Unit
        override fun onChartGestureEnd(event: MotionEvent?, gesture: ChartTouchListener.ChartGesture?) = changed()
        override fun onChartLongPressed(event: MotionEvent?) = Unit
        override fun onChartDoubleTapped(event: MotionEvent?) = changed()
        override fun onChartSingleTapped(event: MotionEvent?) = Unit
        override fun onChartFling(a: MotionEvent?, b: MotionEvent?, x: Float, y: Float) = Unit
        override fun onChartScale(event: MotionEvent?, x: Float, y: Float) = changed()
        override fun onChartTranslate(event: MotionEvent?, dx: Float, dy: Float) = changed()
    }
}
