package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 3.0.x's CandleEntry, with only the members the app uses: the marker
 * view asks whether an entry is a candle and reads its high. The app builds no candles.
 */
public abstract class CandleEntry extends Entry {

    /**
     * Unlike the library's public constructors, this class cannot be built or subclassed.
     */
    private CandleEntry() {
        super(0f, 0f);
    }

    public abstract float getHigh();
}
