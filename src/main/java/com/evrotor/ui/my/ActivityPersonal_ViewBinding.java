/*
 * Connects ActivityPersonal to its layout with ButterKnife. The constructor finds the back button
 * and two text views by id and assigns them to the activity's fields. Back-button taps go to the
 * no-argument onViewClicked. unbind clears the three fields and detaches the listener, and it
 * throws if it is called again.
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

public class ActivityPersonal_ViewBinding implements Unbinder {
  private ActivityPersonal target;

  private View personalBackView;

  @UiThread
  public ActivityPersonal_ViewBinding(ActivityPersonal target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPersonal_ViewBinding(final ActivityPersonal target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.personal_back, "field 'personalBack' and method 'onViewClicked'");
    target.personalBack = Utils.castView(view, R.id.personal_back, "field 'personalBack'", LinearLayout.class);
    // Kept so that unbind can remove the listener even after the activity's personalBack field has
    // been nulled.
    personalBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Both text views are required; a missing id makes construction throw with the quoted field
    // name in the message.
    target.personalUid = Utils.findRequiredViewAsType(source, R.id.personal_uid, "field 'personalUid'", TextView.class);
    target.personalPhone = Utils.findRequiredViewAsType(source, R.id.personal_phone, "field 'personalPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPersonal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalBack = null;
    target.personalUid = null;
    target.personalPhone = null;

    personalBackView.setOnClickListener(null);
    personalBackView = null;
  }
}
