/*
 * Connects ActivityNotice to its layout with ButterKnife. The constructor finds the back button,
 * the notice list and the swipe-refresh container by id and assigns them to the activity's fields.
 * Back-button taps go to onViewClicked with the tapped view, which closes the screen. unbind
 * clears the fields and detaches the listener, and it may be called only once.
 */
package com.evrotor.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrotor.R;

public class ActivityNotice_ViewBinding implements Unbinder {
  private ActivityNotice target;

  private View noticeBackView;

  @UiThread
  public ActivityNotice_ViewBinding(ActivityNotice target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityNotice_ViewBinding(final ActivityNotice target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names both the field and the
    // click method bound to it.
    view = Utils.findRequiredView(source, R.id.notice_back, "field 'noticeBack' and method 'onViewClicked'");
    target.noticeBack = Utils.castView(view, R.id.notice_back, "field 'noticeBack'", LinearLayout.class);
    noticeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both views are required; if the layout lacks either one, construction throws before
    // ActivityNotice.intView could configure them.
    target.noticeListView = Utils.findRequiredViewAsType(source, R.id.notice_list_view, "field 'noticeListView'", ListView.class);
    target.refreshableNoticeView = Utils.findRequiredViewAsType(source, R.id.refreshable_notice_view, "field 'refreshableNoticeView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNotice target = this.target;
    // A repeated unbind throws because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeBack = null;
    target.noticeListView = null;
    target.refreshableNoticeView = null;

    noticeBackView.setOnClickListener(null);
    noticeBackView = null;
  }
}
