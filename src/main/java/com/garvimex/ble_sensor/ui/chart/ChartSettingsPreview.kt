/*
 * Builds a stack of small sample line charts, one per alarm profile, inside the given LinearLayout
 * and redraws them when chart settings change. The constructor creates every plot once with
 * synthetic half-hourly data. render then applies an Options snapshot: it hides the plots listed
 * in hidden, resizes the visible ones, restyles them and restores or resets each chart's visible X
 * window. A window change on any chart goes through updateGesture, which recomputes that chart's Y
 * range and, with sync on, copies the window to the other visible charts. The revision counter
 * ties deferred layout and gesture callbacks to the render that scheduled them, so stale callbacks
 * are dropped.
 */
package com.garvimex.ble_sensor.ui.chart

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.model.AlarmProfile
import com.garvimex.ble_sensor.utils.MeasurementFormat
import java.util.Locale
import kotlin.math.roundToInt

class ChartSettingsPreview(content: LinearLayout, profiles: List<AlarmProfile>) {
    /**
     * Settings snapshot passed to render. fit and the plot count set the heights; grid, zoomY,
     * fill and limits restyle each chart; sync ties the X windows together; autoY is only honoured
     * while zoomY is off.
     */
    data class Options(
        val fit: Boolean,
        val grid: Boolean,
        val limits: Boolean,
        val fill: Boolean,
        val sync: Boolean,
        val zoomY: Boolean,
        val autoY: Boolean,
        val palette: Int
    )

    /**
     * Per-chart state fixed at construction. index is the position in the profile list, which
     * render matches against hidden and which also alternates the sample direction and default
     * window.
     */
    private data class Plot(
        val index: Int,
        val channel: GarvimexProfile.CHANNEL,
        val root: LinearLayout,
        val title: TextView,
        val chart: LineChart,
        val points: List<ChartMath.Point>,
        val limits: List<Float>,
        val discrete: Boolean
    ) {
        /**
         * points always holds 13 samples 30 minutes apart, so this is 360, shown as 06:00 on the X
         * axis.
         */
        val domain: Float
            get() = points.last().x
    }

    private val context: Context = content.context
    private val plots: List<Plot>
    /**
     * Stays null until the first render. updateGesture does nothing while it is null.
     */
    private var options: Options? = null
    /**
     * Incremented by every render. Callbacks compare against their captured value and return early
     * if a newer render has happened.
     */
    private var revision = 0
    /**
     * Merges a burst of window-change callbacks into one posted update.
     */
    private var gesturePending = false

    init {
        // With fewer than two profiles, show a temperature and a humidity sample instead
        val list = if (profiles.size > 1) profiles else listOf(
            AlarmProfile(0, GarvimexProfile.CHANNEL.T, 0f, 0f, false, 0, "preview-temperature").apply {
                name = context.getString(R.string.zone_temperature_label)
                sign = "\u00b0C"
            },
            AlarmProfile(0, GarvimexProfile.CHANNEL.RH, 0f, 0f, false, 0, "preview-humidity").apply {
                name = context.getString(R.string.zone_humidity_label)
                sign = "%"
            }
        )
        // Each plot's root is appended to content in list order, so a plot's index equals its
        // position in the layout.
        plots = list.mapIndexed { index, profile -> makePlot(content, index, profile) }
    }

    fun render(next: Options, hidden: Set<Int>) {
        // On the first render options is null, so this is false. Toggling sync also makes it
        // false. In both cases every chart jumps to its default window instead of keeping the
        // user's pan and zoom.
        val preserveWindow = options?.sync == next.sync
        val currentRevision = ++revision
        options = next
        plots.forEach { it.root.visibility = if (it.index in hidden) View.GONE else View.VISIBLE }
        resizePlots(next.fit)
        visiblePlots().forEach { plot ->
            val chart = plot.chart
            // The current visible range must be read here, before fitScreen and the new series
            // reset the viewport.
            val previous = if (chart.data != null) chart.lowestVisibleX to chart.highestVisibleX else null
            // With sync off, odd-indexed plots end 90 minutes earlier. With a domain of 360 the
            // window is 90..270 for those plots and 180..360 for the others.
            val fallback = plot.domain - if (!next.sync && plot.index % 2 == 1) 90f else 0f
            // A saved window is only reused if it has positive width. Otherwise the last 180
            // minutes of the fallback are shown.
            val window = previous?.takeIf { preserveWindow && it.second > it.first }
                ?: (fallback - 180f to fallback)
            val start = window.first
            val end = window.second
            val color = chartSeriesColor(context, plot.channel, next.palette)
            plot.title.setTextColor(color)
            chart.axisLeft.setDrawGridLines(next.grid)
            chart.setScaleYEnabled(next.zoomY)
            chart.setPinchZoom(next.zoomY)
            chart.setPlotSeries(
                plot.points, plot.title.text.toString(), color, next.fill, plot.discrete
            )
            chart.fitScreen()
            chart.setPlotLimits(if (next.limits) plot.limits else emptyList()) { value: Float ->
                MeasurementFormat.format(value, plot.channel)
            }
            // Sets a provisional Y range over the whole domain. applyWindow later narrows it to
            // the chosen window.
            applyYRange(plot, next, 0f, plot.domain)
            chart.notifyDataSetChanged()

            // If the chart is already measured and no layout is pending, the window is applied
            // now. Otherwise it waits for the next layout pass, because resizePlots may just have
            // changed the height.
            if (chart.isLaidOut && !chart.isLayoutRequested) {
                if (revision == currentRevision && plot.root.visibility == View.VISIBLE) {
                    applyWindow(plot, next, start, end)
                }
            } else {
                chart.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so it runs at most once per render.
                        // The revision check then drops it if another render has happened since.
                        view.removeOnLayoutChangeListener(this)
                        if (revision == currentRevision && plot.root.visibility == View.VISIBLE) {
                            applyWindow(plot, next, start, end)
                        }
                    }
                })
            }
        }
    }

    private fun makePlot(content: LinearLayout, index: Int, profile: AlarmProfile): Plot {
        val channel = profile.channel
        // Relay, leak and alarm-style channels are drawn as 0/1 steps. They get no unit suffix, no
        // limit lines and a fixed Y range.
        val discrete = channel in setOf(
            GarvimexProfile.CHANNEL.R,
            GarvimexProfile.CHANNEL.L,
            GarvimexProfile.CHANNEL.A
        )
        // The name's first letter is capitalised and the unit is appended. For example, a name
        // "humidity" with sign "%" gives the title "Humidity · %".
        val title = TextView(context).apply {
            text = profile.name
                .replaceFirstChar { it.titlecase() } +
                if (discrete || profile.sign.isBlank()) "" else " \u00b7 ${profile.sign}"
            textSize = 12f
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        val axisColor = ContextCompat.getColor(context, R.color.toolbar_icon)
        val chart = LineChart(context).apply {
            description.isEnabled = false
            legend.isEnabled = false
            axisRight.isEnabled = false
            setDrawGridBackground(false)
            isDragDecelerationEnabled = false
            isDragYEnabled = false
            isHighlightPerDragEnabled = false
            minOffset = 3f
            setExtraOffsets(0f, 3f, 4f, 7f)
            axisLeft.apply {
                textSize = 9f
                textColor = axisColor
                setLabelCount(if (discrete) 2 else 3, false)
                if (MeasurementFormat.usesWholeUnits(channel)) granularity = 1f
                setDrawAxisLine(false)
                setDrawLimitLinesBehindData(true)
                // Grid lines use the axis colour at alpha 35 out of 255, so they stay faint.
                gridColor = ColorUtils.setAlphaComponent(axisColor, 35)
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float) =
                        MeasurementFormat.format(value, channel)
                }
            }
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                textColor = axisColor
                textSize = 9f
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setAvoidFirstLastClipping(true)
                setLabelCount(3, false)
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // X values are minutes from the start of the sample. For example, 90 is
                        // shown as "01:30" and 360 as "06:00".
                        val minutes = value.roundToInt()
                        return String.format(
                            Locale.getDefault(),
                            "%02d:%02d",
                            minutes / 60,
                            minutes % 60
                        )
                    }
                }
            }
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // A height of 0 with weight 1 lets the chart take whatever height of root is left
            // after the title. resizePlots sets the root height.
            addView(chart, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            content.addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Sample centre value and spread per channel
        val scale = when (channel) {
            GarvimexProfile.CHANNEL.RH -> 52f to 22f
            GarvimexProfile.CHANNEL.Q -> 300f to 160f
            GarvimexProfile.CHANNEL.CO2 -> 760f to 320f
            GarvimexProfile.CHANNEL.Pm -> 15f to 10f
            else -> 22f to 6f
        }
        val offsets = floatArrayOf(-1.10f, -0.60f, 0.20f, 1.00f, 0.30f, -0.10f, -0.35f, 0.20f, 0.42f, 0.20f, -0.25f, 0.15f, 0.35f)
        // Alternate plots swing the opposite way at three quarters of the amplitude, so adjacent
        // charts look different.
        val direction = if (index % 2 == 0) 1f else -0.75f
        // One sample every 30 minutes; discrete channels toggle every three samples
        val points = offsets.mapIndexed { slot, offset ->
            val value = if (discrete) {
                (slot / 3 % 2).toFloat()
            } else {
                (scale.first + offset * scale.second * direction)
            }
            // For example, RH at slot 0 on plot 0 gives 52 − 1.10·22 = 27.8; on plot 1 it gives 52
            // + 1.10·22·0.75 = 70.15. For discrete channels slots 0–2 give 0, slots 3–5 give 1,
            // and so on, ending at 0 on slot 12.
            ChartMath.Point(slot * 30f, value)
        }
        // Lower and upper limit lines around the centre value. For RH these are 42.1 and 63.
        val limits = if (discrete) emptyList() else listOf(
            scale.first - 0.45f * scale.second,
            scale.first + 0.50f * scale.second
        )
        return Plot(index, channel, root, title, chart, points, limits, discrete).also { plot ->
            chart.xAxis.axisMinimum = 0f
            chart.xAxis.axisMaximum = plot.domain
            // Every window change on this chart goes to updateGesture, which may sync the other
            // plots.
            chart.onPlotWindowChanged { updateGesture(plot) }
        }
    }

    private fun resizePlots(fit: Boolean) {
        val plots = visiblePlots()
        if (plots.isEmpty()) return
        // Height in dp: a single plot gets 144. With fit on, 192 is shared across the plots but
        // never below 54 each, so 3 plots get 64 and 4 plots get 54. With fit off, each plot gets
        // 112.
        val heightDp = if (plots.size == 1) 144 else if (fit) (192 / plots.size).coerceAtLeast(54) else 112
        val height = (heightDp * context.resources.displayMetrics.density).roundToInt()
        plots.forEach {
            // Layout params are only replaced when the height changes, which avoids triggering a
            // layout request.
            if (it.root.layoutParams.height != height) {
                it.root.layoutParams = (it.root.layoutParams as LinearLayout.LayoutParams).apply {
                    this.height = height
                }
            }
        }
    }

    private fun updateGesture(source: Plot) {
        if (gesturePending) return
        gesturePending = true
        val revision = this.revision
        // Runs after the current gesture event has been handled. It captures revision so the
        // update is skipped if render runs in between or the source plot is hidden.
        source.chart.post {
            gesturePending = false
            val current = options ?: return@post
            if (this.revision != revision || source.root.visibility != View.VISIBLE) return@post
            val window = source.chart.lowestVisibleX to source.chart.highestVisibleX
            redraw(source, current, window.first, window.second)
            if (current.sync) {
                // With sync on, the other visible charts receive the source chart's exact X
                // window.
                visiblePlots().filterNot { it == source }.forEach {
                    applyWindow(it, current, window.first, window.second)
                }
            }
        }
    }

    private fun applyWindow(plot: Plot, current: Options, start: Float, end: Float) {
        // The Y range is only recomputed when setPlotWindow returns true.
        if (plot.chart.setPlotWindow(plot.domain, start, end)) redraw(plot, current, start, end)
    }

    private fun redraw(plot: Plot, current: Options, start: Float, end: Float) {
        applyYRange(plot, current, start, end)
        plot.chart.notifyDataSetChanged()
        plot.chart.invalidate()
    }

    private fun applyYRange(plot: Plot, current: Options, start: Float, end: Float) {
        // autoY fits the Y axis to the points inside the window. If no point falls inside, all
        // points are used. While Y zoom is on, the whole series is always used.
        val values = if (current.autoY && !current.zoomY) {
            plot.points.filter { it.x in start..end }.ifEmpty { plot.points }
        } else plot.points
        // Discrete plots keep a fixed range of −0.15..1.15 so both 0 and 1 steps have a margin.
        // Other plots take their range from the values and, when limits are shown, the limit
        // lines.
        val range = if (plot.discrete) ChartMath.Range(-0.15f, 1.15f) else ChartMath.yRange(
            values.map { it.y },
            if (current.limits) plot.limits else emptyList()
        )
        plot.chart.axisLeft.axisMinimum = range.min
        plot.chart.axisLeft.axisMaximum = range.max
    }

    private fun visiblePlots(): List<Plot> = plots.filter { it.root.visibility == View.VISIBLE }
}
