/*
 * Shows a menu of record, contract and web-page entries and fetches the home-page data that the
 * web-page entries need. A loading dialog appears in onCreate, and each onResume posts the request
 * through OkhttpUtils. The callback closes the dialog and replaces the single cached result in
 * ListData. isClicks starts ActivityHomeRecord or ActivityHomeContract with fixed extras, or for
 * the three web-page entries, ActivityHomeH5 with a title and a URL taken from the cached result.
 * Those web-page entries show an error tip until a successful response has been stored.
 */
package com.evrotor.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Ini;
import com.evrotor.base.MyApplication;
import com.evrotor.cgibean.HomePageBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.utils.HashUtil;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.utils.PackageUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

//更多
public class ActivityHomeMore extends BaseActivity {
    private LinearLayout vLinBack;
    private LinearLayout vLinReceivablesRecord;
    private LinearLayout vLinTransferRecord;
    private LinearLayout vLinJiaJiaBao;
    private LinearLayout vLinBtcMills;
    private LinearLayout vLinBtcContract;
    private LinearLayout vLinEthMills;
    private LinearLayout vLinEthContract;
    /**
     * Holds at most one result, since each response clears it before adding. It is empty before
     * the first successful response and after a response that failed or carried no result.
     */
    private List<HomePageBean.ResultBean> ListData = new ArrayList<>();
    private static final String TAG = "ActivityHomeMore";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homemore);
        initView();
        //首页数据
        mLoading = new LoadingDialog(ActivityHomeMore.this, R.style.dialog);
        mLoading.setMessage(getString(R.string.loging) + "");
        mLoading.show();
    }

    //获得首页数据
    private void getHomeDate() {
        // Common request fields: the client version code and the cached phone and token. String
        // concatenation turns a missing phone or token into the text "null" rather than leaving
        // the field out.
        Map params = new HashMap<>();
        params.put("version", "1.1");
        params.put("cl", "app");
        params.put("app", "android");
        params.put("code", PackageUtil.getVersionCode(MyApplication.getContext()));
        params.put("phone", "" + UserCache.getPhone());
        params.put("token", "" + UserCache.getToken());
        OkhttpUtils.postFromDate(TAG, Ini.HOMEPAGE, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();//关闭Loading动画框
            }

            @Override
            public void onResponse(String s) {
                LogCat.e(TAG, "首页.....更多" + s);
                removeLoading();//关闭Loading动画框
                // Clearing before parsing means a failed or unparsable response leaves the
                // web-page entries without data, rather than with the previous result.
                if (ListData != null)
                    ListData.clear();
                try {
                    Gson gson = new Gson();
                    HomePageBean bean = gson.fromJson(s, HomePageBean.class);
                    if (bean != null)
                        if (bean.getErrno() == 0) {
                            if (bean.getResult() != null)
                                ListData.add(bean.getResult());
                            else
                                showTips(getString(R.string.app_catch));
                        } else if (bean.getErrno() == 1001 || bean.getErrno() == 1002) {
                            Signout();
                        } else {
                            showTips(bean.getErr_msg());
                        }
                    else
                        showTips(getString(R.string.app_catch));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
            }
        });
    }

    /**
     * Each entry gets its own listener instance; all of them dispatch on the clicked view's id.
     */
    private void initView() {
        vLinBack = (LinearLayout) findViewById(R.id.top_back);
        vLinBack.setOnClickListener(new isClicks());

        vLinReceivablesRecord = (LinearLayout) findViewById(R.id.receivables_record);
        vLinReceivablesRecord.setOnClickListener(new isClicks());

        vLinTransferRecord = (LinearLayout) findViewById(R.id.transfer_record);
        vLinTransferRecord.setOnClickListener(new isClicks());

        vLinJiaJiaBao = (LinearLayout) findViewById(R.id.jiajiabao);
        vLinJiaJiaBao.setOnClickListener(new isClicks());

        vLinBtcMills = (LinearLayout) findViewById(R.id.btcmills);
        vLinBtcMills.setOnClickListener(new isClicks());

        vLinBtcContract = (LinearLayout) findViewById(R.id.btccontract);
        vLinBtcContract.setOnClickListener(new isClicks());

        vLinEthContract = (LinearLayout) findViewById(R.id.ethcontract);
        vLinEthContract.setOnClickListener(new isClicks());

        vLinEthMills = (LinearLayout) findViewById(R.id.ethmills);
        vLinEthMills.setOnClickListener(new isClicks());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        toastStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the cached result after returning from any screen
        // opened here. The first call pairs with the dialog shown in onCreate, since onResume
        // follows onCreate.
        getHomeDate();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private class isClicks implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            closeShoftInputMode();
            switch (view.getId()) {
                //返回
                case R.id.top_back:
                    finish();
                    break;
                //收款记录
                case R.id.receivables_record:
                    Intent intent = new Intent(ActivityHomeMore.this, ActivityHomeRecord.class);
                    Bundle bundle = new Bundle();
                    // ActivityHomeRecord reads txtype; "0" is sent for this entry and "1" for the
                    // transfer entry below.
                    bundle.putString("txtype", "0");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3);
                    break;
                //转账记录
                case R.id.transfer_record:
                    Intent transfersIntent = new Intent(ActivityHomeMore.this, ActivityHomeRecord.class);
                    Bundle transfersBundle = new Bundle();
                    transfersBundle.putString("txtype", "1");
                    transfersIntent.putExtras(transfersBundle);
                    startActivityForResult(transfersIntent, 33);
                    break;
                //加加宝
                case R.id.jiajiabao:
                    // The result must have arrived and must contain this entry's data. Otherwise a
                    // tip is shown instead of opening the page.
                    if (ListData.size() > 0 && ListData.get(0).getJiajiabao_data() != null) {
                        Intent jiajiabaoIntent = new Intent(ActivityHomeMore.this, ActivityHomeH5.class);
                        Bundle jiajiabaoBundle = new Bundle();
                        jiajiabaoBundle.putString("content", getString(R.string.jiajiabao));
                        // Unlike the two mining-machine entries, this URL gets HashUtil.HashStr()
                        // appended to it.
                        jiajiabaoBundle.putString("pagUrl", ListData.get(0).getJiajiabao_data().getUrl() + HashUtil.HashStr());
                        jiajiabaoIntent.putExtras(jiajiabaoBundle);
                        startActivityForResult(jiajiabaoIntent, 723);
                    } else {
                        showTips(getString(R.string.app_catch));
                    }
                    break;
                //btc矿机
                case R.id.btcmills:
                    if (ListData.size() > 0 && ListData.get(0).getBTC_machine_data() != null) {
                        Intent btcMillsIntent = new Intent(ActivityHomeMore.this, ActivityHomeH5.class);
                        Bundle btcMillsBundle = new Bundle();
                        btcMillsBundle.putString("content", "BTC矿机");
                        // Appending "" turns a null URL into the text "null". ActivityHomeH5
                        // treats that as no address and answers with its error panel.
                        btcMillsBundle.putString("pagUrl", ListData.get(0).getBTC_machine_data().getUrl() + "");
                        btcMillsIntent.putExtras(btcMillsBundle);
                        startActivityForResult(btcMillsIntent, 73);
                    } else {
                        showTips(getString(R.string.app_catch));
                    }
                    break;
                //btc合约资金
                case R.id.btccontract:
                    Intent btcContractIntent = new Intent(ActivityHomeMore.this, ActivityHomeContract.class);
                    Bundle btcContractBundle = new Bundle();
                    // The contract screen gets the coin code in txtype and a dateType of 2. The
                    // ETH entry below differs only in its coin code and request code.
                    btcContractBundle.putString("txtype", "BTC");
                    btcContractBundle.putInt("dateType", 2);
                    btcContractIntent.putExtras(btcContractBundle);
                    startActivityForResult(btcContractIntent, 5);
                    break;
                //eth矿机
                case R.id.ethmills:
                    if (ListData.size() > 0 && ListData.get(0).getETH_machine_data() != null) {
                        Intent ethMillsIntent = new Intent(ActivityHomeMore.this, ActivityHomeH5.class);
                        Bundle ethMillsBundle = new Bundle();
                        ethMillsBundle.putString("content", "ETH矿机");
                        ethMillsBundle.putString("pagUrl", ListData.get(0).getETH_machine_data().getUrl() + "");
                        ethMillsIntent.putExtras(ethMillsBundle);
                        startActivityForResult(ethMillsIntent, 7);
                    } else {
                        showTips(getString(R.string.app_catch));
                    }
                    break;
                //eth合约资金
                case R.id.ethcontract:
                    Intent ethContractIntent = new Intent(ActivityHomeMore.this, ActivityHomeContract.class);
                    Bundle ethContractBundle = new Bundle();
                    ethContractBundle.putString("txtype", "ETH");
                    ethContractBundle.putInt("dateType", 2);
                    ethContractIntent.putExtras(ethContractBundle);
                    startActivityForResult(ethContractIntent, 55);
                    break;
            }

        }
    }
}
