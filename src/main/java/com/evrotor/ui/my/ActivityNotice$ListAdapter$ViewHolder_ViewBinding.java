/*
 * Fills one notice row's ViewHolder with the row's four text views, found by id inside the
 * inflated item view passed as source. ActivityNotice's adapter triggers this through
 * ButterKnife.bind once for each newly inflated row. No click handling is wired here, because the
 * adapter sets the details click itself. unbind clears the four fields and throws if it is called
 * again.
 */
package com.evrotor.ui.my;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrotor.R;

public final class ActivityNotice$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityNotice.ListAdapter.ViewHolder target;

  @UiThread
  public ActivityNotice$ListAdapter$ViewHolder_ViewBinding(ActivityNotice.ListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the item layout lacks the id, so item_notice must contain all four
    // views.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TextView.class);
    target.itemDetails = Utils.findRequiredViewAsType(source, R.id.item_details, "field 'itemDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityNotice.ListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemDate = null;
    target.itemContent = null;
    target.itemDetails = null;
  }
}
