/*
 * Formats text for display: cleanZero trims trailing zeros from decimal strings, and addXing masks
 * the middle of a string with stars. Both return null, and any input they cannot handle,
 * unchanged.
 */
package com.evrotor.utils;

/**
 * 数字与文字的显示处理
 */
public class Function {

    /**
     * 去掉小数末尾的0: "1.500" gives "1.5" and "2.000" gives "2". Text that is not a decimal number
     * (whole numbers, addresses, times, null) comes back as it is.
     */
    public static String cleanZero(String s) {
        // The pattern needs digits, a point and optional further digits, with an optional leading
        // minus, so "1." qualifies but ".5" does not.
        if (s == null || !s.matches("-?\\d+\\.\\d*")) {
            return s;
        }
        // Only zeros after the point can go, since the point stops the run: "10.0" becomes "10."
        // and then "10".
        s = s.replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    /**
     * 手机号中间打星号: keeps the first {@code front} and last {@code end} characters and puts a '*'
     * for each one between, e.g. ("13812345678", 3, 4) gives "138****5678". Text too short to
     * hide anything comes back as it is.
     */
    public static String addXing(String phone, int front, int end) {
        if (phone == null || phone.length() <= front + end) {
            return phone;
        }
        StringBuilder sb = new StringBuilder(phone.substring(0, front));
        // One star per hidden character, length minus front minus end: for 11 characters, 11 - 3 -
        // 4 = 4 stars.
        for (int i = front; i < phone.length() - end; i++) {
            sb.append('*');
        }
        return sb.append(phone.substring(phone.length() - end)).toString();
    }
}
