/*
 * Chart marker that shows a highlighted point's x label and value in the ArrowTextView of the
 * given layout. The constructor keeps the label list and the unit. The chart then calls getOffset
 * to place the marker and refreshContent to fill its text for each highlighted entry.
 */
package com.evrotor.linechart;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;
import com.evrotor.R;

import java.math.BigDecimal;
import java.util.List;

public class MPChartMarkerView extends MarkerView {

    private MPPointF mOffset;
    private ArrowTextView tvContent;
    String unit = "";
    List<String> xAxisValue;


    public MPChartMarkerView(Context context, List<String> xAxisValues, String unit, int layoutResource) {
        super(context, layoutResource);
        xAxisValue = xAxisValues;
        this.unit = unit;
        // The cast requires tvContent in the given layout to be an ArrowTextView; otherwise
        // construction fails with a ClassCastException.
        tvContent = (ArrowTextView) findViewById(R.id.tvContent);
    }

    @Override
    public MPPointF getOffset() {
        // 标记显示在选中点的正上方
        if (mOffset == null) {
            // Computed once from the size at the first call and then reused, so a later change in
            // the marker's size is not reflected. Shifting left by half the width and up by the
            // full height centres the marker above the point.
            mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
        }
        return mOffset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Candle entries show their high value alone, with no label or unit.
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            tvContent.setText("" + ce.getHigh());
        } else {
            try {
                // Example: x 2.0, y 3.5, labels [a, b, c] and unit "" give "c" with "3.5" on the
                // next line.
                String s = "" + e.getY();
                BigDecimal decimal = new BigDecimal(s);

                // (int) e.getX() picks the label. If that index falls outside xAxisValue, or
                // BigDecimal cannot parse the text, the catch shows e.getY() alone.
                tvContent.setText(xAxisValue.get((int) e.getX()) + "\n" + decimal + unit);
            } catch (Exception ex) {
                ex.printStackTrace();
                tvContent.setText("" + e.getY());
            }
        }
        super.refreshContent(e, highlight);

    }
}
