/*
 * Shows one symbol's contracts, orders and profits as three tabs, with a line chart of profit over
 * time on the profit tab. The field dateType picks the tab (1 contract, 2 order, anything else
 * profit) and txType is the symbol sent with every request; both can come from intent extras.
 * onResume, tab clicks and pull-to-refresh all go through getListDate, which posts form parameters
 * through OkhttpUtils. The callback parses the reply with Gson, refills the list behind that tab's
 * adapter, and then notifies the adapter and calls removeLoading. Error codes 1001 and 1002 call
 * Signout instead.
 */
package com.evrotor.ui.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.evrotor.R;
import com.evrotor.adapter.AdapterContract;
import com.evrotor.adapter.AdapterContractOrder;
import com.evrotor.adapter.AdapterContractProfit;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Contacts;
import com.evrotor.base.Ini;
import com.evrotor.base.MyApplication;
import com.evrotor.bean.ContractListBean;
import com.evrotor.bean.ContractProfitListBean;
import com.evrotor.cgibean.OrderlistBean;
import com.evrotor.data.UserCache;
import com.evrotor.linechart.LineChartShow;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.utils.PackageUtil;
import com.evrotor.view.IconFontView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 合约
 */

public class ActivityHomeContract extends BaseActivity {

    /**
     * Used as the log tag and also passed as the first argument of every OkhttpUtils.postFromDate
     * call.
     */
    private static final String TAG = "ActivityHomeContract";

    private LinearLayout linBack;

    /**
     * Title view, set in initView to txType followed by "合约", so txType must already be read from
     * the intent when initView runs.
     */
    IconFontView txtEnterName;
    /**
     * Pull-to-refresh re-runs getListDate for the current tab; the scroll listener in initView
     * turns it on only while scrollView is at the very top.
     */
    private SwipeRefreshLayout contract_swipe;
    private ScrollView scrollView;

    private TextView txtContact;
    private TextView txtOrder;
    private TextView txtProfit;

    /**
     * Empty-state block that updateNull shows in place of the order or profit section when that
     * list has no rows.
     */
    private LinearLayout nullLin;
    private ImageView nullImg;
    private TextView nullTxt;

    private ListView listContact;
    private LinearLayout linContact;
    private ListView listOrder;
    private LinearLayout linOrder;

    //收益
    private TextView profitNumber;
    private TextView profitMoney;
    private TextView profitUnit;
    LineChart lineChart;

    private ListView listProfit;
    private LinearLayout linProfit;

    //合约、订单、收益 适配器
    AdapterContract vAdapterContract;
    AdapterContractOrder vAdapterOrder;
    AdapterContractProfit vAdapterProfit;

    /**
     * Each adapter is built from one of these list instances in setListAdapter, so each fetch
     * clears and refills the same instance before notifying; assigning a new list here would leave
     * the adapter out of step with the data.
     */
    private List<ContractListBean.ResultBean> vContractData = new ArrayList<>();
    private List<OrderlistBean.ResultBean> vOrderData = new ArrayList<>();
    private List<ContractProfitListBean.ResultBean.DataBean> vProfitData = new ArrayList<>();

    /**
     * Symbol taken from the "txtype" extra; if the extra is absent it stays null, and txType + ""
     * then sends the text "null" as the symbol.
     */
    private String txType;
    /**
     * 1 is contract, 2 is order and 3 is profit, with 2 as the default; the "dateType" extra can
     * override it, and click handlers change it before fetching.
     */
    private int dateType = 2;

    /**
     * Chart series rebuilt on each profit reply: dataX holds the time labels and dataY the profit
     * values, index-aligned, both passed to LineChartShow.
     */
    List<String> dataX = new ArrayList<>();
    List<Float> dataY = new ArrayList<>();
    List<Float> dataY2 = new ArrayList<>();

    /**
     * 清空图表
     */
    private void cleanDate() {
        // Runs at the start of every profit reply so labels and values from an earlier reply are
        // not appended to.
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
     * 获取合约列表
     */
    private void getContractDate(String txType) {

        //设置请求参数
        Map mteMap = new HashMap<>();

        //通用参数
        mteMap.put("version", "1.1");
        // Request parameters go into a raw Map; token + "" turns a null token into the text "null"
        // rather than dropping the key.
        mteMap.put("cl", "app");
        mteMap.put("lang", UserCache.getLang());
        mteMap.put("symbol", txType + "");
        mteMap.put("token", UserCache.getToken() + "");

        // Both callbacks below touch views directly, so they depend on OkhttpUtils delivering them
        // where view updates are allowed.
        OkhttpUtils.postFromDate(TAG, Contacts.CONTRACTLIST, mteMap, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the contract list is not cleared, so rows from the last successful
                // load stay on screen.
                removeLoading();
                contract_swipe.setRefreshing(false);
                vAdapterContract.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response) {
                LogCat.e(TAG, "合约列表" + response);
                contract_swipe.setRefreshing(false);
                // The list is cleared before parsing, so any later error path (non-zero errno, bad
                // JSON, null result) leaves the contract list empty.
                if (vContractData != null) {
                    vContractData.clear();
                }

                try {
                    ContractListBean oData = new Gson().fromJson(response, ContractListBean.class);
                    if (oData != null) {
                        //请求成功
                        if (oData.getErrno() == 0) {
                            if (oData.getResult() != null) {
                                //数据添加
                                vContractData.addAll(oData.getResult());
                            } else {
                                showTips(getString(R.string.app_null));
                            }
                        } else if (oData.getErrno() == 1001 || oData.getErrno() == 1002) {
                            Signout();
                        } else {
                            //请求失败
                            showTips(oData.getErrMsg());
                        }
                    } else {
                        showTips(getString(R.string.app_catch));
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
                // Notifying after every branch makes the list reflect the cleared or refilled data
                // whatever the outcome was.
                vAdapterContract.notifyDataSetChanged();
                removeLoading();
            }
        });
    }

    /**
     * 按当前类型获取列表数据
     */
    private void getListDate() {
        // Reads the shared dateType, so callers must set it before calling; any value other than 1
        // or 2 falls through to the profit request.
        if (dateType == 1) {
            //合约
            getContractDate(txType);
        } else if (dateType == 2) {
            //订单
            getOrderDate(txType);
        } else {
            //收益
            getProfitDate(txType);
        }
    }


    /**
     * 获取订单列表
     */
    private void getOrderDate(String txType) {

        //设置请求参数
        Map mteMap = new HashMap<>();

        //通用参数
        mteMap.put("version", "1.1");
        // The order request differs from the other two: it sends "app" and the package version
        // code, omits "lang", and posts to Ini.ORDERLIST rather than a Contacts address.
        mteMap.put("cl", "app");
        mteMap.put("app", "android");
        mteMap.put("code", PackageUtil.getVersionCode(MyApplication.getContext()));

        mteMap.put("symbol", txType + "");
        mteMap.put("token", UserCache.getToken() + "");

        OkhttpUtils.postFromDate(TAG, Ini.ORDERLIST, mteMap, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();
                contract_swipe.setRefreshing(false);

                // updateNull reads dateType when the failure arrives; since the list was not
                // cleared, the empty state appears only if it was already empty.
                updateNull(dateType);
                vAdapterOrder.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response) {
                LogCat.e(TAG, "订单列表" + response);
                contract_swipe.setRefreshing(false);
                if (vOrderData != null) {
                    vOrderData.clear();
                }

                try {
                    OrderlistBean oData = new Gson().fromJson(response, OrderlistBean.class);
                    if (oData != null) {
                        //请求成功
                        if (oData.getErrno() == 0) {
                            if (oData.getResult() != null) {
                                //数据添加
                                vOrderData.addAll(oData.getResult());
                            } else {
                                showTips(getString(R.string.app_null));
                            }
                        } else if (oData.getErrno() == 1001 || oData.getErrno() == 1002) {
                            // Same sign-out codes as the contract request; the error text for
                            // other codes comes from getErr_msg on this bean.
                            Signout();
                        } else {
                            //请求失败
                            showTips(oData.getErr_msg());
                        }
                    } else {
                        showTips(getString(R.string.app_catch));
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }

                // Decides, after the list has been refilled or left empty, whether to show the
                // order section or the empty-state block.
                updateNull(dateType);
                vAdapterOrder.notifyDataSetChanged();
                removeLoading();
            }
        });
    }

    /**
     * 获取收益列表
     */
    private void getProfitDate(String txType) {

        //设置请求参数
        Map mteMap = new HashMap<>();

        //通用参数
        mteMap.put("version", "1.1");
        mteMap.put("cl", "app");
        mteMap.put("symbol", txType + "");
        mteMap.put("lang", UserCache.getLang());
        mteMap.put("token", UserCache.getToken() + "");

        OkhttpUtils.postFromDate(TAG, Contacts.PROFITLIST, mteMap, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();
                contract_swipe.setRefreshing(false);
                updateNull(dateType);
                vAdapterProfit.notifyDataSetChanged();

                // On failure the chart shows the app_null text and is redrawn with the series as
                // they stand, which are not cleared on this path.
                lineChart.setNoDataText(getString(R.string.app_null) + "");
                LineChartShow.setLineChart(lineChart, dataX, dataY, dataY2, "", false);
            }

            @Override
            public void onResponse(String response) {
                LogCat.e(TAG, "收益列表" + response);
                contract_swipe.setRefreshing(false);
                if (vProfitData != null) {
                    vProfitData.clear();
                }

                // Clearing the series before parsing keeps chart points and list rows from the
                // same reply.
                cleanDate();

                try {
                    ContractProfitListBean oData = new Gson().fromJson(response, ContractProfitListBean.class);
                    if (oData != null) {
                        //请求成功
                        if (oData.getErrno() == 0) {
                            if (oData.getResult() != null) {
                                // Only the first element of the result is used; an empty result
                                // leaves the list, totals and chart empty without a tip.
                                if (oData.getResult().size() > 0) {
                                    //数据添加
                                    vProfitData.addAll(oData.getResult().get(0).getData());

                                    // The totals keep whatever text they last had when no rows
                                    // arrive, because they are only set inside this branch.
                                    profitNumber.setText(oData.getResult().get(0).getTotalProfit());
                                    profitMoney.setText("≈￥ " + oData.getResult().get(0).getTotalProfitCny());
                                    profitUnit.setText(oData.getResult().get(0).getSymbol() + "");

                                    //图表
                                    for (int i = 0; i < oData.getResult().get(0).getData().size(); i++) {
                                        //处理时间
                                        String date = oData.getResult().get(0).getData().get(i).getTime();
                                        if (date.length() > 5) {
                                            dataX.add(0, date.substring(date.length() - 5) + "");
                                        } else {
                                            dataX.add(0, date + "");
                                        }
                                        dataY.add(0, Float.valueOf(oData.getResult().get(0).getData().get(i).getProfit()));
                                    }
                                }
                            }
                        } else if (oData.getErrno() == 1001 || oData.getErrno() == 1002) {
                            Signout();
                        } else {
                            //请求失败
                            showTips(oData.getErrMsg());
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }

                updateNull(dateType);
                vAdapterProfit.notifyDataSetChanged();
                removeLoading();
                //图表更新
                lineChart.setNoDataText("暂无数据");
                LineChartShow.setLineChart(lineChart, dataX, dataY, dataY2, "", false);
            }
        });
    }

    /**
     * Must run after setContentView because it looks up every view, and before any fetch because
     * the callbacks use the adapters it attaches.
     */
    private void initView() {
        linBack = (LinearLayout) findViewById(R.id.top_back);
        txtEnterName = (IconFontView) findViewById(R.id.type_table);
        txtEnterName.setText(txType + "合约");
        contract_swipe = (SwipeRefreshLayout) findViewById(R.id.contract_swipe);
        scrollView = (ScrollView) findViewById(R.id.profit_scrollview);

        txtContact = (TextView) findViewById(R.id.contract_txt);
        txtOrder = (TextView) findViewById(R.id.order_txt);
        txtProfit = (TextView) findViewById(R.id.profit_txt);

        nullLin = (LinearLayout) findViewById(R.id.null_lin);
        nullImg = (ImageView) findViewById(R.id.null_img);
        nullTxt = (TextView) findViewById(R.id.null_txt);

        listContact = (ListView) findViewById(R.id.contract_list);
        linContact = (LinearLayout) findViewById(R.id.contract_lin);
        // Removes the ListView's divider height; the same is done for the order and profit lists.
        listContact.setDividerHeight(0);

        listOrder = (ListView) findViewById(R.id.order_list);
        linOrder = (LinearLayout) findViewById(R.id.order_lin);
        listOrder.setDividerHeight(0);

        //收益
        profitNumber = (TextView) findViewById(R.id.details_number);
        profitMoney = (TextView) findViewById(R.id.details_money);
        profitUnit = (TextView) findViewById(R.id.details_unit);
        lineChart = (LineChart) findViewById(R.id.details_chart);
        // Empty no-data text keeps the chart blank until the first profit reply sets a message.
        lineChart.setNoDataText("");
        listProfit = (ListView) findViewById(R.id.profit_list);
        linProfit = (LinearLayout) findViewById(R.id.profit_lin);
        listProfit.setDividerHeight(0);


        setListAdapter();

        contract_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                LogCat.e(TAG, "..............onRefresh..............");
                getListDate();
            }
        });

        // Lets the inner scroll view and pull-to-refresh share the gesture: refresh is enabled
        // only when scrollY is exactly 0.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                //滚到顶部，刷新允许下拉，不在最顶部，刷新不允许下拉，解决scrollView、SwipeRefreshLayout滑动冲突
                contract_swipe.setEnabled(scrollView.getScrollY() == 0);
            }
        });
        // If the content can scroll, this moves scrollView off the top, and the listener above
        // then turns pull-to-refresh off until the user scrolls back up.
        scrollView.smoothScrollTo(0, 20);
        contract_swipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);


        //设置点击事件
        linBack.setOnClickListener(new isClicks());
        txtContact.setOnClickListener(new isClicks());
        txtOrder.setOnClickListener(new isClicks());
        txtProfit.setOnClickListener(new isClicks());
    }

    /**
     * Creates each adapter only once around its field list and rebinds it to its ListView on later
     * calls, so the list instances are never replaced.
     */
    private void setListAdapter() {
        if (vAdapterContract == null) {
            vAdapterContract = new AdapterContract(this, vContractData);
            listContact.setAdapter(vAdapterContract);
        } else {
            listContact.setAdapter(vAdapterContract);
        }

        if (vAdapterOrder == null) {
            vAdapterOrder = new AdapterContractOrder(this, vOrderData);
            listOrder.setAdapter(vAdapterOrder);
        } else {
            listOrder.setAdapter(vAdapterOrder);
        }

        if (vAdapterProfit == null) {
            vAdapterProfit = new AdapterContractProfit(this, vProfitData);
            listProfit.setAdapter(vAdapterProfit);
        } else {
            listProfit.setAdapter(vAdapterProfit);
        }
    }

    /**
     * Colours the selected tab label, shows its section and hides the other two; the empty-state
     * block is always hidden first. A type outside 1 to 3 only hides the empty state.
     */
    private void updateDate(int mType) {
        nullLin.setVisibility(View.GONE);
        if (mType == 1) {
            txtContact.setTextColor(getResources().getColor(R.color.home_bac_blue));
            txtOrder.setTextColor(getResources().getColor(R.color.txt_black2));
            txtProfit.setTextColor(getResources().getColor(R.color.txt_black2));

            linContact.setVisibility(View.VISIBLE);
            linOrder.setVisibility(View.GONE);
            linProfit.setVisibility(View.GONE);
        } else if (mType == 2) {
            txtContact.setTextColor(getResources().getColor(R.color.txt_black2));
            txtOrder.setTextColor(getResources().getColor(R.color.home_bac_blue));
            txtProfit.setTextColor(getResources().getColor(R.color.txt_black2));

            linContact.setVisibility(View.GONE);
            linOrder.setVisibility(View.VISIBLE);
            linProfit.setVisibility(View.GONE);
        } else if (mType == 3) {
            txtContact.setTextColor(getResources().getColor(R.color.txt_black2));
            txtOrder.setTextColor(getResources().getColor(R.color.txt_black2));
            txtProfit.setTextColor(getResources().getColor(R.color.home_bac_blue));

            linContact.setVisibility(View.GONE);
            linOrder.setVisibility(View.GONE);
            linProfit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the section for an order (2) or profit (3) type, then swaps it for the empty-state
     * image and text when that list has no rows. For type 1 it only hides the empty state, so the
     * contract tab never shows the empty-state block.
     */
    private void updateNull(int mTypeNull) {
        nullLin.setVisibility(View.GONE);
        if (mTypeNull == 2) {
            linOrder.setVisibility(View.VISIBLE);
            if (vOrderData.size() <= 0 || vOrderData == null) {
                linOrder.setVisibility(View.GONE);
                nullLin.setVisibility(View.VISIBLE);
                nullImg.setBackgroundResource(R.mipmap.order_null);
                nullTxt.setText(R.string.noorder);
            }
        } else if (mTypeNull == 3) {
            linProfit.setVisibility(View.VISIBLE);
            if (vProfitData.size() <= 0 || vProfitData == null) {
                linProfit.setVisibility(View.GONE);
                nullLin.setVisibility(View.VISIBLE);
                nullImg.setBackgroundResource(R.mipmap.order_null);
                nullTxt.setText(R.string.noprofit);
            }
        }
    }

    /**
     * A click on the tab that is already selected does nothing, which avoids a duplicate fetch;
     * otherwise a new LoadingDialog is stored in mLoading, then dateType is set, the tabs are
     * updated and the fetch starts, in that order, because both later steps read dateType.
     */
    private class isClicks implements View.OnClickListener {
        @Override
        public void onClick(View vs) {
            // Inherited from BaseActivity and called before handling any click.
            closeShoftInputMode();
            switch (vs.getId()) {
                case R.id.top_back:
                    ActivityHomeContract.this.finish();
                    break;
                case R.id.contract_txt:
                    if (dateType != 1) {
                        mLoading = new LoadingDialog(ActivityHomeContract.this, R.style.dialog);
                        mLoading.setMessage(getString(R.string.loging) + "");
                        mLoading.show();

                        dateType = 1;
                        updateDate(dateType);
                        getListDate();
                    }
                    break;
                case R.id.order_txt:
                    if (dateType != 2) {
                        mLoading = new LoadingDialog(ActivityHomeContract.this, R.style.dialog);
                        mLoading.setMessage(getString(R.string.loging) + "");
                        mLoading.show();
                        dateType = 2;
                        updateDate(dateType);
                        getListDate();
                    }
                    break;
                case R.id.profit_txt:
                    if (dateType != 3) {
                        mLoading = new LoadingDialog(ActivityHomeContract.this, R.style.dialog);
                        mLoading.setMessage(getString(R.string.loging) + "");
                        mLoading.show();
                        dateType = 3;
                        updateDate(dateType);
                        // Only the profit tab repeats the initial scroll offset, so that tab
                        // starts in the same position as on first load.
                        scrollView.smoothScrollTo(0, 20);
                        getListDate();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityhome_contract);

        // Both extras are optional: without them txType stays null and dateType keeps its default
        // of 2.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null && mBundle.containsKey("txtype")) {
            txType = mBundle.getString("txtype");
        }
        if (mBundle != null && mBundle.containsKey("dateType")) {
            dateType = mBundle.getInt("dateType");
        }

        // The views are built first and the dialog is then shown; the first fetch happens in
        // onResume, which follows onCreate, and its callback calls removeLoading.
        initView();
        mLoading = new LoadingDialog(ActivityHomeContract.this, R.style.dialog);
        mLoading.setMessage(getString(R.string.loging) + "");
        mLoading.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls the inherited toastStop whenever the screen leaves the foreground.
        toastStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so the current tab is re-shown and reloaded each
        // time, including the first load after onCreate.
        updateDate(dateType);
        getListDate();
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
