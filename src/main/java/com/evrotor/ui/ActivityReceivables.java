/*
 * Shows a receiving address and its QR code for the currency named by the "nameCn" extra, with a
 * button that copies the address. Each onResume opens a loading dialog and posts the app version
 * code, the cached phone and token, and the symbol to Ini.HOMERECV. A good reply fills the address
 * text and QR image and stores addressStr, which the copy handler reads. Codes 1001 and 1002 sign
 * out, and other non-zero codes show the server's message.
 */
package com.evrotor.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Ini;
import com.evrotor.base.MyApplication;
import com.evrotor.cgibean.ReceivablesBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.utils.PackageUtil;
import com.evrotor.utils.QRCodeUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ActivityReceivables extends BaseActivity {
    public static final String TAG = "ActivityReceivables";
    private LinearLayout vLin_Back;
    private ImageView imgQcr;
    private TextView address;
    /**
     * "" until a successful reply; read by the copy button.
     */
    private String addressStr = "";
    private TextView prompt_txt;
    /**
     * From the "nameCn" extra. If the extra is absent it stays null and appears as "null" in the
     * title, the notice and the request.
     */
    private String nameCn;

    //Get getAddress
    private void getAddress() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        // The installed app's version code, as reported by PackageUtil.
        map.put("code", "" + PackageUtil.getVersionCode(MyApplication.getContext()));
        map.put("phone", "" + UserCache.getPhone());
        map.put("symbol", "" + nameCn);
        map.put("token", "" + UserCache.getToken());
        OkhttpUtils.getInstance().postFromDate(TAG, Ini.HOMERECV, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure addressStr stays "", so the copy button reports nothing to copy.
                removeLoading();
                showTips(getString(R.string.app_err));
            }

            @Override
            public void onResponse(String result) {
                LogCat.e(TAG, "收款地址" + result);
                removeLoading();
                Gson gson = new Gson();
                // Either callback clears the dialog that onResume opened, before the reply is
                // handled.
                ReceivablesBean receivablesBean = gson.fromJson(result, ReceivablesBean.class);
                if (receivablesBean != null) {
                    if (receivablesBean.getErrno() == 0) {//如果请求正常返回errno
                        // The "" + concatenation turns a null address into the text "null", which
                        // the copy check rejects.
                        addressStr = "" + receivablesBean.getResult().getAddress();
                        //生成二维码
                        Bitmap bitmap = null;
                        try {
                            // If encoding throws, bitmap stays null and setImageBitmap(null)
                            // leaves the image empty.
                            bitmap = QRCodeUtil.Create2DCode("" + addressStr);
                        } catch (WriterException e1) {
                            e1.printStackTrace();
                        }
                        address.setText(addressStr);
                        imgQcr.setImageBitmap(bitmap);
                    } else if (receivablesBean.getErrno() == 1001 || receivablesBean.getErrno() == 1002) {
                        Signout();
                    } else {//如果请求返回的errno有问题alrsrt返回的错误信息
                        showTips(receivablesBean.getErr_msg());
                    }
                }
            }
        });
    }

    /**
     * Registered in onCreate for both top_back and type_copy.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.type_copy:
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the last received address. Before any successful response this is "",
                // and a null address reads "null"; then nothing is copied.
                if (addressStr.length() != 0 && !addressStr.equals("null")) {
                    cm.setText(addressStr);
                    showTips("  " + getString(R.string.copyok) + "  ");
                } else {
                    showTips(getString(R.string.copyno));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("nameCn")) {
            nameCn = bundle.getString("nameCn");
        }
        setContentView(R.layout.activity_receivables);
        vLin_Back = (LinearLayout) findViewById(R.id.top_back);
        vLin_Back.setOnClickListener(this);
        TextView topCenTen = (TextView) findViewById(R.id.top_centen);
        imgQcr = (ImageView) findViewById(R.id.address_qcr);
        address = (TextView) findViewById(R.id.address_str);
        prompt_txt = (TextView) findViewById(R.id.prompt_txt);
        // The notice inserts nameCn four times into one fixed sentence.
        prompt_txt.setText("注: 禁止向" + nameCn + "地址充值除" + nameCn + "之外的资产，任何充入"
                + nameCn + "地址的非" + nameCn + "资产将不可找回。");
        LinearLayout typeCopy = (LinearLayout) findViewById(R.id.type_copy);
        typeCopy.setOnClickListener(this);
        // Title is nameCn followed by the receiptc string.
        topCenTen.setText("" + nameCn + getString(R.string.receiptc));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Closes any earlier dialog before opening a new one, so repeated resumes do not stack
     * dialogs; the address is fetched again on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        removeLoading();
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage("加载中...");
        mLoading.show();
        getAddress();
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
