package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 3.0.x's CandleEntry, with only the members the app uses: a candle
 * whose y is the middle of its shadow.
 */
public class CandleEntry extends Entry {

    private final float mShadowHigh;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        mShadowHigh = shadowH;
    }

    public float getHigh() {
        return mShadowHigh;
    }
}
