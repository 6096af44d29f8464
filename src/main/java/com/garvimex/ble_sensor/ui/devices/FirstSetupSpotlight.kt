/*
 * Draws a dimmed overlay with a rounded hole over an anchor view and places a tooltip card beside
 * it. focus only records the target and step text and stamps retargetAt. The geometry is computed
 * in updateFrame, which runs from a pre-draw listener on the host while this view is attached.
 * updateFrame measures the target, chooses above or below placement, and animates the hole and
 * bubble from their previous spot. It stores the results in the visible fields, which onDraw and
 * dispatchTouchEvent read; presses in the hole but outside the bubble pass through, and all other
 * touches are consumed.
 */
package com.garvimex.ble_sensor.ui.devices

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.card.MaterialCardView
import com.garvimex.ble_sensor.R
import kotlin.math.roundToInt

/** Dims the screen around a target view and shows a tooltip bubble next to it. */
class FirstSetupSpotlight(
    private val host: FrameLayout,
) : FrameLayout(host.context) {
    private val bubble = LayoutInflater.from(context)
        .inflate(R.layout.view_first_setup_tooltip, this, false) as MaterialCardView
    private val title = bubble.findViewById<TextView>(R.id.first_setup_tooltip_title)
    private val message = bubble.findViewById<TextView>(R.id.first_setup_tooltip_message)
    private val skip = bubble.findViewById<View>(R.id.first_setup_tooltip_skip)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cutout = Path()
    private val arrow = Path()
    private val accent = context.getColor(R.color.primary)
    private val gap = resources.getDimension(R.dimen.space_md)
    private val padding = resources.getDimension(R.dimen.space_xs)
    private val pointer = resources.getDimension(R.dimen.space_sm)
    /**
     * Upper bound on bubble width in pixels, scaled by screen density; onMeasure may shrink it
     * further.
     */
    private val maxBubbleWidth = (304f * resources.displayMetrics.density).roundToInt()
    private val targetPosition = IntArray(2)
    private val windowPosition = IntArray(2)
    private val clippedTarget = Rect()
    private val destination = RectF()
    private val origin = RectF()
    private val visibleFocus = RectF()
    private val interpolated = RectF()
    private var visibleInsets = Insets.NONE
    private var anchor: View? = null
    private var radius = 0f
    private var visibleRadius = 0f
    /**
     * The origin values capture what was drawn when a retarget began, and interpolate blends from
     * them toward the new values by progress.
     */
    private var originX = 0f
    private var originY = 0f
    private var originRadius = 0f
    /**
     * Set by focus and consumed by updateFrame to start the transition; until then it also gives a
     * 300 ms grace period while the new target cannot be measured.
     */
    private var retargetAt: Long? = null
    /**
     * Blend factor for interpolate: 1 shows the destination directly and 0 shows the origin.
     */
    private var progress = 1f
    private var motion: ValueAnimator? = null
    private val ease = PathInterpolator(0.2f, 0f, 0f, 1f)
    /**
     * This runs before every host frame, and returning true lets that frame draw.
     */
    private val preDraw = ViewTreeObserver.OnPreDrawListener {
        updateFrame()
        true
    }

    init {
        id = R.id.first_setup_spotlight
        // Stays invisible until updateFrame has valid bounds, then fades in.
        visibility = View.INVISIBLE
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        setWillNotDraw(false)
        addView(bubble, LayoutParams(maxBubbleWidth, LayoutParams.WRAP_CONTENT))
        ViewCompat.setAccessibilityHeading(title, true)
    }

    fun focus(target: View, step: FirstDeviceGuide.Step, onSkip: () -> Unit) {
        // The listener is replaced on every call, so the latest onSkip wins even when the target
        // is unchanged.
        skip.setOnClickListener { onSkip() }
        // Repeated calls for the current anchor don't restart the transition.
        if (anchor == target) return
        anchor = target
        title.setText(step.title)
        message.setText(step.message)
        ViewCompat.setAccessibilityPaneTitle(bubble, title.text)
        radius = resources.getDimension(step.radius) + padding
        retargetAt = SystemClock.uptimeMillis()
        // Invalidating the host triggers a pre-draw pass, and updateFrame applies the new target
        // there.
        host.invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        host.viewTreeObserver.addOnPreDrawListener(preDraw)
    }

    override fun onDetachedFromWindow() {
        // A view tree observer that is no longer alive throws when a listener is removed from it,
        // hence the isAlive check.
        host.viewTreeObserver.takeIf { it.isAlive }?.removeOnPreDrawListener(preDraw)
        motion?.cancel()
        animate().cancel()
        // Clearing anchor makes a later focus on the same view start over instead of returning
        // early.
        anchor = null
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Leaves gap on both sides, e.g. a 360 px width with a 16 px gap gives 328 px, which is
        // then capped at maxBubbleWidth.
        val available = (MeasureSpec.getSize(widthMeasureSpec) - 2 * gap.roundToInt())
            .coerceAtLeast(0)
        bubble.layoutParams.width = available.coerceAtMost(maxBubbleWidth)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun updateFrame() {
        val target = anchor ?: return
        // While the keyboard is shown the overlay hides; anchor stays set, so a later frame shows
        // it again.
        if (ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) == true) {
            visibility = View.INVISIBLE
            return
        }
        // Before the first layout these sizes are zero and placement can't be computed.
        if (width == 0 || bubble.width == 0 || bubble.height == 0) return
        if (!readTargetBounds(target)) {
            val retargetAt = retargetAt
            if (retargetAt != null && SystemClock.uptimeMillis() - retargetAt < 300L) return
            // A detached target leaves the overlay as it was, while an attached but hidden or
            // fully clipped target hides it.
            if (target.isAttachedToWindow) visibility = View.INVISIBLE
            return
        }
        val hardwareInsets = ViewCompat.getRootWindowInsets(this)
        val insets = hardwareInsets?.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        ) ?: Insets.NONE
        val minX = gap + insets.left
        // coerceAtLeast keeps the range valid when the bubble is wider than the space, which pins
        // it to minX.
        val maxX = (width - insets.right - gap - bubble.width).coerceAtLeast(minX)
        val minY = gap + insets.top
        val maxY = height - insets.bottom - gap
        val above = destination.top - minY
        val below = maxY - destination.bottom
        // Above wins when it fits with a gap or has more room, e.g. 200 px above, 500 px below, a
        // 150 px bubble and a 16 px gap give 200 >= 166, so above.
        val placeAbove = above >= bubble.height + gap || above > below
        val x = (destination.centerX() - bubble.width / 2f).coerceIn(minX, maxX)
        val y = if (placeAbove) destination.top - gap - bubble.height else destination.bottom + gap
        // Clamped to the usable area, so the bubble can overlap the focus when neither side fits;
        // drawPointer then leaves out the arrow.
        val clampedY = y.coerceIn(minY, (maxY - bubble.height).coerceAtLeast(minY))
        val wasHidden = visibility != VISIBLE
        // A new target or a first show snaps progress to 1; a 360 ms animation from the drawn
        // state starts only on a retarget while visible with animators enabled.
        if (retargetAt != null || wasHidden) {
            motion?.cancel()
            progress = 1f
            if (!wasHidden && !visibleFocus.isEmpty && ValueAnimator.areAnimatorsEnabled()) {
                origin.set(visibleFocus)
                originX = bubble.translationX
                originY = bubble.translationY
                originRadius = visibleRadius
                progress = 0f
                motion = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 360L
                    interpolator = ease
                    addUpdateListener {
                        progress = it.animatedValue as Float
                        host.invalidate()
                    }
                    start()
                }
            }
            retargetAt = null
        }
        // Equals destination when progress is 1; during animation each frame recomputes from the
        // live destination, so the hole follows a moving target.
        interpolated.set(
            interpolate(origin.left, destination.left),
            interpolate(origin.top, destination.top),
            interpolate(origin.right, destination.right),
            interpolate(origin.bottom, destination.bottom)
        )
        val nextRadius = interpolate(originRadius, radius)
            .coerceAtMost(interpolated.height() / 2f)
        val nextX = interpolate(originX, x)
        val nextY = interpolate(originY, clampedY)
        // Invalidates only on change, since this runs before every host frame.
        if (visibleInsets != insets || visibleFocus != interpolated
            || visibleRadius != nextRadius || bubble.translationX != nextX
            || bubble.translationY != nextY
        ) {
            visibleInsets = insets
            visibleFocus.set(interpolated)
            visibleRadius = nextRadius
            bubble.translationX = nextX
            bubble.translationY = nextY
            invalidate()
        }
        if (wasHidden) {
            visibility = VISIBLE
            if (ValueAnimator.areAnimatorsEnabled()) {
                alpha = 0f
                animate().alpha(1f).setDuration(160L).setInterpolator(ease).start()
            } else alpha = 1f
        }
    }

    private fun readTargetBounds(target: View): Boolean {
        // getLocalVisibleRect gives the on-screen part of the target in its own coordinates and
        // fails when none of it is visible.
        if (!target.isShown || !target.getLocalVisibleRect(clippedTarget)) return false
        target.getLocationInWindow(targetPosition)
        getLocationInWindow(windowPosition)
        destination.set(clippedTarget)
        // Shifts from target-local coordinates to this overlay's coordinates using both window
        // positions.
        destination.offset(
            (targetPosition[0] - windowPosition[0]).toFloat(),
            (targetPosition[1] - windowPosition[1]).toFloat()
        )
        destination.inset(-padding, -padding)
        // Clips to the overlay and returns false when the padded rect lies fully outside it.
        return destination.intersect(0f, 0f, width.toFloat(), height.toFloat())
    }

    private fun interpolate(from: Float, to: Float) = from + (to - from) * progress

    private fun drawPointer(canvas: Canvas) {
        // The connector is drawn only when the bubble sits fully above or below the focus.
        val top = bubble.translationY
        // When the bubble ends above the focus, the arrow hangs from its bottom edge and points
        // down.
        val attachToTop = top + bubble.height <= visibleFocus.top
        if (!attachToTop && top < visibleFocus.bottom) return
        val minX = bubble.translationX + gap + pointer
        val maxX = (bubble.translationX + bubble.width - gap - pointer).coerceAtLeast(minX)
        // The arrow follows the focus center but stays gap plus pointer inside the bubble edges.
        val x = visibleFocus.centerX().coerceIn(minX, maxX)
        // Moves the triangle's flat side one pixel inside the card.
        val tip = if (attachToTop) top + bubble.height - 1f else top + 1f
        val base = if (attachToTop) tip + pointer else tip - pointer
        arrow.rewind()
        arrow.moveTo(x - pointer, tip)
        arrow.lineTo(x + pointer, tip)
        arrow.lineTo(x, base)
        arrow.close()
        paint.style = Paint.Style.FILL
        // Uses the card's colour so the arrow reads as part of the bubble.
        paint.color = bubble.cardBackgroundColor.defaultColor
        canvas.drawPath(arrow, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (visibleFocus.isEmpty) return
        cutout.rewind()
        // With EVEN_ODD, the inner round rect inside the outer rect stays unpainted and forms the
        // hole.
        cutout.fillType = Path.FillType.EVEN_ODD
        // The outer rect excludes system bar and cutout insets, so those areas are not dimmed.
        cutout.addRect(
            visibleInsets.left.toFloat(), visibleInsets.top.toFloat(),
            (width - visibleInsets.right).toFloat(), (height - visibleInsets.bottom).toFloat(),
            Path.Direction.CW
        )
        cutout.addRoundRect(visibleFocus, visibleRadius, visibleRadius, Path.Direction.CW)
        paint.style = Paint.Style.FILL
        paint.color = 0x990D1620.toInt()
        canvas.drawPath(cutout, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.5f * resources.displayMetrics.density
        paint.color = accent
        canvas.drawRoundRect(visibleFocus, visibleRadius, visibleRadius, paint)
        drawPointer(canvas)
    }

    // A press inside the spotlight hole and outside the bubble falls through to the target.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val x = bubble.translationX
            val y = bubble.translationY
            val inBubble = event.x >= x && event.x < x + bubble.width
                && event.y >= y && event.y < y + bubble.height
            val inHole = visibleFocus.contains(event.x, event.y)
            // Both the drawn hole and the current target must contain the press, which matters
            // while an animation is running.
            val penetrable = !inBubble && inHole && destination.contains(event.x, event.y)
            if (penetrable) return false
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Consuming every other touch blocks the screen outside the hole and the bubble.
     */
    override fun onTouchEvent(event: MotionEvent) = true
}
