/*
 * Shows a profit summary for one of two coin symbols, chosen with a two-button radio group: a
 * totals header, a line chart and a list of profit entries. onCreate reads an optional "txtype"
 * int that preselects a button. A resume, a radio change and a pull-to-refresh each call
 * getListDate, which posts the selected symbol, language and token to the profit-list endpoint.
 * The callback refills the shared vProfitData list held by the adapter and the dataX/dataY chart
 * series, then updateNull picks the list or the empty view and the chart is redrawn. Error codes
 * 1001 and 1002 clear the user cache and open the login screen.
 */
package com.evrotor.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.evrotor.R;
import com.evrotor.adapter.AdapterContractProfit;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Contacts;
import com.evrotor.base.MyApplication;
import com.evrotor.bean.ContractProfitListBean;
import com.evrotor.data.UserCache;
import com.evrotor.linechart.LineChartShow;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.ui.ActivityLogin;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityHomeProfit extends BaseActivity {
    private static final String TAG = "ActivityHomeProfit";
    /**
     * Symbols indexed by titleType: 0 picks the first entry and 1 the second, so getListDate
     * depends on titleType staying within 0..1.
     */
    public static String[] typeArr = {"BTC", "ETH"};
    private SwipeRefreshLayout contract_swipe;
    private RadioButton left;
    private LinearLayout linProfit;
    private ListView listProfit;
    private ImageView nullImg;
    private LinearLayout nullLin;
    private TextView nullTxt;
    private TextView profitMoney;
    private TextView profitNumber;
    private TextView profitUnit;
    private RadioGroup radioGroup;
    private RadioButton right;
    private ScrollView scrollView;
    private View view;
    /**
     * The adapter receives this same list object, so it is cleared and refilled in place;
     * assigning a new list here would leave the adapter showing the old rows.
     */
    private List<ContractProfitListBean.ResultBean.DataBean> vProfitData = new ArrayList();
    /**
     * Index into typeArr, first taken from the intent extra and afterwards kept equal to the
     * checked radio button by updateOradio.
     */
    private int titleType = 0;
    List<String> dataX = new ArrayList();//X轴数据
    List<Float> dataY = new ArrayList();//Y轴数据
    List<Float> dataY2 = new ArrayList();//Y轴数据
    LineChart lineChart;
    AdapterContractProfit vAdapterProfit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityhome_profit);
        Bundle bundle = getIntent().getExtras();
        // The launching intent is expected to carry extras; without a "txtype" key titleType stays
        // 0 and the first symbol is loaded.
        if (bundle.containsKey("txtype")) {
            titleType = bundle.getInt("txtype");
        }
        // initView reads titleType to preselect a radio button, so the extra has to be read before
        // it runs.
        initView();
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage(""+getString(R.string.loging));
        mLoading.show();// 显示Loading
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Integer.valueOf(titleType) == null) {
            titleType = 0;
        }
        // The data is fetched again on every resume, so returning to this screen refreshes the
        // totals, the chart and the list.
        removeLoading();
        getListDate();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.myContract_RadioGroup);
        left = (RadioButton) findViewById(R.id.contract_left);
        right = (RadioButton) findViewById(R.id.contract_right);
        // check() is called before the listener is attached, so this initial selection triggers no
        // request of its own.
        if (titleType == 0) {
            radioGroup.check(left.getId());
        } else {
            radioGroup.check(right.getId());
        }
        // The listener does not exist yet, so the button styles and titleType for the initial
        // selection are applied by calling this directly.
        updateOradio();
        // Order matters here: updateOradio sets titleType before getListDate reads it, so the
        // request uses the newly selected symbol.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                updateOradio();
                mLoading = new LoadingDialog(ActivityHomeProfit.this, R.style.dialog);
                mLoading.setMessage(""+getString(R.string.loging));
                mLoading.show();// 显示Loading
                getListDate();
            }
        });
        ((LinearLayout)findViewById(R.id.top_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        contract_swipe = (SwipeRefreshLayout) findViewById(R.id.contract_swipe);
        scrollView = (ScrollView) findViewById(R.id.profit_scrollview);

        nullLin = (LinearLayout) findViewById(R.id.null_lin);
        nullImg = (ImageView) findViewById(R.id.null_img);
        nullTxt = (TextView) findViewById(R.id.null_txt);

        profitNumber = (TextView) findViewById(R.id.details_number);
        profitMoney = (TextView) findViewById(R.id.details_money);
        profitUnit = (TextView) findViewById(R.id.details_unit);


        lineChart = (LineChart) findViewById(R.id.details_chart);//折线图
        lineChart.setNoDataText("");
        listProfit = (ListView) findViewById(R.id.profit_list);
        linProfit = (LinearLayout) findViewById(R.id.profit_lin);
        listProfit.setDividerHeight(0);
        setListAdapter();
        contract_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG, "..............onRefresh..............");
                getListDate();
            }
        });
        // Pull-to-refresh is enabled only while the scroll view sits at scrollY 0, so scrolling up
        // inside the content does not start a refresh.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                contract_swipe.setEnabled(scrollView.getScrollY() == 0);
            }
        });
        scrollView.smoothScrollTo(0, 20);
        contract_swipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
    }
    /**
     * Creates the adapter over vProfitData only once; later calls attach the same instance again.
     */
    private void setListAdapter() {
        if (vAdapterProfit == null) {
            vAdapterProfit = new AdapterContractProfit(this, vProfitData);
            listProfit.setAdapter(vAdapterProfit);
        } else {
            listProfit.setAdapter(vAdapterProfit);
        }
    }
    /**
     * Swaps the selected and unselected backgrounds and text colours. Any checked id other than
     * the left button counts as the right one and gives titleType 1.
     */
    private void updateOradio() {
        if (radioGroup.getCheckedRadioButtonId() == left.getId()) {
            LogCat.e(TAG, "radioGroup............left");
            left.setBackgroundResource(R.mipmap.left_1);
            left.setTextColor(getResources().getColor(R.color.radio1));
            right.setBackgroundResource(R.mipmap.right_0);
            right.setTextColor(getResources().getColor(R.color.radio0));
            titleType = 0;

        } else {
            LogCat.e(TAG, "radioGroup............right");
            left.setBackgroundResource(R.mipmap.left_0);
            left.setTextColor(getResources().getColor(R.color.radio0));
            right.setBackgroundResource(R.mipmap.right_1);
            right.setTextColor(getResources().getColor(R.color.radio1));
            titleType = 1;

        }
    }
    private void getListDate() {
        getProfitDate(typeArr[titleType]);// 获取数据
    }
    /**
     * Empties the axis labels and values and clears the chart, so a new response does not add to
     * the points of the previous one.
     */
    private void cleanDate() {
        if (dataX != null) {
            dataX.clear();
        }
        if (dataY != null) {
            dataY.clear();
        }
        if (lineChart != null) {
            lineChart.clear();
        }
    }
    /**
     * Concatenating with "" turns a null symbol or token into the text "null" rather than leaving
     * the field null.
     */
    private void getProfitDate(String type) {
        Map<String, String> vMaps = new HashMap();
        vMaps.put("version", "1.1");
        vMaps.put("cl", "app");
        vMaps.put("symbol", "" + type);
        vMaps.put("lang", UserCache.getLang());
        vMaps.put("token", "" + UserCache.getToken());
        OkhttpUtils.postFromDate("ActivityHomeProfit", Contacts.PROFITLIST, vMaps, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();//关闭动画
                contract_swipe.setRefreshing(false);
                updateNull();//显示空，隐藏列表
                vAdapterProfit.notifyDataSetChanged();
                lineChart.setNoDataText(""+getString(R.string.app_null));
                LineChartShow.setLineChart(lineChart, dataX, dataY, dataY2, "", false);//折线图
            }

            @Override
            public void onResponse(String response) {
                LogCat.e(TAG, "收益列表" + response);
                // The list and chart data are cleared before parsing, so a parse error or an error
                // code leaves the screen empty instead of showing stale rows.
                contract_swipe.setRefreshing(false);
                if (vProfitData != null) {
                    vProfitData.clear();
                }
                cleanDate();
                try {
                    ContractProfitListBean vProfit = new Gson().fromJson(response, ContractProfitListBean.class);
                    if (vProfit != null) {
                        if (vProfit.getErrno() == 0) {
                            // Only the first element of the result array is read, both for the
                            // totals header and for the entries.
                            if (vProfit.getResult() != null && vProfit.getResult().size() > 0) {
                                vProfitData.addAll(vProfit.getResult().get(0).getData());
                                profitNumber.setText(vProfit.getResult().get(0).getTotalProfit());
                                profitMoney.setText("≈￥ " + vProfit.getResult().get(0).getTotalProfitCny());
                                profitUnit.setText("" + vProfit.getResult().get(0).getSymbol());
                                // Each time string is cut to its last 5 characters for the axis
                                // label, so a 10-character time keeps only characters 6 to 10,
                                // while one of 5 or fewer stays whole. Inserting at index 0
                                // reverses the order, so the chart runs from the last data item to
                                // the first while the list keeps the server order.
                                for (int i = 0; i < vProfit.getResult().get(0).getData().size(); i++) {//根据索引查询实现
                                    String time = vProfit.getResult().get(0).getData().get(i).getTime();
                                    if (time.length() > 5) {
                                        dataX.add(0, "" + time.substring(time.length() - 5));
                                    } else {
                                        dataX.add(0, "" + time);
                                    }

                                    dataY.add(0, Float.valueOf(vProfit.getResult().get(0).getData().get(i).getProfit()));
                                }
                            }
                        } else if (vProfit.getErrno() == 1001 || vProfit.getErrno() == 1002) {
                            showTips(""+getString(R.string.app_login));
                            UserCache.clear();
                            Intent intent = new Intent(ActivityHomeProfit.this, ActivityLogin.class);
                            ActivityHomeProfit.this.startActivity(intent);
                            MyApplication.finishAll();
                        } else {
                            showTips(vProfit.getErrMsg());
                        }
                    }
                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                }
                // Runs after every outcome, including a parse error, so the empty view, loading
                // dialog and chart always match the final data.
                updateNull();//显示空，隐藏列表
                vAdapterProfit.notifyDataSetChanged();
                removeLoading();//关闭动画
                lineChart.setNoDataText("暂无数据");
                LineChartShow.setLineChart(lineChart, dataX, dataY, dataY2, "", false);//折线图

            }
        });
    }
    private void updateNull() {
        nullLin.setVisibility(View.GONE);
        linProfit.setVisibility(View.VISIBLE);
        if (vProfitData.size() <= 0 || vProfitData == null) {
            linProfit.setVisibility(View.GONE);
            nullLin.setVisibility(View.VISIBLE);
            nullImg.setBackgroundResource(R.mipmap.order_null);
            nullTxt.setText(R.string.noprofit);
        }
    }


}
