/*
 * Image view that clips its drawable to a rounded rectangle fitted around the drawn image, not
 * around the whole view. On each draw it computes where the drawable lands inside the padding,
 * builds a rounded path there and clips the canvas before the normal image drawing. With no
 * drawable, a zero size, or no room inside the padding, it draws unclipped.
 */
package com.garvimex.ble_sensor.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.garvimex.ble_sensor.R

/** Clips the drawn image to rounded corners with the theme's small radius. */
class AboutShotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val radius = resources.getDimension(R.dimen.radius_sm)
    /**
     * bounds and clip are reused on each draw, so onDraw creates no new objects.
     */
    private val bounds = RectF()
    private val clip = Path()

    init {
        // Draw through a software layer for the path clipping.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        if (!imageBounds(bounds)) {
            super.onDraw(canvas)
            return
        }
        // Clears the previous frame's path so rounded rectangles do not pile up.
        clip.rewind()
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW)
        // Saving and restoring keeps the clip from affecting anything drawn after this view.
        val count = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(count)
    }

    /** Computes the fit-center bounds of the drawable inside the padding. */
    private fun imageBounds(out: RectF): Boolean {
        val drawable = drawable ?: return false
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        val availableWidth = (width - paddingLeft - paddingRight).toFloat()
        val availableHeight = (height - paddingTop - paddingBottom).toFloat()
        if (drawableWidth <= 0 || drawableHeight <= 0 || availableWidth <= 0 || availableHeight <= 0) {
            return false
        }

        // Example: a 300x200 view with 10px padding leaves 280x180; a 100x50 drawable scales by
        // min(2.8, 3.6) = 2.8 to 280x140, giving the rect (10, 30, 290, 170).
        val scale = minOf(availableWidth / drawableWidth, availableHeight / drawableHeight)
        val imageWidth = drawableWidth * scale
        val imageHeight = drawableHeight * scale
        val left = paddingLeft + (availableWidth - imageWidth) / 2f
        val top = paddingTop + (availableHeight - imageHeight) / 2f
        out.set(left, top, left + imageWidth, top + imageHeight)
        return true
    }
}
