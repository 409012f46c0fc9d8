/*
 * Shows the app name and version, then decides whether to open the main screen or the login
 * screen. With a network it first asks the server for the latest version. If the server reports a
 * higher version code, it gets storage permission where needed, starts DownAPKService, and
 * registers itself as that service's callback to show progress and install the downloaded APK.
 * Every other outcome ends in the same routing: no network, a failed request, a non-zero errno, no
 * newer version, a parse error, no external storage, a failed download or denied permission. An
 * empty or null token goes to login and any other token goes home, after SPLASH_DELAY_MILLIS via
 * mHandler. onDestroy drops the service callback and any queued routing message.
 */
package com.evrotor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Contacts;
import com.evrotor.base.Ini;
import com.evrotor.base.MyApplication;
import com.evrotor.cgibean.VersionBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.update.DownAPKService;
import com.evrotor.update.FileUtil;
import com.evrotor.utils.AlertDialog;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.utils.NetUtil;
import com.evrotor.utils.PackageUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SplashActivity extends BaseActivity implements DownAPKService.DownApk {
    private static final String TAG = "SplashActivity";

    /**
     * Milliseconds between deciding the route and the handler opening the next screen.
     */
    private static final long SPLASH_DELAY_MILLIS = 500;
    /**
     * Message codes mHandler maps to goHome and goLogin.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_LOGIN = 1001;

    /**
     * Download progress dialog. It is created when the download starts or on the first progress
     * callback, and removeAppLoading dismisses it and resets it to null.
     */
    LoadingDialog appLoading = null;

    /**
     * Built with the no-argument constructor while the activity is constructed, so routing runs on
     * the main looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_LOGIN:
                    goLogin();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        TextView version = (TextView) findViewById(R.id.versionname);
        // Test builds append "_Beta" to the version label.
        if (Contacts.isTest) {
            version.setText(getString(R.string.app_name) + " V " + PackageUtil.getVersionName(MyApplication.getContext()) + "_Beta");
        } else {
            version.setText(getString(R.string.app_name) + " V " + PackageUtil.getVersionName(MyApplication.getContext()));
        }
        // The update branch sets the login count to 0. If the count is still 0 on a later launch,
        // the cached user data is cleared here before any token check.
        if (UserCache.getLoginNum() == 0) {
            UserCache.clear();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Without a network the update check is skipped entirely and routing happens straight away
        // on the cached token.
        if (NetUtil.isNetworkAvalible(this)) {
            getUpdateApp();
        } else {
            showTips("当前没有可以使用的网络,请设置网络!");
            if (TextUtils.isEmpty(UserCache.getToken()) || UserCache.getToken() == null) {
                mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLIS);
            } else {
                mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the callback stops the service from reporting into this destroyed activity.
        // Removing all messages cancels a pending GO_HOME or GO_LOGIN, so no screen opens after
        // destruction.
        DownAPKService.setDownApk(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    private void getUpdateApp() {
        Map<String, String> params = new HashMap<>();
        params.put("version", "1.1");//版本号；
        params.put("cl", "app");
        params.put("lang", UserCache.getLang());//当前使用的语言
        // The installed version code, sent as a string.
        params.put("code", "" + PackageUtil.getVersionCode(MyApplication.getContext()));//本地版本号
        OkhttpUtils.getInstance().postFromDate(TAG, Ini.VERSION, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every loading indicator is closed before routing so that none outlives this
                // screen.
                removeLoading();
                removeAppLoading();
                AlertDialog.removeLoading();
                if (TextUtils.isEmpty(UserCache.getToken()) || UserCache.getToken() == null) {
                    mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLIS);
                } else {
                    mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
                }
            }

            @Override
            public void onResponse(String result) {
                removeLoading();
                AlertDialog.removeLoading();
                removeAppLoading();
                LogCat.e(TAG, "更新接口......" + result);
                try {
                    VersionBean mVersionBean = new Gson().fromJson(result, VersionBean.class);
                    if (mVersionBean != null) {
                        if (mVersionBean.getErrno() == 0) {
                            // Stored in static Contacts so that onDownFinsh can later rebuild the
                            // downloaded file name from the same URL.
                            Contacts.updateUrl = mVersionBean.getResult().getUrl();
                            // Only a strictly higher server code starts an update. For example,
                            // server 12 against installed 11 updates, while 11 against 11 routes
                            // on.
                            if (mVersionBean.getResult().getVersionCode() > PackageUtil.getVersionCode(MyApplication.getContext())) {
                                UserCache.setLoginNum(0);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    String[] mPermissionList = new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    for (String perm : mPermissionList) {
                                        if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                                            // The early return queues no routing message.
                                            // onRequestPermissionsResult with request code 101
                                            // decides what happens next.
                                            requestPermissions(mPermissionList, 101);
                                            return;
                                        }
                                    }
                                }
                                // The APK is expected under the external storage download folder,
                                // so a mounted volume is required before the download starts.
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    appLoading = new LoadingDialog(SplashActivity.this, R.style.dialog);
                                    appLoading.setMessage(getString(R.string.downloads));
                                    appLoading.setCancelable(false);
                                    appLoading.show();
                                    Intent intent_service = new Intent(SplashActivity.this, DownAPKService.class);
                                    intent_service.putExtra("apk_url", Contacts.updateUrl);
                                    startService(intent_service);
                                    // The callback is registered right after the service is
                                    // started. onDestroy clears it again.
                                    DownAPKService.setDownApk(SplashActivity.this);
                                } else {
                                    // Without storage the update is abandoned and routing
                                    // continues as if none existed.
                                    showTips(getString(R.string.notsdcard));
                                    if (TextUtils.isEmpty(UserCache.getToken()) || UserCache.getToken() == null) {
                                        mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLIS);
                                    } else {
                                        mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
                                    }
                                }
                            } else {
                                if (TextUtils.isEmpty(UserCache.getToken()) || UserCache.getToken() == null) {
                                    mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLIS);
                                } else {
                                    mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
                                }
                            }
                        } else {
                            // A non-zero errno is treated like "no update".
                            if (TextUtils.isEmpty(UserCache.getToken()) || UserCache.getToken() == null) {
                                mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLIS);
                            } else {
                                mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(UserCache.getToken()) || UserCache.getToken() == null) {
                            mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLIS);
                        } else {
                            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (TextUtils.isEmpty(UserCache.getToken()) || UserCache.getToken() == null) {
                        mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLIS);
                    } else {
                        mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
                    }
                }
            }
        });
    }

    /**
     * Both routes finish this activity, so back never returns to the splash screen.
     */
    private void goHome() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        SplashActivity.this.finish();
    }

    private void goLogin() {
        Intent intent = new Intent(SplashActivity.this, ActivityLogin.class);
        startActivity(intent);
        SplashActivity.this.finish();
    }

    /**
     * Opens the package installer on the given file with the APK MIME type, then kills this
     * process so the installer can replace the running app.
     */
    private void openFile(File file, Context context) {
        // 打开安装包进行安装
        Intent installIntent = new Intent();
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setAction(Intent.ACTION_VIEW);
        String type = "application/vnd.android.package-archive";
        installIntent.setDataAndType(Uri.fromFile(file), type);
        context.startActivity(installIntent);
        // 结束当前进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * After this, a later onDownloading call builds a fresh dialog.
     */
    private void removeAppLoading() {
        if (appLoading != null) {
            if (appLoading instanceof LoadingDialog) {
                appLoading.dismiss();
                appLoading = null;
            }
        }
    }

    /**
     * A failed download stops the service and falls back to normal routing, so the user can
     * continue on the installed version.
     */
    @Override
    public void onDownErrors() {
        removeLoading();
        AlertDialog.removeLoading();
        removeAppLoading();
        showTips(getString(R.string.downloadfailure));
        LogCat.e(TAG, getString(R.string.downloadfailure));
        Intent intent = new Intent(SplashActivity.this, DownAPKService.class);
        stopService(intent);
        if (TextUtils.isEmpty(UserCache.getToken()) || UserCache.getToken() == null) {
            mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLIS);
        } else {
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        }
    }

    @Override
    public void onDownFinsh() {
        removeLoading();
        AlertDialog.removeLoading();
        removeAppLoading();
        LogCat.e(TAG, "onDownFinsh...........下载完成");
        //停止下载服务并安装APK
        Intent intent = new Intent(SplashActivity.this, DownAPKService.class);
        stopService(intent);
        openFile(new File(Environment.getExternalStorageDirectory() + "/download/" + FileUtil.getNameFromUrl(Contacts.updateUrl)), this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 matches the code passed to requestPermissions in the update branch.
        if (requestCode == 101) {
            // An empty result array counts as a denial. A grant re-runs the whole version request
            // instead of resuming, so the server is queried a second time before downloading.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 已授权存储权限，重新检查更新并下载
                getUpdateApp();
            } else if (TextUtils.isEmpty(UserCache.getToken()) || UserCache.getToken() == null) {
                mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLIS);
            } else {
                mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
            }
        }
    }

    @Override
    public void onDownloading(final int percentage) {
        // runOnUiThread lets the service report progress from any thread while the dialog is only
        // touched on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing dialog is rebuilt, for example after removeAppLoading. For percentage
                // 45 the message becomes the downloads text, a line break, then "45%".
                if (appLoading == null) {
                    appLoading = new LoadingDialog(SplashActivity.this, R.style.dialog);
                    appLoading.setMessage(getString(R.string.downloads) + "\n" + percentage + "%");
                    appLoading.setCancelable(false);
                    appLoading.show();
                } else {
                    appLoading.setMessage(getString(R.string.downloads) + "\n" + percentage + "%");
                }
            }
        });
    }
}
