/*
 * Shows a small spinning CircularProgressDrawable in a TextView's start compound-drawable slot
 * while loading. set keeps one Indicator per view in the R.id.inline_loading tag. The Indicator
 * remembers the start drawable and padding that were there before, and it starts and stops the
 * spinner as the view attaches and detaches. Calling set with loading false restores those values,
 * unregisters the listener and clears the tag; text can be swapped in either state.
 */
package com.garvimex.ble_sensor.ui.widget

import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.garvimex.ble_sensor.R

internal object InlineLoading {
    /**
     * Per-view state created on the first loading call; previousStart and previousPadding are read
     * at construction, so they hold the view's state before the spinner was installed.
     */
    private class Indicator(val view: TextView) : View.OnAttachStateChangeListener {
        var tint = view.currentTextColor
        val previousStart: Drawable? = view.compoundDrawablesRelative[0]
        val previousPadding: Int = view.compoundDrawablePadding
        /**
         * Gap of 6 dp between spinner and text; at density 3 this is 18 px.
         */
        val gap = (6 * view.resources.displayMetrics.density).toInt()
        val drawable = CircularProgressDrawable(view.context).apply {
            setStyle(CircularProgressDrawable.DEFAULT)
            centerRadius = 5f * view.resources.displayMetrics.density
            setStrokeWidth(1.8f * view.resources.displayMetrics.density)
            setColorSchemeColors(tint)
            // Explicit 16 dp square bounds, because setCompoundDrawablesRelative takes the
            // drawable's existing bounds instead of measuring it.
            setBounds(0, 0, (16 * view.resources.displayMetrics.density).toInt(),
                (16 * view.resources.displayMetrics.density).toInt())
        }

        override fun onViewAttachedToWindow(v: View) { drawable.start() }
        override fun onViewDetachedFromWindow(v: View) { drawable.stop() }
    }

    /**
     * Spanned text is compared with equals so span changes count as different; plain text is
     * compared by characters only.
     */
    private fun sameText(first: CharSequence, second: CharSequence): Boolean =
        if (first is Spanned || second is Spanned) first == second else TextUtils.equals(first, second)

    /**
     * Replaces this button's text start-edge icon with a CircularProgressDrawable.
     * Pass the loading colour to avoid inheriting the current text colour. The
     * original drawable and padding are restored when loading clears.
     */
    fun set(view: TextView, loading: Boolean, tint: Int = view.currentTextColor, text: CharSequence? = null) {
        val existing = view.getTag(R.id.inline_loading) as? Indicator
        if (loading) {
            val indicator = existing ?: Indicator(view).also {
                view.setTag(R.id.inline_loading, it)
                view.addOnAttachStateChangeListener(it)
            }
            val drawables = view.compoundDrawablesRelative
            // The spinner is installed only if it is not already in the start slot; the other
            // three slots are kept.
            if (drawables[0] !== indicator.drawable) {
                view.setCompoundDrawablesRelative(
                    indicator.drawable, drawables[1], drawables[2], drawables[3])
                // If the view is detached, the attach listener starts the spinner later.
                if (view.isAttachedToWindow && !indicator.drawable.isRunning) indicator.drawable.start()
            }
            // The colour scheme is reset only when the requested tint changes.
            if (indicator.tint != tint) {
                indicator.tint = tint
                indicator.drawable.setColorSchemeColors(tint)
            }
            // Uses the incoming text if one is given; empty text gets zero padding so an icon-only
            // button has no gap.
            val padding = if ((text ?: view.text).isEmpty()) 0 else indicator.gap
            if (view.compoundDrawablePadding != padding) view.compoundDrawablePadding = padding
            if (text != null && !sameText(view.text, text)) view.text = text
            return
        }
        existing?.let {
            it.drawable.stop()
            val drawables = view.compoundDrawablesRelative
            // The old start drawable comes back only if the spinner is still there, so a drawable
            // set elsewhere in the meantime is kept.
            if (drawables[0] === it.drawable) {
                view.setCompoundDrawablesRelative(it.previousStart, drawables[1], drawables[2], drawables[3])
            }
            // Padding is restored whether or not the start drawable was replaced.
            view.compoundDrawablePadding = it.previousPadding
            view.removeOnAttachStateChangeListener(it)
            view.setTag(R.id.inline_loading, null)
        }
        // Text given while not loading is applied only when it differs.
        if (text != null && !sameText(view.text, text)) view.text = text
    }
}
