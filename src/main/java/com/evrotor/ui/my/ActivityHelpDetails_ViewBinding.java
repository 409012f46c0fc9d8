/*
 * Connects ActivityHelpDetails to its layout with ButterKnife. The constructor finds the back
 * button and three text views by id, stores them in the activity's fields, and sends back-button
 * taps to the no-argument onViewClicked. unbind clears those same fields and detaches the
 * listener. The activity's content view must already be set when this runs, because every lookup
 * searches the window's decor view.
 */
package com.evrotor.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrotor.R;

public class ActivityHelpDetails_ViewBinding implements Unbinder {
  private ActivityHelpDetails target;

  private View helpdetailsBackView;

  @UiThread
  public ActivityHelpDetails_ViewBinding(ActivityHelpDetails target) {
    // Uses the window's decor view as the lookup root, so each id below is searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityHelpDetails_ViewBinding(final ActivityHelpDetails target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.helpdetails_back, "field 'helpdetailsBack' and method 'onViewClicked'");
    target.helpdetailsBack = Utils.castView(view, R.id.helpdetails_back, "field 'helpdetailsBack'", LinearLayout.class);
    helpdetailsBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.helpdetailsTable = Utils.findRequiredViewAsType(source, R.id.helpdetails_table, "field 'helpdetailsTable'", TextView.class);
    target.helpdetailsDate = Utils.findRequiredViewAsType(source, R.id.helpdetails_date, "field 'helpdetailsDate'", TextView.class);
    target.helpdetailsTxt = Utils.findRequiredViewAsType(source, R.id.helpdetails_txt, "field 'helpdetailsTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHelpDetails target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpdetailsBack = null;
    target.helpdetailsTable = null;
    target.helpdetailsDate = null;
    target.helpdetailsTxt = null;

    helpdetailsBackView.setOnClickListener(null);
    helpdetailsBackView = null;
  }
}
