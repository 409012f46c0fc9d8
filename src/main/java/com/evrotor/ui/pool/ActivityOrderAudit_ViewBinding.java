/*
 * Connects ActivityOrderAudit to its layout. The constructor looks up each view by id in the given
 * root, casts it to the field's type and stores it in the activity. It also gives the back and
 * retry views debouncing click listeners that call onViewClicked. unbind nulls those fields and
 * removes both listeners, and it may run only once.
 */
package com.evrotor.ui.pool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrotor.R;
import com.evrotor.view.IconFontView;

public class ActivityOrderAudit_ViewBinding implements Unbinder {
  private ActivityOrderAudit target;

  /**
   * Kept so unbind can remove the back view's listener; the field below does the same for the
   * retry button.
   */
  private View view2131558643;

  private View view2131558654;

  @UiThread
  public ActivityOrderAudit_ViewBinding(ActivityOrderAudit target) {
    // Without an explicit root, the window's decor view is searched, so this form needs
    // setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityOrderAudit_ViewBinding(final ActivityOrderAudit target, View source) {
    this.target = target;

    View view;
    // If an id is missing from the layout or its view has another type, the lookup throws with the
    // quoted field name in the message, so binding stops at the first such view.
    target.auditTitle = Utils.findRequiredViewAsType(source, R.id.audit_title, "field 'auditTitle'", IconFontView.class);
    target.auditStateimg = Utils.findRequiredViewAsType(source, R.id.audit_stateimg, "field 'auditStateimg'", ImageView.class);
    target.auditState = Utils.findRequiredViewAsType(source, R.id.audit_state, "field 'auditState'", IconFontView.class);
    target.auditId = Utils.findRequiredViewAsType(source, R.id.audit_id, "field 'auditId'", TextView.class);
    target.audiPrice = Utils.findRequiredViewAsType(source, R.id.audi_price, "field 'audiPrice'", TextView.class);
    target.audiNumber = Utils.findRequiredViewAsType(source, R.id.audi_number, "field 'audiNumber'", TextView.class);
    target.audiMoney = Utils.findRequiredViewAsType(source, R.id.audi_money, "field 'audiMoney'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.audi_ordertime, "field 'orderTime'", TextView.class);
    target.uploadImgLin = Utils.findRequiredViewAsType(source, R.id.audi_upload_img, "field 'uploadImgLin'", LinearLayout.class);
    target.auditStateStr = Utils.findRequiredViewAsType(source, R.id.audit_statestr, "field 'auditStateStr'", IconFontView.class);
    // Clickable views are fetched as plain views first, so one object can be stored for unbind,
    // given a listener and then cast for the field.
    view = Utils.findRequiredView(source, R.id.audit_back, "field 'auditBack' and method 'onViewClicked'");
    target.auditBack = Utils.castView(view, R.id.audit_back, "field 'auditBack'", LinearLayout.class);
    view2131558643 = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so one tap
    // cannot start ActivityOrderUploadEdit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audit_goto, "field 'auditGoto' and method 'onViewClicked'");
    target.auditGoto = Utils.castView(view, R.id.audit_goto, "field 'auditGoto'", Button.class);
    view2131558654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityOrderAudit target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auditTitle = null;
    target.auditStateimg = null;
    target.auditState = null;
    target.auditId = null;
    target.audiPrice = null;
    target.audiNumber = null;
    target.audiMoney = null;
    target.orderTime = null;
    target.uploadImgLin = null;
    target.auditStateStr = null;
    target.auditBack = null;
    target.auditGoto = null;

    // Listeners are removed through the stored views because the activity's own view fields were
    // just set to null.
    view2131558643.setOnClickListener(null);
    view2131558643 = null;
    view2131558654.setOnClickListener(null);
    view2131558654 = null;
  }
}
