package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Stand-in for MPAndroidChart 3.0.x's IMarker, with only the members the app uses.
 */
public interface IMarker {

    /**
     * The library's IMarker also declares getOffsetForDrawingAtPoint and draw.
     */
    MPPointF getOffset();

    void refreshContent(Entry e, Highlight highlight);
}
