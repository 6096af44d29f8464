// Stand-in for MPAndroidChart (com.github.mikephil.charting), a library no registry serves: only the members this app calls.
package com.github.mikephil.charting.listener;

/** Holds the kinds of chart gesture. */
public final class ChartTouchListener {
    private ChartTouchListener() {}

    public enum ChartGesture { NONE, DRAG, PINCH_ZOOM, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }
}
