/*
 * A TextView subclass with only the attribute-set constructor, so it is created from layout XML
 * and adds no behaviour of its own.
 */
package com.evrotor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字控件, used in layouts wherever the screens show text values.
 */
public class IconFontView extends TextView {

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
