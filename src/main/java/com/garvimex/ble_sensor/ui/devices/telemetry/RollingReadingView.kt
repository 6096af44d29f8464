/*
 * Shows a numeric reading and animates each changed digit as a vertical roll, with the old
 * character sliding up and out while the new one rises into place. setReading uses digitOffsets to
 * key the old and new text by digit place around the decimal separator, and records a DigitRoll
 * for each place that changed. It then starts one shared 0-to-1 animator. onDraw clips the rolling
 * columns out of the normal text draw and paints each rolling digit inside its own column. The
 * digits, progress and numberLength state is shared between these steps and cleared on detach.
 */
package com.garvimex.ble_sensor.ui.devices.telemetry

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatTextView

import java.text.DecimalFormatSymbols

class RollingReadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /**
     * One rolling place: offset indexes the current text, outgoing is the previous character (null
     * for a new place), and elapsedBeforeUpdate carries the progress of an interrupted roll.
     */
    private data class DigitRoll(
        val offset: Int,
        val outgoing: Char?,
        val outgoingColor: Int,
        val elapsedBeforeUpdate: Float = 0f,
        val bounds: RectF = RectF(),
    )

    private val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
    private val digitPaint = TextPaint()
    private val digitPath = Path()
    private val rollingArea = Path()
    private val easing = DecelerateInterpolator()
    private var roll: ValueAnimator? = null
    private var digits = emptyMap<Int, DigitRoll>()
    /**
     * A value of 0 means there is no previous reading, so the next setReading swaps the text
     * without animating.
     */
    private var numberLength = 0
    /**
     * Each digit's position is its elapsedBeforeUpdate plus this shared value.
     */
    private var progress = 1f

    init {
        // Tabular figures give every digit the same width, so a rolling digit keeps its column.
        fontFeatureSettings = "tnum"
    }

    /**
     * Created once and reused; when progress reaches 1 the listener empties digits, so onDraw
     * returns to plain drawing.
     */
    private fun animator() = roll ?: ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 260L
        interpolator = LinearInterpolator()
        addUpdateListener {
            progress = it.animatedValue as Float
            if (progress >= 1f) digits = emptyMap()
            invalidate()
        }
    }.also { roll = it }

    fun setReading(next: CharSequence, color: Int, numericLength: Int) {
        // The same text and numeric length means nothing rolls, and only the colour may change.
        if (numberLength == numericLength && TextUtils.equals(text, next)) {
            if (currentTextColor != color) setTextColor(color)
            return
        }
        val previousText = text
        val previousLength = numberLength
        // Cancelling fires no update, so progress keeps the value reached by the interrupted roll,
        // which continuing digits fold in below.
        roll?.cancel()
        // The roll runs only when both readings have a numeric part, the view is showing with a
        // layout, and system animations are enabled.
        val nextDigits = if (numericLength > 0 && previousLength > 0 && isAttachedToWindow && isShown &&
            layout != null && ValueAnimator.areAnimatorsEnabled()
        ) {
            val oldOffsets = digitOffsets(previousText, previousLength)
            buildMap {
                digitOffsets(next, numericLength).forEach { (index, offset) ->
                    val oldCharacter = oldOffsets[index]?.let(previousText::get)
                    val newCharacter = next[offset]
                    when {
                        oldCharacter == null || oldCharacter != newCharacter -> {
                            // currentTextColor is read before setTextColor below, so the outgoing
                            // digit leaves in the old colour.
                            put(index, DigitRoll(offset, oldCharacter, currentTextColor, 0f))
                        }
                        else -> digits[index]?.let { current ->
                            // An unchanged digit that is still rolling continues its roll from where it was.
                            val elapsed = current.elapsedBeforeUpdate + progress
                            // For example, a digit with 0.2 already carried, interrupted at
                            // progress 0.5, resumes at 0.7; digits that had finished rolling are
                            // dropped.
                            if (elapsed < 1f) put(index, current.copy(offset = offset, elapsedBeforeUpdate = elapsed))
                        }
                    }
                }
            }
        } else emptyMap()
        digits = nextDigits
        // A progress of 1 with no digits sends onDraw down the plain path.
        progress = if (nextDigits.isEmpty()) 1f else 0f
        numberLength = numericLength
        setText(next)
        setTextColor(color)
        if (nextDigits.isNotEmpty()) animator().start()
    }

    // Keys digits by place relative to the decimal separator: integer places 0, 1, … leftwards,
    // fractional places -1, -2, … rightwards.
    private fun digitOffsets(value: CharSequence, length: Int): Map<Int, Int> {
        var digit = 0
        var fractional = -1
        // Both the locale separator and '.' count, searched over the whole value.
        val separator = (0 until value.length).firstOrNull {
            value[it].let { c -> c == decimalSeparator || c == '.' }
        } ?: -1
        // A separator at or past length is ignored, so the whole numeric prefix becomes integer
        // places.
        val fractionStart = separator.takeIf { it in 0..<length } ?: length
        return buildMap {
            for (offset in fractionStart - 1 downTo 0) {
                if (value[offset].isDigit()) put(digit++, offset)
            }
            for (offset in fractionStart + 1..<length) {
                if (value[offset].isDigit()) put(fractional--, offset)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val textLayout = layout
        // Falls back when nothing rolls, when the text wraps, or when the layout has not caught up
        // with setText.
        if (digits.isEmpty() || textLayout == null || textLayout.lineCount != 1 || !TextUtils.equals(textLayout.text, getText())) {
            super.onDraw(canvas)
            return
        }
        val top = scrollY.toFloat()
        val bottom = top + height
        rollingArea.rewind()
        digits.values.forEach { current ->
            if (current.elapsedBeforeUpdate + progress >= 1f) return@forEach
            textLayout.getSelectionPath(current.offset, current.offset + 1, digitPath)
            digitPath.computeBounds(current.bounds, true)
            // The selection path is in layout coordinates, so it is shifted right by the compound
            // padding.
            current.bounds.offset(compoundPaddingLeft.toFloat(), 0f)
            // Exclude every rolling digit's column from the regular text draw.
            rollingArea.addRect(current.bounds.left, top, current.bounds.right, bottom, Path.Direction.CW)
        }
        val save = canvas.save()
        canvas.clipOutPath(rollingArea)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
        digitPaint.set(paint)
        digitPaint.textAlign = Paint.Align.CENTER
        val baseline = baseline.toFloat()
        // The roll spans the full view height: at eased 0 the new digit sits one height below the
        // baseline, and at eased 1 the old one sits one height above it.
        val delta = height.toFloat()
        digits.values.forEach { current ->
            val elapsed = current.elapsedBeforeUpdate + progress
            if (elapsed >= 1f) return@forEach
            // The roll decelerates as each digit settles into place.
            val eased = easing.getInterpolation(elapsed)
            // Centred text at the column centre keeps each glyph within its tabular column.
            val pivot = current.bounds.centerX()
            val digitSave = canvas.save()
            canvas.clipRect(current.bounds.left, top, current.bounds.right, bottom)
            current.outgoing?.let {
                digitPaint.color = current.outgoingColor
                canvas.drawText(it.toString(), pivot, baseline - delta * eased, digitPaint)
            }
            digitPaint.color = currentTextColor
            canvas.drawText(getText(), current.offset, current.offset + 1, pivot, baseline + delta - delta * eased, digitPaint)
            canvas.restoreToCount(digitSave)
        }
    }

    // Cancels any running roll and forgets the previous reading.
    fun resetReadingTransition() {
        roll?.cancel()
        digits = emptyMap()
        numberLength = 0
        progress = 1f
        invalidate()
    }

    /**
     * Resetting here means a reattached view shows its next reading instantly, with no stale roll.
     */
    override fun onDetachedFromWindow() {
        resetReadingTransition()
        super.onDetachedFromWindow()
    }
}
