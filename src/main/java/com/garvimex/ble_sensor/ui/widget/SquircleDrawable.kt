/*
 * A solid fill in a squircle: a rounded rectangle whose corners ease into the straight sides
 * (each corner is one cubic curve with both control points on the corner) instead of circular
 * arcs. The outline is the matching rounded rectangle, for shadows and clipping.
 */
package com.garvimex.ble_sensor.ui.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

class SquircleDrawable(color: Int, private val radius: Float) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val path = Path()

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The corner never takes more than half of the shorter side.
        val r = minOf(radius, bounds.width() / 2f, bounds.height() / 2f)
        val l = bounds.left.toFloat()
        val t = bounds.top.toFloat()
        val rt = bounds.right.toFloat()
        val b = bounds.bottom.toFloat()
        path.reset()
        path.moveTo(l + r, t)
        path.lineTo(rt - r, t)
        path.cubicTo(rt, t, rt, t, rt, t + r)
        path.lineTo(rt, b - r)
        path.cubicTo(rt, b, rt, b, rt - r, b)
        path.lineTo(l + r, b)
        path.cubicTo(l, b, l, b, l, b - r)
        path.lineTo(l, t + r)
        path.cubicTo(l, t, l, t, l + r, t)
        path.close()
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun getOutline(outline: Outline) {
        outline.setRoundRect(bounds, minOf(radius, bounds.width() / 2f, bounds.height() / 2f))
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
