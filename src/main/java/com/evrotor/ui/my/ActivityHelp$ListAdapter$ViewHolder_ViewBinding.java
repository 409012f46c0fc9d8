/*
 * Binds one help list row: finds the row container and title text in the inflated item view and
 * stores them in the holder, then clears both on unbind, throwing if unbind is repeated.
 */
package com.evrotor.ui.my;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrotor.R;

public final class ActivityHelp$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityHelp.ListAdapter.ViewHolder target;

  @UiThread
  public ActivityHelp$ListAdapter$ViewHolder_ViewBinding(ActivityHelp.ListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both ids are required, so an item layout missing either one fails at bind time.
    target.itemMain = Utils.findRequiredViewAsType(source, R.id.item_main, "field 'itemMain'", LinearLayout.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_helptitle, "field 'itemTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityHelp.ListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMain = null;
    target.itemTitle = null;
  }
}
