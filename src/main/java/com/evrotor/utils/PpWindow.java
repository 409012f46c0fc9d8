/*
 * A PopupWindow built from a two-entry layout that appears in its constructor, as wide as the
 * anchor view and dropped below it. The window listens to both entries itself and forwards a click
 * to the OnClick callback, which can only be set afterwards. A click made before any callback is
 * set only closes the popup.
 */
package com.evrotor.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evrotor.R;

/**
 * 地区选择弹窗, shown under the anchor as soon as it is made: the first region calls
 * {@link OnClick#region1()}, the second {@link OnClick#region2()}, and either closes the popup.
 */
public class PpWindow extends PopupWindow implements View.OnClickListener {
    private OnClick onClick;

    public PpWindow(Context context, View anchor) {
        // The last argument makes the popup focusable, so it takes key and touch input while open.
        super(LayoutInflater.from(context).inflate(R.layout.view_ppwindow, null),
                anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.pp_region1).setOnClickListener(this);
        getContentView().findViewById(R.id.pp_region2).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        showAsDropDown(anchor);
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (onClick == null) {
            return;
        }
        // Any id other than the first region's goes to region2.
        if (v.getId() == R.id.pp_region1) {
            onClick.region1();
        } else {
            onClick.region2();
        }
    }

    public interface OnClick {
        void region1();

        void region2();
    }
}
