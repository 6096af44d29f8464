/*
 * Shows one measurement channel as a card: a header with an optional icon and caption, a large
 * reading with a smaller unit, a three-segment range track with a marker, the min and max under
 * it, and a status pill. Callers push data only through bind. bind skips repeated snapshots,
 * formats the number with MeasurementFormat and picks a state colour. It passes the fraction and
 * colour on to RangeTrack. RangeTrack and RangeLabels both place things with ThresholdPosition.xAt
 * at the fractions .16 and .84, so the limit labels sit under the segment boundaries.
 */
package com.garvimex.ble_sensor.ui.devices.telemetry

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.ui.widget.SquircleDrawable
import com.garvimex.ble_sensor.utils.MeasurementFormat

import kotlin.math.abs
import kotlin.math.roundToInt

class ZoneMetricView(context: Context, @StringRes metricLabel: Int, private val channel: GarvimexProfile.CHANNEL) :
        LinearLayout(context) {

    private val ink = color(R.color.toolbar_icon)
    private val primary = color(R.color.primary)
    private val surface = color(R.color.zone_secondary_surface)
    /**
     * The three state colours, resolved once here; bind picks one of them as stateColor for the
     * marker and the status pill.
     */
    private val below = color(R.color.telemetry_range_low)
    private val inside = color(R.color.telemetry_range_inside)
    private val above = color(R.color.telemetry_range_high)
    /**
     * Snapshot of the last bind inputs, compared by data-class equality to skip redundant updates.
     */
    private var lastReading: Reading? = null
    private var lastPosition: Pair<ThresholdPosition.State?, Float?>? = null
    /**
     * Starts null, matching the hidden status view, so a first bind with no position changes
     * nothing.
     */
    private var thresholdState: ThresholdPosition.State? = null

    private val caption = text(R.style.TextAppearance_BleSensor_Telemetry_Label)
    private val value = RollingReadingView(context).apply {
        setTextAppearance(R.style.TextAppearance_BleSensor_Telemetry_Reading)
        includeFontPadding = false
        maxLines = 1
        // Single line that auto-sizes between 18sp and 32sp in 1sp steps, so long numbers shrink
        // rather than wrap.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 18, 32, 1,
                TypedValue.COMPLEX_UNIT_SP)
    }
    private val track = RangeTrack(context)

    private val low = text(R.style.TextAppearance_BleSensor_Telemetry_Meta)
    private val high = text(R.style.TextAppearance_BleSensor_Telemetry_Meta)

    /**
     * RangeLabels adds low and high as its own children, so they must not be added anywhere else.
     */
    private val limits = RangeLabels(context, low, high)

    /**
     * One drawable shared as the pill background; updateStatus recolours it in place for each
     * state.
     */
    private val statusFill =
            GradientDrawable().apply {
                cornerRadius = resources.getDimension(R.dimen.radius_pill)
            }

    private val status =
            text(R.style.TextAppearance_BleSensor_Telemetry_Meta).apply {
                setPaddingRelative(size(R.dimen.space_sm), size(R.dimen.space_xs),
                        size(R.dimen.space_sm), size(R.dimen.space_xs))
                background = statusFill
                isVisible = false
            }

    init {
        orientation = VERTICAL
        minimumHeight = size(R.dimen.telemetry_metric_min_height)
        val padding = size(R.dimen.card_padding)
        setPadding(padding, padding, padding, padding)
        background =
                SquircleDrawable(surface, resources.getDimension(R.dimen.zone_panel_radius))

        val header = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
        }

        // The icon is chosen from the caption resource; any other label gets no icon, and the
        // caption starts at the card edge.
        val iconRes: Int? = when (metricLabel) {
            R.string.zone_temperature_label -> R.drawable.ic_zone_temperature
            R.string.zone_humidity_label -> R.drawable.ic_zone_humidity
            R.string.zone_co2_label -> R.drawable.ic_zone_co2
            R.string.zone_light -> R.drawable.ic_zone_light
            R.string.zone_pm1_label, R.string.zone_pm25_label, R.string.zone_pm10_label ->
                R.drawable.ic_zone_particles
            else -> null
        }
        if (iconRes != null) {
            val icon = ImageView(context).apply {
                setImageResource(iconRes)
                imageTintList = ColorStateList.valueOf(primary)
                // Accessibility services skip the icon; the card's contentDescription, set in
                // bind, carries the spoken text.
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            header.addView(icon, LayoutParams(size(R.dimen.telemetry_metric_icon_size),
                    size(R.dimen.telemetry_metric_icon_size)).apply {
                marginEnd = size(R.dimen.space_sm)
            })
        }

        // Weight 1 with zero width lets the caption take whatever the icon leaves.
        header.addView(caption, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

        addView(header, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(value, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = size(R.dimen.space_md)
        })
        addView(track, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                size(R.dimen.telemetry_range_height)).apply {
            topMargin = size(R.dimen.space_sm)
        })
        addView(limits, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(status, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = size(R.dimen.space_sm)
        })
        // Together with contentDescription, this makes the whole card one focusable, clickable
        // target.
        isClickable = true
        isFocusable = true
    }

    internal fun bind(label: String, measurement: Float?, unit: String, scale: GaugeScale?,
            position: ThresholdPosition?) {
        // True only when a position is given and its state reports a violation.
        val warning = position?.state?.isViolation == true
        val reading = Reading(label, measurement, unit, scale, warning)
        // Reading holds label, measurement, unit, scale and the warning flag, but not the
        // position, so the position's state and fraction are compared separately.
        val positionSnapshot = position?.state to position?.fraction
        if (lastReading == reading && lastPosition == positionSnapshot) return
        lastReading = reading
        lastPosition = positionSnapshot
        caption.text = label

        // Rejects null, both infinities and NaN, since abs(NaN) <= MAX_VALUE is false; all of
        // these end up shown as an em dash.
        val finite = measurement.takeIf { it != null && abs(it) <= Float.MAX_VALUE }
        // A null result from format falls back to the same em dash as a non-finite input.
        val number = finite?.let { MeasurementFormat.format(it, channel, 2) ?: "\u2014" }
                ?: "\u2014"
        // For example, 23.5 with unit "°C" gives "23.5 °C". A blank unit or a missing number gives
        // the number or dash alone.
        val reported = if (finite == null || unit.isBlank()) number else "$number $unit"
        val formatted = SpannableString(reported).apply {
            if (finite != null && unit.isNotBlank()) {
                // The span starts at number.length, so it covers the space and the unit. In "23.5
                // °C" that is indices 4 to 7, drawn at 46% size.
                setSpan(RelativeSizeSpan(0.46f), number.length, length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // The third argument is the length of the numeric part, or 0 when no finite number is
        // shown.
        value.setReading(formatted, if (warning) color(R.color.danger) else ink,
                if (finite == null) 0 else number.length)
        track.isVisible = scale != null
        limits.isGone = scale == null
        // BELOW and LOW_LIMIT map to the low colour, HIGH_LIMIT and ABOVE to the high colour, and
        // any other state or no position to the inside colour.
        val stateColor = when (position?.state) {
            ThresholdPosition.State.BELOW, ThresholdPosition.State.LOW_LIMIT -> below
            ThresholdPosition.State.HIGH_LIMIT, ThresholdPosition.State.ABOVE -> above
            else -> inside
        }
        // Runs before the scale check, so the status pill also appears on cards without a range.
        updateStatus(position?.state, stateColor)
        if (scale == null) {
            // Without a scale, the spoken text has only the label and the reading.
            contentDescription = "$label, $reported"
            return
        }

        track.bind(position?.fraction, stateColor)
        // A non-breaking space joins each limit number to its unit, so a label never wraps between
        // them.
        val unitSuffix = if (unit.isBlank()) "" else "\u00a0$unit"
        val minimum = MeasurementFormat.format(scale.min, channel, 2)
        val maximum = MeasurementFormat.format(scale.max, channel, 2)
        low.text = "$minimum$unitSuffix"
        high.text = "$maximum$unitSuffix"
        // The range resource takes min, max and unit in that order; trim removes surrounding
        // whitespace before it joins the sentence.
        val range = context.getString(R.string.zone_threshold_range, minimum, maximum, unit)
        // status.text was refreshed by updateStatus above, so the spoken status matches the
        // visible pill.
        contentDescription = "$label, $reported. ${range.trim()}" +
                if (position == null) "" else ". ${status.text}"
    }

    private fun updateStatus(state: ThresholdPosition.State?, stateColor: Int) {
        // Cached like bind, so only a change of state touches the view. A null state hides the
        // pill and leaves its old text and colours in place.
        if (thresholdState == state) return
        thresholdState = state
        status.isVisible = state != null
        if (state == null) return
        status.setText(if (state.isViolation) R.string.zone_threshold_violation else R.string.zone_threshold_normal)
        status.setTextColor(stateColor)
        // A 0.12 blend keeps the fill 88% surface colour with a 12% tint of the state colour,
        // while the text uses the full colour.
        statusFill.setColor(
                ColorUtils.blendARGB(surface, stateColor, 0.12f))
    }

    private fun size(@DimenRes value: Int) = resources.getDimensionPixelSize(value)
    private fun color(@ColorRes value: Int) = ContextCompat.getColor(context, value)

    private fun text(appearance: Int) =
            TextView(context).apply {
                setTextAppearance(appearance)
                includeFontPadding = false
            }

    /**
     * Lays out the min and max labels under the track's low and inside boundaries.
     */
    private class RangeLabels(
            context: Context,
            private val low: TextView,
            private val high: TextView
    ) : ViewGroup(context) {
        private val markerInset =
                resources.getDimension(R.dimen.telemetry_range_marker_radius)
        private val gap = resources.getDimensionPixelSize(R.dimen.space_xs)

        init {
            listOf(low, high).forEach { label ->
                label.gravity = Gravity.CENTER_HORIZONTAL
                addView(label)
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Each label gets at most half the width minus the gap. For example, width 300 and gap
            // 4 give 148px each; the height is the taller label, resolved against the parent's
            // spec.
            val column = MeasureSpec.makeMeasureSpec(
                    ((width - gap) / 2).coerceAtLeast(0),
                    MeasureSpec.AT_MOST)
            low.measure(column, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            high.measure(column, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            setMeasuredDimension(width,
                    resolveSize(maxOf(low.measuredHeight, high.measuredHeight),
                            heightMeasureSpec))
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            // RangeTrack mirrors its drawing in RTL, so the high label moves to the left half to
            // stay under the matching boundary.
            val rtl = layoutDirection == LAYOUT_DIRECTION_RTL
            place(if (rtl) high else low, ThresholdPosition.LOWER_BOUNDARY, 0, width / 2)
            place(if (rtl) low else high, ThresholdPosition.UPPER_BOUNDARY, width / 2, width)
        }

        // Centers the label under the track position, kept inside its half of the row.
        private fun place(label: View, fraction: Float, start: Int, end: Int) {
            val center = ThresholdPosition.xAt(width, markerInset, fraction)
            val unclamped = (center - label.measuredWidth / 2f).roundToInt()
            // coerceAtLeast keeps the upper bound at or above start. Without it, a label wider
            // than its half would give coerceIn an empty range, which throws.
            val edge = unclamped.coerceIn(start, (end - label.measuredWidth).coerceAtLeast(start))
            label.layout(edge, 0, edge + label.measuredWidth, label.measuredHeight)
        }
    }

    /**
     * Draws the low, inside and high segments with a gap between them, plus a circular marker at
     * the current fraction.
     */
    private class RangeTrack(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val rect = RectF()
        private val segmentLow =
                ContextCompat.getColor(context, R.color.telemetry_range_low_fill)
        private val segmentInside =
                ContextCompat.getColor(context, R.color.telemetry_range_inside_fill)
        private val segmentHigh =
                ContextCompat.getColor(context, R.color.telemetry_range_high_fill)
        private val markerRadius = resources.getDimension(R.dimen.telemetry_range_marker_radius)
        private val trackRadius = resources.getDimension(R.dimen.telemetry_range_thickness) / 2f
        /**
         * Half of space_xxs is taken from each side of a boundary, leaving one full gap between
         * segments.
         */
        private val halfGap = resources.getDimension(R.dimen.space_xxs) / 2f
        private var fraction: Float? = null
        private var accent = 0

        fun bind(value: Float?, accent: Int) {
            // Skips the redraw when neither the marker position nor its colour changed.
            if (fraction == value && this.accent == accent) return
            fraction = value
            this.accent = accent
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            // Nothing is drawn when the view is no wider than the marker's diameter.
            if (width - markerRadius * 2f <= 0f) return
            val middle = height / 2f
            // The same fractions RangeLabels uses, so the boundaries line up with the min and max
            // labels.
            val startFraction = ThresholdPosition.LOWER_BOUNDARY
            val endFraction = ThresholdPosition.UPPER_BOUNDARY
            val start = ThresholdPosition.xAt(width, markerRadius, startFraction)
            val end = ThresholdPosition.xAt(width, markerRadius, endFraction)
            val checkpoint = canvas.save()
            // Mirrors around the horizontal centre, so the segments and the marker flip together;
            // restoreToCount below undoes the transform.
            if (layoutDirection == LAYOUT_DIRECTION_RTL) {
                canvas.scale(-1f, 1f, width / 2f, 0f)
            }
            // The outer ends are inset by markerRadius, so a marker at either extreme stays inside
            // the view.
            drawSegment(canvas, markerRadius, start - halfGap, middle, segmentLow)
            drawSegment(canvas, start + halfGap, end - halfGap, middle, segmentInside)
            drawSegment(canvas, end + halfGap, width - markerRadius, middle, segmentHigh)
            // With no fraction, only the segments are drawn; the fraction goes to xAt without
            // clamping here.
            fraction?.let { actual ->
                paint.color = accent
                canvas.drawCircle(ThresholdPosition.xAt(width, markerRadius, actual), middle,
                        markerRadius, paint)
            }
            canvas.restoreToCount(checkpoint)
        }

        private fun drawSegment(canvas: Canvas, start: Float, end: Float, middle: Float,
                color: Int) {
            // Skips segments that narrow gaps or a tiny width reduce to zero or negative length.
            if (end <= start) return
            paint.color = color
            rect.set(start, middle - trackRadius, end, middle + trackRadius)
            canvas.drawRoundRect(rect, trackRadius, trackRadius, paint)
        }
    }

    /**
     * Equality of this snapshot is what lets bind return early.
     */
    private data class Reading(
            val label: String,
            val measurement: Float?,
            val unit: String,
            val scale: GaugeScale?,
            val warning: Boolean
    )
}
