/*
 * Drives small view animations with ViewPropertyAnimator. enter gives a one-shot rise and fade,
 * guarded by the motion_entered tag. floatIdle bobs a view up and down by chaining end actions.
 * showEmpty combines both for an empty-state container and undoes them on hide, and staggerList
 * plays an XML layout animation on a RecyclerView. A view replays enter only after its tag is
 * reset to false, which showEmpty does before every show.
 */
package com.garvimex.ble_sensor.utils

import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.garvimex.ble_sensor.R

/**
 * Micro-animation vocabulary. Every "rise & fade" uses [enter] (so the
 * easing/overshoot/distance are consistent), and list entry is driven by a
 * LayoutAnimation. All in pure ViewPropertyAnimator.
 */
object Motion {

    /**
     * Used for each leg of the idle bob; a factor of 1.6 slows toward the end more sharply than
     * the default of 1.0.
     */
    private val easeOut = DecelerateInterpolator(1.6f)
    /**
     * A tension of 0.7 is below the default of 2.0, so enter passes its target only slightly
     * before settling.
     */
    private val overshoot = OvershootInterpolator(0.7f)

    /** Content entering: rise + fade with a gentle overshoot.
     *  Gated by [R.id.motion_entered] so it runs only once until the tag is reset. */
    fun enter(view: View, delay: Long = 0L) {
        // An invisible view is skipped without setting the tag, so a later call can still animate
        // it once it is visible.
        if (view.visibility != View.VISIBLE) return
        // Only a stored Boolean true matches, so an unset (null) or false tag lets the animation
        // run.
        if (view.getTag(R.id.motion_entered) == true) return
        view.setTag(R.id.motion_entered, true)
        // The start state is transparent, 14dp lower and 96% scale, animated back to identity; at
        // density 2.0 the view starts 28px down.
        view.alpha = 0f
        view.translationY = view.dp(14f)
        view.scaleX = 0.96f
        view.scaleY = 0.96f
        view.animate()
            .alpha(1f).translationY(0f).scaleX(1f).scaleY(1f)
            .setStartDelay(delay)
            .setDuration(320)
            .setInterpolator(overshoot)
            .start()
    }

    /** Continuous idle bob for the empty-state art, while the view stays attached. */
    fun floatIdle(view: View) {
        // A cancelled ViewPropertyAnimator does not run its end action, so this stops any earlier
        // bob loop before a new one starts.
        view.animate().cancel()
        val amp = view.dp(5f)
        floatIdleLoop(view, amp, upNext = true)
    }

    private fun floatIdleLoop(view: View, amp: Float, upNext: Boolean) {
        // The loop ends itself once the view is detached, because no further leg is scheduled.
        if (!view.isAttachedToWindow) return
        // Legs alternate between -amp (up) and +amp (down), so the view swings through 2×amp,
        // which is 10dp.
        val target = if (upNext) -amp else amp
        view.animate()
            .translationY(target)
            .setDuration(2200)
            .setInterpolator(easeOut)
            .withEndAction { floatIdleLoop(view, amp, !upNext) }
            .start()
    }

    /** Show [container] (which hosts the placeholder + art) with the enter motion and
     *  start the art's idle bob; hide it by stopping the bob and resetting. */
    fun showEmpty(container: View, visible: Boolean) {
        // The container counts as shown only when it is visible and its enter has already run.
        val alreadyVisible = container.visibility == View.VISIBLE &&
                container.getTag(R.id.motion_entered) == true
        if (visible && alreadyVisible) return
        container.animate().cancel()
        if (visible) {
            container.visibility = View.VISIBLE
            // Clears the tag so enter does not return early at its own tag check.
            container.setTag(R.id.motion_entered, false)
            enter(container)
            // Looks up the art by the "empty_art" tag first, then by id.
            val art: View = container.findViewWithTag<View>("empty_art")
                ?: container.findViewById(R.id.empty_art)
            floatIdle(art)
        } else {
            val art: View = container.findViewWithTag<View>("empty_art")
                ?: container.findViewById(R.id.empty_art)
            // Cancelling also stops the bob loop, because its end action will not fire.
            art.animate().cancel()
            art.translationY = 0f
            // Restores every property enter changed and clears the tag, so the next show starts
            // from a clean state.
            container.visibility = View.GONE
            container.alpha = 1f
            container.translationY = 0f
            container.scaleX = 1f
            container.scaleY = 1f
            container.setTag(R.id.motion_entered, false)
        }
    }

    /** Stagger-in a RecyclerView's first appearance from XML. */
    fun staggerList(list: RecyclerView) {
        // The layout animation is loaded only once; a value already set on the list is kept.
        if (list.layoutAnimation == null) {
            list.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                list.context, R.anim.layout_list_enter
            )
        }
        // The animation plays on the list's next layout pass.
        list.scheduleLayoutAnimation()
    }

    /**
     * Converts dp to pixels using the screen density.
     */
    private fun View.dp(value: Float): Float = value * resources.displayMetrics.density
}
