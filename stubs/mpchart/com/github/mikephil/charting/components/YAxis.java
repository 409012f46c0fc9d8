package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.x's YAxis, with only the members the app calls; draws nothing.
 */
public class YAxis extends AxisBase {

    /**
     * The library also has INSIDE_CHART.
     */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public void setPosition(YAxisLabelPosition position) {
    }
}
