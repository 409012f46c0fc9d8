/*
 * Login screen. Phone and password are checked locally, then posted to Ini.LOGINCGI together with
 * the app version code. A successful reply stores the user and token in UserCache and moves to
 * MainActivity. The back arrow opens MainActivity, the second button opens registration, and the
 * hardware Back key sends the user to the launcher instead of leaving through the normal back
 * stack.
 */
package com.evrotor.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Ini;
import com.evrotor.base.MyApplication;
import com.evrotor.cgibean.LoginBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.utils.PackageUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ActivityLogin extends BaseActivity {


    private static final String TAG = "ActivityLogin";


    /**
     * Trims surrounding spaces, so "  secret1 " is sent as "secret1".
     */
    private String getPwd() {
        return loginPwd.getText().toString().trim();
    }

    private String getLoginUser() {
        return loginUser.getText().toString().trim();
    }

    /**
     * Called only after loginListener passes and the loading dialog is shown. Both callbacks call
     * removeLoading first.
     */
    private void goLoginCgi() {
        Map<String, Object> params = new HashMap<>();
        params.put("version", "1.1");
        params.put("cl", "app");
        params.put("app", "android");
        // Sends the installed build number from PackageUtil, not the display version, alongside
        // the fixed "1.1" protocol version.
        params.put("code", PackageUtil.getVersionCode(MyApplication.getContext()));//内部版本号
        params.put("phone", getLoginUser() + "");
        params.put("password", getPwd() + "");
        OkhttpUtils.getInstance().
                postFromDate(TAG, Ini.LOGINCGI, params, new OkhttpUtils.RequestCallBack() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        removeLoading();
                        showTips(getString(R.string.app_err));
                    }

                    @Override
                    public void onResponse(String s) {
                        // The response body itself is not logged, only a fixed marker line.
                        removeLoading();
                        LogCat.e(TAG, "登录返回的信息");
                        try {
                            Gson gson = new Gson();
                            LoginBean datas = gson.fromJson(s, LoginBean.class);
                            if (null != datas) {
                                // Only errno 0 with a result counts as success. Any other errno
                                // shows the server's err_msg, with no special sign-out handling.
                                if (datas.getErrno() == 0) {
                                    if (datas.getResult() != null) {
                                        // The login counter is set to 1 and the user record is
                                        // saved before MainActivity starts, so that screen can
                                        // read them from UserCache.
                                        UserCache.setLoginNum(1);
                                        UserCache.save(datas.getResult().getUid(), datas.getResult().getPhone(), datas.getResult().getPhone(), datas.getResult().getToken());
                                        Intent intent = new Intent(ActivityLogin.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                        // MainActivity is started before this screen and the
                                        // others are finished, so the user is not left with no
                                        // activity open.
                                        MyApplication.finishAll();
                                    } else {
                                        showTips(getString(R.string.app_catch));
                                    }
                                } else {
                                    showTips(datas.getErr_msg());
                                }
                            } else {
                                showTips(getString(R.string.app_catch));
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            showTips(getString(R.string.app_catch));
                        }
                    }
                });
    }

    /**
     * Shared handler for all three buttons; intView registers this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                Intent mainIntent = new Intent(ActivityLogin.this, MainActivity.class);
                startActivity(mainIntent);
                finish();
                MyApplication.finishAll();
                break;
            case R.id.login_btn:
                // The keyboard is hidden before validation, so error tips are not covered by it.
                closeShoftInputMode();
                // No dialog and no request unless every local check passes.
                if (loginListener()) {
                    mLoading = new LoadingDialog(this, R.style.dialog);
                    mLoading.setMessage(getString(R.string.loadinglogin));
                    mLoading.show();
                    goLoginCgi();
                }
                break;
            // The clean_btn id opens the registration screen.
            case R.id.clean_btn:
                Intent intent = new Intent(ActivityLogin.this, ActivityRegister.class);
                startActivity(intent);
                finish();
                MyApplication.finishAll();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one tip is shown. The
     * phone must have exactly 11 characters, and the password must have 6 to 20.
     */
    private boolean loginListener() {
        boolean flag = false;
        String phone = getString(loginUser);
        String pwd = getString(loginPwd);
        if (phone.equals("") || phone.length() == 0) {
            showTips(getString(R.string.phonenonull));
        } else if (phone.length() != 11) {
            showTips(getString(R.string.phoneok));
        } else if (pwd.equals("") || pwd.length() == 0) {
            showTips(getString(R.string.pwdnotnut));
        } else if (pwd.length() > 20 || pwd.length() < 6) {
            showTips(getString(R.string.pwdleght));
        } else
            flag = true;
        return flag;
    }

    /**
     * Looked up by hand in intView, not by ButterKnife, so they are null until onCreate has run.
     */
    Button loginBtn;
    Button cleanBtn;
    LinearLayout linBack;
    EditText loginUser;
    EditText loginPwd;

    /**
     * Must run after setContentView, because it looks up views by id.
     */
    private void intView() {
        linBack = (LinearLayout) findViewById(R.id.login_back);
        loginUser = (EditText) findViewById(R.id.login_user);
        loginPwd = (EditText) findViewById(R.id.login_pwd);
        loginBtn = (Button) findViewById(R.id.login_btn);
        cleanBtn = (Button) findViewById(R.id.clean_btn);
        // Pre-fills the last saved phone so a returning user only types the password.
        if(!TextUtils.isEmpty(UserCache.getPhone())){
            loginUser.setText("" + UserCache.getPhone());
        }
        // Puts the cursor at the end of any pre-filled text.
        loginUser.setSelection(loginUser.getText().length());
        loginPwd.setSelection(loginPwd.getText().length());
        linBack.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        cleanBtn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        intView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returning true for Back consumes the key, so the activity is not finished and stays under
     * the launcher. All other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // The home activity is resolved on every key press, even though only the Back case uses
        // it.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo homeInfo =
                getPackageManager().resolveActivity(homeIntent, 0);

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back key sends the user to the home screen
                ActivityInfo ai = homeInfo.activityInfo;
                Intent startIntent = new Intent(Intent.ACTION_MAIN);
                startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                startIntent.setComponent(new ComponentName(ai.packageName, ai.name));
                // Launches the resolved home activity by explicit component, with the launcher
                // category.
                startActivitySafely(startIntent);
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }

        return ret;
    }

    /**
     * A missing or protected home activity is ignored silently, so the user simply stays on this
     * screen.
     */
    private void startActivitySafely(Intent intent) {
        // NEW_TASK lets the home activity start in its own task rather than on top of this app's
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {

        } catch (SecurityException e) {

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
