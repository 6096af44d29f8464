/*
 * Builds a custom popup list from a menu resource. An androidx PopupMenu is used only to inflate
 * and hold the menu items; its own show is never called. show creates a fresh PopupWindow whose
 * rows come from the visible items in menu order. Each row has an icon and title tinted with the
 * danger colour for the two delete ids, or the toolbar icon colour otherwise. The click listener
 * stored by setOnMenuItemClickListener is called with the original MenuItem. window holds the open
 * popup so dismiss and a repeat show can close it.
 */
package com.garvimex.ble_sensor.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garvimex.ble_sensor.R

/**
 * A popup list of icon rows built from a menu resource, with the danger
 * colour for destructive actions. Menu order is respected.
 */
class AppPopupMenu(private val context: Context, private val anchor: View) {

    private val model = PopupMenu(context, anchor)
    private var window: PopupWindow? = null
    private var listener: PopupMenu.OnMenuItemClickListener? = null

    private fun dp(value: Int): Int =
        (value * context.resources.displayMetrics.density + 0.5f).toInt()

    fun inflate(menuRes: Int) = model.inflate(menuRes)
    fun setOnMenuItemClickListener(value: PopupMenu.OnMenuItemClickListener) {
        listener = value
    }

    /** Dismisses the popup if it is showing. */
    fun dismiss() {
        window?.dismiss()
        window = null
    }

    /** Shows the menu as a drop-down aligned to the anchor's end. */
    fun show() {
        // Closes any popup already open, so repeated calls never stack windows.
        dismiss()
        val res = context.resources
        val pad = res.getDimensionPixelSize(R.dimen.space_sm)
        val rowHorizontal = res.getDimensionPixelSize(R.dimen.field_padding_h)
        val rowHeight = res.getDimensionPixelSize(R.dimen.control_height)

        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }

        for (i in 0 until model.menu.size()) {
            val item = model.menu.getItem(i)
            // Hidden items get no row, but items keep their menu order.
            if (!item.isVisible) continue
            val destructive = item.itemId == R.id.delete_all || item.itemId == R.id.delete_checked
            val color = ContextCompat.getColor(context, if (destructive) R.color.danger else R.color.toolbar_icon)

            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                minimumHeight = rowHeight
                setPadding(rowHorizontal, pad, rowHorizontal, pad)
                isFocusable = true
                isEnabled = item.isEnabled
                // The GradientDrawable is the mask: it limits the ripple to the rounded shape, and
                // its colour only marks the masked area.
                background = RippleDrawable(
                    ColorStateList.valueOf(0x160099CC),
                    null,
                    GradientDrawable().apply {
                        cornerRadius = res.getDimension(R.dimen.button_radius)
                        setColor(ContextCompat.getColor(context, R.color.lightgray))
                    },
                )
                setOnClickListener {
                    // The window is dismissed before the listener runs, so a listener that opens
                    // another popup or dialog does not overlap this one.
                    dismiss()
                    listener?.onMenuItemClick(item)
                }
            }

            val icon = ImageView(context).apply {
                setImageResource(
                    when (item.itemId) {
                        R.id.check_all -> R.drawable.ic_check
                        R.id.uncheck_all -> R.drawable.ic_clear_selection
                        else -> R.drawable.ic_delete
                    }
                )
                imageTintList = ColorStateList.valueOf(color)
                // The icon is ignored by screen readers; the title next to it carries the meaning.
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            row.addView(icon, LinearLayout.LayoutParams(dp(20), dp(20)).apply { marginEnd = dp(12) })

            val title = TextView(context).apply {
                text = item.title
                textSize = 15f
                typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.inter), Typeface.NORMAL)
                setTextColor(color)
            }
            // Zero width with weight 1 lets the title take all space left after the icon.
            row.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            container.addView(row)
        }

        // Capped at 280 dp and kept 32 dp narrower than the screen; at density 3 on a 1080px
        // screen, min(840, 984) = 840px.
        val width = minOf(dp(280), context.resources.displayMetrics.widthPixels - dp(32))
        // Focusable, so it takes touches and back presses; with isOutsideTouchable, touching
        // outside closes it.
        val popup = PopupWindow(container, width, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_popover_surface))
            elevation = dp(8).toFloat()
            isOutsideTouchable = true
            inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        }
        window = popup
        // Aligned to the anchor's end edge, nudged by the container padding so the row content
        // lines up with the anchor.
        popup.showAsDropDown(anchor, -pad, pad, Gravity.END)
    }
}
