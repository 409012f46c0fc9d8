/*
 * Generated-style ButterKnife binder for ActivityCurrencyDetails. The constructor looks up each
 * bound view by id in a root view, assigns it to the activity's fields and attaches debouncing
 * click listeners that all forward to onViewClicked. Views that carry a listener are also kept in
 * their own fields, so unbind can detach those listeners after clearing the activity's fields.
 * unbind may run only once.
 */
package com.evrotor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrotor.R;
import com.evrotor.view.IconFontView;

public class ActivityCurrencyDetails_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind; a null here marks the binding as already released.
     */
    private ActivityCurrencyDetails target;

    /**
     * Kept only so that unbind can remove the click listeners from these views later.
     */
    private View view2131558718;
    private View view2131558720;
    private View view2131558545;

    private View view2131558725;

    /**
     * Used when binding an activity: the window's decor view is the root, so every id in the
     * content layout can be found from it.
     */
    @UiThread
    public ActivityCurrencyDetails_ViewBinding(ActivityCurrencyDetails target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every view lookup here is "required". If an id is missing or the view has the wrong type,
     * ButterKnife throws at bind time, and the description string names the field in the message.
     */
    @UiThread
    public ActivityCurrencyDetails_ViewBinding(final ActivityCurrencyDetails target, View source) {
        this.target = target;

        View view;
        // Plain display views carry no listener, so only their field is set.
        target.detailsImg = Utils.findRequiredViewAsType(source, R.id.details_img, "field 'detailsImg'", ImageView.class);
        target.detailsMoney = Utils.findRequiredViewAsType(source, R.id.details_money, "field 'detailsMoney'", IconFontView.class);
        target.detailsCoin = Utils.findRequiredViewAsType(source, R.id.details_coin, "field 'detailsCoin'", IconFontView.class);
        target.detailsSend = Utils.findRequiredViewAsType(source, R.id.details_send, "field 'detailsSend'", IconFontView.class);
        target.detailsCollect = Utils.findRequiredViewAsType(source, R.id.details_collect, "field 'detailsCollect'", IconFontView.class);
        target.detailsPool = Utils.findRequiredViewAsType(source, R.id.details_pool, "field 'detailsPool'", IconFontView.class);
        target.detailsPoolcoin = Utils.findRequiredViewAsType(source, R.id.details_poolcoin, "field 'detailsPoolcoin'", IconFontView.class);
        target.detailsBlock = Utils.findRequiredViewAsType(source, R.id.details_block, "field 'detailsBlock'", IconFontView.class);
        target.detailsTime = Utils.findRequiredViewAsType(source, R.id.details_time, "field 'detailsTime'", IconFontView.class);
        target.detailsFinishTime = Utils.findRequiredViewAsType(source, R.id.details_finishtime, "field 'detailsFinishTime'", IconFontView.class);
        target.detailsTxcode = Utils.findRequiredViewAsType(source, R.id.details_txcode, "field 'detailsTxcode'", IconFontView.class);
        // Clickable views are found, cast to LinearLayout, and stored both in the activity field
        // and in a local field for unbind.
        view = Utils.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onViewClicked'");
        target.topBack = Utils.castView(view, R.id.top_back, "field 'topBack'", LinearLayout.class);
        view2131558545 = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to the
        // activity's single onViewClicked switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_copy, "field 'sendCopy' and method 'onViewClicked'");
        target.sendCopy = Utils.castView(view, R.id.send_copy, "field 'sendCopy'", LinearLayout.class);
        view2131558718 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collect_copy, "field 'collectCopy' and method 'onViewClicked'");
        target.collectCopy = Utils.castView(view, R.id.collect_copy, "field 'collectCopy'", LinearLayout.class);
        view2131558720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txcode_copy, "field 'txcodeCopy' and method 'onViewClicked'");
        target.txcodeCopy = Utils.castView(view, R.id.txcode_copy, "field 'txcodeCopy'", LinearLayout.class);
        view2131558725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // detailsFlow and txflowCopy are bound last, but the order makes no difference because
        // each lookup is independent.
        target.detailsFlow = Utils.findRequiredViewAsType(source, R.id.details_flow, "field 'detailsFlow'", IconFontView.class);
        view = Utils.findRequiredView(source, R.id.txflow_copy, "field 'txflowCopy' and method 'onViewClicked'");
        target.txflowCopy = Utils.castView(view, R.id.txflow_copy, "field 'txflowCopy'", LinearLayout.class);
        // The field being assigned is declared further down the class, which Java allows for
        // instance fields.
        view2131558727 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Holds the last clickable view, for the same purpose as the view fields above.
     */
    private View view2131558727;

    /**
     * Must be called at most once, on the UI thread.
     */
    @CallSuper
    public void unbind() {
        ActivityCurrencyDetails target = this.target;
        // A second call fails here instead of hitting null views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later call fail the check above, even if the rest of
        // this method throws.
        this.target = null;


        target.detailsImg = null;
        target.detailsMoney = null;
        target.detailsCoin = null;
        target.detailsSend = null;
        target.detailsCollect = null;
        target.detailsPool = null;
        target.detailsPoolcoin = null;
        target.detailsBlock = null;
        target.detailsTime = null;
        target.detailsFinishTime = null;
        target.detailsTxcode = null;
        target.topBack = null;
        target.sendCopy = null;
        target.collectCopy = null;
        target.txcodeCopy = null;

        target.detailsFlow = null;
        target.txflowCopy = null;

        // Removing the listeners matters because each anonymous listener holds the final target
        // reference, so a view kept alive elsewhere would otherwise keep the activity reachable.
        view2131558545.setOnClickListener(null);
        view2131558545 = null;
        view2131558718.setOnClickListener(null);
        view2131558718 = null;
        view2131558720.setOnClickListener(null);
        view2131558720 = null;
        view2131558725.setOnClickListener(null);
        view2131558725 = null;

        view2131558727.setOnClickListener(null);
        view2131558727 = null;
    }
}
