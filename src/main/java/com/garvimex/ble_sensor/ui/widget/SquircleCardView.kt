/*
 * A card container with squircle corners: unless the layout gives it a background, it paints a
 * surface-coloured SquircleDrawable with the zone panel radius and clips its children to it.
 */
package com.garvimex.ble_sensor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.garvimex.ble_sensor.R

class SquircleCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        if (background == null) {
            background = SquircleDrawable(
                ContextCompat.getColor(context, R.color.colorSurface),
                resources.getDimension(R.dimen.zone_panel_radius)
            )
        }
        clipToOutline = true
    }
}
