/*
 * Wires the miner screen's views to the activity's fields and routes clicks on the back area and
 * the pool-name bar to onViewClicked. unbind undoes each step. The two clickable views are kept in
 * their own fields, so their listeners can still be removed after the target's references are
 * cleared.
 */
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

public class ActivityPoolMiner_ViewBinding implements Unbinder {
  private ActivityPoolMiner target;

  private View minerBackView;

  private View relPoolNameView;

  @UiThread
  public ActivityPoolMiner_ViewBinding(ActivityPoolMiner target) {
    // Without an explicit root, views are searched under the window's decor view, so this form
    // must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPoolMiner_ViewBinding(final ActivityPoolMiner target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, which is why the message names both.
    view = Utils.findRequiredView(source, R.id.miner_back, "field 'minerBack' and method 'onViewClicked'");
    target.minerBack = Utils.castView(view, R.id.miner_back, "field 'minerBack'", LinearLayout.class);
    minerBackView = view;
    // Both listeners call the same method, and onViewClicked picks the action from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtPoolName = Utils.findRequiredViewAsType(source, R.id.txt_pool_name, "field 'txtPoolName'", IconFontView.class);
    view = Utils.findRequiredView(source, R.id.rel_pool_name, "field 'relPoolName' and method 'onViewClicked'");
    target.relPoolName = Utils.castView(view, R.id.rel_pool_name, "field 'relPoolName'", RelativeLayout.class);
    relPoolNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.minerListView = Utils.findRequiredViewAsType(source, R.id.miner_list_view, "field 'minerListView'", ListView.class);
    target.minerRefreshableView = Utils.findRequiredViewAsType(source, R.id.miner_refreshable_view, "field 'minerRefreshableView'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ActivityPoolMiner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minerBack = null;
    target.txtPoolName = null;
    target.relPoolName = null;
    target.minerListView = null;
    target.minerRefreshableView = null;

    // Detaching the listeners drops their captured reference to target.
    minerBackView.setOnClickListener(null);
    minerBackView = null;
    relPoolNameView.setOnClickListener(null);
    relPoolNameView = null;
  }
}
