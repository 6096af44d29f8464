/*
 * Paints a 1 px stroked pill outline whose colour runs along a diagonal gradient. onBoundsChange
 * rebuilds the shape and shader each time the bounds change, and draw only strokes them, so an
 * empty shape is drawn until bounds are set.
 */
package com.garvimex.ble_sensor.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.garvimex.ble_sensor.R

/**
 * Draws a 1px gradient rim along a pill-shaped outline of the bounds.
 */
class NavGlassDrawable(context: Context) : Drawable() {

    private val highlight = ContextCompat.getColor(context, R.color.nav_edge_highlight)
    private val shade = ContextCompat.getColor(context, R.color.nav_edge_shade)

    private val rim = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f
    }
    private val shape = RectF()

    override fun onBoundsChange(bounds: Rect) {
        shape.set(bounds)
        // Pulls the rect in by half the stroke width so the 1 px line lies fully inside the bounds
        // instead of being half-clipped at the edges.
        shape.inset(0.5f, 0.5f)
        // Highlight at both corners of the diagonal, shade just past its middle.
        rim.shader = LinearGradient(
            shape.left,
            shape.top,
            shape.right,
            shape.bottom,
            intArrayOf(highlight, shade, highlight),
            floatArrayOf(0f, 0.55f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    override fun draw(canvas: Canvas) {
        // Half the height gives semicircular ends, e.g. 56 px tall gives radius 28.
        val radius = shape.height() / 2f
        canvas.drawRoundRect(shape, radius, radius, rim)
    }

    override fun setAlpha(alpha: Int) {
        // Set on the paint, so it scales the gradient colours when drawn.
        rim.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        rim.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
