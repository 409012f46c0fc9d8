package com.evrotor.ui.pool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrotor.R;
import com.evrotor.view.IconFontView;

/**
 * Binds the activity's views and click handlers; unbind undoes both.
 */
public class ActivityPoolMiner_ViewBinding implements Unbinder {
  private ActivityPoolMiner target;

  private View minerBackView;

  private View relPoolNameView;

  @UiThread
  public ActivityPoolMiner_ViewBinding(ActivityPoolMiner target) {
    // Views are searched in the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPoolMiner_ViewBinding(final ActivityPoolMiner order, View source) {
    this.target = order;

    View view;
    view = Utils.findRequiredView(source, R.id.miner_back, "field 'minerBack' and method 'onViewClicked'");
    order.minerBack = Utils.castView(view, R.id.miner_back, "field 'minerBack'", LinearLayout.class);
    minerBackView = view;
    // The debouncing listener ignores rapid repeat clicks. Both clickable views share
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        order.onViewClicked(p0);
      }
    });
    order.txtPoolName = Utils.findRequiredViewAsType(source, R.id.txt_pool_name, "field 'txtPoolName'", IconFontView.class);
    view = Utils.findRequiredView(source, R.id.rel_pool_name, "field 'relPoolName' and method 'onViewClicked'");
    order.relPoolName = Utils.castView(view, R.id.rel_pool_name, "field 'relPoolName'", RelativeLayout.class);
    relPoolNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        order.onViewClicked(p0);
      }
    });
    order.minerListView = Utils.findRequiredViewAsType(source, R.id.miner_list_view, "field 'minerListView'", ListView.class);
    order.minerRefreshableView = Utils.findRequiredViewAsType(source, R.id.miner_refreshable_view, "field 'minerRefreshableView'", SwipeRefreshLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @CallSuper
  @Override
  public void unbind() {
    ActivityPoolMiner order = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (order == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    order.minerBack = null;
    order.txtPoolName = null;
    order.relPoolName = null;
    order.minerListView = null;
    order.minerRefreshableView = null;

    // Clearing the listeners stops the views from holding the activity through their click
    // callbacks.
    minerBackView.setOnClickListener(null);
    minerBackView = null;
    relPoolNameView.setOnClickListener(null);
    relPoolNameView = null;
  }
}
