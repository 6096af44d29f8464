/*
 * An image view that fits its image to the view and lets the user pinch to zoom (1x to 5x) and
 * drag to pan while zoomed. setOnZoomChanged reports each change between zoomed and not zoomed;
 * resetZoom goes back to the fitted image.
 */
package com.garvimex.ble_sensor.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

class ZoomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private var onZoomChanged: ((Boolean) -> Unit)? = null
    private var scale = 1f
    private var transX = 0f
    private var transY = 0f
    private var zoomed = false
    private var lastX = 0f
    private var lastY = 0f
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val next = (scale * detector.scaleFactor).coerceIn(1f, 5f)
            val factor = next / scale
            // The point under the fingers stays where it is.
            transX = detector.focusX - (detector.focusX - transX) * factor
            transY = detector.focusY - (detector.focusY - transY) * factor
            scale = next
            updateMatrix()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    fun resetZoom() {
        scale = 1f
        transX = 0f
        transY = 0f
        updateMatrix()
    }

    fun setOnZoomChanged(listener: ((Boolean) -> Unit)?) {
        onZoomChanged = listener
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        updateMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (!scaleDetector.isInProgress && event.pointerCount == 1 && scale > 1f) {
                    transX += event.x - lastX
                    transY += event.y - lastY
                    updateMatrix()
                }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // The finger that stays down continues the pan from where it is.
                val index = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(index)
                lastY = event.getY(index)
            }
        }
        // While zoomed, a scrolling parent must not take the pan.
        parent?.requestDisallowInterceptTouchEvent(scale > 1f)
        return true
    }

    private fun updateMatrix() {
        // Keeps the zoomed image covering the view: translation stays within [size - size * scale, 0].
        transX = transX.coerceIn(width * (1f - scale), 0f)
        transY = transY.coerceIn(height * (1f - scale), 0f)
        val image = drawable
        val fit = Matrix()
        if (image != null && image.intrinsicWidth > 0 && image.intrinsicHeight > 0 && width > 0 && height > 0) {
            fit.setRectToRect(
                RectF(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                Matrix.ScaleToFit.CENTER
            )
        }
        fit.postScale(scale, scale)
        fit.postTranslate(transX, transY)
        imageMatrix = fit
        val now = scale > 1f
        if (now != zoomed) {
            zoomed = now
            onZoomChanged?.invoke(now)
        }
    }
}
