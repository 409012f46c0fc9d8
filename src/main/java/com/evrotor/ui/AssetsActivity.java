/*
 * Shows the user's wallet: a total-value header and a list of per-coin accounts, kept current by a
 * network poll. getWalletHome posts the request, and its callback refills vListData, which
 * ListAdapter reads directly. The callback then arms a pollingTime countdown whose onFinish calls
 * getWalletHome again, so polling is a self-rearming chain: 29 s after a success, 10 s after a
 * failure. isStop is flipped by onStart and onStop so a hidden screen starts no new countdown,
 * onStop cancels the live one through mHandler, and onResume restarts the chain. The activity also
 * receives DownAPKService callbacks and opens the finished package file.
 */
package com.evrotor.ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Contacts;
import com.evrotor.bean.WalletHomeBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.JsonStr;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.update.DownAPKService;
import com.evrotor.update.FileUtil;
import com.evrotor.utils.LogCat;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 资产展示
 */

public class AssetsActivity extends BaseActivity implements DownAPKService.DownApk {

    private static final String TAG = "AssetsActivity";
    private SwipeRefreshLayout swiperereshlayout;
    private ListView listView;
    /**
     * Shared by the response callback, which clears and refills it, and ListAdapter, which indexes
     * into it; every change is followed by notifyDataSetChanged so the list never reads past the
     * new size.
     */
    private List<WalletHomeBean.DataBean.AccountBean> vListData = new ArrayList<WalletHomeBean.DataBean.AccountBean>();
    /**
     * Created once in setListAdapter and reused for every later refresh.
     */
    private ListAdapter mAdater;
    private TextView vTxt_MoneySum;
    NotificationManager manager;
    Notification.Builder builder;
    /**
     * The single live polling countdown; every path cancels and nulls it before replacing it, so
     * at most one timer can trigger getWalletHome at a time.
     */
    pollingTime pollingTime;
    /**
     * True from onStop until the next onStart; checked before starting a countdown so a response
     * arriving while the screen is hidden schedules no further request.
     */
    private boolean isStop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets);
        // Kept for onDownFinsh, which clears all of this app's notifications when a download
        // completes.
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Must follow setContentView, because initView looks up views in the inflated layout.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vListData != null) {
            vListData.clear();
        }
    }

    /**
     * Sends the wallet request tagged with TAG. Both callbacks end the loading state and the swipe
     * spinner. A network failure and a code "1" reply each arm the next poll; codes "1001"/"1002"
     * end the activity instead.
     */
    private void getWalletHome() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("headers", JsonStr.headersStr());
        map.put("lang", UserCache.getLang());
        OkhttpUtils.getInstance().postFromDate(TAG, Contacts.WALLETHOME, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancel before replacing; otherwise the old countdown could still fire and two
                // requests would overlap.
                if (pollingTime != null) {
                    pollingTime.cancel();
                    pollingTime = null;
                }
                showTips(getString(R.string.app_err));
                // A failed request retries sooner: 10 000 ms in total with 1 000 ms ticks, against
                // 29 000 ms after a successful reply.
                pollingTime = new pollingTime(10 * 1000, 1000);
                if (!isStop) {
                    pollingTime.start();
                }
                removeLoading();
                swiperereshlayout.setRefreshing(false);
                // Refreshes the list even though this path leaves vListData untouched, so the view
                // matches whatever the list currently holds.
                mAdater.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response) {
                removeLoading();
                swiperereshlayout.setRefreshing(false);
                // Clearing first means that every branch below that does not refill the list
                // (error code, null bean, bad JSON, empty body) shows an empty list. This is why
                // each of those branches still calls notifyDataSetChanged.
                if (vListData != null) {
                    vListData.clear();
                }
                LogCat.e(TAG, "总市值:" + response);
                if (!response.equals("") && response != null) {
                    try {
                        Gson gson = new Gson();
                        WalletHomeBean bean = gson.fromJson(response, WalletHomeBean.class);
                        if (bean != null) {
                            // Code "1" is the success path. Only this branch and onFailure arm a
                            // new countdown, so an error code or an unparsable body stops polling
                            // until the next onResume or pull-to-refresh.
                            if (bean.getCode().equals("1")) {
                                DecimalFormat df = new DecimalFormat("0.00");
                                // The capitalisation arrives as a string and is parsed to double,
                                // then shown with exactly two decimals, e.g. "7" becomes "7.00"
                                // and "12.3" becomes "12.30".
                                vTxt_MoneySum.setText("" + df.format(Double.parseDouble(bean.getData().getCapitalisation())));
                                // A null account list leaves vListData empty, while the total
                                // above is still shown.
                                if (bean.getData().getAccount() != null) {
                                    vListData.addAll(bean.getData().getAccount());
                                }
                                mAdater.notifyDataSetChanged();
                                // 启动轮询
                                if (pollingTime != null) {
                                    pollingTime.cancel();
                                    pollingTime = null;
                                }
                                // Each successful reply schedules the next poll 29 000 ms later.
                                pollingTime = new pollingTime(29 * 1000, 1000);
                                if (!isStop) {
                                    pollingTime.start();
                                }
                            } else if (bean.getCode().equals("1001") || bean.getCode().equals("1002")) {
                                showTips(bean.getMsg());
                                UserCache.clear();
                                Intent intent = new Intent(AssetsActivity.this, ActivityLogin.class);
                                startActivity(intent);
                                finish();
                            } else {
                                showTips(bean.getMsg());
                                mAdater.notifyDataSetChanged();
                            }
                        } else {
                            mAdater.notifyDataSetChanged();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        mAdater.notifyDataSetChanged();
                    }
                } else {
                    showTips(getString(R.string.app_err));
                    mAdater.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Binds views and wires pull-to-refresh to getWalletHome. The first load comes from onResume,
     * not from here.
     */
    private void initView() {
        vTxt_MoneySum = (TextView) findViewById(R.id.wallet_moneysum);
        swiperereshlayout = (SwipeRefreshLayout) findViewById(R.id.refreshable_view);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setDividerHeight(0);
        setListAdapter();
        // 缺省的顔色
        swiperereshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // A manual pull calls getWalletHome directly. The reply then cancels and replaces any
        // running countdown, so the polling schedule restarts from that reply.
        swiperereshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG, "..............onRefresh..............");
                getWalletHome();
            }
        });

        ImageView vIV_SignOut = (ImageView) findViewById(R.id.signout);
        // The sign-out icon is hidden but still wired; if shown, it clears UserCache and goes to
        // login, like the session-expired branch.
        vIV_SignOut.setVisibility(View.GONE);
        vIV_SignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCache.clear();
                Intent intent = new Intent(AssetsActivity.this, ActivityLogin.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Reads the enclosing activity's vListData instead of keeping its own copy, so it sees every
     * refill at once; getCount falls back to 0 if the list is null.
     */
    public class ListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private Context mContext;

        public ListAdapter(Context context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return vListData != null ? vListData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycles rows: a new row is inflated only when convertView is null, and its child views
         * are cached in a ViewHolder stored as the view's tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (vListData != null) {
                ViewHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_mainactivity, null);
                    viewHolder.vLin_main = (LinearLayout) convertView.findViewById(R.id.type_main);
                    viewHolder.vLin_copy = (LinearLayout) convertView.findViewById(R.id.type_copy);
                    viewHolder.typeImg = (ImageView) convertView.findViewById(R.id.type_img);
                    viewHolder.typeCnName = (TextView) convertView.findViewById(R.id.type_name_cn);
                    viewHolder.typeMoney = (TextView) convertView.findViewById(R.id.type_money);
                    viewHolder.typeEnName = (TextView) convertView.findViewById(R.id.type_name_en);
                    viewHolder.typeAddress = (TextView) convertView.findViewById(R.id.type_address);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                // nameEn must be non-null, since equals and toUpperCase are called on it below.
                final String nameEn = vListData.get(position).getCoin();
                final String nameCn = nameReplace(nameEn);
                String money = vListData.get(position).getAmount();
                final String address = vListData.get(position).getAddress();
                // Only "btc" and "ltc" get their own icons; "lkt" and every other coin share the
                // same fallback icon.
                if (nameEn.equals("btc")) {
                    viewHolder.typeImg.setBackgroundResource(R.mipmap.wallet_btc);
                } else if (nameEn.equals("ltc")) {
                    viewHolder.typeImg.setBackgroundResource(R.mipmap.wallet_ltc);
                } else if (nameEn.equals("lkt")) {
                    viewHolder.typeImg.setBackgroundResource(R.mipmap.wallet_lkc);
                } else {
                    viewHolder.typeImg.setBackgroundResource(R.mipmap.wallet_lkc);
                }
                viewHolder.typeCnName.setText("" + nameCn);
                viewHolder.typeMoney.setText("" + money);
                // The coin code is shown upper-cased, e.g. "btc" becomes "BTC".
                viewHolder.typeEnName.setText("" + nameEn.toUpperCase());
                viewHolder.typeAddress.setText("" + address);

                // ---------列表點擊事件-----------------
                viewHolder.vLin_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTips("" + getString(R.string.copyok));
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // Copies this row's address; the confirmation toast is shown before the
                        // copy.
                        cmb.setText(address);
                    }
                });
                viewHolder.vLin_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Polling is stopped before opening the coin screen, because isStop is
                        // only set in onStop and a running countdown could otherwise still fire.
                        // onResume sends a fresh request on return.
                        if (pollingTime != null) {
                            pollingTime.cancel();
                            pollingTime = null;
                        }
                        Intent intent = new Intent(AssetsActivity.this, ActivityCurrency.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("nameCn", "" + nameCn);
                        bundle.putString("nameEn", "" + nameEn);
                        bundle.putString("address", "" + address);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }
                });
            }
            return convertView;
        }

        public final class ViewHolder {
            public LinearLayout vLin_main, vLin_copy;
            public TextView typeCnName, typeEnName, typeMoney, typeAddress;
            public ImageView typeImg;
        }
    }

    /**
     * Builds the adapter only on the first call; later calls reattach the same instance.
     */
    private void setListAdapter() {
        if (mAdater == null) {
            mAdater = new ListAdapter(AssetsActivity.this);
            listView.setAdapter(mAdater);
        } else {
            listView.setAdapter(mAdater);
        }
    }

    /**
     * 轮询的计时器
     */
    public class pollingTime extends CountDownTimer {

        /**
         * millisInFuture is the delay before onFinish starts the next request. The tick interval
         * has no effect because onTick does nothing.
         */
        public pollingTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LogCat.e(TAG, "计时结束..............轮询开始................");
            // Starts the next request. Its reply creates the following countdown, which closes the
            // polling loop.
            getWalletHome();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (pollingTime != null) {
                        pollingTime.cancel();
                        pollingTime = null;
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared before onResume's request, so that request's reply is allowed to start polling
        // again.
        isStop = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogCat.e(TAG, "........................onResume");
        // Every return to the foreground, including from the coin screen, fetches fresh data and
        // thereby restarts polling.
        getWalletHome();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isStop is set before the cancel message is posted, so a reply landing in between cannot
        // start a new countdown.
        isStop = true;
        mHandler.sendEmptyMessageDelayed(0, 0);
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

    // ------------------安装app---------------------
    @Override
    public void onDownloading(int progress) {

    }

    @Override
    public void onDownErrors() {
        // On a failed download, shows a message and stops the download service.
        removeLoading();
        showTips("系统繁忙下载失败");
        Intent intent = new Intent(this, DownAPKService.class);
        stopService(intent);
    }

    @Override
    public void onDownFinsh() {
        removeLoading();
        // Removes every notification this app has posted, then stops the service before
        // installing.
        manager.cancelAll();
        LogCat.e(TAG, "onDownFinsh...........下载完成");
        Intent intent = new Intent(this, DownAPKService.class);
        stopService(intent);
        // Looks for the file in the external storage "download" folder, under the name
        // FileUtil.getNameFromUrl derives from Contacts.updateUrl.
        openFile(new File(Environment.getExternalStorageDirectory() + "/download/" + FileUtil.getNameFromUrl(Contacts.updateUrl)), this);
    }

    /**
     * 打开apk文件
     */
    private void openFile(File file, Context context) {
        // Hands the file to the system installer through ACTION_VIEW with the APK MIME type and a
        // file-scheme Uri. NEW_TASK is added because the passed Context may not be an activity.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = "application/vnd.android.package-archive";
        Uri data = Uri.fromFile(file);
        intent.setDataAndType(data, type);
        context.startActivity(intent);
        // Kills this app's process as soon as startActivity returns, so no code after openFile
        // runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // ---------------监听返回键------------------
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not finish this activity: it launches the default home activity and consumes
        // the key, leaving this screen in the background; other keys get default handling.
        boolean flag;
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo homeInfo = getPackageManager().resolveActivity(homeIntent, 0);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityInfo info = homeInfo.activityInfo;
            Intent startIntent = new Intent(Intent.ACTION_MAIN);
            startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startIntent.setComponent(new ComponentName(info.packageName, info.name));
            startActivitySafely(startIntent);
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    // 启动界面，忽略找不到界面或无权限的异常
    private void startActivitySafely(Intent intent) {
        // NEW_TASK places the home activity in its own task. Both exceptions are swallowed, so a
        // Back press never crashes when the home activity cannot be started.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        } catch (SecurityException e) {
        }
    }
}
