/*
 * A TextWatcher that trims an edited amount after each change. Only afterTextChanged acts, first
 * on the decimal part and then on the integer part.
 */
package com.evrotor.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 限制输入金额的位数: at most {@code integerDigits} digits before the point and
 * {@code decimalDigits} after it. Extra digits are cut from the end of their part.
 */
public class MyWatcher implements TextWatcher {
    private int integerDigits;
    private int decimalDigits;

    public MyWatcher(int integerDigits, int decimalDigits) {
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int point = s.toString().indexOf('.');
        // The digits after the point number length - point - 1. With 2 allowed, "12.345" has 3, so
        // everything from index 5 goes and "12.34" remains.
        if (point >= 0 && s.length() - point - 1 > decimalDigits) {
            s.delete(point + 1 + decimalDigits, s.length());
        }
        // Read again: the delete above may have run this watcher on the text already.
        int intEnd = s.toString().indexOf('.');
        if (intEnd < 0) {
            intEnd = s.length();
        }
        if (intEnd > integerDigits) {
            // Removes the digits between the limit and the point: with 3 allowed, "12345.6" loses
            // indexes 3 and 4 and becomes "123.6".
            s.delete(integerDigits, intEnd);
        }
    }
}
