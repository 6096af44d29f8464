/*
 * Title bar glass that picks one of two paths at construction, based on
 * LiquidGlassStyle.supportsRealtimeBlur. With realtime blur, init sets up the inherited glass
 * against the source view as a flat, tinted pane without bevel or refraction. draw then renders it
 * inside a layer, paints a top-heavy wash of the tint over it and masks the layer with a DstIn
 * gradient so the bottom fades out. Without realtime blur, the glass loses its backdrop, blur and
 * shadow, and draw paints only a simpler wash gradient. Both gradients depend on height and tint,
 * so onSizeChanged and the baseColor setter rebuild them.
 */
package com.garvimex.ble_sensor.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.example.liquidglass.LiquidGlassView
import com.garvimex.ble_sensor.R

/**
 * Glass layer for the persistent title bar.
 *
 * With realtime blur it is a tinted [LiquidGlassView] backed by the source
 * view, covered by a wash of the base colour and faded out towards the bottom.
 * Without realtime blur only the gradient wash is drawn.
 */
internal class HeaderGlassView @JvmOverloads constructor(
    context: Context,
    source: View,
) : LiquidGlassView(context) {

    /**
     * Tint of the glass and wash; setting an equal colour does nothing.
     */
    var baseColor: Int
        get() = tint
        set(value) {
            if (tint == value) return
            tint = value
            // Re-tint the glass and rebuild the wash gradient.
            if (realtime) setGlassTint(value, tintStrength)
            // The wash depends on the tint, so it is rebuilt at the current height; before layout
            // this is a no-op.
            updateTopBlend(height)
            invalidate()
        }

    /**
     * Fixed at construction; it decides both the init setup and the draw path.
     */
    private val realtime = LiquidGlassStyle.supportsRealtimeBlur()
    /**
     * The tint is stronger in night mode: 0.38 versus 0.32.
     */
    private val tintStrength =
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        ) 0.38f else 0.32f
    /**
     * Starts from R.color.gray until baseColor is set.
     */
    private var tint = ContextCompat.getColor(context, R.color.gray)
    private val topBlend = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Only the xfermode is fixed here; the mask shader is assigned in onSizeChanged, and only for
     * realtime.
     */
    private val fade = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    init {
        if (realtime) {
            LiquidGlassStyle.apply(this, source)
            setCornerRadius(0f)
            setBlurAmount(1.0f)
            setSaturation(105f)
            setUseShaderPipeline(false)
            setBevelWidth(0f)
            setRefractionHeight(0f)
            setEnableEdgeHighlight(false)
            setGlassTint(tint, tintStrength)
        } else {
            setEnableDynamicBackground(false)
            setBackdropSource(null)
            setBlurAmount(0f)
            setUseShaderPipeline(false)
            setBevelWidth(0f)
            setRefractionHeight(0f)
            setEnableEdgeHighlight(false)
            setEnableShadow(false)
            setClipToOutline(false)
            background = null
        }
        // Purely decorative: hidden from accessibility and never takes touches or focus.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        isClickable = false
        isFocusable = false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Called for every size change; updateTopBlend ignores heights of 0 or less.
        updateTopBlend(h)
        if (h > 0 && realtime) {
            // At h = 100 the mask is opaque down to y = 60, alpha 0xD9 at y = 76, 0x73 at y = 90
            // and transparent at y = 100.
            fade.shader = LinearGradient(
                0f, 0f, 0f, h.toFloat(),
                intArrayOf(
                    Color.BLACK,
                    Color.BLACK,
                    0xD9000000.toInt(),
                    0x73000000,
                    Color.TRANSPARENT,
                ),
                floatArrayOf(0f, 0.6f, 0.76f, 0.9f, 1f),
                Shader.TileMode.CLAMP,
            )
        }
    }

    private fun updateTopBlend(height: Int) {
        // A LinearGradient over zero height is skipped; the wash is built once a real height
        // arrives.
        if (height <= 0) return
        val statusTint = tint
        if (!realtime) {
            // Without blur the wash alone stands in for the glass: alpha 0xD6 down to 62% of the
            // height, then fading to clear at the bottom.
            val opaque = ColorUtils.setAlphaComponent(statusTint, 0xD6)
            val clear = ColorUtils.setAlphaComponent(statusTint, 0x00)
            topBlend.shader = LinearGradient(
                0f, 0f, 0f, height.toFloat(),
                intArrayOf(opaque, opaque, clear),
                floatArrayOf(0f, 0.62f, 1f),
                Shader.TileMode.CLAMP,
            )
            return
        }

        // Fully opaque tint only in the top 4%; at height 100 the alpha steps through 0xE6 at y =
        // 14, 0x99 at y = 28 and 0x33 at y = 44.
        val solid = statusTint
        val high = ColorUtils.setAlphaComponent(statusTint, 0xE6)
        val mid = ColorUtils.setAlphaComponent(statusTint, 0x99)
        val soft = ColorUtils.setAlphaComponent(statusTint, 0x33)
        val clear = ColorUtils.setAlphaComponent(statusTint, 0x00)

        // Solid at the very top, fully transparent from 60% of the height down.
        topBlend.shader = LinearGradient(
            0f, 0f, 0f, height.toFloat(),
            intArrayOf(solid, solid, high, mid, soft, clear),
            floatArrayOf(0f, 0.04f, 0.14f, 0.28f, 0.44f, 0.6f),
            Shader.TileMode.CLAMP,
        )
    }

    override fun draw(canvas: Canvas) {
        // Without blur, super.draw is skipped, so none of the base glass drawing runs.
        if (!realtime) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), topBlend)
            return
        }
        // The layer confines the DstIn mask to the glass and wash, so content behind the view is
        // not erased.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.draw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), topBlend)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), fade)
        canvas.restoreToCount(layer)
    }
}
