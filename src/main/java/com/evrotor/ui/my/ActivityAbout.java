/*
 * Shows the app name and version, and runs an in-app update. Tapping the update row posts a
 * version query, compares the returned version code with the installed one and, once the user
 * confirms, starts DownAPKService to fetch the package. The activity registers itself as the
 * service's DownApk listener, so progress, completion and failure come back through onDownloading,
 * onDownFinsh and onDownErrors. The download address is kept in the shared static
 * Contacts.updateUrl, which a successful check must set before the finished file can be found. Two
 * loading dialogs are used: mLoading for the check and appLoading for the download.
 */
package com.evrotor.ui.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.view.View;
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
import com.evrotor.base.Contacts;
import com.evrotor.base.MyApplication;
import com.evrotor.bean.UpdateAppBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.update.DownAPKService;
import com.evrotor.update.FileUtil;
import com.evrotor.utils.AlertDialog;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.utils.PackageUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 关于我们
 * */
public class ActivityAbout extends BaseActivity implements DownAPKService.DownApk {
    @BindView(R.id.about_back)
    LinearLayout aboutBack;
    @BindView(R.id.my_img)
    ImageView myImg;
    @BindView(R.id.versionname)
    TextView versionname;
    @BindView(R.id.about_function)
    LinearLayout aboutFunction;
    @BindView(R.id.about_me)
    LinearLayout aboutMe;
    @BindView(R.id.about_update)
    LinearLayout aboutUpdate;

    /**
     * Download progress dialog; it stays null until a download starts or progress arrives, and
     * removeAppLoading sets it back to null, which lets the update row start a new check.
     */
    LoadingDialog appLoading=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        versionname.setText(PackageUtil.getAppName(ActivityAbout.this) + " " + PackageUtil.getVersionName(ActivityAbout.this));

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity as the download listener that the update dialog set.
        DownAPKService.setDownApk(null);
    }

    @OnClick({R.id.about_back, R.id.about_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_back:
                finish();
                break;
            case R.id.about_update:
                // A new check starts only while no download dialog exists; the check shows the
                // inherited mLoading dialog, non-cancelable, until a request callback removes it.
                if (appLoading==null){
                    mLoading = new LoadingDialog(this, R.style.dialog);
                    mLoading.setMessage(getString(R.string.detection));
                    mLoading.setCancelable(false);
                    mLoading.show();
                    getUpdateApp();
                }

                break;
        }
    }

    /**
     * Posts the version, client type and current language to the update endpoint; both callbacks
     * first dismiss every loading dialog, so none stays on screen whatever the outcome.
     */
    private void getUpdateApp(){
        Map<String, Object> params = new HashMap<>();

        params.put("version","1.1");
        params.put("cl","app");
        params.put("lang", UserCache.getLang());
        OkhttpUtils.getInstance().postFromDate("ContentValues", Contacts.UPDATEAPP_URL, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();
                showTips("" + getString(R.string.app_err));
                removeAppLoading();
                AlertDialog.removeLoading();
            }

            @Override
            public void onResponse(String responseStr) {
                removeLoading();
                AlertDialog.removeLoading();
                removeAppLoading();
                LogCat.e("ContentValues", "更新接口......" + responseStr);
                try {
                    Gson gson = new Gson();
                    UpdateAppBean updateAppBean = gson.fromJson(responseStr, UpdateAppBean.class);
                    if (updateAppBean != null) {
                        if (updateAppBean.getErrno() == 0) {
                            // A null or empty URL means nothing is offered and the response is
                            // ignored without a message; only a non-empty URL is stored for the
                            // download and install steps.
                            if (updateAppBean.getResult().getUrl() != null && !(updateAppBean.getResult().getUrl()).equals("")) {
                                Contacts.updateUrl = updateAppBean.getResult().getUrl();//安卓更新路径
                                int versionCode = PackageUtil.getVersionCode(MyApplication.getContext());
                                int changeVersion = updateAppBean.getResult().getVersionCode();
                                // Only a strictly greater server code offers an update: with 12
                                // installed, a response of 13 opens the dialog, while 12 or 11
                                // shows the latest-version tip.
                                if (changeVersion > versionCode) {//如果有新版本就下载
                                    new AlertDialog(ActivityAbout.this).builder() .setCancelable(false)
                                            .setTitle("" + getString(R.string.reminder))
                                            .setMsg("" + getString(R.string.haveversionupdate))
                                            .setPositiveButton("" + getString(R.string.nowupdate), new View.OnClickListener() {
                                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                                @Override
                                                public void onClick(View v) {
                                                    // 判读SDK版本是不是6.0以上
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                        // On Android 6.0 and later, write-storage permission
                                                        // is checked at run time; if it is missing, it is
                                                        // requested with code 101 and this click ends, so
                                                        // the download waits for onRequestPermissionsResult
                                                        // to re-run the whole check.
                                                        String[] strarray = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                                        for (String s : strarray) {
                                                            if (ActivityAbout.this.checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {
                                                                // 申请权限
                                                                ActivityAbout.this.requestPermissions(strarray, 101);
                                                                return;
                                                            }
                                                        }
                                                    }


                                                    // Mounted external storage is needed because
                                                    // onDownFinsh looks for the file under the external
                                                    // storage download folder.
                                                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断是否插入SD卡
                                                        appLoading = new LoadingDialog(ActivityAbout.this, R.style.dialog);
                                                        appLoading.setMessage("" + getString(R.string.downloads));
                                                        appLoading.setCancelable(false);
                                                        appLoading.show();
                                                        // The URL goes out as the "apk_url" extra, and this
                                                        // activity is registered as the listener right after
                                                        // the service starts.
                                                        Intent downloadApkIntent = new Intent(ActivityAbout.this, DownAPKService.class);
                                                        downloadApkIntent.putExtra("apk_url",  Contacts.updateUrl);
                                                        startService(downloadApkIntent);
                                                        DownAPKService.setDownApk(ActivityAbout.this);

                                                    } else {
                                                        showTips(getString(R.string.notsdcard));
                                                    }
                                                }
                                            }).show();
                                } else {
                                    showTips("" + getString(R.string.latestversion));
                                }

                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
            }
        });
    }

    /**
     * Dismisses the download dialog and resets the field to null, so later progress creates a
     * fresh dialog and the update row works again.
     */
    private void removeAppLoading()
    {
        if(appLoading != null && appLoading instanceof LoadingDialog) {
            appLoading.dismiss();
            appLoading = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 101 matches the storage request from the update dialog; only a grant of the first
        // permission restarts the check, which shows the dialog again before downloading, and a
        // denial does nothing.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 已授权存储权限，重新检查更新
            getUpdateApp();
        }
    }

    @Override
    public void onDownloading(final int progress) {
        downLoading(progress);
    }

    /**
     * Dialog work is posted to the UI thread whatever thread reports progress; the first call
     * creates the dialog, and later calls only rewrite its message, e.g. 45 gives the downloading
     * text, a line break, then "45%".
     */
    public void downLoading(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (appLoading==null){
                    appLoading = new LoadingDialog(ActivityAbout.this, R.style.dialog);
                    appLoading.setMessage(getString(R.string.downloads)+"\n"+progress+"%");
                    appLoading.setCancelable(false);
                    appLoading.show();
                }else {
                    appLoading.setMessage(getString(R.string.downloads)+"\n"+progress+"%");
                }

            }
        });
    }

    @Override
    public void onDownFinsh() {
        removeLoading();
        AlertDialog.removeLoading();
        removeAppLoading();
        LogCat.e("ContentValues","onDownFinsh...........下载完成");
        // After the service stops, the path is rebuilt from the external storage root, the
        // download folder and the name FileUtil takes from Contacts.updateUrl, so it relies on
        // that URL still holding the last check's value.
        stopService(new Intent(this, DownAPKService.class));
        File apkFile = new File(Environment.getExternalStorageDirectory() + "/download/" + FileUtil.getNameFromUrl(Contacts.updateUrl));
        openFile(apkFile, this);

    }

    @Override
    public void onDownErrors() {

        removeLoading();
        AlertDialog.removeLoading();
        removeAppLoading();
        showTips(getString(R.string.downloadfailure));
        LogCat.e("ContentValues","" + getString(R.string.downloadfailure));
        stopService(new Intent(this, DownAPKService.class));
        // A failed download stops the service and repeats the update check, which offers the
        // update dialog again rather than retrying directly.
        getUpdateApp();


    }

    /**
     * 安装应用
     */
    private void openFile(File file, Context context) {
        // Opens the file with ACTION_VIEW and the package-archive MIME type, which hands it to the
        // system installer, using a plain file Uri.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

}
