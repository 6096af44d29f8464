// Stand-in for the com.example.liquidglass library, which no registry serves: only the members this app calls.
package com.example.liquidglass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout in place of the glass view: it keeps the glass settings and, in place of
 * blur and refraction, draws a rounded fill of the glass tint behind its children.
 */
public class LiquidGlassView extends FrameLayout {
    private GlassAccessibilityMode accessibilityMode = GlassAccessibilityMode.FORCE_FULL;
    private GlassMaterial material = GlassMaterial.REGULAR;
    private View backdropSource;
    private float cornerRadius;
    private float blurAmount;
    private float saturation;
    private float bevelWidth;
    private float refractionHeight;
    private boolean refractionNoFold;
    private float dispersionStrength;
    private boolean chromaticAberration;
    private boolean chromaticDispersion;
    private boolean sensorHighlight;
    private boolean adaptiveTint;
    private boolean pressEffect;
    private boolean shadow;
    private boolean edgeHighlight = true;
    private float edgeHighlightBorderWidth;
    private float edgeHighlightOpacity;
    private boolean collectFrameStats;
    private boolean dynamicBackground;
    private boolean useShaderPipeline;
    private int tintColor = Color.TRANSPARENT;
    private float tintStrength;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public LiquidGlassView(Context context) {
        this(context, null);
    }

    public LiquidGlassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setAccessibilityMode(GlassAccessibilityMode mode) { accessibilityMode = mode; }

    public void setMaterial(GlassMaterial material) { this.material = material; }

    public void setBackdropSource(View source) { backdropSource = source; }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setBlurAmount(float amount) { blurAmount = amount; }

    public void setSaturation(float saturation) { this.saturation = saturation; }

    public void setBevelWidth(float width) { bevelWidth = width; }

    public void setRefractionHeight(float height) { refractionHeight = height; }

    public void setRefractionNoFold(boolean noFold) { refractionNoFold = noFold; }

    public void setDispersionStrength(float strength) { dispersionStrength = strength; }

    public void setEnableChromaticAberration(boolean enabled) { chromaticAberration = enabled; }

    public void setEnableChromaticDispersion(boolean enabled) { chromaticDispersion = enabled; }

    public void setEnableSensorHighlight(boolean enabled) { sensorHighlight = enabled; }

    public void setEnableAdaptiveTint(boolean enabled) { adaptiveTint = enabled; }

    public void setEnablePressEffect(boolean enabled) { pressEffect = enabled; }

    public void setEnableShadow(boolean enabled) { shadow = enabled; }

    public void setEnableEdgeHighlight(boolean enabled) { edgeHighlight = enabled; }

    public void setEdgeHighlightBorderWidth(float width) { edgeHighlightBorderWidth = width; }

    public void setEdgeHighlightOpacity(float opacity) { edgeHighlightOpacity = opacity; }

    public void setCollectFrameStats(boolean enabled) { collectFrameStats = enabled; }

    public void setEnableDynamicBackground(boolean enabled) { dynamicBackground = enabled; }

    public void setUseShaderPipeline(boolean enabled) { useShaderPipeline = enabled; }

    /** The tint colour and how strongly (0..1) it covers the glass. */
    public void setGlassTint(int color, float strength) {
        tintColor = color;
        tintStrength = strength;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tintStrength <= 0f) return;
        paint.setColor(tintColor);
        paint.setAlpha(Math.round(Math.min(1f, tintStrength) * 255));
        bounds.set(0f, 0f, getWidth(), getHeight());
        float radius = Math.min(cornerRadius, Math.min(getWidth(), getHeight()) / 2f);
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
