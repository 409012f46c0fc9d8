/*
 * Shows the price details and a line chart for the one coin named in the launching Intent, and
 * keeps them current by polling. Every request goes through getConListDetails with the selected
 * range ("DAY" or "MON") held in txType. Its callbacks fill the text views and the chart lists,
 * then arm a 29-second pollingTime whose onFinish sends the next request, which closes the loop.
 * Message 0 on mHandler cancels that timer, and isStop, set in onStart and onStop, keeps a new
 * timer from starting while the screen is hidden. onResume, pull-to-refresh and the day and month
 * tabs each begin a request.
 */
package com.evrotor.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Ini;
import com.evrotor.cgibean.PriceBean;
import com.evrotor.linechart.LineChartQuotation;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.view.IconFontView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityQuotationDetails extends BaseActivity {
    private static final String TAG = "ActivityQuotationDetails";
    @BindView(R.id.helpdetails_back)
    LinearLayout helpdetailsBack;
    @BindView(R.id.details_img)
    ImageView detailsImg;
    @BindView(R.id.details_name)
    IconFontView detailsName;
    @BindView(R.id.details_money)
    IconFontView detailsMoney;
    @BindView(R.id.details_margin)
    IconFontView detailsMargin;
    @BindView(R.id.details_start)
    TextView detailsStart;
    @BindView(R.id.details_max)
    TextView detailsMax;
    @BindView(R.id.details_min)
    TextView detailsMin;
    @BindView(R.id.details_number)
    TextView detailsNumber;
    @BindView(R.id.details_day)
    TextView detailsDay;
    @BindView(R.id.details_month)
    TextView detailsMonth;
    @BindView(R.id.refreshable_view)
    SwipeRefreshLayout refreshableView;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    /**
     * Coin symbol taken from the "coin" extra and shown as the name. It is upper-cased into the
     * request's "type" field and stays "" if the extra is absent.
     */
    private String coin = "";
    /**
     * Image URL from the "symbolurl" extra, loaded by setImg.
     */
    private String symbolurl = "";
    /**
     * Chart x labels, kept parallel by index with dataY: each data point appends one entry to each
     * list.
     */
    List<String> dataX = new ArrayList<>();
    List<Float> dataY = new ArrayList<>();
    /**
     * Second chart series; in this class it is only cleared and passed to LineChartQuotation.
     */
    List<Float> dataY2 = new ArrayList<>();
    /**
     * Selected range, "DAY" or "MON". It is set in onResume and by the tabs, is null until the
     * first onResume, and is read again when each response arrives and each timer finishes.
     */
    private String txType;
    /**
     * True between onStop and the next onStart; the callbacks check it before starting a new
     * timer.
     */
    private boolean isStop;

    /**
     * Message 0 cancels and drops the current polling timer. The responses handle it at once, before
     * they start the next timer; sent (onStop, onDestroy, back) it acts on whichever timer the field
     * holds when it is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    if (pollingTime != null) {
                        pollingTime.cancel();
                        pollingTime = null;
                    }
                    break;
                default:
                    break;
            }
            // The callbacks call handleMessage directly, so the cancel happens synchronously in
            // the callback and not through the message queue.
            super.handleMessage(msg);
        }

    };

    /**
     * Run only on a successful response, so each reply replaces the chart data and does not append
     * to it; onFailure redraws whatever data the last good reply left.
     */
    private void cleanDate() {
        if (dataX != null) {
            dataX.clear();
        }
        if (dataY != null) {
            dataY.clear();
        }
        if (dataY2 != null) {
            dataY2.clear();
        }
        if (lineChart != null) {
            lineChart.clear();
        }
    }

    /**
     * Posts version, client and coin to Ini.PRICE, with ts as the range. ts is captured by the
     * callback so onResponse can compare it with txType when the answer arrives.
     */
    private void getConListDetails(String ts) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", "1.1");
        map.put("cl", "app");
        // For example, a coin of "btc" is sent as type "BTC".
        map.put("type", "" + coin.toUpperCase());
        map.put("ts", ts);
        OkhttpUtils.getInstance().postFromDate(TAG, Ini.PRICE, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();
                refreshableView.setRefreshing(false);
                mHandler.handleMessage(mHandler.obtainMessage(0));
                // A failed request still starts a new 29 s countdown, so polling keeps going after
                // errors, while the screen is shown.
                pollingTime = new pollingTime(29000, 1000);
                if (!isStop) {
                    pollingTime.start();
                }
                showTips(getString(R.string.app_err));
                LineChartQuotation.setLineChart(lineChart, dataX, dataY, dataY2, getString(R.string.pricechart), "", true);
            }

            @Override
            public void onResponse(String result) {
                // A reply for a tab that is no longer selected is dropped.
                if (!ts.equals(txType)) {
                    return;
                }
                removeLoading();
                refreshableView.setRefreshing(false);
                cleanDate();
                mHandler.handleMessage(mHandler.obtainMessage(0));
                pollingTime = new pollingTime(29000, 1000);
                if (!isStop) {
                    pollingTime.start();
                }
                try {
                    Gson gson = new Gson();
                    PriceBean priceBean = gson.fromJson(result, PriceBean.class);
                    if (priceBean != null) {
                        if (priceBean.getErrno() == 0) {//如果请求正常返回errno
                            if (priceBean.getResult() != null) {
                                detailsMoney.setText("\uffe5" + priceBean.getResult().getPrice());
                                String margin = "" + priceBean.getResult().getFlow();
                                detailsMargin.setText(margin + "%");
                                // The check is textual: a flow of -2.5 becomes "-2.5" and takes
                                // colour number0, while 3.1 takes number1.
                                if (margin.indexOf("-") != -1) {
                                    detailsMargin.setTextColor(getResources().getColor(R.color.number0));
                                } else {
                                    detailsMargin.setTextColor(getResources().getColor(R.color.number1));
                                }
                                detailsStart.setText("\uffe5" + priceBean.getResult().getLast());
                                detailsMax.setText("\uffe5" + priceBean.getResult().getMax());
                                detailsMin.setText("\uffe5" + priceBean.getResult().getMin());
                                detailsNumber.setText("" + priceBean.getResult().getVolume());
                                // Each data point adds one label to dataX and one price, parsed as
                                // a Float, to dataY.
                                for (int i = 0; i < priceBean.getResult().getData().size(); i++) {
                                    String time = priceBean.getResult().getData().get(i).getTime();
                                    if (txType.equals("MON")) { //如果是月份
                                        // For the month range only the last four characters are
                                        // kept as the label; "123456" becomes "3456". Shorter
                                        // times are used whole.
                                        if (time.length() > 4) {
                                            dataX.add("" + time.substring(time.length() - 4, time.length()));
                                        } else {
                                            dataX.add("" + time);
                                        }
                                    } else {
                                        dataX.add("" + time);
                                    }
                                    dataY.add(Float.valueOf(priceBean.getResult().getData().get(i).getPrice()));
                                }
                            }
                        } else if (priceBean.getErrno() == 1001 || priceBean.getErrno() == 1002) {
                            Signout();
                        } else {//如果请求返回的errno有问题alert返回的错误信息
                            lineChart.setNoDataText("");
                            showTips(priceBean.getErr_msg());
                        }
                        // After the error branch the lists are still empty from cleanDate, so the
                        // "" set just above is replaced by the app_null text.
                        if (dataX.size() == 0 || dataY.size() == 0) {
                            lineChart.setNoDataText(getString(R.string.app_null));
                        } else {
                            LineChartQuotation.setLineChart(lineChart, dataX, dataY, dataY2, getString(R.string.pricechart), "", true);
                        }
                    } else {
                        if (dataX.size() == 0 || dataY.size() == 0) {
                            lineChart.setNoDataText(getString(R.string.app_null));
                        } else {
                            LineChartQuotation.setLineChart(lineChart, dataX, dataY, dataY2, getString(R.string.pricechart), "", true);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    showTips(getString(R.string.app_catch));
                    LineChartQuotation.setLineChart(lineChart, dataX, dataY, dataY2, getString(R.string.pricechart), "", true);
                    e.printStackTrace();
                }//解析JSON出现异常时候执行
            }
        });
    }

    /**
     * Pull-to-refresh repeats the request for the current txType without a loading dialog; either
     * callback clears the spinner.
     */
    private void initView() {
        lineChart.setNoDataText("");
        setImg(coin);
        refreshableView.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refreshableView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG, "..............onRefresh..............");
                getConListDetails(txType);
            }
        });

    }

    /**
     * Clears Glide's memory cache and loads with disk caching off, so the icon is fetched again
     * each time; a failed load shows imgerr, and exceptions are only printed.
     */
    private void setImg(String coinname) {
        detailsName.setText("" + coinname);
        try {
            Glide.get(this).clearMemory();
            Glide.with(this)
                    .load("" + symbolurl)
                    .error(R.mipmap.imgerr)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(detailsImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the extras before the layout exists, so the Intent must carry extras; a missing key
     * keeps the field's "" default.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("coin")) {
            coin = bundle.getString("coin");
        }
        if (bundle.containsKey("symbolurl")) {
            symbolurl = bundle.getString("symbolurl");
        }
        setContentView(R.layout.activity_quotationdetails);
        // Must follow setContentView so the bound views exist before initView uses them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted rather than handled inline, so the cancel runs on a later main-thread turn.
        mHandler.sendEmptyMessageDelayed(0,0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen resets to the day view (and its tab colours) and reloads behind
        // a loading dialog, which removeLoading closes in either callback.
        txType = "DAY";
        detailsDay.setTextColor(getResources().getColor(R.color.day));
        detailsMonth.setTextColor(getResources().getColor(R.color.month));
        removeLoading();
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loging));
        mLoading.show();
        getConListDetails(txType);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lets the next response start a timer again.
        isStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops polling while the screen is not visible, also for an answer still on its way.
        // onResume starts it again through a new request.
        isStop = true;
        mHandler.sendEmptyMessageDelayed(0,0);
    }


    /**
     * The tabs act only when the range changes, so tapping the selected tab does nothing. The back
     * action queues the timer cancel before finishing.
     */
    @OnClick({R.id.helpdetails_back, R.id.details_day, R.id.details_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.helpdetails_back:
                mHandler.sendEmptyMessageDelayed(0,0);
                finish();
                break;
            case R.id.details_day:
                if (!txType.equals("DAY")) {
                    txType = "DAY";
                    detailsDay.setTextColor(getResources().getColor(R.color.day));
                    detailsMonth.setTextColor(getResources().getColor(R.color.month));
                    mLoading = new LoadingDialog(this, R.style.dialog);
                    mLoading.setMessage("" + getString(R.string.loging));
                    mLoading.show();
                    getConListDetails(txType);
                }
                break;
            case R.id.details_month:
                if (!txType.equals("MON")) {
                    txType = "MON";
                    detailsDay.setTextColor(getResources().getColor(R.color.month));
                    detailsMonth.setTextColor(getResources().getColor(R.color.day));
                    mLoading = new LoadingDialog(this, R.style.dialog);
                    mLoading.setMessage("" + getString(R.string.loging));
                    mLoading.show();
                    getConListDetails(txType);
                }
                break;
        }
    }

    /**
     * The countdown now running, if any. Each response replaces it, and message 0 cancels it and
     * sets it to null; the field and its type share the name pollingTime.
     */
    pollingTime pollingTime;


    /**
     * 倒计时结束后重新请求行情数据，实现轮询
     */
    public class pollingTime extends CountDownTimer {

        public pollingTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            LogCat.e(TAG, "计时结束..............轮询开始................");
            // Reads txType when the timer finishes, so a tab switched during the countdown polls
            // the new range.
            getConListDetails(txType);
        }
    }
}
