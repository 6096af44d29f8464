/*
 * Configures LiquidGlassView surfaces in one of two ways chosen by API level. On API 31 and above,
 * apply runs applyNav, which binds the view to a backdrop source and sets blur, refraction, edge
 * and tint values, with a darker tint in night mode. Below that, applyStaticFrost turns those
 * effects off and paints a rounded fill from the nav_glass colour instead. applyFrostedControl
 * layers a stronger frost over applyNav, and clipPill clips to a pill only where realtime blur
 * exists.
 */
package com.garvimex.ble_sensor.ui.widget

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

import androidx.core.content.ContextCompat

import com.example.liquidglass.GlassAccessibilityMode
import com.example.liquidglass.GlassMaterial
import com.example.liquidglass.LiquidGlassView
import com.garvimex.ble_sensor.R

/**
 * Shared parameters for the floating glass surfaces.
 */
object LiquidGlassStyle {

    /** The live-backdrop renderer needs API 31; below that we ship a frosted translucent fill. */
    fun supportsRealtimeBlur(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /**
     * Applies the live glass material where realtime blur is supported, otherwise
     * falls back to a static frosted fill.
     */
    fun apply(glass: LiquidGlassView, source: View) {
        if (!supportsRealtimeBlur()) {
            applyStaticFrost(glass)
            return
        }
        applyNav(glass, source)
    }

    fun applyNav(glass: LiquidGlassView, source: View) {
        // Bevel and refraction sizes below are in dp and scaled here to pixels, e.g. 12 dp at
        // density 2.75 is 33 px.
        val density = glass.resources.displayMetrics.density
        val night = isNight(glass)

        glass.setAccessibilityMode(GlassAccessibilityMode.FORCE_FULL)
        glass.setBackdropSource(source)
        glass.setCornerRadius(CORNER_RADIUS)
        glass.setMaterial(GlassMaterial.REGULAR)

        glass.setBlurAmount(0.22f)
        glass.setSaturation(112f)

        // Withhold the refraction fold on controls this small.
        glass.setBevelWidth(12f * density)
        glass.setRefractionHeight(20f * density)
        glass.setRefractionNoFold(true)

        // Only a faint dispersion; the chromatic extras and sensor highlight are off.
        glass.setDispersionStrength(0.025f)
        glass.setEnableChromaticAberration(false)
        glass.setEnableChromaticDispersion(false)
        glass.setEnableSensorHighlight(false)

        glass.setEnableAdaptiveTint(false)
        glass.setEnablePressEffect(false)
        glass.setEnableShadow(false)
        glass.setEdgeHighlightBorderWidth(1f)
        glass.setEdgeHighlightOpacity(24f)
        glass.setCollectFrameStats(false)

        // A light veil so the page stays readable beneath, without killing the glass.
        if (night) {
            glass.setGlassTint(Color.rgb(30, 36, 46), 0.28f)
        } else {
            glass.setGlassTint(Color.WHITE, 0.16f)
        }
        // Keep the material tracking the backdrop as it changes.
        glass.setEnableDynamicBackground(true)
    }

    /** The navigation material with a stronger frost, clipped to a pill. */
    fun applyFrostedControl(glass: LiquidGlassView, source: View) {
        // Must run first: the blur, saturation and tint set after it override the values applyNav
        // just wrote.
        applyNav(glass, source)
        glass.setElevation(0f)
        glass.setBlurAmount(0.7f)
        glass.setSaturation(108f)
        if (isNight(glass)) {
            glass.setGlassTint(Color.rgb(30, 36, 46), 0.48f)
        } else {
            glass.setGlassTint(Color.WHITE, 0.50f)
        }
        clipPill(glass)
    }

    /** Pre-Android-12: blur cannot be sampled, so ship an honest frosted translucent fill. */
    fun applyStaticFrost(glass: LiquidGlassView) {
        glass.setAccessibilityMode(GlassAccessibilityMode.FORCE_FULL)
        glass.setEnableDynamicBackground(false)
        // Detaches any backdrop source so nothing is sampled on these API levels.
        glass.setBackdropSource(null)
        glass.setBlurAmount(0f)
        glass.setBevelWidth(0f)
        glass.setRefractionHeight(0f)
        glass.setDispersionStrength(0f)
        glass.setEnableEdgeHighlight(false)
        glass.setEnableShadow(false)
        glass.setEnablePressEffect(false)
        glass.setUseShaderPipeline(false)
        glass.setCornerRadius(CORNER_RADIUS)
        glass.setElevation(0f)
        glass.setCollectFrameStats(false)

        // The fill uses the same radius as the glass view so both outlines match.
        val frost = GradientDrawable().apply {
            cornerRadius = CORNER_RADIUS
            setColor(ContextCompat.getColor(glass.context, R.color.nav_glass))
        }
        glass.background = frost
        // On these API levels clipPill only turns outline clipping off.
        clipPill(glass)
    }

    /**
     * Clips the view to a pill outline when realtime blur is supported; otherwise
     * turns outline clipping off.
     */
    fun clipPill(view: View) {
        if (!supportsRealtimeBlur()) {
            view.clipToOutline = false
            return
        }
        view.clipToOutline = true
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Half the current height gives semicircular ends, e.g. height 48 gives radius 24;
                // before layout, with height 0, it falls back to CORNER_RADIUS.
                val radius = if (view.height > 0) view.height / 2f else CORNER_RADIUS
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
    }

    /**
     * Keeps only the night bits of uiMode, so an undefined night mode counts as day.
     */
    private fun isNight(view: View): Boolean =
        (view.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES

    /**
     * Shared by the glass views, the static fill and the outline fallback.
     */
    private const val CORNER_RADIUS = 999f
}
