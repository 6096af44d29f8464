/*
 * Draws a fixed-size toggle by hand on top of SwitchCompat, replacing its thumb, track and text
 * with a rounded track and a circular thumb painted in onDraw. A single position value from 0
 * (off) to 1 (on) drives both the thumb's x offset and the track colour blend. setChecked and
 * jumpDrawablesToCurrentState set position directly or through moveTo's animator, and every change
 * ends in invalidate.
 */
package com.garvimex.ble_sensor.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.PathInterpolator

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.garvimex.ble_sensor.R

class IosSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var position = if (isChecked) 1f else 0f
    private var animator: ValueAnimator? = null
    /**
     * SwitchCompat's constructor can call setChecked before this class's properties are
     * initialised; ready stays false, its JVM default, until init runs, so moveTo is skipped then.
     */
    private var ready = false

    init {
        showText = false
        thumbDrawable = null
        trackDrawable = null
        ready = true
        position = if (isChecked) 1f else 0f
    }

    /**
     * Ignores the parent's measure specs and always reports the fixed switch dimensions.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resources.getDimensionPixelSize(R.dimen.switch_width),
            resources.getDimensionPixelSize(R.dimen.switch_height)
        )
    }

    override fun setChecked(checked: Boolean) {
        // Read before super.setChecked, since afterwards isChecked already equals checked.
        val changed = isChecked != checked
        super.setChecked(checked)
        if (!ready) return
        // Only a real change on a laid-out view slides; otherwise the thumb jumps to the end.
        moveTo(if (checked) 1f else 0f, animated = changed && isLaidOut)
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        // Stops any running slide so it cannot overwrite the snapped position afterwards.
        animator?.cancel()
        position = if (isChecked) 1f else 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        val inset = resources.getDimension(R.dimen.switch_thumb_inset)
        val thumbDiameter = height - inset * 2
        val radius = height / 2f
        val thumbRadius = thumbDiameter / 2f
        // Example: width 51, height 31 and inset 2 give thumbDiameter 27, travel 20, and
        // thumbCenterX 15.5 when off or 35.5 when on.
        val travel = width - thumbDiameter - inset * 2
        val thumbCenterX = inset + thumbRadius + travel * position

        trackPaint.color = ColorUtils.blendARGB(
            ContextCompat.getColor(context, R.color.switch_track_off),
            ContextCompat.getColor(context, R.color.primary),
            position
        )
        canvas.drawRoundRect(0f, 0f, width, height, radius, radius, trackPaint)

        shadowPaint.color = ContextCompat.getColor(context, R.color.switch_thumb_shadow)
        // The same circle shifted down by half the inset, drawn first so the thumb covers all but
        // its lower edge.
        canvas.drawCircle(thumbCenterX, radius + inset / 2f, thumbRadius, shadowPaint)
        thumbPaint.color = ContextCompat.getColor(context, R.color.white)
        canvas.drawCircle(thumbCenterX, radius, thumbRadius, thumbPaint)
    }

    private fun moveTo(target: Float, animated: Boolean) {
        // Cancelling first keeps two animators from writing position; the new one starts from the
        // current position, so a reversal mid-slide continues smoothly.
        animator?.cancel()
        if (!animated || position == target) {
            position = target
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(position, target).apply {
            duration = 200L
            interpolator = PathInterpolator(0.22f, 1f, 0.36f, 1f)
            addUpdateListener {
                position = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }
}
