/*
 * Moves press feedback off a glass view and onto separate hit targets. bind makes the glass
 * unclickable and unfocusable, turns off the LiquidGlassView press effect if the glass is one, and
 * gives each target a touch listener. On down the listener scales the glass up; on up or cancel it
 * scales it back. The listener performs the click itself on up, so the targets' own click
 * listeners still fire.
 */
package com.garvimex.ble_sensor.ui.widget

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.PathInterpolator

import com.example.liquidglass.LiquidGlassView
import com.garvimex.ble_sensor.R

import kotlin.math.abs

/**
 * Press feedback decoupled from the glass: the glass itself takes no touches.
 * Each target is the real hit target, and while one is pressed the glass is
 * scaled up slightly.
 */
internal object GlassPress {

    // Separate curves for press and release.
    private val downInterp = PathInterpolator(0.4f, 0f, 0.2f, 1f)
    /**
     * Release curve, paired with the longer 160 ms return.
     */
    private val upInterp = PathInterpolator(0.16f, 1f, 0.3f, 1f)

    /**
     * Make [glass] the pressable pill; each of [targets] handles its own touches
     * and animates the pill on press. A release within the touch slop of the
     * press point counts as a click.
     */
    fun bind(glass: View, vararg targets: View) {
        // The glass never takes the gesture; its own press effect is replaced
        // by the scale animation below.
        glass.isClickable = false
        glass.isFocusable = false
        if (glass is LiquidGlassView) glass.setEnablePressEffect(false)
        for (target in targets) {
            target.isClickable = true
            // Slop is read once per target from that target's context.
            val slop = ViewConfiguration.get(target.context).scaledTouchSlop
            // Each target's lambda captures its own down position, so targets don't share it.
            var downX = 0f
            var downY = 0f
            target.setOnTouchListener { view, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x; downY = event.y
                        // Stops a scrolling parent from taking the gesture and cancelling the
                        // press mid-touch.
                        view.parent?.requestDisallowInterceptTouchEvent(true)
                        animate(glass, true)
                    }
                    MotionEvent.ACTION_UP -> {
                        // Example: with a 16 px slop, a 10 px drift still clicks, but a 20 px
                        // drift on either axis does not.
                        val moved =
                            abs(event.x - downX) > slop || abs(event.y - downY) > slop
                        animate(glass, false)
                        // Disabled targets still animate but never click.
                        if (!moved && view.isEnabled) view.performClick()
                    }
                    MotionEvent.ACTION_CANCEL -> animate(glass, false)
                }
                // Every event is consumed, so the target's default touch handling never runs and
                // clicks come only from performClick above.
                true
            }
        }
    }

    private fun animate(view: View, pressed: Boolean) {
        // Stores the pressed state on the glass under R.id.glass_pressed.
        view.setTag(R.id.glass_pressed, pressed)
        // Cancelling first lets a quick release start from the current scale instead of waiting
        // for the press animation.
        view.animate().cancel()
        // Pivots are centred only once the view is laid out; before that the default pivot stays.
        if (view.width > 0 && view.height > 0) {
            view.pivotX = view.width / 2f
            view.pivotY = view.height / 2f
        }
        // Pressed scales to 1.06 in 90 ms, release returns to 1 in 160 ms, and alpha is always
        // reset to 1.
        view.animate()
            .scaleX(if (pressed) 1.06f else 1f)
            .scaleY(if (pressed) 1.06f else 1f)
            .alpha(1f)
            .setDuration(if (pressed) 90L else 160L)
            .setInterpolator(if (pressed) downInterp else upInterp)
            .start()
    }
}
