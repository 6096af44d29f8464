/*
 * Renders a Garvimex sensor's live readings as either tappable state cards (door, leak, signal
 * devices) or a featured gauge plus a grid of metric cells, with an air-quality index line for air
 * devices. bind() turns the device type into a list of Metric rows, rebuilds the views through
 * build() only when the layout key changes, then pushes values, threshold scales and warning state
 * into every view. Taps go through selectedMetric(), which stores the selection, rebinds with the
 * cached device and history, and reports the metric's history index to onOpenChart. The selected
 * index survives recreation through the saved Bundle. updateAqi() recomputes the index from
 * particle history at most once per clock hour.
 */
package com.garvimex.ble_sensor.ui.devices.telemetry

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.ui.widget.AppDialogBuilder
import com.garvimex.ble_sensor.ui.widget.SquircleDrawable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Zone telemetry area: state cards for binary devices, or a primary gauge with
 * the other readings as metric cells. Tapping a metric selects it and opens its chart.
 */
class ZoneTelemetryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * One displayed reading: value is null when the reading is stale, historyIndex selects the
     * history column and chart, and alarmIndex selects the entry in the device's alarm list (null
     * means no threshold check).
     */
    data class Metric(
        @StringRes val label: Int,
        val unit: String,
        val value: Float?,
        val historyIndex: Int?,
        val alarmIndex: Int?,
        val channel: GarvimexProfile.CHANNEL
    )

    /**
     * Receives the tapped metric's history index, or 0 when it has none.
     */
    var onOpenChart: ((Int) -> Unit)? = null
    /**
     * Set during bind() only when the featured gauge has no threshold scale, so its range comes
     * from history; null otherwise.
     */
    val primaryHistoryIndex: Int? get() = _primaryHistoryIndex
    private var _primaryHistoryIndex: Int? = null
    private var metrics: List<Metric> = emptyList()
    /**
     * Index into metrics of the highlighted metric; always kept within metrics.indices.
     */
    private var active = 0
    /**
     * Position of the saved primary channel in metrics, or -1 when it is not among them, which for
     * air devices shows the AQI gauge instead.
     */
    private var featuredIndex = 0
    private var primaryGauge: TelemetryGauge? = null
    private var airGauge: TelemetryGauge? = null
    private lateinit var aqi: TextView
    private val binaryValues = mutableMapOf<Int, TextView>()
    private val metricViews = mutableMapOf<Int, ZoneMetricView>()
    /**
     * Encodes presentation, metric count, device name and featured index; build() runs only when
     * this string changes.
     */
    private var layoutKey = ""
    private var lastDevice: BleDevice? = null
    private var history: ZoneHistoryViewModel.State? = null
    private var composition: ZonePresentation? = null
    /**
     * Clock hour of the last AQI computation; -1 forces a recompute on the next updateAqi().
     */
    private var aqiHour = -1L
    private var aqiResult: ParticleAqi.Result? = null
    /**
     * Selection read from saved state before any metrics existed, consumed on the next layout
     * rebuild.
     */
    private var restoredActive: Int? = null

    init {
        orientation = VERTICAL
    }

    /**
     * Highlighting needs a full rebind because the active flag is passed into every gauge bind.
     */
    private fun selectedMetric(index: Int) {
        active = index
        lastDevice?.let { bind(it, history) }
        onOpenChart?.invoke(metrics[index].historyIndex ?: 0)
    }

    // Binds metrics; returns true when any checked reading violates its threshold,
    // false when every checked reading is known and within it, null otherwise.
    fun bind(d: BleDevice, history: ZoneHistoryViewModel.State?): Boolean? {
        // This device's saved primary channel.
        val preferredChannel = ZonePrimaryChannel.saved(d.id, ZonePrimaryChannel.options(d.deviceType))
        val previousHistory = this.history
        // Identity check: a new particle-history list invalidates the cached AQI even within the
        // same hour.
        if (previousHistory?.airRows !== history?.airRows) aqiHour = -1L
        this.history = history
        lastDevice = d
        val kind = ZonePresentation.forDevice(d.deviceType, d.deviceName, d.isAttached)
        // Rebuild when the presentation, metric count, device name or featured metric changes.
        val built = metricsFor(d)
        // No saved channel gives 0; a saved channel missing from this list gives -1.
        val preferredIndex = preferredChannel?.let { saved -> built.indexOfFirst { it.label == saved.label } } ?: 0
        featuredIndex = preferredIndex
        // For example, an air device with six metrics and its first metric featured gives
        // "AIR:6:<name>:0".
        val key = "$kind:${built.size}:${d.deviceName}:$featuredIndex"
        metrics = built
        if (layoutKey != key) {
            layoutKey = key
            composition = kind
            // A configuration recreation carries the selected metric forward.
            active = (restoredActive ?: featuredIndex.coerceAtLeast(0)).coerceIn(metrics.indices)
            restoredActive = null
            build(kind)
        }
        _primaryHistoryIndex = null
        var anyWarning = false
        var anyChecked = false
        var anyUnknown = false
        metrics.forEachIndexed { index, metric ->
            val binary = binaryValues[index]
            val primary = if (index == featuredIndex) primaryGauge else null
            val alarm = metric.alarmIndex?.let(d.alarmList::getOrNull)
            // NaN/Infinity are corrupt telemetry, not readable data.
            val value = metric.value?.takeIf { d.time > 0 && abs(it).isFinite() }
            // Binary cards have no gauge, so they never get a threshold scale.
            var scale = if (binary == null) GaugeScale.forThresholds(alarm) else null
            val position = scale?.let { ThresholdPosition.of(it, value) }
            // Binary devices are checked by an exact match against limitHigh, and only when that
            // alarm's check is enabled.
            val exactThreshold = if (binary != null && alarm?.isAlarmCheck == true) {
                alarm.limitHigh.takeIf { it.isFinite() }
            } else {
                null
            }
            val alarmState = position?.state
            val alarmWarning = when {
                alarmState != null -> alarmState.isViolation
                // For example, with limitHigh 1.0 a reading of 1.0 warns and 0.0 does not; a
                // missing reading leaves the result unknown.
                exactThreshold != null && value != null -> value == exactThreshold
                else -> null
            }
            // Only readings that actually have a scale or an exact threshold feed the tri-state
            // result; unchecked metrics do not affect it.
            if (scale != null || exactThreshold != null) {
                anyUnknown = anyUnknown || alarmWarning == null
                anyWarning = anyWarning || alarmWarning == true
                anyChecked = true
            }
            binary?.apply {
                // State text comes from the device; a threshold hit turns it red.
                text = when {
                    value == null -> label(R.string.zone_unknown_state)
                    kind == ZonePresentation.DOOR -> d.doorState
                    // The leak state is looked up from the integer part of the temp field, which
                    // binary devices use for their value.
                    kind == ZonePresentation.LEAK -> d.getLeakState(d.temp.toInt())
                    else -> d.signalState
                }
                setTextColor(if (alarmWarning == true) color(R.color.danger) else ink)
            }
            metricViews[index]?.bind(label(metric.label), value, metric.unit, scale, position)
            primary?.bind(label(metric.label), value, metric.unit,
                scale ?: run {
                    // Evaluated only when there is no threshold scale, so _primaryHistoryIndex
                    // stays null for threshold-scaled gauges.
                    _primaryHistoryIndex = metric.historyIndex
                    // No threshold scale: derive one from the cached history range or the live value.
                    val seededRange = history?.takeIf { it.primaryIndex == metric.historyIndex }?.primaryRange
                    // The last flag is true for every metric except temperature.
                    GaugeScale.automatic(value, seededRange, metric.label != R.string.zone_temperature_label)
                },
                this.primary, alarmWarning == true, active == index)
        }
        // The AQI line is hidden rather than removed so its view stays initialized for every
        // presentation.
        aqi.isVisible = kind == ZonePresentation.AIR
        if (kind == ZonePresentation.AIR) updateAqi()
        // Any violation wins; false needs at least one checked metric and no unknown ones;
        // everything else is null.
        return when {
            anyWarning -> true
            anyChecked && !anyUnknown -> false
            else -> null
        }
    }

    /**
     * History columns map to temperature 0, humidity or light 1, CO2 2, PM1 4, PM2.5 5 and PM10 6;
     * each value is null unless that reading is fresh.
     */
    private fun metricsFor(d: BleDevice): List<Metric> {
        val temperature = Metric(R.string.zone_temperature_label, "°C", d.temp.takeIf { d.isReadingFresh(0) }, 0, 0, GarvimexProfile.CHANNEL.T)
        val humidity = Metric(R.string.zone_humidity_label, "%", d.rh.takeIf { d.isReadingFresh(1) }, 1, 1, GarvimexProfile.CHANNEL.RH)
        val co2 = Metric(R.string.zone_co2_label, label(R.string.zone_ppm_unit), d.co2.toFloat().takeIf { d.isReadingFresh(2) }, 2, 2, GarvimexProfile.CHANNEL.CO2)
        return when (d.deviceType) {
            GarvimexProfile.TYPES.RHT -> listOf(temperature, humidity)
            // The light level is read from the rh field and stored in history column 1.
            GarvimexProfile.TYPES.QT -> listOf(Metric(R.string.zone_light, label(R.string.zone_lux_unit), d.rh.takeIf { d.isReadingFresh(1) }, 1, 1, GarvimexProfile.CHANNEL.Q), temperature)
            GarvimexProfile.TYPES.HTC -> listOf(co2, temperature, humidity)
            GarvimexProfile.TYPES.HTCPm -> listOf(
                co2,
                Metric(R.string.zone_pm25_label, label(R.string.zone_pm_unit), d.pm2_5.takeIf { d.hasFreshParticleReadings() }, 5, 3.takeIf { d.pmType == 1 }, GarvimexProfile.CHANNEL.Pm),
                Metric(R.string.zone_pm10_label, label(R.string.zone_pm_unit), d.pm10.takeIf { d.hasFreshParticleReadings() }, 6, 3.takeIf { d.pmType == 2 }, GarvimexProfile.CHANNEL.Pm),
                Metric(R.string.zone_pm1_label, label(R.string.zone_pm_unit), d.pm1.takeIf { d.hasFreshParticleReadings() }, 4, 3.takeIf { d.pmType == 0 }, GarvimexProfile.CHANNEL.Pm),
                temperature, humidity)
            // Binary devices reuse the temperature slot for history, alarm and value, changing
            // only the label and channel.
            GarvimexProfile.TYPES.R -> listOf(temperature.copy(label = R.string.zone_door_label, channel = GarvimexProfile.CHANNEL.R))
            GarvimexProfile.TYPES.L -> listOf(temperature.copy(label = R.string.zone_leak, channel = GarvimexProfile.CHANNEL.L))
            GarvimexProfile.TYPES.A -> listOf(temperature.copy(label = R.string.zone_signal, channel = GarvimexProfile.CHANNEL.A))
            else -> listOf(temperature)
        }
    }

    /**
     * Rebuilds every child view for the current metrics, so metrics and featuredIndex must be set
     * before it is called.
     */
    private fun build(kind: ZonePresentation) {
        removeAllViews()
        // The index maps are cleared so that bind() never writes into views that were detached by
        // removeAllViews().
        binaryValues.clear()
        metricViews.clear()
        primaryGauge = null
        airGauge = null
        val margin = resources.getDimensionPixelSize(R.dimen.card_padding)
        val content = LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(margin, 0, margin, 0)
        }
        addView(content)
        val binary = kind in setOf(ZonePresentation.DOOR, ZonePresentation.LEAK, ZonePresentation.SIGNAL)
        val grid = GridLayout(context).apply {
            // At a large accessibility font scale the cells stack in one column.
            columnCount = if (resources.configuration.fontScale >= 1.4f) 1 else 2
        }
        // The AQI gauge takes the featured slot only when no saved channel matched a metric.
        if (kind == ZonePresentation.AIR && featuredIndex < 0) {
            airGauge = TelemetryGauge(context, false).apply {
                // Tapping the AQI gauge opens the same method dialog as the AQI line; the guard
                // covers taps before aqi is assigned below.
                setOnClickListener { if (::aqi.isInitialized) aqi.performClick() }
                content.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
        }
        metrics.forEachIndexed { index, metric ->
            if (binary) {
                val card = LinearLayout(context).apply {
                    orientation = VERTICAL
                    setPadding(dp(14), dp(12), dp(12), dp(12))
                    isClickable = true
                    isFocusable = true
                    setOnClickListener { selectedMetric(index) }
                    background = cardFill()
                    addView(text(size = 12f, secondary = true).apply { text = label(metric.label) })
                }
                val state = text(size = 26f).apply {
                    typeface = ResourcesCompat.getFont(context, R.font.inter_medium)
                    setPadding(0, dp(6), 0, dp(4))
                }
                binaryValues[index] = state
                card.addView(state)
                grid.addView(card, GridLayout.LayoutParams().apply {
                    width = 0
                    columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                    setMargins(dp(4), dp(4), dp(4), dp(4))
                })
            } else if (index == featuredIndex) {
                primaryGauge = TelemetryGauge(context, channel = metric.channel).apply {
                    setOnClickListener { selectedMetric(index) }
                    content.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                }
            } else {
                val cell = ZoneMetricView(context, metric.label, metric.channel).apply { setOnClickListener { selectedMetric(index) } }
                metricViews[index] = cell
                // The column is worked out before the cell is added: with two columns and two
                // cells already placed, childCount is 2, giving column 0, so the start margin is 0
                // and the end margin is 4dp.
                val column = grid.childCount % grid.columnCount
                grid.addView(cell, GridLayout.LayoutParams().apply {
                    width = 0
                    columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                    setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL)
                    // Inner edges get the gap; outer edges stay flush.
                    val gap = dp(4)
                    topMargin = gap
                    bottomMargin = gap
                    setMarginStart(if (column == 0) 0 else gap)
                    setMarginEnd(if (column == grid.columnCount - 1) 0 else gap)
                })
            }
        }
        // Created on every rebuild and added after the gauges, so it sits below them and above the
        // grid.
        aqi = text(size = 12f, secondary = true).apply {
            setPadding(dp(8), dp(8), dp(8), dp(4))
            // Tapping the AQI line explains the method in a dialog.
            isClickable = true
            isFocusable = true
            setOnClickListener {
                AppDialogBuilder(context)
                    .setTitle(R.string.zone_air)
                    .setMessage(R.string.zone_air_aqi_method)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
        content.addView(aqi)
        // A single cell spans both columns.
        if (grid.childCount == 1 && grid.columnCount == 2) {
            (grid.getChildAt(0).layoutParams as GridLayout.LayoutParams).apply {
                // The lone cell spans columns 0 and 1, and a non-binary cell drops its inner gap
                // because it no longer has a neighbour.
                columnSpec = GridLayout.spec(0, 2, 1f)
                if (!binary) setMarginEnd(0)
            }
        }
        // A layout with only a gauge adds no spacer and no empty grid.
        if (grid.childCount > 0) {
            gap(8)
            addView(grid)
        }
    }

    /**
     * Saves the parent view's state under "super" alongside the active index, so the restore below
     * can unwrap both.
     */
    override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        putParcelable("super", super.onSaveInstanceState())
        putInt("metric", active)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable("super"))
            // Without metrics yet, the selection is applied on the next layout build.
            restoredActive = state.getInt("metric")
            if (metrics.isNotEmpty()) {
                active = restoredActive!!.coerceIn(metrics.indices)
                restoredActive = null
                // With metrics present, the restored selection is shown at once using the last
                // bound device.
                lastDevice?.let { bind(it, history) }
            }
        } else super.onRestoreInstanceState(state)
    }

    /** Refreshes the AQI line and gauge from particle history, recomputed once per hour. */
    private fun updateAqi() {
        // Skips calls made before the first build() or when the current layout is not the air
        // presentation.
        if (!::aqi.isInitialized || composition != ZonePresentation.AIR) return
        val device = lastDevice
        // Without fresh readings the index is shown as stale.
        if (device == null || !device.hasFreshReadings() ||
            !device.hasFreshParticleReadings()) {
            aqi.text = label(R.string.zone_air_aqi_stale); aqi.setTextColor(muted)
            bindAirGauge(null, null)
            return
        }
        val now = System.currentTimeMillis()
        // Whole hours since the epoch; the computation below runs once per hour bucket unless the
        // history list is replaced.
        val hour = now / 3_600_000L
        if (aqiHour != hour) {
            val samples = history?.airRows.orEmpty()
                // Only rows from the last 13 hours that carry PM readings.
                .filter { it.time >= now - 46_800_000L && it.valuesList.size >= 7 }
                .map { ParticleAqi.Sample(it.time, it.valuesList[5].toDouble(), it.valuesList[6].toDouble()) }
            aqiResult = ParticleAqi.evaluate(samples, now)
            aqiHour = hour
        }
        val result = aqiResult
        // A null result is shown as a waiting message with an explanation, and the AQI gauge is
        // cleared.
        if (result == null) {
            aqi.text = label(R.string.zone_air_aqi_wait) + "\n" + label(R.string.zone_air_aqi_explanation)
            aqi.setTextColor(muted)
            bindAirGauge(null, null)
            return
        }
        val category = aqiCategory(result.index)
        bindAirGauge(result.index, label(category))
        aqi.text = context.getString(R.string.zone_air_aqi_value, result.index, label(category)) +
            "\n" + context.getString(R.string.zone_air_aqi_detail, result.leading, SimpleDateFormat("dd.MM HH:mm", Locale.getDefault()).format(Date(result.endMs)))
        // Indexes above 100 are drawn in the danger colour, matching the gauge warning in
        // bindAirGauge().
        aqi.setTextColor(if (result.index > 100) color(R.color.danger) else ink)
    }

    /**
     * Upper bounds are inclusive; for example, 100 maps to moderate and 120 to the
     * sensitive-groups category.
     */
    private fun aqiCategory(index: Int) = when {
        index <= 50 -> R.string.zone_aqi_good
        index <= 100 -> R.string.zone_aqi_moderate
        index <= 150 -> R.string.zone_aqi_sensitive
        index <= 200 -> R.string.zone_aqi_unhealthy
        index <= 300 -> R.string.zone_aqi_very_unhealthy
        else -> R.string.zone_aqi_hazardous
    }

    /**
     * Does nothing when the AQI gauge was not built; a null index clears the value and never
     * warns.
     */
    private fun bindAirGauge(index: Int?, category: String?) {
        airGauge?.bind(label(R.string.zone_aqi_label), index?.toFloat(), "AQI",
            GaugeScale(0f, 500f, GaugeScale.Source.AQI), primary, index != null && index > 100,
            false, category)
    }

    private val primary get() = color(R.color.primary)
    private val ink get() = color(R.color.toolbar_icon)
    /**
     * Blends the ink colour 30% toward the surface colour for secondary text.
     */
    private val muted get() = ColorUtils.blendARGB(ink, color(R.color.colorSurface), 0.3f)
    /**
     * Truncates toward zero; for example, 4dp at a density of 2.75 gives 11 pixels.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
    private fun color(id: Int) = ContextCompat.getColor(context, id)
    private fun label(id: Int): String = context.getString(id)

    /**
     * Font padding is turned off so that the card paddings set the text spacing.
     */
    private fun text(size: Float, secondary: Boolean = false) = TextView(context).apply {
        textSize = size; setTextColor(if (secondary) muted else ink)
        typeface = ResourcesCompat.getFont(context, R.font.inter_regular); includeFontPadding = false
    }

    private fun cardFill(color: Int = R.color.lightgray) =
        SquircleDrawable(this.color(color), resources.getDimension(R.dimen.zone_panel_radius))

    /**
     * Adds a 1-pixel-wide spacer of the given height in dp to this view.
     */
    private fun gap(height: Int) {
        addView(View(context), LayoutParams(1, dp(height)))
    }
}
