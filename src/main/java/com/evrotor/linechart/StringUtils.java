/*
 * Formats numbers as text with at most a given number of fraction digits, no grouping and no
 * trailing zeros.
 */
package com.evrotor.linechart;

import java.text.NumberFormat;

public class StringUtils {


    /**
     * Example: 3.14159 with 2 digits gives "3.14", and 2.0 gives "2".
     */
    public static String double2String(double d, int digits) {
        // Uses the default locale. Where its decimal separator is not a period, ss contains no "."
        // and is returned whole, for example "3,14".
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(digits);
        numberFormat.setGroupingUsed(false);
        String ss = numberFormat.format(d);
        String s1 = ss.split("\\.")[0];
        if (ss.contains(".")) {
            String s2 = ss.split("\\.")[1];
            int leng = s2.length();

            // 去掉小数部分末尾的0
            for (int i = leng; i > 0; i--) {
                if (!s2.substring(i - 1, i).equals("0")) {
                    return s1 + "." + s2.substring(0, i);
                }
            }

            return s1;
        } else {
            return s1;
        }
    }

    /**
     * A null d returns defaultValue without formatting.
     */
    public static String double2String(Double d, int digits, String defaultValue) {
        if (d != null) {
            return double2String(d.doubleValue(), digits);
        } else {
            return defaultValue;
        }
    }
}
