// Stand-in for MPAndroidChart (com.github.mikephil.charting), a library no registry serves: only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * The chart's content area and its touch matrix (pan and zoom, applied to content-relative pixels).
 * The matrix never zooms out below 1 and never pans the content off the area.
 */
public class ViewPortHandler {
    private final RectF content = new RectF();
    private final Matrix matrixTouch = new Matrix();

    public void setContent(float left, float top, float right, float bottom) {
        content.set(left, top, right, bottom);
        refresh(new Matrix(matrixTouch), null, false);
    }

    public RectF getContentRect() { return content; }

    public float contentWidth() { return content.width(); }

    public float contentHeight() { return content.height(); }

    public Matrix getMatrixTouch() { return matrixTouch; }

    /** Takes newMatrix as the touch matrix (limited), invalidates chart if asked, returns the matrix. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        float[] v = new float[9];
        newMatrix.getValues(v);
        v[Matrix.MSCALE_X] = Math.max(1f, v[Matrix.MSCALE_X]);
        v[Matrix.MSCALE_Y] = Math.max(1f, v[Matrix.MSCALE_Y]);
        float maxTransX = -content.width() * (v[Matrix.MSCALE_X] - 1f);
        float maxTransY = -content.height() * (v[Matrix.MSCALE_Y] - 1f);
        v[Matrix.MTRANS_X] = Math.min(0f, Math.max(maxTransX, v[Matrix.MTRANS_X]));
        v[Matrix.MTRANS_Y] = Math.min(0f, Math.max(maxTransY, v[Matrix.MTRANS_Y]));
        v[Matrix.MSKEW_X] = 0f;
        v[Matrix.MSKEW_Y] = 0f;
        matrixTouch.setValues(v);
        if (invalidate && chart != null) chart.invalidate();
        return matrixTouch;
    }
}
