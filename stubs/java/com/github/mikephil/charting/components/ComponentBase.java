// Stand-in for MPAndroidChart (com.github.mikephil.charting), a library no registry serves: only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Settings every chart part has: shown or not, text colour and text size (dp). */
public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public int getTextColor() { return textColor; }

    public void setTextColor(int color) { textColor = color; }

    public float getTextSize() { return textSize; }

    public void setTextSize(float size) { textSize = size; }
}
