/*
 * Base for the app's fragments, mirroring the activity base: creation caches the MyApplication
 * from the host activity and applies the same transparent status bar to the host's window. The
 * loading dialog is dismissed on resume and on destroy. It offers the same Toast reuse, keyboard
 * hiding, text, label and sign-out helpers, but everything that reaches the window or focus goes
 * through getActivity(), so these calls must run while the fragment is attached.
 */
package com.evrotor.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

public class BasicFragment extends Fragment {
    protected LoadingDialog mLoading = null;
    /* Toast */
    private Toast mToast;

    /**
     * Instance field, unlike the static one in BaseActivity; it is null until onCreate runs.
     */
    public MyApplication application;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication) getActivity().getApplication();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置为全屏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        application.finishAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismissing on resume as well closes any dialog still showing when the fragment comes
        // back to the foreground.
        removeLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void removeLoading() {
        if (mLoading != null && mLoading instanceof LoadingDialog) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    protected void closeShoftInputMode() {
        // Posted through the host activity to its UI thread; with no focused view or an inactive
        // input method it does nothing.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() instanceof View) {
                    if (im.isActive()) {
                        im.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
    }

    /**
     * Overload for TextView only; getString(int) calls still resolve to the Fragment resource
     * lookup.
     */
    public String getString(TextView view) {
        return "" + view.getText().toString().trim();
    }

    /**
     * Same mapping as BaseActivity.getState: "1" to "5" pick fixed labels, and anything else gives
     * the failed-trade label.
     */
    public String getState(String state) {
        String reg = "";
        if (state.equals("1")) {
            reg = "新建";
        } else  if (state.equals("2")) {
            reg = "等待交易";
        }else if (state.equals("3")) {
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
     * Case-insensitive; "lkt" returns a literal, and unknown names fall back to the btc label.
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

    public void showTips(String v) {
        if (mToast == null) {
            // The toast is built from the fragment's context once and reused, so later calls only
            // swap its text.
            mToast = Toast.makeText(getContext(), v, Toast.LENGTH_SHORT);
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

    /**
     * Here the login screen starts before finishAll, the reverse of BaseActivity.Signout;
     * finishAll then finishes every registered BaseActivity, including the host if it is one.
     */
    protected void Signout() {
        showTips(getString(R.string.app_login));
        UserCache.clear();
        Intent intent = new Intent(getContext(), ActivityLogin.class);
        getActivity().startActivity(intent);
        application.finishAll();
    }
}
