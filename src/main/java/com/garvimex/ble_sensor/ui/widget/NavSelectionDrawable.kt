/*
 * Replaces a BottomNavigationView's background with a drawable that fills one rounded capsule
 * behind the selected item. select maps the item's bounds into the navigation's coordinates,
 * insets them and stores the result; draw paints it. Layout-change and attach listeners call
 * select again with the last requested id, so the capsule follows resizes and reattaches. Nothing
 * is drawn until a measured item has been found once.
 */
package com.garvimex.ble_sensor.ui.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.garvimex.ble_sensor.R

/**
 * Installs itself as the navigation's background and paints a single pill
 * behind the selected item.
 */
class NavSelectionDrawable(private val navigation: BottomNavigationView) : Drawable() {

    private val fill = ContextCompat.getColor(navigation.context, R.color.nav_item_active)
    private val inset = navigation.resources.getDimension(R.dimen.nav_item_inset)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = fill }
    private val shape = RectF()

    /**
     * Kept even when select returns early, so later layout or attach callbacks can place the
     * capsule once the item view exists.
     */
    private var selectedId = navigation.selectedItemId
    private var initialized = false

    init {
        // Drop the background tint so it does not recolour this drawable.
        navigation.backgroundTintList = null
        navigation.background = this

        navigation.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val resized = left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom
            // Also fires on the first layout after creation or a detach, while initialized is
            // false.
            if (resized || !initialized) select(selectedId)
        }

        // Re-anchor once after attach; the capsule is re-initialised after a detach.
        navigation.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // Posted so the item views are laid out before their bounds are read.
                navigation.post { select(selectedId) }
            }

            override fun onViewDetachedFromWindow(view: View) {
                initialized = false
            }
        })
    }

    fun select(itemId: Int) {
        selectedId = itemId
        val item = navigation.findViewById<View>(itemId) ?: return
        // An unmeasured item would give an empty capsule; the next layout pass retries.
        if (item.width == 0 || item.height == 0) return

        val frame = Rect()
        item.getDrawingRect(frame)
        // getDrawingRect is in the item's own coordinates; this converts it to the navigation's,
        // where this background paints.
        navigation.offsetDescendantRectToMyCoords(item, frame)
        val target = RectF(frame)
        target.inset(inset, inset)

        // Invalidates only when the capsule moves or first appears.
        if (!initialized || shape != target) {
            shape.set(target)
            initialized = true
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        if (!initialized) return
        val radius = shape.height() / 2f
        canvas.drawRoundRect(shape, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        // Scales the fill colour's own alpha instead of replacing it, e.g. fill alpha 200 with
        // alpha 128 gives 100.
        paint.alpha = Color.alpha(fill) * alpha / 255
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
