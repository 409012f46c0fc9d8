package com.github.mikephil.charting.interfaces.datasets;

/**
 * Stand-in for MPAndroidChart 3.0.x's ILineDataSet; the app uses it only as a type.
 */
public interface ILineDataSet {
}
