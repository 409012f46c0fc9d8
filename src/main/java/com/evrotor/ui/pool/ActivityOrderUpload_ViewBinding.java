/*
 * Binds ActivityOrderUpload's back layout, title, the order id, price, quantity and total text
 * views, and the goto button from the given root. The one-argument constructor uses the window's
 * decor view, so the content view must be set first. Both clickable views send debounced clicks to
 * onViewClicked. unbind clears every field it set and both listeners, and it may run once only.
 */
package com.evrotor.ui.pool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrotor.R;
import com.evrotor.view.IconFontView;

public class ActivityOrderUpload_ViewBinding implements Unbinder {
  private ActivityOrderUpload target;

  private View view2131558659;

  private View view2131558665;

  @UiThread
  public ActivityOrderUpload_ViewBinding(ActivityOrderUpload target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityOrderUpload_ViewBinding(final ActivityOrderUpload target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as plain views, stored for unbind, given a listener and then
    // cast, so each click reaches the activity's onViewClicked with the tapped view.
    view = Utils.findRequiredView(source, R.id.order_back, "field 'orderBack' and method 'onViewClicked'");
    target.orderBack = Utils.castView(view, R.id.order_back, "field 'orderBack'", LinearLayout.class);
    view2131558659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of these lookups throws, naming the field, if its id is missing or the view is not of
    // the requested type.
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", IconFontView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    // As with the back view, the goto button's debouncing listener ignores taps that come in quick
    // succession.
    view = Utils.findRequiredView(source, R.id.order_goto, "field 'orderGoto' and method 'onViewClicked'");
    target.orderGoto = Utils.castView(view, R.id.order_goto, "field 'orderGoto'", Button.class);
    view2131558665 = view;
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
    ActivityOrderUpload target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderBack = null;
    target.orderTitle = null;
    target.orderId = null;
    target.orderPrice = null;
    target.orderNumber = null;
    target.orderMoney = null;
    target.orderGoto = null;

    // Both listeners are removed through the stored views, which are then released.
    view2131558659.setOnClickListener(null);
    view2131558659 = null;
    view2131558665.setOnClickListener(null);
    view2131558665 = null;
  }
}
