/*
 * Attaches the four text views of one pool-details list row to a ViewHolder's fields, looking each
 * up by id inside that row view, and detaches them again on unbind. The constructor runs when the
 * adapter calls ButterKnife.bind on a freshly inflated row, and unbind may be called only once per
 * binding.
 */
package com.evrotor.ui.pool;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrotor.R;

public final class ActivityPoolDetails$ListAdapter$ViewHolder_ViewBinding
implements Unbinder {
    private ActivityPoolDetails.ListAdapter.ViewHolder target;

    @UiThread
    public ActivityPoolDetails$ListAdapter$ViewHolder_ViewBinding(ActivityPoolDetails.ListAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // The quoted text names the field in the exception thrown when the row layout lacks this
        // id or holds a view of another type.
        viewHolder.number = Utils.findRequiredViewAsType(view, R.id.details_number, "field 'number'", TextView.class);
        viewHolder.unit = Utils.findRequiredViewAsType(view, R.id.details_unit, "field 'unit'", TextView.class);
        viewHolder.stress = Utils.findRequiredViewAsType(view, R.id.details_stress, "field 'stress'", TextView.class);
        viewHolder.date = Utils.findRequiredViewAsType(view, R.id.details_date, "field 'date'", TextView.class);
    }

    public void unbind() {
        ActivityPoolDetails.ListAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call reach the exception above instead of
        // nulling the fields again.
        this.target = null;
        viewHolder.number = null;
        viewHolder.unit = null;
        viewHolder.stress = null;
        viewHolder.date = null;
    }
}
