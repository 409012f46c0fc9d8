/*
 * Attaches the activity's annotated fields to views found by id in its window and routes clicks on
 * the back row to onViewClicked; unbind clears those fields and the listener. The single-argument
 * constructor searches from the window's decor view, so setContentView must already have run. The
 * swipe layout and scroll view get no lookup here, because the activity finds them itself.
 */
package com.evrotor.ui.pool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evrotor.R;

public class ActivityPoolDetails_ViewBinding
implements Unbinder {
    private ActivityPoolDetails target;
    private View view2131558669;

    @UiThread
    public ActivityPoolDetails_ViewBinding(ActivityPoolDetails activityPoolDetails) {
        this(activityPoolDetails, activityPoolDetails.getWindow().getDecorView());
    }

    @UiThread
    public ActivityPoolDetails_ViewBinding(final ActivityPoolDetails activityPoolDetails, View source) {
        this.target = activityPoolDetails;
        // The back row is fetched once as a plain View and then cast for the field, so one lookup
        // serves both the field and the click wiring.
        View view = Utils.findRequiredView(source, R.id.details_back, "field 'detailsBack' and method 'onViewClicked'");
        activityPoolDetails.detailsBack = Utils.castView(view, R.id.details_back, "field 'detailsBack'", LinearLayout.class);
        // The clicked view is kept so that unbind can remove its listener after the fields are
        // cleared.
        this.view2131558669 = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
        // double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View p0) {
                activityPoolDetails.onViewClicked();
            }
        });
        activityPoolDetails.detailsNumber = Utils.findRequiredViewAsType(source, R.id.details_number, "field 'detailsNumber'", TextView.class);
        activityPoolDetails.detailsUnit = Utils.findRequiredViewAsType(source, R.id.details_unit, "field 'detailsUnit'", TextView.class);
        activityPoolDetails.detailsMoney = Utils.findRequiredViewAsType(source, R.id.details_money, "field 'detailsMoney'", TextView.class);
        activityPoolDetails.detailsChart = Utils.findRequiredViewAsType(source, R.id.details_chart, "field 'detailsChart'", LineChart.class);
        activityPoolDetails.detailsList = Utils.findRequiredViewAsType(source, R.id.details_list, "field 'detailsList'", ListView.class);
    }

    @CallSuper
    public void unbind() {
        ActivityPoolDetails activityPoolDetails = this.target;
        if (activityPoolDetails == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind call throw the exception above.
        this.target = null;
        activityPoolDetails.detailsBack = null;
        activityPoolDetails.detailsNumber = null;
        activityPoolDetails.detailsUnit = null;
        activityPoolDetails.detailsMoney = null;
        activityPoolDetails.detailsChart = null;
        activityPoolDetails.detailsList = null;
        this.view2131558669.setOnClickListener(null);
        this.view2131558669 = null;
    }

}
