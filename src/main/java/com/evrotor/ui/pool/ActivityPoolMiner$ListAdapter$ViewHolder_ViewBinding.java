/*
 * Binds the four text views of one miner row to a ViewHolder's fields, and unbind later clears
 * those fields again.
 */
package com.evrotor.ui.pool;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrotor.R;

public final class ActivityPoolMiner$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityPoolMiner.ListAdapter.ViewHolder target;

  @UiThread
  public ActivityPoolMiner$ListAdapter$ViewHolder_ViewBinding(ActivityPoolMiner.ListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an error naming the given field if the row has no view with that id or
    // the view is not a TextView.
    target.code = Utils.findRequiredViewAsType(source, R.id.miner_code, "field 'code'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.miner_time, "field 'time'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.miner_number, "field 'number'", TextView.class);
    target.stress = Utils.findRequiredViewAsType(source, R.id.miner_stress, "field 'stress'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityPoolMiner.ListAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of quietly nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.time = null;
    target.number = null;
    target.stress = null;
  }
}
