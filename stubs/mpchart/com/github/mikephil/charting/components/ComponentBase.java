package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.x's ComponentBase, with only the members the app calls. Nothing is
 * drawn, so the settings are accepted and dropped.
 */
public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
    }

    /**
     * The library clamps the size to 6 through 24 dp.
     */
    public void setTextSize(float size) {
    }
}
