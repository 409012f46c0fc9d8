package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart 3.0.x's Highlight; the app uses it only as a type.
 */
public class Highlight {
}
