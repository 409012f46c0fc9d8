/*
 * Base for the app's screens. On creation it stores the MyApplication in a shared static field,
 * makes the status bar transparent with content laid out beneath it, and registers the activity so
 * Signout can finish every screen at once. Subclasses share a reusable Toast, a loading dialog
 * dismissed on destroy, a verification-code countdown, text helpers and label lookups.
 * getResources pins font scale to the default, so system font-size changes never resize text.
 */
package com.evrotor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotor.R;
import com.evrotor.data.UserCache;
import com.evrotor.ui.ActivityLogin;
import com.evrotor.utils.LoadingDialog;

public class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * Set by subclasses while work runs; removeLoading dismisses it and nulls it, so a second call
     * does nothing.
     */
    protected LoadingDialog mLoading = null;

    /**
     * Static, so every BaseActivity shares it; each onCreate overwrites it with the same
     * application object, and it stays null until the first one runs.
     */
    public static MyApplication application;

    /* Toast */
    private Toast mToast;


    @Override
    public void onClick(View v) {

    }

    /**
     * Drives a send-code button: while ticking it is unclickable and shows the whole seconds left,
     * e.g. 59,400 ms gives 59 by integer division followed by the second label; onFinish
     * re-enables it and restores the get-code text.
     */
    public class CountDownTime extends CountDownTimer {
        TextView vCode_btn_txt;

        public CountDownTime(long millisInFuture, long countDownInterval, TextView btn) {
            super(millisInFuture, countDownInterval);
            vCode_btn_txt = btn;
        }

        @Override
        public void onFinish() {
            vCode_btn_txt.setClickable(true);

            vCode_btn_txt.setText(R.string.getphonecode);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            vCode_btn_txt.setClickable(false);

            String time_secont = millisUntilFinished / 1000 + "";
            vCode_btn_txt.setText(time_secont + getString(R.string.second));
        }


    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication) getApplication();
        // Status-bar coloring needs API 21, so older versions keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置为全屏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        application.addActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private static Context vContent;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeLoading();
    }


    protected void removeLoading() {
        if (mLoading != null && mLoading instanceof LoadingDialog) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    /**
     * Posted to the UI thread so it can be called from a callback thread; it does nothing when no
     * view has focus, since instanceof is false for null, or when the input method is inactive.
     */
    protected void closeShoftInputMode() {
        runOnUiThread(new Runnable() {
            public void run() {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() instanceof View) {
                    if (im.isActive()) {
                        im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
    }

    /**
     * Overloads Context.getString(int): a TextView argument returns its trimmed text, while
     * resource ids still reach the framework method.
     */
    public String getString(TextView view) {
        return "" + view.getText().toString().trim();
    }

    public int getStringLength(TextView view) {
        return view.getText().toString().trim().length();

    }

    /**
     * Maps order state codes "1" to "5" to fixed Chinese labels; any other code, including an
     * empty one, yields the failed-trade label, and a null state throws.
     */
    public String getState(String state) {
        String reg = "";
        if (state.equals("1")) {
            reg = "新建";
        } else if (state.equals("2")) {
            reg = "等待交易";
        } else if (state.equals("3")) {
            reg = "交易中";
        } else if (state.equals("4")) {
            reg = "验证中";
        } else if (state.equals("5")) {
            reg = "交易成功";
        } else {
            reg = "交易失败";
        }
        return reg;
    }

    /**
     * Matching ignores case, so "BTC" and "btc" both give the btc label; unrecognized names also
     * fall back to the btc label.
     */
    public String nameReplace(String name) {
        String names = "";
        if (name.toLowerCase().equals("btc")) {
            names = getString(R.string.btc_cn);
        } else if (name.toLowerCase().equals("ltc")) {
            names = getString(R.string.ltc_cn);
        } else if (name.toLowerCase().equals("lkt")) {
            names = "LKT";
        } else {
            names = getString(R.string.btc_cn);
        }

        return names;
    }

    /**
     * Reusing one Toast means rapid calls replace the visible text instead of queueing several
     * toasts.
     */
    public void showTips(String v) {
        if (mToast == null) {
            mToast = Toast.makeText(application, v, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(v);
        }
        mToast.show();
    }

    public void toastStop() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration update) {
        // getResources is called only for its side effect of resetting the scale.
        if (update.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(update);
    }

    /**
     * Whenever the current font scale is not 1, the configuration is reset to defaults before
     * returning, so a user scale of 1.3 is replaced and text renders at 1.0.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;


    }

    /**
     * Clears cached user data and finishes every registered activity, this one included, before
     * opening the login screen.
     */
    protected void Signout() {
        showTips(getString(R.string.app_login));
        UserCache.clear();
        application.finishAll();
        startActivity(new Intent(application, ActivityLogin.class));

    }

}
