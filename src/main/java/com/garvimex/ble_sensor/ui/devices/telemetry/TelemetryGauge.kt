/*
 * Shows one telemetry channel as a segmented half-ring dial with a readout inside it, the bound
 * labels under the tips, and a note about the scale. The outer vertical LinearLayout stacks
 * DialFace, the row of bound labels and the note. DialFace is a nested ViewGroup that positions
 * caption, value and hint inside the ring's inner opening and draws the segments. bind() stores a
 * Reading, then formats the text, sets visibility and the spoken description, and passes the
 * filled fraction to DialFace. setCompact changes text sizes and forces DialFace to measure again,
 * which rebuilds the segment path for the new size.
 */
package com.garvimex.ble_sensor.ui.devices.telemetry

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.utils.MeasurementFormat
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Telemetry readout: a semicircular, segmented dial with the caption, the value and an optional
 * badge inside its opening, and the scale's bounds plus a note on what they mean under it.
 *
 * Used at full size and at a compact size; [setCompact] switches between the two.
 */
@SuppressLint("ViewConstructor")
internal class TelemetryGauge(
    context: Context,
    compact: Boolean = false,
    private val channel: GarvimexProfile.CHANNEL? = null,
) : LinearLayout(context) {
    /**
     * Can be changed later by setCompact; DialFace reads it on every measure to pick gaps, radius
     * and segment count.
     */
    private var compact = compact
    private val ink = ContextCompat.getColor(context, R.color.toolbar_icon)

    /** Secondary text: ink pulled toward the surface color. */
    private val muted = ColorUtils.blendARGB(ink, ContextCompat.getColor(context, R.color.colorSurface), 0.35f)

    private val caption =
        TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_BleSensor_Telemetry_Label)
            setIncludeFontPadding(false)
            // Only the compact case overrides the size from the text appearance; setCompact later
            // sets both sizes explicitly.
            if (compact) textSize = 12f
            gravity = Gravity.CENTER
        }

    internal val value =
        RollingReadingView(context).apply {
            setTextAppearance(R.style.TextAppearance_BleSensor_Telemetry_HeroReading)
            gravity = Gravity.CENTER
            setPadding(0, dp(2), 0, dp(2))
            maxLines = 1
            includeFontPadding = false
            // The readout shrinks to fit the column.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this,
                if (compact) 16 else 26,
                if (compact) 32 else 64,
                1,
                TypedValue.COMPLEX_UNIT_SP,
            )
        }

    /** Optional badge under the value, drawn as a pill; hidden while there is no badge text. */
    val hint =
        text(11f, secondary = true)
            .apply {
                gravity = Gravity.CENTER
                typeface = ResourcesCompat.getFont(context, R.font.inter_medium)
                setPadding(dp(10), dp(3), dp(10), dp(3))
                // Pill-shaped background.
                background =
                    GradientDrawable().apply {
                        // The radius is far larger than half the badge's height, so both ends come
                        // out fully round whatever the text height.
                        cornerRadius = 999f
                        setColor(ContextCompat.getColor(context, R.color.primary_container))
                    }
                visibility = GONE
            }

    /**
     * This is a getter, so every read reflects the current compact flag; setCompact uses it to
     * resize the bound labels.
     */
    private val thresholdTextSize: Float
        get() = if (compact) 12f else 14f

    private val low = text(thresholdTextSize).apply { typeface = ResourcesCompat.getFont(context, R.font.inter_medium) }
    private val high = text(thresholdTextSize).apply {
        gravity = Gravity.END
        // Copies the font low already loaded instead of fetching it a second time.
        typeface = low.typeface
    }

    /** What the ring's ends mean (zone limits / air scale); present only for gauges with a scale. */
    private val explanation =
        text(10f, secondary = true).apply {
            gravity = Gravity.CENTER
            setPadding(0, dp(2), 0, dp(4))
        }

    private val face = DialFace(context)
    private val ends = LinearLayout(context).apply {
        orientation = HORIZONTAL
        setPadding(dp(if (compact) 8 else 16), 0, dp(if (compact) 8 else 16), 0)
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.TRANSPARENT)
        addView(face, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        ends.addView(low, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        ends.addView(high, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // The ends overlap the arc's two tips.
        addView(ends, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = -dp(6) })
        addView(explanation)
        isClickable = true
        isFocusable = true
    }

    /**
     * Does nothing if the mode is unchanged. Otherwise face.requestLayout makes DialFace measure
     * again, so radius, gap and segment count follow the new mode, and invalidate repaints the
     * ring.
     */
    fun setCompact(isCompact: Boolean) {
        if (compact == isCompact) return
        compact = isCompact
        caption.textSize = if (isCompact) 12f else 13f
        low.textSize = thresholdTextSize
        high.textSize = thresholdTextSize
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            value,
            if (isCompact) 16 else 26,
            if (isCompact) 32 else 64,
            1,
            TypedValue.COMPLEX_UNIT_SP,
        )
        face.requestLayout()
        face.invalidate()
    }

    /**
     * Truncates instead of rounding: at density 2.625, dp(6) = 15.75, which becomes 15 px.
     */
    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    private fun text(size: Float, secondary: Boolean = false): TextView =
        TextView(context).apply {
            textSize = size
            setTextColor(if (secondary) muted else ink)
            typeface = ResourcesCompat.getFont(context, R.font.inter_regular)
            includeFontPadding = false
        }

    /** Data of the last bind; binding equal data again is skipped. */
    private var lastReading: Reading? = null

    fun bind(
        label: String,
        measurement: Float?,
        unit: String,
        scale: GaugeScale?,
        accent: Int,
        warning: Boolean,
        selected: Boolean,
        badge: String? = null,
    ) {
        val reading = Reading(label, measurement, unit, scale, accent, warning, selected, badge)

        // Uses the equals generated for the Reading data class, which compares all eight fields.
        // An identical rebind touches no view and triggers no layout.
        if (lastReading == reading) return
        lastReading = reading

        caption.text = label
        // NaN and infinite values are handled the same as a missing measurement: the value shows a
        // dash with no unit and the ring gets no fraction.
        val live = measurement?.takeIf(Float::isFinite)
        val number = live?.let { MeasurementFormat.format(it, channel, 2) } ?: "—"
        val rendered = if (live == null) number else "$number $unit"
        // The unit renders small: the digits carry the weight.
        val formatted = SpannableString(rendered)
        // The span runs from the end of the number to the end of the string, so it covers the
        // space and the unit. For "21.5 °C" it covers characters 4 through 7.
        if (live != null && unit.isNotEmpty()) {
            formatted.setSpan(
                RelativeSizeSpan(0.36f),
                number.length,
                formatted.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        val valueColor = if (warning) ContextCompat.getColor(context, R.color.danger) else ink
        // Length of the numeric part, without the unit.
        value.setReading(formatted, valueColor, if (live == null) 0 else number.length)

        // A null, empty or blank badge hides the pill; DialFace.onMeasure and onLayout skip the
        // badge while it is hidden.
        hint.isVisible = badge?.isNotBlank() == true
        hint.text = badge.orEmpty()

        // The fraction is null when there is no scale, which leaves every segment in the track
        // color.
        face.bind(scale?.fraction(live), accent, selected)
        val scaleNote = when (scale?.source) {
            GaugeScale.Source.ZONE_LIMITS -> R.string.zone_gauge_limits
            GaugeScale.Source.AQI -> R.string.zone_gauge_aqi
            else -> null
        }
        // When there is no scale, the bound labels keep their old text but are hidden, and the
        // spoken description leaves them out.
        ends.isVisible = scale != null
        explanation.isVisible = scaleNote != null
        if (scale == null) {
            contentDescription = "$label, $rendered"
        } else {
            // The non-breaking space keeps each bound and its unit on the same line.
            val suffix = if (unit.isBlank()) "" else "\u00A0$unit"
            low.text = "${MeasurementFormat.format(scale.min, channel, 2)}$suffix"
            high.text = "${MeasurementFormat.format(scale.max, channel, 2)}$suffix"
            // The spoken description also carries the bounds and the scale note.
            var description = "$label, $rendered. ${low.text} — ${high.text}"
            if (scaleNote != null) {
                explanation.setText(scaleNote)
                // Reads explanation.text after setText so the description gets the resolved
                // string, not the resource id.
                description += ". ${explanation.text}"
            }
            contentDescription = description
        }
        // Copies the selected flag into the view's selected state; DialFace draws its track darker
        // when selected.
        isSelected = selected
    }

    /**
     * An inner class, so it can reach the outer view's compact flag, its ink color and the
     * caption, value and hint it places.
     */
    private inner class DialFace(context: Context) : ViewGroup(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
        private val segment = Path()

        /** Filled share of the arc; null leaves every segment unfilled. */
        private var fraction: Float? = null
        private var accent = 0
        private var selected = false

        /** Segment pattern of the current size (see [updateSegment]). */
        private var radius = 0f
        private var segmentCount = 0
        private var stepDegrees = 0f

        /** Y of the arc's center. */
        private var axisY = 0f
        /**
         * These offsets are worked out in onMeasure and used by onLayout, so a layout always
         * follows a measure.
         */
        private var captionTop = 0
        private var valueTop = 0
        private var hintTop = 0

        private val innerRadius: Float
            get() = radius * 0.68f

        init {
            // A ViewGroup skips onDraw by default; without this call the segments would never be
            // drawn.
            setWillNotDraw(false)
            addView(caption)
            addView(value)
            addView(hint)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val gap = dp(if (compact) 6 else 10)
            val maxRadius = dp(if (compact) 96 else 176).toFloat()
            // The preferred width is the one at which the ring reaches its largest radius. The
            // radius is 46% of the width, capped at maxRadius. Full size at density 1: maxRadius
            // 176 gives a preferred width of 383. If the parent gives exactly 300, the radius
            // becomes 138 and axisY becomes 148.
            val width = resolveSize((maxRadius / 0.46f).roundToInt(), widthMeasureSpec)
            val arcRadius = (width * 0.46f).coerceAtMost(maxRadius)
            updateSegment(arcRadius)
            axisY = gap + radius

            // Width of the inner opening's chord at the given top, less a small margin.
            fun openingAt(measuredTop: Int) =
                (axisY - measuredTop).coerceIn(0f, innerRadius).let { distance ->
                    (2 * sqrt((innerRadius * innerRadius - distance * distance).coerceAtLeast(0f)) - dp(4))
                        .roundToInt()
                        .coerceAtLeast(0)
                }

            // An unspecified height lets every child take its natural height.
            val measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            // The caption sits near the top of the opening; value and badge follow below it.
            captionTop = (axisY - innerRadius * 0.8f).roundToInt()
            caption.measure(
                MeasureSpec.makeMeasureSpec(openingAt(captionTop), MeasureSpec.EXACTLY),
                measureSpec,
            )
            valueTop = captionTop + caption.measuredHeight + dp(1)
            value.measure(
                MeasureSpec.makeMeasureSpec(openingAt(valueTop), MeasureSpec.EXACTLY),
                measureSpec,
            )
            var contentBottom = valueTop + value.measuredHeight
            if (hint.isVisible) {
                hintTop = contentBottom + dp(3)
                // AT_MOST lets the pill shrink to fit its text, while caption and value fill the
                // whole chord so their centred text stays inside the ring.
                hint.measure(
                    MeasureSpec.makeMeasureSpec(openingAt(hintTop), MeasureSpec.AT_MOST),
                    measureSpec,
                )
                contentBottom = hintTop + hint.measuredHeight
            }

            // The ring's tips lie on axisY. The view is at least 8 dp taller than that, and grows
            // further if the stacked content reaches lower.
            val hemisphereBottom = (axisY + dp(8)).roundToInt()
            setMeasuredDimension(
                width,
                resolveSize(max(hemisphereBottom, contentBottom + dp(4)), heightMeasureSpec),
            )
        }

        /** Rebuilds the segment path when the radius or the segment count changes. */
        private fun updateSegment(newRadius: Float) {
            // The step is 180° divided by the count: 9° in compact mode and 5.625° at full size.
            val newCount = if (compact) 20 else 32
            if (radius == newRadius && segmentCount == newCount) return
            radius = newRadius
            segmentCount = newCount
            stepDegrees = 180f / newCount
            // One segment: a rounded cap at the outer radius joined to a rounded cap at the inner one.
            segment.rewind()
            // A zero radius leaves the path empty, and onDraw then draws nothing.
            if (radius <= 0f) return
            val halfStep = stepDegrees / 2f
            val sine = sin(Math.toRadians(halfStep.toDouble())).toFloat()
            // Each cap's radius comes from solving: distance of the cap's center × sin(halfStep) =
            // cap radius + innerChamfer. Each cap therefore stops innerChamfer short of its wedge
            // edge, which leaves a gap of 2·innerChamfer between neighbouring segments. The outer
            // cap touches the radius and the inner cap touches innerRadius.
            val innerChamfer = innerRadius * sine * 0.25f
            val topInner = (innerRadius * sine - innerChamfer) / (1f - sine)
            val topOuter = (radius * sine - innerChamfer) / (1f + sine)
            // The segment is built centered on the +x axis. The outer arc sweeps clockwise over
            // the outer cap's far side. The inner arc continues on the inner cap's near side, the
            // lines between them form the flanks, and close returns to the start.
            segment.arcTo(radius - 2 * topOuter, -topOuter, radius, topOuter, -90f - halfStep, stepDegrees + 180f, true)
            segment.arcTo(innerRadius, -topInner, innerRadius + 2 * topInner, topInner, 90f + halfStep, 180f - stepDegrees, false)
            segment.close()
        }

        private fun layoutCentered(child: View, top: Int) {
            // Centers each child horizontally. The vertical offsets come from onMeasure, so the
            // arguments to onLayout are not used.
            val left = (width - child.measuredWidth) / 2
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            layoutCentered(caption, captionTop)
            layoutCentered(value, valueTop)
            if (hint.isVisible) layoutCentered(hint, hintTop)
        }

        fun bind(newFraction: Float?, newAccent: Int, newSelected: Boolean) {
            // Skips the repaint when nothing changed.
            if (fraction == newFraction && accent == newAccent && selected == newSelected) return
            fraction = newFraction
            accent = newAccent
            selected = newSelected
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            if (segment.isEmpty) return
            val track = ColorUtils.setAlphaComponent(ink, if (selected) 40 else 26)
            canvas.save()
            // Start at the left tip and step clockwise over the top.
            canvas.translate(width / 2f, axisY)
            // The path spans ±halfStep around 0°. Rotating by 180° + halfStep makes the first
            // segment cover 180° to 180° + step, so its edge sits on the left tip above the axis.
            // Positive rotations then move clockwise over the top.
            canvas.rotate(180f + stepDegrees / 2f)
            for (index in 0 until segmentCount) {
                // Positions run evenly from 0 for the first segment to 1 for the last. With 20
                // segments, index 10 is at about 0.526.
                val position = index / (segmentCount - 1).toFloat()
                paint.color =
                    if (position <= (fraction ?: -1f)) {
                        GaugeFill.argb(position) ?: accent
                    } else {
                        track
                    }
                canvas.drawPath(segment, paint)
                canvas.rotate(stepDegrees)
            }
            canvas.restore()
        }
    }

    /** Everything that feeds a bind, so re-binding equal data is a no-op. */
    private data class Reading(
        val label: String,
        val measurement: Float?,
        val unit: String,
        val scale: GaugeScale?,
        val accent: Int,
        val warning: Boolean,
        val selected: Boolean,
        val badge: String?,
    )
}
