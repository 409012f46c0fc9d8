/*
 * Binds ActivityNewNotice's views for ButterKnife. The constructor finds each required view in the
 * source view, which defaults to the window's decor view, stores it on the target, and routes
 * clicks on new_back through a debouncing listener to onViewClicked. unbind reverses this.
 */
package com.evrotor.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrotor.R;
import com.evrotor.view.IconFontView;

public class ActivityNewNotice_ViewBinding implements Unbinder {
	private ActivityNewNotice target;

	/**
	 * Kept so unbind can detach the click listener after the target fields are cleared.
	 */
	private View newBackView;

	@UiThread
	public ActivityNewNotice_ViewBinding(ActivityNewNotice target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ActivityNewNotice_ViewBinding(final ActivityNewNotice target, View source) {
		this.target = target;

		target.newTitle = Utils.findRequiredViewAsType(source, R.id.new_title, "field 'newTitle'", IconFontView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.new_back, "field 'newBack' and method 'onViewClicked'");
		target.newBack = Utils.castView(view, R.id.new_back, "field 'newBack'", LinearLayout.class);
		newBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
		target.newTable = Utils.findRequiredViewAsType(source, R.id.new_table, "field 'newTable'", IconFontView.class);
		target.newDate = Utils.findRequiredViewAsType(source, R.id.new_date, "field 'newDate'", IconFontView.class);
		target.newTxt = Utils.findRequiredViewAsType(source, R.id.new_txt, "field 'newTxt'", IconFontView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ActivityNewNotice target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.newTitle = null;
		target.newBack = null;
		target.newTable = null;
		target.newDate = null;
		target.newTxt = null;

		// Detaching the listener drops its reference to the target.
		newBackView.setOnClickListener(null);
		newBackView = null;
	}
}
