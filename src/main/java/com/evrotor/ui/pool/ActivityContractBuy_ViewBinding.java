/*
 * Connects each view in the contract buy layout to its field on ActivityContractBuy and routes the
 * back and buy clicks to onViewClicked. Construction looks up every view by id and fails when a
 * required view is missing or has the wrong type. unbind undoes all of this exactly once, nulling
 * the fields and detaching both click listeners.
 */
package com.evrotor.ui.pool;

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

public class ActivityContractBuy_ViewBinding implements Unbinder {
  private ActivityContractBuy target;

  private View backView;

  private View gotoView;

  @UiThread
  public ActivityContractBuy_ViewBinding(ActivityContractBuy target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityContractBuy_ViewBinding(final ActivityContractBuy target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names both the field
    // and the click method for the error message.
    view = Utils.findRequiredView(source, R.id.buy_back, "field 'buyBack' and method 'onViewClicked'");
    target.buyBack = Utils.castView(view, R.id.buy_back, "field 'buyBack'", LinearLayout.class);
    // Kept so that unbind can remove the listener later.
    backView = view;
    // ButterKnife's DebouncingOnClickListener guards against rapid repeated clicks before the
    // handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType also fails when the found view is not of the given class.
    target.buyTitle = Utils.findRequiredViewAsType(source, R.id.buy_title, "field 'buyTitle'", IconFontView.class);
    target.buyImg = Utils.findRequiredViewAsType(source, R.id.buy_img, "field 'buyImg'", ImageView.class);
    target.buyName = Utils.findRequiredViewAsType(source, R.id.buy_name, "field 'buyName'", IconFontView.class);
    target.buyNumber = Utils.findRequiredViewAsType(source, R.id.buy_number, "field 'buyNumber'", IconFontView.class);
    target.buyMoney = Utils.findRequiredViewAsType(source, R.id.buy_money, "field 'buyMoney'", IconFontView.class);
    target.buyUnit = Utils.findRequiredViewAsType(source, R.id.buy_unit, "field 'buyUnit'", IconFontView.class);
    target.buyWaste = Utils.findRequiredViewAsType(source, R.id.buy_waste, "field 'buyWaste'", IconFontView.class);
    target.buyFees = Utils.findRequiredViewAsType(source, R.id.buy_fees, "field 'buyFees'", IconFontView.class);
    target.buyAdmin = Utils.findRequiredViewAsType(source, R.id.buy_admin, "field 'buyAdmin'", IconFontView.class);
    target.buyTime = Utils.findRequiredViewAsType(source, R.id.buy_time, "field 'buyTime'", IconFontView.class);
    target.buyProfit = Utils.findRequiredViewAsType(source, R.id.buy_profit, "field 'buyProfit'", IconFontView.class);
    view = Utils.findRequiredView(source, R.id.buy_goto, "field 'buyGoto' and method 'onViewClicked'");
    target.buyGoto = Utils.castView(view, R.id.buy_goto, "field 'buyGoto'", Button.class);
    gotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.buyNum = Utils.findRequiredViewAsType(source, R.id.buy_num, "field 'buyNum'", EditText.class);
    target.buyRmb = Utils.findRequiredViewAsType(source, R.id.buy_rmb, "field 'buyRmb'", TextView.class);
    target.buyLin = Utils.findRequiredViewAsType(source, R.id.buy_lin, "field 'buyLin'", LinearLayout.class);
    target.buyMin = Utils.findRequiredViewAsType(source, R.id.buy_min, "field 'buyMin'", IconFontView.class);
    target.buyProfitTime = Utils.findRequiredViewAsType(source, R.id.buy_profit_time, "field 'buyProfitTime'", IconFontView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityContractBuy target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyBack = null;
    target.buyTitle = null;
    target.buyImg = null;
    target.buyName = null;
    target.buyNumber = null;
    target.buyMoney = null;
    target.buyUnit = null;
    target.buyWaste = null;
    target.buyFees = null;
    target.buyAdmin = null;
    target.buyTime = null;
    target.buyProfit = null;
    target.buyGoto = null;
    target.buyNum = null;
    target.buyRmb = null;
    target.buyLin = null;
    target.buyMin = null;
    target.buyProfitTime = null;

    // Detaching the listeners stops the views from calling back into the activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
    gotoView.setOnClickListener(null);
    gotoView = null;
  }
}
