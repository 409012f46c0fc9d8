/*
 * Binds ActivityExchangeDetails' annotated fields to views found by id, and routes clicks on the
 * back button to onViewClicked through a debouncing listener. unbind reverses this by nulling the
 * fields and removing the listener, and it may be called only once.
 */
package com.evrotor.ui.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrotor.R;
import com.evrotor.view.IconFontView;

public class ActivityExchangeDetails_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null afterwards marks the bindings as cleared.
     */
    private ActivityExchangeDetails target;

    /**
     * Keeps the back button so unbind can remove its click listener.
     */
    private View view2131558555;

    @UiThread
    public ActivityExchangeDetails_ViewBinding(ActivityExchangeDetails target) {
        // With only the activity given, views are looked up from its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityExchangeDetails_ViewBinding(final ActivityExchangeDetails target, View source) {
        this.target = target;

        View view;
        // Required lookups fail with a message naming the field when the id is absent from the
        // layout.
        target.exchangeTable = Utils.findRequiredViewAsType(source, R.id.exchange_table, "field 'exchangeTable'", IconFontView.class);
        view = Utils.findRequiredView(source, R.id.exchange_back, "field 'exchangeBack' and method 'onViewClicked'");
        target.exchangeBack = Utils.castView(view, R.id.exchange_back, "field 'exchangeBack'", LinearLayout.class);
        view2131558555 = view;
        // The debouncing listener drops further clicks fired in quick succession, so a double tap
        // calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.typeTop = Utils.findRequiredViewAsType(source, R.id.type_top, "field 'typeTop'", LinearLayout.class);
        target.exchangeList = Utils.findRequiredViewAsType(source, R.id.exchange_list, "field 'exchangeList'", ListView.class);
        target.exchangeRefre = Utils.findRequiredViewAsType(source, R.id.exchange_refre, "field 'exchangeRefre'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityExchangeDetails target = this.target;
        // A second unbind throws instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.exchangeTable = null;
        target.exchangeBack = null;
        target.typeTop = null;
        target.exchangeList = null;
        target.exchangeRefre = null;

        // Removing the listener drops the view's reference to the activity.
        view2131558555.setOnClickListener(null);
        view2131558555 = null;
    }
}
