/*
 * Connects ActivityQuotationDetails to its layout: it looks up each bound id under a root view,
 * casts it and stores it in the matching field. It routes clicks on the back, day and month views
 * to onViewClicked. unbind clears those fields and detaches the three click listeners, and it can
 * run only once.
 */
package com.evrotor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evrotor.R;
import com.evrotor.view.IconFontView;

public class ActivityQuotationDetails_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind detects this and throws.
   */
  private ActivityQuotationDetails target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view2131558561;

  private View view2131558692;

  private View view2131558693;

  @UiThread
  public ActivityQuotationDetails_ViewBinding(ActivityQuotationDetails target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityQuotationDetails_ViewBinding(final ActivityQuotationDetails target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the text names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.helpdetails_back, "field 'helpdetailsBack' and method 'onViewClicked'");
    target.helpdetailsBack = Utils.castView(view, R.id.helpdetails_back, "field 'helpdetailsBack'", LinearLayout.class);
    view2131558561 = view;
    // A debouncing listener that drops a click which arrives before the previous debounced click
    // has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Finds and casts in one step; a missing id or a view of the wrong class throws.
    target.detailsImg = Utils.findRequiredViewAsType(source, R.id.details_img, "field 'detailsImg'", ImageView.class);
    target.detailsName = Utils.findRequiredViewAsType(source, R.id.details_name, "field 'detailsName'", IconFontView.class);
    target.detailsMoney = Utils.findRequiredViewAsType(source, R.id.details_money, "field 'detailsMoney'", IconFontView.class);
    target.detailsMargin = Utils.findRequiredViewAsType(source, R.id.details_margin, "field 'detailsMargin'", IconFontView.class);
    target.detailsStart = Utils.findRequiredViewAsType(source, R.id.details_start, "field 'detailsStart'", TextView.class);
    target.detailsMax = Utils.findRequiredViewAsType(source, R.id.details_max, "field 'detailsMax'", TextView.class);
    target.detailsMin = Utils.findRequiredViewAsType(source, R.id.details_min, "field 'detailsMin'", TextView.class);
    target.detailsNumber = Utils.findRequiredViewAsType(source, R.id.details_number, "field 'detailsNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.details_day, "field 'detailsDay' and method 'onViewClicked'");
    target.detailsDay = Utils.castView(view, R.id.details_day, "field 'detailsDay'", TextView.class);
    view2131558692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.details_month, "field 'detailsMonth' and method 'onViewClicked'");
    target.detailsMonth = Utils.castView(view, R.id.details_month, "field 'detailsMonth'", TextView.class);
    view2131558693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshableView = Utils.findRequiredViewAsType(source, R.id.refreshable_view, "field 'refreshableView'", SwipeRefreshLayout.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivityQuotationDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpdetailsBack = null;
    target.detailsImg = null;
    target.detailsName = null;
    target.detailsMoney = null;
    target.detailsMargin = null;
    target.detailsStart = null;
    target.detailsMax = null;
    target.detailsMin = null;
    target.detailsNumber = null;
    target.detailsDay = null;
    target.detailsMonth = null;
    target.refreshableView = null;
    target.lineChart = null;

    // Detaching the listeners stops the views from calling onViewClicked on the released target.
    view2131558561.setOnClickListener(null);
    view2131558561 = null;
    view2131558692.setOnClickListener(null);
    view2131558692 = null;
    view2131558693.setOnClickListener(null);
    view2131558693 = null;
  }
}
