/*
 * Connects ActivityHelp to its layout with ButterKnife. The constructor finds the back button, the
 * list view and the swipe-refresh container by id and stores them in the activity's fields.
 * Back-button taps go to onViewClicked together with the tapped view. unbind nulls the fields and
 * removes the click listener, and it may be called only once.
 */
package com.evrotor.ui.my;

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

public class ActivityHelp_ViewBinding implements Unbinder {
  private ActivityHelp target;

  private View helpBackView;

  @UiThread
  public ActivityHelp_ViewBinding(ActivityHelp target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityHelp_ViewBinding(final ActivityHelp target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.help_back, "field 'helpBack' and method 'onViewClicked'");
    target.helpBack = Utils.castView(view, R.id.help_back, "field 'helpBack'", LinearLayout.class);
    // The view is kept here so that unbind can still detach its listener after the activity's
    // helpBack field has been cleared.
    helpBackView = view;
    // DebouncingOnClickListener filters rapid repeated taps before doClick forwards one to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.helpListView = Utils.findRequiredViewAsType(source, R.id.help_list_view, "field 'helpListView'", ListView.class);
    target.refreshableHelpView = Utils.findRequiredViewAsType(source, R.id.refreshable_help_view, "field 'refreshableHelpView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHelp target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing, because target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpBack = null;
    target.helpListView = null;
    target.refreshableHelpView = null;

    helpBackView.setOnClickListener(null);
    helpBackView = null;
  }
}
