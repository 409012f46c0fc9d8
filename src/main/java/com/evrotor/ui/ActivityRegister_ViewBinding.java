/*
 * Links ActivityRegister's fields to views in its layout and sends taps on ten of them to
 * onViewClicked. The constructor looks up each view by id under a root view, casts it to the
 * field's type, and for clickable views also keeps the view privately and installs a
 * DebouncingOnClickListener. unbind undoes this: it clears the activity's fields and removes and
 * forgets those listeners, and it can run only once.
 */
package com.evrotor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrotor.R;
import com.evrotor.view.IconFontView;

public class ActivityRegister_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second call is
   * detected.
   */
  private ActivityRegister target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's own
   * fields have been cleared.
   */
  private View view2131558699;

  private View view2131558703;

  private View view2131558705;

  private View view2131558706;

  private View view2131558708;

  private View view2131558710;

  private View view2131558712;

  private View view2131558713;

  private View view2131558714;

  private View view2131558715;

  /**
   * Uses the window's decor view as the root, so the layout must already be set, as onCreate does
   * before ButterKnife.bind.
   */
  @UiThread
  public ActivityRegister_ViewBinding(ActivityRegister target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRegister_ViewBinding(final ActivityRegister target, View source) {
    this.target = target;

    // A temporary that is reused for each clickable view between lookup, cast and listener setup.
    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phoneclean, "field 'phoneclean' and method 'onViewClicked'");
    target.phoneclean = Utils.castView(view, R.id.phoneclean, "field 'phoneclean'", LinearLayout.class);
    view2131558703 = view;
    // ButterKnife's debouncing listener drops further clicks until the current one is handled, so
    // a double tap, or two bound controls tapped together, calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Input fields need no listener, so a typed lookup is enough.
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.msgclean, "field 'msgclean' and method 'onViewClicked'");
    target.msgclean = Utils.castView(view, R.id.msgclean, "field 'msgclean'", LinearLayout.class);
    view2131558705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Tapping sendmsg triggers the SMS request path in onViewClicked.
    view = Utils.findRequiredView(source, R.id.sendmsg, "field 'sendmsg' and method 'onViewClicked'");
    target.sendmsg = Utils.castView(view, R.id.sendmsg, "field 'sendmsg'", IconFontView.class);
    view2131558706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.passclean, "field 'passclean' and method 'onViewClicked'");
    target.passclean = Utils.castView(view, R.id.passclean, "field 'passclean'", LinearLayout.class);
    view2131558708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pass2 = Utils.findRequiredViewAsType(source, R.id.pass2, "field 'pass2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pass2clean, "field 'pass2clean' and method 'onViewClicked'");
    target.pass2clean = Utils.castView(view, R.id.pass2clean, "field 'pass2clean'", LinearLayout.class);
    view2131558710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.verify = Utils.findRequiredViewAsType(source, R.id.verify, "field 'verify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verifyclean, "field 'verifyclean' and method 'onViewClicked'");
    target.verifyclean = Utils.castView(view, R.id.verifyclean, "field 'verifyclean'", LinearLayout.class);
    view2131558712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Tapping register_btn runs validation and the register request in onViewClicked.
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    view2131558714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Tapping back_btn goes to the login screen in onViewClicked.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", Button.class);
    view2131558715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Tapping the captcha image draws a new code in onViewClicked.
    view = Utils.findRequiredView(source, R.id.verifyimg, "field 'verifyimg' and method 'onViewClicked'");
    target.verifyimg = Utils.castView(view, R.id.verifyimg, "field 'verifyimg'", ImageView.class);
    view2131558713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The region label and icon take no taps; only the surrounding regionlin row does.
    target.regionname = Utils.findRequiredViewAsType(source, R.id.regionname, "field 'regionname'", TextView.class);
    target.regionimg = Utils.findRequiredViewAsType(source, R.id.regionimg, "field 'regionimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.regionlin, "field 'regionlin' and method 'onViewClicked'");
    target.regionlin = Utils.castView(view, R.id.regionlin, "field 'regionlin'", LinearLayout.class);
    view2131558699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Subclasses that override this must call it.
   */
  @CallSuper
  @Override
  public void unbind() {
    ActivityRegister target = this.target;
    // A second call throws IllegalStateException, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure part way through still counts as
    // unbound.
    this.target = null;

    // Nulling the fields leaves the activity with no references to these views.
    target.phone = null;
    target.phoneclean = null;
    target.msg = null;
    target.msgclean = null;
    target.sendmsg = null;
    target.pass = null;
    target.passclean = null;
    target.pass2 = null;
    target.pass2clean = null;
    target.verify = null;
    target.verifyclean = null;
    target.registerBtn = null;
    target.backBtn = null;
    target.verifyimg = null;
    target.regionname = null;
    target.regionimg = null;
    target.regionlin = null;

    // Each listener is removed before its view is forgotten, so the views no longer hold the
    // target through the listener closures.
    view2131558703.setOnClickListener(null);
    view2131558703 = null;
    view2131558705.setOnClickListener(null);
    view2131558705 = null;
    view2131558706.setOnClickListener(null);
    view2131558706 = null;
    view2131558708.setOnClickListener(null);
    view2131558708 = null;
    view2131558710.setOnClickListener(null);
    view2131558710 = null;
    view2131558712.setOnClickListener(null);
    view2131558712 = null;
    view2131558714.setOnClickListener(null);
    view2131558714 = null;
    view2131558715.setOnClickListener(null);
    view2131558715 = null;
    view2131558713.setOnClickListener(null);
    view2131558713 = null;
    view2131558699.setOnClickListener(null);
    view2131558699 = null;
  }
}
