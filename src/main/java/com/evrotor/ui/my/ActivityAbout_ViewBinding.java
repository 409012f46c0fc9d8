/*
 * Connects ActivityAbout's views to its fields and click handler, and undoes that on unbind. The
 * constructor looks up each required id under the given root, casts it, stores it in the target,
 * and routes clicks on the back and update rows to onViewClicked. unbind clears those fields and
 * listeners, and a second unbind throws.
 */
package com.evrotor.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrotor.R;

public class ActivityAbout_ViewBinding implements Unbinder {
  private ActivityAbout target;

  private View aboutBackView;

  private View aboutUpdateView;

  @UiThread
  public ActivityAbout_ViewBinding(ActivityAbout target) {
    // With no explicit root, the window's decor view is searched, so this must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAbout_ViewBinding(final ActivityAbout target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.about_back, "field 'aboutBack' and method 'onViewClicked'");
    target.aboutBack = Utils.castView(view, R.id.about_back, "field 'aboutBack'", LinearLayout.class);
    aboutBackView = view;
    // The debouncing listener drops rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myImg = Utils.findRequiredViewAsType(source, R.id.my_img, "field 'myImg'", ImageView.class);
    target.versionname = Utils.findRequiredViewAsType(source, R.id.versionname, "field 'versionname'", TextView.class);
    target.aboutFunction = Utils.findRequiredViewAsType(source, R.id.about_function, "field 'aboutFunction'", LinearLayout.class);
    target.aboutMe = Utils.findRequiredViewAsType(source, R.id.about_me, "field 'aboutMe'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.about_update, "field 'aboutUpdate' and method 'onViewClicked'");
    target.aboutUpdate = Utils.castView(view, R.id.about_update, "field 'aboutUpdate'", LinearLayout.class);
    aboutUpdateView = view;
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
    ActivityAbout target = this.target;
    // A null target marks a binding already cleared, so a repeated unbind fails at once instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutBack = null;
    target.myImg = null;
    target.versionname = null;
    target.aboutFunction = null;
    target.aboutMe = null;
    target.aboutUpdate = null;

    aboutBackView.setOnClickListener(null);
    aboutBackView = null;
    aboutUpdateView.setOnClickListener(null);
    aboutUpdateView = null;
  }
}
