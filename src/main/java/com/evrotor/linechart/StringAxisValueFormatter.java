/*
 * Turns x-axis positions into labels from a fixed list and shows fewer of them as the list grows.
 * Up to 8 labels all show, 9 to 16 show only odd indices, and 17 or more show only indices 1, 4, 7
 * and so on.
 */
package com.evrotor.linechart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class StringAxisValueFormatter implements IAxisValueFormatter {


    /**
     * 字符串数组
     */
    private List<String> mStrs;

    public StringAxisValueFormatter(List<String> mStrs) {
        this.mStrs = mStrs;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String s = "";
        // Also covers an empty list, where size - 1 is -1 and every value returns "".
        if (value < 0 || value > mStrs.size() - 1) {
            s = "";
        } else {
            try {
                // The cast truncates fractions. With 12 labels, value 3 shows label 3 and value 4
                // shows nothing.
                if (mStrs.size() <= 8) {
                    s = mStrs.get((int) value);
                } else if (mStrs.size() > 8 && mStrs.size() < 17) {
                    if (((int) value) % 2 == 1) {
                        s = mStrs.get((int) value);
                    } else {
                        s = "";
                    }
                } else {
                    if (((int) value) % 3 == 1) {
                        s = mStrs.get((int) value);
                    } else {
                        s = "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                s = "";
            }

        }
        return s;
    }

}
