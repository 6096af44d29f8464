// Stand-in for MPAndroidChart (com.github.mikephil.charting), a library no registry serves: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A line chart view. It keeps its data and settings and draws plainly: grid, limit lines, lines
 * (linear or stepped, optionally filled), the highlighted point and axis labels. A tap highlights
 * the nearest point, a drag pans and a pinch zooms (through the viewport's touch matrix).
 */
public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * The description and legend are only kept here and are never drawn, unlike MPAndroidChart,
     * whose chart draws the enabled description text and legend along with the data.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private OnChartValueSelectedListener selectedListener;
    private OnChartGestureListener onChartGestureListener;
    /**
     * Only stored and read back in this stub: a fling never keeps the chart scrolling.
     * MPAndroidChart, with drag deceleration on, lets the content glide on after a fling and slow
     * down.
     */
    private boolean dragDecelerationEnabled = true;
    private boolean dragYEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private boolean scaleYEnabled = true;
    /**
     * Only stored in this stub, which scales both axes together on every pinch, with y held at 1
     * when y scaling is off. MPAndroidChart, with pinch zoom off, scales only the axis along which
     * the two fingers are farther apart.
     */
    private boolean pinchZoom = false;
    private boolean drawGridBackground = false;
    private float minOffset = 15f;
    private final float[] extraOffsets = new float[4];
    private Highlight highlight;

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private ChartGesture gesture = ChartGesture.NONE;
    private float downX, downY, lastX, lastY, lastSpan;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                gesture = ChartGesture.SINGLE_TAP;
                if (onChartGestureListener != null) onChartGestureListener.onChartSingleTapped(e);
                selectNearest(e.getX());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                gesture = ChartGesture.DOUBLE_TAP;
                if (onChartGestureListener != null) onChartGestureListener.onChartDoubleTapped(e);
                RectF c = viewPortHandler.getContentRect();
                Matrix m = new Matrix(viewPortHandler.getMatrixTouch());
                m.postScale(1.4f, scaleYEnabled ? 1.4f : 1f, e.getX() - c.left, e.getY() - c.top);
                viewPortHandler.refresh(m, LineChart.this, true);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                gesture = ChartGesture.LONG_PRESS;
                if (onChartGestureListener != null) onChartGestureListener.onChartLongPressed(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                gesture = ChartGesture.FLING;
                if (onChartGestureListener != null) onChartGestureListener.onChartFling(e1, e2, velocityX, velocityY);
                return false;
            }
        });
    }

    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        notifyDataSetChanged();
    }

    /** Works the axis ranges out again from the data and redraws. */
    public void notifyDataSetChanged() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                float[] range = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
                for (Entry e : set.getEntries()) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    range[0] = Math.min(range[0], e.getY());
                    range[1] = Math.max(range[1], e.getY());
                }
            }
        }
        if (xMin > xMax) { xMin = 0f; xMax = 0f; }
        if (left[0] > left[1]) { left[0] = right[0] <= right[1] ? right[0] : 0f; left[1] = right[0] <= right[1] ? right[1] : 0f; }
        if (right[0] > right[1]) { right[0] = left[0]; right[1] = left[1]; }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(left[0], left[1]);
        axisRight.calculate(right[0], right[1]);
        calculateOffsets();
        invalidate();
    }

    /** Resets pan and zoom. */
    public void fitScreen() {
        viewPortHandler.refresh(new Matrix(), this, true);
    }

    public float getLowestVisibleX() {
        if (viewPortHandler.contentWidth() <= 0f || viewPortHandler.contentHeight() <= 0f) return xAxis.getAxisMinimum();
        return Math.max(xAxis.getAxisMinimum(), valueAt(viewPortHandler.getContentRect().left, 0f, axisLeft)[0]);
    }

    public float getHighestVisibleX() {
        if (viewPortHandler.contentWidth() <= 0f || viewPortHandler.contentHeight() <= 0f) return xAxis.getAxisMaximum();
        return Math.min(xAxis.getAxisMaximum(), valueAt(viewPortHandler.getContentRect().right, 0f, axisLeft)[0]);
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public boolean isDragDecelerationEnabled() { return dragDecelerationEnabled; }

    public void setDragDecelerationEnabled(boolean enabled) { dragDecelerationEnabled = enabled; }

    public boolean isDragYEnabled() { return dragYEnabled; }

    public void setDragYEnabled(boolean enabled) { dragYEnabled = enabled; }

    public boolean isHighlightPerDragEnabled() { return highlightPerDragEnabled; }

    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDragEnabled = enabled; }

    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public float getMinOffset() { return minOffset; }

    public void setMinOffset(float minOffset) { this.minOffset = minOffset; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { selectedListener = listener; }

    public OnChartGestureListener getOnChartGestureListener() { return onChartGestureListener; }

    public void setOnChartGestureListener(OnChartGestureListener listener) { onChartGestureListener = listener; }

    private float dp(float value) { return value * density; }

    /** The matrix from values (x, y on axis) to pixels: content-relative, the touch matrix, then the offsets. */
    private Matrix valueToPixel(YAxis axis) {
        RectF c = viewPortHandler.getContentRect();
        float xRange = Math.max(xAxis.getAxisMaximum() - xAxis.getAxisMinimum(), Float.MIN_NORMAL);
        float yRange = Math.max(axis.getAxisMaximum() - axis.getAxisMinimum(), Float.MIN_NORMAL);
        Matrix m = new Matrix();
        m.setTranslate(-xAxis.getAxisMinimum(), -axis.getAxisMinimum());
        m.postScale(c.width() / xRange, -c.height() / yRange);
        m.postTranslate(0f, c.height());
        m.postConcat(viewPortHandler.getMatrixTouch());
        m.postTranslate(c.left, c.top);
        return m;
    }

    private float[] valueAt(float px, float py, YAxis axis) {
        Matrix inverse = new Matrix();
        valueToPixel(axis).invert(inverse);
        float[] point = {px, py};
        inverse.mapPoints(point);
        return point;
    }

    private void calculateOffsets() {
        textPaint.setTextSize(dp(axisLeft.getTextSize()));
        float left = dp(minOffset + extraOffsets[0]);
        float top = dp(minOffset + extraOffsets[1]);
        float right = dp(minOffset + extraOffsets[2]);
        float bottom = dp(minOffset + extraOffsets[3]);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left += Math.max(textPaint.measureText(axisLeft.label(axisLeft.getAxisMinimum())),
                    textPaint.measureText(axisLeft.label(axisLeft.getAxisMaximum()))) + dp(4f);
        }
        textPaint.setTextSize(dp(axisRight.getTextSize()));
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            right += Math.max(textPaint.measureText(axisRight.label(axisRight.getAxisMinimum())),
                    textPaint.measureText(axisRight.label(axisRight.getAxisMaximum()))) + dp(4f);
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            bottom += dp(xAxis.getTextSize()) + dp(4f);
        }
        viewPortHandler.setContent(left, top, Math.max(left, getWidth() - right), Math.max(top, getHeight() - bottom));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateOffsets();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing at all, unlike MPAndroidChart, which draws its
        // no-data text in the middle of the view.
        if (data == null) return;
        RectF c = viewPortHandler.getContentRect();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, paint);
        }
        drawGrid(canvas);
        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);
        canvas.save();
        canvas.clipRect(c);
        for (LineDataSet set : data.getDataSets()) drawSet(canvas, set);
        drawHighlight(canvas);
        canvas.restore();
        if (!axisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);
        drawAxes(canvas);
    }

    /** Evenly spread label values over the visible part of an axis. */
    private float[] labelValues(AxisBase axis, float from, float to) {
        int count = axis.getLabelCount();
        float interval = (to - from) / (count - 1);
        if (axis.getGranularity() > 0f && interval < axis.getGranularity()) interval = axis.getGranularity();
        if (interval <= 0f) return new float[] {from};
        int n = Math.min(count, (int) ((to - from) / interval + 1e-3f) + 1);
        float[] values = new float[n];
        for (int i = 0; i < n; i++) values[i] = from + i * interval;
        return values;
    }

    private float[] visibleY(YAxis axis) {
        RectF c = viewPortHandler.getContentRect();
        return new float[] {valueAt(c.left, c.bottom, axis)[1], valueAt(c.left, c.top, axis)[1]};
    }

    private void drawGrid(Canvas canvas) {
        RectF c = viewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(dp(0.7f));
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            float[] range = visibleY(axisLeft);
            Matrix m = valueToPixel(axisLeft);
            for (float v : labelValues(axisLeft, range[0], range[1])) {
                float[] p = {0f, v};
                m.mapPoints(p);
                canvas.drawLine(c.left, p[1], c.right, p[1], paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            Matrix m = valueToPixel(axisLeft);
            for (float v : labelValues(xAxis, getLowestVisibleX(), getHighestVisibleX())) {
                float[] p = {v, 0f};
                m.mapPoints(p);
                canvas.drawLine(p[0], c.top, p[0], c.bottom, paint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas) {
        RectF c = viewPortHandler.getContentRect();
        Matrix m = valueToPixel(axisLeft);
        // Only the left axis's limit lines are drawn, and only its behind-data setting is read.
        // MPAndroidChart also draws the limit lines of the right axis and the x axis.
        for (LimitLine line : axisLeft.getLimitLines()) {
            if (!line.isEnabled()) continue;
            float[] p = {0f, line.getLimit()};
            m.mapPoints(p);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(dp(line.getLineWidth()));
            float[] dash = line.getDash();
            paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[] {dp(dash[0]), dp(dash[1])}, dash[2]));
            Path path = new Path();
            path.moveTo(c.left, p[1]);
            path.lineTo(c.right, p[1]);
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            String label = line.getLabel();
            if (label == null || label.isEmpty()) continue;
            textPaint.setColor(line.getTextColor());
            textPaint.setTextSize(dp(line.getTextSize()));
            float gap = dp(3f) + line.getLineWidth();
            switch (line.getLabelPosition()) {
                case LEFT_TOP:
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label, c.left + gap, p[1] - gap, textPaint);
                    break;
                case LEFT_BOTTOM:
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label, c.left + gap, p[1] + gap + textPaint.getTextSize(), textPaint);
                    break;
                default:
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, c.right - gap, p[1] - gap, textPaint);
                    break;
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawSet(Canvas canvas, LineDataSet set) {
        if (set.getEntries().isEmpty()) return;
        YAxis axis = getAxis(set.getAxisDependency());
        Matrix m = valueToPixel(axis);
        // Any mode other than STEPPED is drawn as straight segments between points, unlike
        // MPAndroidChart, which draws CUBIC_BEZIER and HORIZONTAL_BEZIER sets as curves.
        boolean stepped = set.getMode() == LineDataSet.Mode.STEPPED;
        Path line = new Path();
        float[] p = new float[2];
        float firstX = 0f, lastX = 0f, previousY = 0f;
        for (int i = 0; i < set.getEntries().size(); i++) {
            Entry e = set.getEntries().get(i);
            p[0] = e.getX();
            p[1] = e.getY();
            m.mapPoints(p);
            if (i == 0) {
                line.moveTo(p[0], p[1]);
                firstX = p[0];
            } else {
                if (stepped) line.lineTo(p[0], previousY);
                line.lineTo(p[0], p[1]);
            }
            lastX = p[0];
            previousY = p[1];
        }
        if (set.isDrawFilledEnabled()) {
            float fillValue = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this) : axis.getAxisMinimum();
            float[] base = {0f, fillValue};
            m.mapPoints(base);
            Path fill = new Path(line);
            fill.lineTo(lastX, base[1]);
            fill.lineTo(firstX, base[1]);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                RectF c = viewPortHandler.getContentRect();
                drawable.setBounds((int) c.left, (int) c.top, (int) c.right, (int) c.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);
        if (set.isDrawCirclesEnabled() || set.isDrawValuesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            textPaint.setColor(set.getColor());
            textPaint.setTextSize(dp(9f));
            for (Entry e : set.getEntries()) {
                p[0] = e.getX();
                p[1] = e.getY();
                m.mapPoints(p);
                if (set.isDrawCirclesEnabled()) canvas.drawCircle(p[0], p[1], dp(3f), paint);
                if (set.isDrawValuesEnabled()) canvas.drawText(String.valueOf(e.getY()), p[0], p[1] - dp(5f), textPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null || highlight.getDataSetIndex() >= data.getDataSets().size()) return;
        LineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
        RectF c = viewPortHandler.getContentRect();
        float[] p = {highlight.getX(), highlight.getY()};
        valueToPixel(getAxis(set.getAxisDependency())).mapPoints(p);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getHighLightColor());
        paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
        float[] dash = set.getHighlightDash();
        paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[] {dp(dash[0]), dp(dash[1])}, dash[2]));
        Path path = new Path();
        if (set.isVerticalHighlightIndicatorEnabled()) {
            path.moveTo(p[0], c.top);
            path.lineTo(p[0], c.bottom);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            path.moveTo(c.left, p[1]);
            path.lineTo(c.right, p[1]);
        }
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
    }

    private void drawAxes(Canvas canvas) {
        RectF c = viewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            boolean isLeft = axis == axisLeft;
            float x = isLeft ? c.left : c.right;
            if (axis.isDrawAxisLineEnabled()) {
                paint.setColor(Color.GRAY);
                canvas.drawLine(x, c.top, x, c.bottom, paint);
            }
            if (!axis.isDrawLabelsEnabled()) continue;
            textPaint.setColor(axis.getTextColor());
            textPaint.setTextSize(dp(axis.getTextSize()));
            textPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float[] range = visibleY(axis);
            Matrix m = valueToPixel(axis);
            for (float v : labelValues(axis, range[0], range[1])) {
                float[] p = {0f, v};
                m.mapPoints(p);
                canvas.drawText(axis.label(v), isLeft ? x - dp(3f) : x + dp(3f), p[1] + textPaint.getTextSize() / 3f, textPaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        if (!xAxis.isEnabled()) return;
        boolean inside = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE;
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(c.left, c.bottom, c.right, c.bottom, paint);
        }
        if (!xAxis.isDrawLabelsEnabled()) return;
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        Matrix m = valueToPixel(axisLeft);
        // Every position other than BOTTOM_INSIDE puts the labels under the content, and TOP does
        // too. MPAndroidChart draws TOP labels above the content, and TOP is its default x-axis
        // position.
        float y = inside ? c.bottom - dp(3f) : c.bottom + dp(3f) + textPaint.getTextSize();
        for (float v : labelValues(xAxis, getLowestVisibleX(), getHighestVisibleX())) {
            float[] p = {v, 0f};
            m.mapPoints(p);
            String label = xAxis.label(v);
            float half = textPaint.measureText(label) / 2f;
            float x = xAxis.isAvoidFirstLastClippingEnabled()
                    ? Math.max(c.left + half, Math.min(c.right - half, p[0])) : p[0];
            canvas.save();
            canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
            canvas.drawText(label, x, y, textPaint);
            canvas.restore();
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** Highlights the entry nearest to pixel x (or clears the highlight when it is tapped again). */
    private void selectNearest(float x) {
        if (data == null) return;
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        float[] p = new float[2];
        for (int s = 0; s < data.getDataSets().size(); s++) {
            LineDataSet set = data.getDataSets().get(s);
            Matrix m = valueToPixel(getAxis(set.getAxisDependency()));
            for (Entry e : set.getEntries()) {
                p[0] = e.getX();
                p[1] = e.getY();
                m.mapPoints(p);
                // Only the horizontal pixel distance is compared, and there is no distance limit,
                // so a tap anywhere picks some entry. MPAndroidChart finds the closest x value,
                // then picks among the data sets by distance to the touch point, and only within
                // its maximum highlight distance.
                float distance = Math.abs(p[0] - x);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null || (highlight != null && highlight.getX() == best.getX()
                && highlight.getY() == best.getY() && highlight.getDataSetIndex() == bestSet)) {
            highlight = null;
            if (selectedListener != null) selectedListener.onNothingSelected();
        } else {
            highlight = new Highlight(best.getX(), best.getY(), bestSet);
            if (selectedListener != null) selectedListener.onValueSelected(best, highlight);
        }
        invalidate();
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || !isEnabled()) return false;
        gestureDetector.onTouchEvent(event);
        RectF c = viewPortHandler.getContentRect();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                gesture = ChartGesture.NONE;
                if (onChartGestureListener != null) onChartGestureListener.onChartGestureStart(event, gesture);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    lastSpan = span(event);
                    gesture = ChartGesture.PINCH_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (gesture == ChartGesture.PINCH_ZOOM && event.getPointerCount() >= 2) {
                    float span = span(event);
                    float scale = lastSpan > 0f ? span / lastSpan : 1f;
                    lastSpan = span;
                    float scaleY = scaleYEnabled ? scale : 1f;
                    Matrix m = new Matrix(viewPortHandler.getMatrixTouch());
                    m.postScale(scale, scaleY, (event.getX(0) + event.getX(1)) / 2f - c.left,
                            (event.getY(0) + event.getY(1)) / 2f - c.top);
                    viewPortHandler.refresh(m, this, true);
                    if (onChartGestureListener != null) onChartGestureListener.onChartScale(event, scale, scaleY);
                } else if (gesture != ChartGesture.PINCH_ZOOM) {
                    if (gesture != ChartGesture.DRAG && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        gesture = ChartGesture.DRAG;
                    }
                    // This stub pans on every drag past the touch slop and ignores
                    // highlightPerDragEnabled. MPAndroidChart does not pan when it is fully zoomed
                    // out with no drag offset. In that case, with highlight-per-drag on, it
                    // highlights the values under the finger instead.
                    if (gesture == ChartGesture.DRAG) {
                        float dx = event.getX() - lastX;
                        float dy = dragYEnabled ? event.getY() - lastY : 0f;
                        Matrix m = new Matrix(viewPortHandler.getMatrixTouch());
                        m.postTranslate(dx, dy);
                        viewPortHandler.refresh(m, this, true);
                        if (onChartGestureListener != null) onChartGestureListener.onChartTranslate(event, dx, dy);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onChartGestureListener != null) onChartGestureListener.onChartGestureEnd(event, gesture);
                gesture = ChartGesture.NONE;
                break;
            default:
                break;
        }
        return true;
    }
}
