package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.x's XAxis, with only the members the app calls; draws nothing.
 */
public class XAxis extends AxisBase {

    /**
     * The library also has TOP, BOTH_SIDED and inside positions.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
