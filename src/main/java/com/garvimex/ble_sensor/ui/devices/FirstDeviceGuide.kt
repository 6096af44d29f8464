/*
 * Runs the first-launch walkthrough while Settings.isFirstLaunch is true. focus reuses the
 * spotlight overlay found by id in the target's root FrameLayout, or adds a full-size one, and
 * then points it at the target. The overlay's skip action clears the flag in memory and in
 * preferences, removes the overlay and calls onSkip. hide removes the overlay but leaves the flag
 * set.
 */
package com.garvimex.ble_sensor.ui.devices

import android.view.View
import android.widget.FrameLayout
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.utils.PrefUtility

/** Spotlights setup steps on first launch through an overlay added to the root FrameLayout. */
object FirstDeviceGuide {

    /**
     * Radius is a dimension resource id, and the overlay adds its own padding to it.
     */
    enum class Step(val title: Int, val message: Int, val radius: Int) {
        ADD(R.string.first_setup_start_title, R.string.first_setup_start, R.dimen.button_radius),
        NAME(R.string.first_setup_name_title, R.string.first_setup_name, R.dimen.group_radius),
        ATTACH(R.string.first_setup_attach_title, R.string.first_setup_attach, R.dimen.button_radius),
        READINGS(R.string.first_setup_ready_title, R.string.first_setup_ready, R.dimen.button_radius),
    }

    val active get() = Settings.isFirstLaunch

    fun focus(target: View, step: Step, onSkip: () -> Unit = {}) {
        if (!active) return
        // Without a FrameLayout root there is nowhere to add the overlay, so the call does
        // nothing.
        val host = target.rootView as? FrameLayout ?: return
        val spotlight = host.findViewById<FirstSetupSpotlight>(R.id.first_setup_spotlight)
            ?: FirstSetupSpotlight(host).also {
                host.addView(it, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ))
            }
        spotlight.focus(target, step) {
            finish()
            host.removeView(spotlight)
            onSkip()
        }
    }

    fun hide(view: View) {
        val spotlight = view.rootView.findViewById<FirstSetupSpotlight>(R.id.first_setup_spotlight) ?: return
        (spotlight.parent as? FrameLayout)?.removeView(spotlight)
    }

    fun finish() {
        if (!active) return
        Settings.isFirstLaunch = false
        PrefUtility.saveBooleanField("firstLaunch", false)
    }
}
