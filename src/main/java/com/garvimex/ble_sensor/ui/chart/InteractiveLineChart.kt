/*
 * Extends the line chart so that one touch sequence goes either to the chart (horizontal drag,
 * pinch) or to a scrolling parent (vertical drag). ACTION_DOWN stops the parent from intercepting,
 * so the chart sees the first moves. The first move beyond touch slop sets the direction. A
 * vertical move cancels the chart's own gesture and gives interception back to the parent. UP or
 * CANCEL always gives interception back.
 */
package com.garvimex.ble_sensor.ui.chart

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.github.mikephil.charting.charts.LineChart
import kotlin.math.abs
import kotlin.math.max

class InteractiveLineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LineChart(context, attrs) {

    /**
     * The gesture stays UNDECIDED until a move passes slop or a second finger lands, then stays
     * fixed until the next ACTION_DOWN.
     */
    private enum class Gesture { UNDECIDED, CHART, PAGE_SCROLL }

    private var gesture = Gesture.UNDECIDED
    private var startX = 0f
    private var startY = 0f
    private val slop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                gesture = Gesture.UNDECIDED
                val handled = super.onTouchEvent(event)
                // Without this, a scrolling parent could take the early small moves before a
                // direction is known.
                if (handled) parent?.requestDisallowInterceptTouchEvent(true)
                handled
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger means a pinch, so it goes to the chart unless the page is
                // already scrolling.
                if (gesture == Gesture.UNDECIDED) gesture = Gesture.CHART
                gesture == Gesture.PAGE_SCROLL || super.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                if (gesture == Gesture.UNDECIDED) {
                    val dx = abs(event.x - startX)
                    val dy = abs(event.y - startY)
                    // Swallow small movements until the direction is clear
                    if (max(dx, dy) <= slop) return true
                    // A tie goes to the chart: dx=20, dy=20 gives CHART.
                    gesture = if (dx >= dy) Gesture.CHART else Gesture.PAGE_SCROLL
                    if (gesture == Gesture.PAGE_SCROLL) {
                        // Vertical drag: cancel the chart's own gesture and let the parent scroll
                        val cancel = MotionEvent.obtain(event)
                        cancel.action = MotionEvent.ACTION_CANCEL
                        super.onTouchEvent(cancel)
                        cancel.recycle()
                        parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
                if (gesture == Gesture.PAGE_SCROLL) true else super.onTouchEvent(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val handled = gesture == Gesture.PAGE_SCROLL || super.onTouchEvent(event)
                // Released in every case, so each new sequence starts with the parent free to
                // intercept.
                parent?.requestDisallowInterceptTouchEvent(false)
                handled
            }
            else -> gesture == Gesture.PAGE_SCROLL || super.onTouchEvent(event)
        }
    }
}
