/*
 * Drives the phone sign-up screen, where the user picks a region, asks for an SMS code, types a
 * password twice and a local image captcha, and then submits. Every bound click goes to
 * onViewClicked, which checks the input locally and then shows a loading dialog before posting to
 * the send-message or register endpoint through OkhttpUtils. Both request callbacks remove that
 * dialog first, then parse the JSON reply with Gson and act on errno. Shared state links the
 * steps: the region label decides the region parameter, codeUtils holds the captcha text that
 * regListener compares against, and mTime starts only after a successful send.
 */
package com.evrotor.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Ini;
import com.evrotor.base.MyApplication;
import com.evrotor.cgibean.RegisterBean;
import com.evrotor.cgibean.SendmsgBean;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.utils.PackageUtil;
import com.evrotor.utils.PpWindow;
import com.evrotor.view.CodeUtils;
import com.evrotor.view.IconFontView;
import com.evrotor.view.ViewTool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

//注册
public class ActivityRegister extends BaseActivity implements PpWindow.OnClick {
    /**
     * Serves as the request tag passed to postFromDate and as the log tag.
     */
    private static final String TAG = "ActivityRegister";

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.phoneclean)
    LinearLayout phoneclean;
    @BindView(R.id.msg)
    EditText msg;
    @BindView(R.id.msgclean)
    LinearLayout msgclean;
    @BindView(R.id.sendmsg)
    IconFontView sendmsg;
    @BindView(R.id.pass)
    EditText pass;
    @BindView(R.id.passclean)
    LinearLayout passclean;
    @BindView(R.id.pass2)
    EditText pass2;
    @BindView(R.id.pass2clean)
    LinearLayout pass2clean;
    @BindView(R.id.verify)
    EditText verify;
    @BindView(R.id.verifyclean)
    LinearLayout verifyclean;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.verifyimg)
    ImageView verifyimg;//验证码图片
    @BindView(R.id.regionname)
    TextView regionname;
    @BindView(R.id.regionimg)
    ImageView regionimg;
    @BindView(R.id.regionlin)
    LinearLayout regionlin;
    /**
     * A new popup is created on each tap of the region row, so this holds only the latest one,
     * which onDestroy dismisses.
     */
    private PpWindow ppWindow;
    //获取验证码的工具类
    private CodeUtils codeUtils;
    /**
     * Created in intView during onCreate, so it is non-null by the time onDestroy cancels it; it
     * is started only when the server accepts an SMS request.
     */
    BaseActivity.CountDownTime mTime;

    /**
     * 注册
     */
    private void goRegister() {
        // The caller must show mLoading before calling, because both callbacks call removeLoading;
        // the first four fields are the same common parameters that sedPhoneCodeCgi sends.
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        // Sends the installed version code as a decimal string.
        map.put("code", "" + PackageUtil.getVersionCode(MyApplication.getContext()));
        // The region is "1" only when the displayed region name contains 香港, and "0" otherwise;
        // sedPhoneCodeCgi runs the same test, so both requests agree while the label is unchanged.
        if (getString(regionname).indexOf("香港") > -1) {
            map.put("region", "1");
        } else {
            map.put("region", "0");
        }

        map.put("phone", getString(phone) + "");
        map.put("password", getString(pass) + "");
        map.put("msgcode", getString(msg) + "");

        OkhttpUtils.getInstance().postFromDate(TAG, Ini.REGISTER, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a transport failure the dialog is removed before the generic error tip is
                // shown.
                removeLoading();
                showTips(getString(R.string.app_err));
            }

            @Override
            public void onResponse(String result) {
                removeLoading();
                LogCat.e(TAG, "注册....................." + result);
                try {
                    // Gson returns null for an empty reply, and in that case no tip is shown and
                    // the screen stays as it is.
                    RegisterBean bean = new Gson().fromJson(result, RegisterBean.class);
                    if (bean != null) {
                        // errno 0 means the account was created: the login screen is started, this
                        // activity finishes and application.finishAll runs, the same sequence as
                        // the back button.
                        if (bean.getErrno() == 0) {
                            showTips("注册成功");
                            Intent intent = new Intent(ActivityRegister.this, ActivityLogin.class);
                            startActivity(intent);
                            finish();
                            application.finishAll();
                        } else {
                            // A non-zero errno shows the server's own err_msg text.
                            showTips(bean.getErr_msg());
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A reply that is not valid JSON for the bean shows the app_catch message
                    // instead.
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come after setContentView and before intView, because intView reads the
        // bound views.
        ButterKnife.bind(this);

        intView();
    }

    /**
     * @desc 初始化控件信息
     */
    private void intView() {
        // Draws the first captcha, and codeUtils keeps its text for the check in regListener.
        codeUtils = CodeUtils.getInstance();
        Bitmap bitmap = codeUtils.createBitmap();
        verifyimg.setImageBitmap(bitmap);

        // Pairs each input with its clear control through ViewTool.isClean.
        ViewTool.isClean(phone, phoneclean);
        ViewTool.isClean(msg, msgclean);
        ViewTool.isClean(pass, passclean);
        ViewTool.isClean(pass2, pass2clean);
        ViewTool.isClean(verify, verifyclean);

        // The countdown runs for 59 seconds with a tick every 1000 ms and is tied to the sendmsg
        // control.
        mTime = new CountDownTime(59 * 1000, 1000, sendmsg);

        // Sets the default region label, the same text that region1 restores.
        regionname.setText(R.string.chain0086);
    }

    /**
     * @desc 注册判断准备
     */
    private boolean regListener() {
        // Checks run in order, and only the first failing one shows a tip. For example, a
        // 7-character phone fails at once whatever the other fields hold. The SMS code must be
        // exactly 6 characters, the password at least 6 and equal to the repeat, and the captcha
        // is compared ignoring case, so "aB3d" matches "ab3D".
        String phones = getString(phone);
        String msgs = getString(msg);
        String passs = getString(pass);
        String pass2s = getString(pass2);
        String verifys = getString(verify);
        if (phones.length() < 8) {
            showTips(getString(R.string.phoneok));
        } else if (msgs.equals("") || msgs.length() != 6) {
            showTips(getString(R.string.sixcode));
        } else if (passs.length() < 6) {
            showTips(getString(R.string.pwdleght));
        } else if (!passs.equals(pass2s)) {
            showTips(getString(R.string.pass2err));
        } else {
            LogCat.e(TAG, "............1............." + codeUtils.getCode().toLowerCase());
            LogCat.e(TAG, "............2............." + verifys.toLowerCase());
            if (!codeUtils.getCode().toLowerCase().equals(verifys.toLowerCase())) {
                showTips("图形验证码错误");
            } else {
                return true;
            }
        }

        // Reached whenever any check failed and a tip was shown.
        return false;
    }

    /**
     * 发送短信验证码
     */
    private void sedPhoneCodeCgi() {
        // Asks the server to text a code to the phone, with action "1" and the same common fields
        // and region rule as goRegister; the caller shows mLoading first.
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("code", "" + PackageUtil.getVersionCode(MyApplication.getContext()));

        map.put("phone", getString(phone) + "");
        map.put("action", "1");

        if (getString(regionname).indexOf("香港") > -1) {
            map.put("region", "1");
        } else {
            map.put("region", "0");
        }


        // Posts to Ini.SENDMSG, and both callbacks remove the loading dialog before anything else.
        OkhttpUtils.getInstance().postFromDate(TAG, Ini.SENDMSG, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();
                showTips(getString(R.string.app_err));
            }

            @Override
            public void onResponse(String result) {
                removeLoading();
                LogCat.e(TAG, "发送短信验证码" + result);
                try {
                    SendmsgBean bean = new Gson().fromJson(result, SendmsgBean.class);
                    if (bean != null) {
                        if (bean.getErrno() == 0) {
                            // The countdown starts only after the server answers with errno 0.
                            mTime.start();
                            showTips(getString(R.string.sendok));
                        } else {
                            showTips(bean.getErr_msg());
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTime.cancel();
        // ppWindow stays null until the region row has been tapped.
        if (ppWindow != null) {
            ppWindow.dismiss();
        }
    }

    /*
        捕获物理键的点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 获取系统默认的home
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Looks up the activity that handles the home intent; its package and class name are used
        // when the back key is pressed.
        ResolveInfo resInfo = getPackageManager().resolveActivity(intent, 0);

        // The back key does not close this screen. It launches the home activity and returns true
        // so the key is consumed, while other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键切换到桌面
            ActivityInfo ai = resInfo.activityInfo;
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            homeIntent.setComponent(new ComponentName(ai.packageName, ai.name));
            startActivitySafely(homeIntent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startActivitySafely(Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK starts the home activity in its own task, and launch errors are
        // caught so the key handler returns normally.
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


    /**
     * One handler serves all ten clickable views and chooses what to do by view id.
     */
    @OnClick({R.id.regionlin, R.id.phoneclean, R.id.msgclean, R.id.sendmsg, R.id.passclean, R.id.pass2clean, R.id.verifyclean, R.id.register_btn, R.id.back_btn, R.id.verifyimg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.regionlin:
                // Registers this activity for region1 and region2, which are the popup's
                // callbacks.
                ppWindow = new PpWindow(this, regionlin);
                ppWindow.setOnClick(this);
                break;
            case R.id.phoneclean:
                phone.setText("");
                break;
            case R.id.msgclean:
                msg.setText("");
                break;
            case R.id.sendmsg:
                // Sending a code needs only a phone of at least 8 characters; the other fields are
                // not checked here.
                if (getStringLength(phone) < 8) {
                    showTips(getString(R.string.phoneok));
                } else {
                    mLoading = new LoadingDialog(this, R.style.dialog);
                    mLoading.setMessage(getString(R.string.sendcodeing));
                    mLoading.show();
                    sedPhoneCodeCgi();
                }
                break;
            case R.id.passclean:
                pass.setText("");
                break;
            case R.id.pass2clean:
                pass2.setText("");
                break;
            case R.id.verifyclean:
                verify.setText("");
                break;
            case R.id.verifyimg://获取验证码的图片
                // Draws a new captcha, which replaces the text held by codeUtils, so the user must
                // type the new one.
                codeUtils = CodeUtils.getInstance();
                Bitmap bitmap = codeUtils.createBitmap();
                verifyimg.setImageBitmap(bitmap);
                break;
            case R.id.register_btn:
                LogCat.e(TAG, "........................注册");
                // The loading dialog is shown and the request sent only when every local check
                // passes.
                if (regListener()) {
                    mLoading = new LoadingDialog(this, R.style.dialog);
                    mLoading.setMessage(getString(R.string.loading22));
                    mLoading.show();
                    goRegister();
                }
                break;
            case R.id.back_btn:
                // Leaves for the login screen the same way a successful registration does.
                Intent intent = new Intent(this, ActivityLogin.class);
                startActivity(intent);
                finish();
                application.finishAll();
                break;
            default:
                break;
        }
    }

    /**
     * Changing the label changes the region parameter of every later request.
     */
    @Override
    public void region1() {
        regionname.setText(R.string.chain0086);
    }

    @Override
    public void region2() {
        regionname.setText(R.string.chain0852);
    }
}
