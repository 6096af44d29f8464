/*
 * Keeps a recycler list scrolling beneath an overlaid view. It measures that view first and sets
 * the list's top padding to the vertical space the view takes, then lets FrameLayout measure both
 * children as usual.
 */
package com.garvimex.ble_sensor.ui.archive

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.garvimex.ble_sensor.R

class ArchiveLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)  {
    private lateinit var formats: View
    private lateinit var reports: RecyclerView
    override fun onFinishInflate() {
        super.onFinishInflate()
        formats = findViewById(R.id.format_glass)
        reports = findViewById(R.id.recycler2)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The overlaid view is measured before the normal pass so that its height is known when
        // the list's padding is chosen.
        measureChildWithMargins(formats, widthMeasureSpec, 0, heightMeasureSpec, 0)
        val margins = formats.layoutParams as ViewGroup.MarginLayoutParams
        val requiredInsetTop = margins.topMargin + formats.measuredHeight + margins.bottomMargin
        // Padding is updated only when the value differs, because setPadding requests a new layout
        // and would otherwise do so on every measure pass.
        if (reports.paddingTop != requiredInsetTop) {
            reports.setPadding(
                reports.paddingLeft,
                requiredInsetTop,
                reports.paddingRight,
                reports.paddingBottom
            )
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
