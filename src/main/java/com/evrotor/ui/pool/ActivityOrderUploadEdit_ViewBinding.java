/*
 * Binds ActivityOrderUploadEdit's back layout, title, upload grid and goto button from the given
 * root, which is the decor view in the one-argument constructor. Both clickable views send
 * debounced clicks to the activity's onViewClicked. unbind nulls the four fields and removes both
 * listeners, and it may be called only once.
 */
package com.evrotor.ui.pool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrotor.R;
import com.evrotor.view.IconFontView;

public class ActivityOrderUploadEdit_ViewBinding implements Unbinder {
  private ActivityOrderUploadEdit target;

  private View view2131558655;

  private View view2131558658;

  @UiThread
  public ActivityOrderUploadEdit_ViewBinding(ActivityOrderUploadEdit target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityOrderUploadEdit_ViewBinding(final ActivityOrderUploadEdit target, View source) {
    this.target = target;

    View view;
    // The back view is looked up as a plain view first, so the same object is stored for unbind,
    // given the listener and cast for the field.
    view = Utils.findRequiredView(source, R.id.orderedit_back, "field 'ordereditBack' and method 'onViewClicked'");
    target.ordereditBack = Utils.castView(view, R.id.orderedit_back, "field 'ordereditBack'", LinearLayout.class);
    view2131558655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If either id is missing or the view has the wrong type, the lookup throws and names the
    // field in the message.
    target.ordereditTitle = Utils.findRequiredViewAsType(source, R.id.orderedit_title, "field 'ordereditTitle'", IconFontView.class);
    target.uploadGridview = Utils.findRequiredViewAsType(source, R.id.upload_gridview, "field 'uploadGridview'", GridView.class);
    view = Utils.findRequiredView(source, R.id.orderedit_goto, "field 'ordereditGoto' and method 'onViewClicked'");
    target.ordereditGoto = Utils.castView(view, R.id.orderedit_goto, "field 'ordereditGoto'", Button.class);
    view2131558658 = view;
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
    ActivityOrderUploadEdit target = this.target;
    // The first unbind sets target to null, so a second call fails here before anything is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ordereditBack = null;
    target.ordereditTitle = null;
    target.uploadGridview = null;
    target.ordereditGoto = null;

    // Listeners are detached through the stored views, since the activity fields no longer refer
    // to them.
    view2131558655.setOnClickListener(null);
    view2131558655 = null;
    view2131558658.setOnClickListener(null);
    view2131558658 = null;
  }
}
