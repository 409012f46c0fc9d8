/*
 * Shows a coin selector and three tabs (contracts, orders, profit) for the coin at
 * typeArr[titleType]. Each tab is filled by a POST request whose JSON answer Gson parses into a
 * list that the tab's ListView adapter already holds. titleType and dateType are the shared state.
 * Every switch of coin (radio buttons or popup grid) or of tab sets them, calls updateDate to show
 * the matching panel, then calls getListDate to fetch only that tab's list. onResume reloads all
 * three lists, answers for a coin that is no longer chosen are ignored, and the profit answer also
 * draws a line chart.
 */
package com.evrotor.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evrotor.R;
import com.evrotor.adapter.AdapterContract;
import com.evrotor.adapter.AdapterContractOrder;
import com.evrotor.adapter.AdapterContractProfit;
import com.evrotor.adapter.AdapterTitleType;
import com.evrotor.base.BasicFragment;
import com.evrotor.base.Contacts;
import com.evrotor.base.MyApplication;
import com.evrotor.bean.ContractListBean;
import com.evrotor.cgibean.OrderlistBean;
import com.evrotor.bean.ContractProfitListBean;
import com.evrotor.data.UserCache;
import com.evrotor.linechart.LineChartShow;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.ui.ActivityLogin;
import com.evrotor.ui.pool.ActivityContractBuy;
import com.evrotor.ui.pool.ActivityOrderAudit;
import com.evrotor.ui.pool.ActivityOrderUpload;
import com.evrotor.utils.Function;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.view.IconFontView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Fragment whose root view and list adapters outlive view re-creation, so its lists and chart data
 * stay in the same objects across tab and coin switches.
 */
public class FragmentContract extends BasicFragment {

    private static final String TAG = "FragmentContract";

    /**
     * Inflated once and reused by onCreateView, so all view lookups and listeners refer to this
     * one layout.
     */
    private View view;
    /**
     * Index titleType selects the entry here; it is sent as the symbol field and shown in the coin
     * popup, whose column count depends on this array's length.
     */
    public static String[] typeArr = {"BTC", "ETH"};//合约币种，作为symbol参数发送
    RelativeLayout relEnter;
    IconFontView txtEnterName;
    private PopupWindow mTitleWindow;
    LinearLayout refresh;
    private AdapterTitleType vAdapter_Title;
    private GridView gridView_Type;
    private RadioGroup radioGroup;
    private RadioButton left, right;
    private ScrollView scrollView;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    private TextView txtContact, txtOrder, txtProfit;
    private LinearLayout nullLin;
    private ImageView nullImg;
    private TextView nullTxt;
    private ListView listContact;
    private LinearLayout linContact;
    private ListView listOrder;
    private LinearLayout linOrder;
    private ListView listProfit;
    private LinearLayout linProfit;
    /**
     * Pull-to-refresh wrapper; every request callback turns its spinner off, and the scroll
     * listener enables it only at the top of the profit scroll view.
     */
    private SwipeRefreshLayout contract_swipe;

    //列表
    private List<ContractListBean.ResultBean> vContractData = new ArrayList<>();
    /**
     * Each list is cleared and refilled in place by its request callback; the adapters were given
     * these same instances, so notifyDataSetChanged is enough to redraw.
     */
    private List<OrderlistBean.ResultBean> vOrderData = new ArrayList<>();
    private List<ContractProfitListBean.ResultBean.DataBean> vProfitData = new ArrayList<>();
    /**
     * Created once in setListAdapter and re-attached to new ListViews, so they keep pointing at
     * the list fields above.
     */
    AdapterContract vAdapterContract;
    AdapterContractOrder vAdapterOrder;
    AdapterContractProfit vAdapterProfit;

    private TextView profitNumber, profitMoney, profitUnit;
    LineChart lineChart;

    /**
     * Index into typeArr, 0 or 1 here; changed by the radio group and the coin popup.
     */
    private int titleType = 0;//默认BTC
    /**
     * Which tab is shown: 1 contracts, 2 orders, 3 profit; getListDate treats any other value as
     * profit.
     */
    private int dateType = 1;//默认合约

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不调用super，不保存fragment状态
        LogCat.e(TAG, ".............onSaveInstanceState");
    }

    /**
     * Returns the cached view when one exists, so the layout is inflated only on the first call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so a cached view still held by an old container must be
        // detached before it is returned for a new one.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // Ends any pending removal animation first so that removeView takes effect at
                // once.
                parent.endViewTransition(view);
                parent.removeView(view);
            }
        }
        // Both branches return the same field; the else only skips the inflate.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_contract, container, false);
        } else {
            return view;
        }
        return view;
    }

    /**
     * initView looks views up through the activity, so it runs here, after the fragment's layout
     * has been attached, not in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reloads data each time the fragment comes to the front, for example after returning from a
     * buy or order screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Integer.valueOf(titleType) == null) {
            titleType = 0;
        }
        if (Integer.valueOf(dateType) == null) {
            dateType = 1;
        }
        // Clears any loading dialog still open from before the fragment was paused.
        removeLoading();
        // Shows the panel for the current tab before its data arrives.
        updateDate(titleType, dateType);
        // Fetches the current tab; the three calls below then fetch every tab, so the current one
        // is requested twice.
        getListDate();
        // All three use the coin chosen now, so each response passes its own symbol check unless
        // the coin changes before it returns.
        getContractDate(typeArr[titleType]);
        getOrderDate(typeArr[titleType]);
        getProfitDate(typeArr[titleType]);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Undoes what initView and openWindow set up on this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener object is kept in scrollListener only so that this call can remove it.
        view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        // Dismisses the coin popup so it is not left showing after the view is gone.
        closeWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogCat.e(TAG, ".............onHiddenChanged" + hidden);
    }

    /**
     * Binds every view, attaches the adapters and registers all listeners; it is called again each
     * time the activity is created, so listeners are set on the same cached views again.
     */
    private void initView() {
        // The left button stands for typeArr[0] and the right one for typeArr[1]; see
        // updateOradio.
        radioGroup = (RadioGroup) getActivity().findViewById(R.id.myContract_RadioGroup);
        left = (RadioButton) getActivity().findViewById(R.id.contract_left);
        right = (RadioButton) getActivity().findViewById(R.id.contract_right);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                updateOradio();
            }
        });

        txtEnterName = (IconFontView) getActivity().findViewById(R.id.txt_contract_name);
        relEnter = (RelativeLayout) getActivity().findViewById(R.id.rel_contract_title);
        refresh = (LinearLayout) getActivity().findViewById(R.id.contract_refresh);
        contract_swipe = (SwipeRefreshLayout) getActivity().findViewById(R.id.contract_swipe);
        scrollView = (ScrollView) getActivity().findViewById(R.id.profit_scrollview);
        //tab标签
        txtContact = (TextView) getActivity().findViewById(R.id.contract_txt);
        txtOrder = (TextView) getActivity().findViewById(R.id.order_txt);
        txtProfit = (TextView) getActivity().findViewById(R.id.profit_txt);
        //提示
        nullLin = (LinearLayout) getActivity().findViewById(R.id.null_lin);
        nullImg = (ImageView) getActivity().findViewById(R.id.null_img);
        nullTxt = (TextView) getActivity().findViewById(R.id.null_txt);
        //合约列表
        listContact = (ListView) getActivity().findViewById(R.id.contract_list);
        linContact = (LinearLayout) getActivity().findViewById(R.id.contract_lin);
        // Zero divider height removes the default lines between rows, and the same is done for the
        // order and profit lists below.
        listContact.setDividerHeight(0);
        //订单列表
        listOrder = (ListView) getActivity().findViewById(R.id.order_list);
        linOrder = (LinearLayout) getActivity().findViewById(R.id.order_lin);
        listOrder.setDividerHeight(0);
        //收益列表
        profitNumber = (TextView) getActivity().findViewById(R.id.details_number);
        profitMoney = (TextView) getActivity().findViewById(R.id.details_money);
        profitUnit = (TextView) getActivity().findViewById(R.id.details_unit);
        lineChart = (LineChart) getActivity().findViewById(R.id.details_chart);
        lineChart.setNoDataText("");//关闭无数据默认显示文字
        listProfit = (ListView) getActivity().findViewById(R.id.profit_list);
        linProfit = (LinearLayout) getActivity().findViewById(R.id.profit_lin);
        listProfit.setDividerHeight(0);
        //初始化列表
        setListAdapter();

        // Pull-to-refresh reloads only the tab now shown; the callback of that request stops the
        // spinner.
        contract_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG, "..............onRefresh..............");
                getListDate();
            }
        });
        // Added on each view creation and removed again in onDestroyView.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Allows pull-to-refresh only when the scroll view is at its top, so a downward
                // drag elsewhere scrolls the content instead of starting a refresh.
                contract_swipe.setEnabled(scrollView.getScrollY() == 0);
            }
        });
        // Starts the profit scroll view 20 pixels down; the profit tab click does the same.
        scrollView.smoothScrollTo(0, 20);
        contract_swipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        //点击事件监听
        refresh.setOnClickListener(new isClicks());
        relEnter.setOnClickListener(new isClicks());
        txtContact.setOnClickListener(new isClicks());
        txtOrder.setOnClickListener(new isClicks());
        txtProfit.setOnClickListener(new isClicks());
        // position indexes vContractData directly because the contract adapter was built on that
        // same list.
        listContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the chosen contract and coin to the buy screen as strings; cleanZero is
                // applied to the stock and price values before they are sent.
                Intent intent = new Intent(getContext(), ActivityContractBuy.class);
                Bundle bundle = new Bundle();
                // selling is passed as returned, while the other values are prefixed with an empty
                // string, which turns a null into the text "null".
                bundle.putString("selling", vContractData.get(position).getSelling());
                bundle.putString("symbol", "" + typeArr[titleType]);
                bundle.putString("contract_id", vContractData.get(position).getId());
                bundle.putString("name", "" + vContractData.get(position).getName());
                bundle.putString("number", "" + Function.cleanZero(vContractData.get(position).getInventory()));
                bundle.putString("money", "" + Function.cleanZero(vContractData.get(position).getPrice()));
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
        // Opens a screen that depends on the order's status; cancelled orders do not react to a
        // click.
        listOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                String type = "" + vOrderData.get(position).getStatus();//订单状态(nonpayment未支付 waiting待审核 ok审核通过 cancel取消)
                // Because of the "" + prefix a null status becomes "null", which is not "cancel"
                // and so reaches the final else branch with state "error".
                if (!type.equals("cancel")) {//取消的订单不跳转
                    Bundle bundle = new Bundle();
                    // An unpaid order goes to the upload screen without a state value; every other
                    // status goes to the audit screen with one.
                    if (type.equals("nonpayment")) {//未支付
                        intent = new Intent(getContext(), ActivityOrderUpload.class);
                        bundle.putString("order", "" + vOrderData.get(position).getOrderId());
                        bundle.putString("price", "" + Function.cleanZero(vOrderData.get(position).getPrice()));
                        bundle.putString("payment", "" + Function.cleanZero(vOrderData.get(position).getPayment()));
                        bundle.putString("number", "" + Function.cleanZero(vOrderData.get(position).getAmount()));
                    } else {//待审核，通过，拒绝
                        // The three audit branches pass the same order, price, payment and amount
                        // values and differ only in the state string: wait, ok or error.
                        if (type.equals("waiting")) {//待审核
                            intent = new Intent(getContext(), ActivityOrderAudit.class);
                            bundle.putString("state", "wait");
                            bundle.putString("order", "" + vOrderData.get(position).getOrderId());
                            bundle.putString("price", "" + Function.cleanZero(vOrderData.get(position).getPrice()));
                            bundle.putString("payment", "" + Function.cleanZero(vOrderData.get(position).getPayment()));
                            bundle.putString("number", "" + Function.cleanZero(vOrderData.get(position).getAmount()));
                        } else if (type.equals("ok")) {//成功
                            intent = new Intent(getContext(), ActivityOrderAudit.class);
                            bundle.putString("state", "ok");
                            bundle.putString("order", "" + vOrderData.get(position).getOrderId());
                            bundle.putString("price", "" + Function.cleanZero(vOrderData.get(position).getPrice()));
                            bundle.putString("payment", "" + Function.cleanZero(vOrderData.get(position).getPayment()));
                            bundle.putString("number", "" + Function.cleanZero(vOrderData.get(position).getAmount()));
                        } else {//失败
                            // Any status that is not nonpayment, waiting, ok or cancel ends up
                            // here.
                            intent = new Intent(getContext(), ActivityOrderAudit.class);
                            bundle.putString("state", "error");
                            bundle.putString("order", "" + vOrderData.get(position).getOrderId());
                            bundle.putString("price", "" + Function.cleanZero(vOrderData.get(position).getPrice()));
                            bundle.putString("payment", "" + Function.cleanZero(vOrderData.get(position).getPayment()));
                            bundle.putString("number", "" + Function.cleanZero(vOrderData.get(position).getAmount()));
                        }
                    }
                    // intent is assigned in every branch of the status check above, so it is set
                    // when it is used here.
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Handles the refresh button, the coin title and the three tab labels.
     */
    private class isClicks implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Called before every click is handled, whatever view was clicked.
            closeShoftInputMode();
            switch (v.getId()) {
                case R.id.rel_contract_title://打开币种选项
                    openWindow();
                    break;
                // Reloads the current tab behind a loading dialog; the request callback is what
                // removes the dialog again.
                case R.id.contract_refresh:
                    mLoading = new LoadingDialog(getActivity(), R.style.dialog);
                    mLoading.setMessage("" + getString(R.string.loging));
                    mLoading.show();
                    getListDate();
                    break;
                case R.id.contract_txt://切换合约
                    // A tab click only acts when it changes dateType, so tapping the tab already
                    // shown neither shows a dialog nor sends a request.
                    if (dateType != 1) {
                        mLoading = new LoadingDialog(getActivity(), R.style.dialog);
                        mLoading.setMessage("" + getString(R.string.loging));
                        mLoading.show();
                        dateType = 1;
                        updateDate(titleType, dateType);
                        getListDate();
                    }
                    break;
                case R.id.order_txt://切换订单
                    if (dateType != 2) {
                        mLoading = new LoadingDialog(getActivity(), R.style.dialog);
                        mLoading.setMessage("" + getString(R.string.loging));
                        mLoading.show();
                        dateType = 2;
                        updateDate(titleType, dateType);
                        getListDate();
                    }
                    break;
                case R.id.profit_txt://切换收益
                    if (dateType != 3) {
                        mLoading = new LoadingDialog(getActivity(), R.style.dialog);
                        mLoading.setMessage("" + getString(R.string.loging));
                        mLoading.show();
                        dateType = 3;
                        updateDate(titleType, dateType);
                        //将滑动条复位
                        scrollView.smoothScrollTo(0, 20);
                        // The profit request redraws the chart only after cleanDate has cleared
                        // the old one.
                        getListDate();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //合约列表
    private void getContractDate(String symbol) {
        // Form fields shared by the three list requests; only the endpoint differs between them. A
        // missing token is sent as the text "null" because of the "" + prefix.
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("lang", UserCache.getLang());
        map.put("symbol", "" + symbol);
        map.put("token", "" + UserCache.getToken());
        // TAG is passed to the request helper with the endpoint, fields and callback.
        OkhttpUtils.postFromDate(TAG, Contacts.CONTRACTLIST, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the loading dialog and spinner are cleared and the list is
                // redrawn with whatever it already held.
                removeLoading();
                contract_swipe.setRefreshing(false);
                vAdapterContract.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String resultData) {
                // An answer for a coin that is no longer the chosen one is dropped.
                if (!symbol.equals(typeArr[titleType])) {
                    // symbol is the value captured when the request was sent, and
                    // typeArr[titleType] is read now, so switching from BTC to ETH while a BTC
                    // request is open makes that answer return here untouched.
                    return;
                }
                // The contract tab has no empty-state prompt; updateNull handles only orders and
                // profit.
                LogCat.e(TAG, "合约列表" + resultData);
                contract_swipe.setRefreshing(false);
                // Clearing before parsing means that any error answer or parse failure leaves the
                // list empty rather than showing the previous coin's rows.
                if (vContractData != null)
                    vContractData.clear();
                Gson gson = new Gson();
                try {
                    // A JsonSyntaxException is caught below; a null bean (for example from an
                    // empty body) skips every branch and leaves the list empty.
                    ContractListBean bean = gson.fromJson(resultData, ContractListBean.class);
                    if (bean != null) {
                        // Errno 0 is success; a null result keeps the list empty.
                        if (bean.getErrno() == 0) {//请求成功
                            if (bean.getResult() != null) {
                                vContractData.addAll(bean.getResult());
                            }
                        } else if (bean.getErrno() == 1001 || bean.getErrno() == 1002) {//用户是未登录状态
                            // Errno 1001 or 1002 ends the session: the cache is cleared, the login
                            // screen is opened and the finishAll call on MyApplication runs. The
                            // other two requests handle these codes the same way.
                            showTips("" + getString(R.string.app_login));
                            UserCache.clear();
                            getActivity().startActivity(new Intent(getContext(), ActivityLogin.class));
                            MyApplication.finishAll();
                        } else {
                            showTips(bean.getErrMsg());
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
                // Runs after every outcome, success or error, so the list always shows the state
                // left by the steps above.
                vAdapterContract.notifyDataSetChanged();
                removeLoading();//关闭请求转圈对话框
            }
        });
    }

    //订单列表
    private void getOrderDate(String symbol) {
        // Same fields as the contract request, sent to the order list endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("lang", UserCache.getLang());
        map.put("symbol", "" + symbol);
        map.put("token", "" + UserCache.getToken());
        // Same structure as the contract callback, with one addition: updateNull shows the
        // empty-orders prompt when the list ends up empty.
        OkhttpUtils.postFromDate(TAG, Contacts.ORDERLIST, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();
                contract_swipe.setRefreshing(false);
                // Unlike a successful answer, a failure is not checked against the chosen coin
                // before the panel is updated.
                updateNull(dateType);
                vAdapterOrder.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String resultData) {
                // An answer for a coin that is no longer the chosen one is dropped.
                if (!symbol.equals(typeArr[titleType])) {
                    return;
                }
                LogCat.e(TAG, "订单列表" + resultData);
                contract_swipe.setRefreshing(false);
                if (vOrderData != null)
                    vOrderData.clear();
                Gson gson = new Gson();
                try {
                    OrderlistBean bean = gson.fromJson(resultData, OrderlistBean.class);
                    if (bean != null) {
                        if (bean.getErrno() == 0) {//请求成功
                            if (bean.getResult() != null) {
                                vOrderData.addAll(bean.getResult());
                            }
                        } else if (bean.getErrno() == 1001 || bean.getErrno() == 1002) {//用户是未登录状态
                            showTips("" + getString(R.string.app_login));
                            UserCache.clear();
                            getActivity().startActivity(new Intent(getContext(), ActivityLogin.class));
                            MyApplication.finishAll();
                        } else {
                            showTips(bean.getErrMsg());
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
                // Reads dateType now, so the empty prompt is drawn for whichever tab is shown when
                // the answer arrives, not the tab that sent the request.
                updateNull(dateType);//判断非空
                vAdapterOrder.notifyDataSetChanged();
                removeLoading();//关闭请求转圈对话框
            }
        });
    }

    //收益列表
    private void getProfitDate(String symbol) {
        // Same fields as the other requests, in a different order, sent to the profit list
        // endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("symbol", "" + symbol);//币种
        map.put("lang", UserCache.getLang());
        map.put("token", "" + UserCache.getToken());
        // Fills the profit list, the three totals and the line chart from the first element of
        // result only.
        OkhttpUtils.postFromDate(TAG, Contacts.PROFITLIST, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();
                contract_swipe.setRefreshing(false);
                updateNull(dateType);
                vAdapterProfit.notifyDataSetChanged();
                // On failure the chart is redrawn with the points already in dataX and dataY and a
                // no-data text from resources.
                lineChart.setNoDataText("" + getString(R.string.app_null));//无数据时显示的文字
                // dataY2 is passed as a second series of values; the code in this fragment never
                // adds to it.
                LineChartShow.setLineChart(lineChart, dataX, dataY, dataY2, "", false);
            }

            @Override
            public void onResponse(String resultData) {
                // An answer for a coin that is no longer the chosen one is dropped.
                if (!symbol.equals(typeArr[titleType])) {
                    return;
                }
                LogCat.e(TAG, "收益列表" + resultData);
                contract_swipe.setRefreshing(false);
                // List and chart data are both cleared before parsing, so a failed answer shows an
                // empty chart rather than the previous coin's chart.
                if (vProfitData != null)
                    vProfitData.clear();
                // cleanDate also clears the chart view itself, not only the data lists.
                cleanDate();//清除图表内容
                Gson gson = new Gson();
                try {
                    ContractProfitListBean bean = gson.fromJson(resultData, ContractProfitListBean.class);
                    if (bean != null) {
                        if (bean.getErrno() == 0) {//请求成功
                            // Only result.get(0) is read; any further result elements are ignored,
                            // and an empty result leaves the totals texts unchanged.
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                // The data list supplies both the ListView rows and, in the loop
                                // below, the chart points.
                                vProfitData.addAll(bean.getResult().get(0).getData());
                                profitNumber.setText(bean.getResult().get(0).getTotalProfit());//总收益
                                profitMoney.setText("≈￥ " + "" + bean.getResult().get(0).getTotalProfitCny());//总收益折合人民币
                                profitUnit.setText("" + bean.getResult().get(0).getSymbol());//币种
                                // Each point is inserted at index 0, so the chart order is the
                                // reverse of the server order: entries A, B, C become C, B, A on
                                // both axes.
                                for (int i = 0; i < bean.getResult().get(0).getData().size(); i++) {
                                    String title = bean.getResult().get(0).getData().get(i).getTime();
                                    // Labels longer than five characters keep only their last
                                    // five; for example "10:30:45" becomes "30:45", while "09:00"
                                    // stays as it is.
                                    if (title.length() > 5) {
                                        dataX.add(0, "" + title.substring(title.length() - 5));
                                    } else {
                                        dataX.add(0, "" + title);
                                    }
                                    // The profit string is parsed to a Float and kept at the same
                                    // index as its label, so dataX and dataY stay the same length
                                    // and in step.
                                    dataY.add(0, Float.valueOf(bean.getResult().get(0).getData().get(i).getProfit()));
                                }
                            }
                        } else if (bean.getErrno() == 1001 || bean.getErrno() == 1002) {//用户是未登录状态
                            showTips("" + getString(R.string.app_login));
                            UserCache.clear();
                            getActivity().startActivity(new Intent(getContext(), ActivityLogin.class));
                            MyApplication.finishAll();
                        } else {
                            showTips(bean.getErrMsg());
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
                // Shows the empty-profit prompt when no data rows arrived for the tab shown now.
                updateNull(dateType);//判断非空
                vAdapterProfit.notifyDataSetChanged();
                removeLoading();//关闭请求转圈对话框
                // Set just before the chart is drawn, so it is the text the chart shows when dataX
                // and dataY are empty.
                lineChart.setNoDataText("暂无数据");//无数据时显示的文字
                // Draws whatever dataX and dataY now hold: empty after an error answer, or the
                // reversed series after success.
                LineChartShow.setLineChart(lineChart, dataX, dataY, dataY2, "", false);
            }
        });
    }

    //清除历史数据
    private void cleanDate() {
        // Called only from the profit response, before the chart lists are refilled.
        if (dataX != null) {
            dataX.clear();
        }
        if (dataY != null) {
            dataY.clear();
        }

        // Guards the call if it ever runs before initView has found the chart.
        if (lineChart != null) {
            lineChart.clear();
        }
    }

    //收益折线图表（y轴数据和显示）
    List<String> dataX = new ArrayList<>();//横坐标数据
    /**
     * Holds one value per label in dataX, at the same index; filled only by the profit response.
     */
    List<Float> dataY = new ArrayList<>();//纵坐标数据
    /**
     * Second value series passed to the chart alongside dataY.
     */
    List<Float> dataY2 = new ArrayList<>();//纵坐标数据

    //切换币种
    private void updateOradio() {
        // Left selects typeArr[0] and right selects typeArr[1]; the button images and text colours
        // swap to mark the chosen side.
        if (radioGroup.getCheckedRadioButtonId() == left.getId()) {
            LogCat.e(TAG, "radioGroup............left");
            left.setBackgroundResource(R.mipmap.left_1);
            left.setTextColor(getResources().getColor(R.color.radio1));
            right.setBackgroundResource(R.mipmap.right_0);
            right.setTextColor(getResources().getColor(R.color.radio0));
            // A coin change always returns to the contracts tab (dateType 1), just as choosing a
            // coin from the popup does.
            titleType = 0;
            dateType = 1;
        } else {
            LogCat.e(TAG, "radioGroup............right");
            left.setBackgroundResource(R.mipmap.left_0);
            left.setTextColor(getResources().getColor(R.color.radio0));
            right.setBackgroundResource(R.mipmap.right_1);
            right.setTextColor(getResources().getColor(R.color.radio1));
            titleType = 1;
            dateType = 1;
        }
        // The panel switch is shown before the loading dialog opens and the request is sent.
        updateDate(titleType, dateType);
        // The dialog is closed by the request callback through removeLoading, whether the request
        // succeeds or fails.
        mLoading = new LoadingDialog(getActivity(), R.style.dialog);
        mLoading.setMessage(getString(R.string.loging));
        mLoading.show();//显示加载转圈
        getListDate();
    }

    //获取当前列表(合约币种类型，合约/订单/收益类型)
    private void getListDate() {
        // Fetches only the list of the tab shown; values 1 and 2 pick contracts and orders.
        if (dateType == 1) {
            getContractDate(typeArr[titleType]);
        } else if (dateType == 2) {
            getOrderDate(typeArr[titleType]);
        } else {
            // Any other dateType, 3 in practice, fetches profit.
            getProfitDate(typeArr[titleType]);
        }
    }

    //更新列表
    private void updateDate(int titleType, int dateType) {
        // Hides the empty prompt first; for orders and profit, updateNull shows it again once the
        // answer is known.
        nullLin.setVisibility(View.GONE);
        // Highlights the label of the chosen tab and shows only its panel; a dateType outside 1 to
        // 3 changes only the prompt's visibility.
        if (dateType == 1) {
            txtContact.setTextColor(getResources().getColor(R.color.home_bac_blue));
            txtOrder.setTextColor(getResources().getColor(R.color.txt_black2));
            txtProfit.setTextColor(getResources().getColor(R.color.txt_black2));
            linContact.setVisibility(View.VISIBLE);
            linOrder.setVisibility(View.GONE);
            linProfit.setVisibility(View.GONE);
        } else if (dateType == 2) {
            txtContact.setTextColor(getResources().getColor(R.color.txt_black2));
            txtOrder.setTextColor(getResources().getColor(R.color.home_bac_blue));
            txtProfit.setTextColor(getResources().getColor(R.color.txt_black2));
            linContact.setVisibility(View.GONE);
            linOrder.setVisibility(View.VISIBLE);
            linProfit.setVisibility(View.GONE);
        } else if (dateType == 3) {
            txtContact.setTextColor(getResources().getColor(R.color.txt_black2));
            txtOrder.setTextColor(getResources().getColor(R.color.txt_black2));
            txtProfit.setTextColor(getResources().getColor(R.color.home_bac_blue));
            linContact.setVisibility(View.GONE);
            linOrder.setVisibility(View.GONE);
            linProfit.setVisibility(View.VISIBLE);
        }
    }

    //判断非空
    private void updateNull(int dateType) {
        // Shows the list panel, or the empty prompt in its place, for the order and profit tabs;
        // it makes no change for the contracts tab.
        nullLin.setVisibility(View.GONE);
        // The panel is made visible first and hidden again only if its list is empty.
        if (dateType == 2) {//订单列表
            linOrder.setVisibility(View.VISIBLE);
            // The order and profit prompts use the same image and differ only in their text.
            if (vOrderData.size() <= 0 || vOrderData == null) {
                linOrder.setVisibility(View.GONE);
                nullLin.setVisibility(View.VISIBLE);
                nullImg.setBackgroundResource(R.mipmap.order_null);
                nullTxt.setText(R.string.noorder);
            }
        } else if (dateType == 3) {//收益列表
            linProfit.setVisibility(View.VISIBLE);
            if (vProfitData.size() <= 0 || vProfitData == null) {
                linProfit.setVisibility(View.GONE);
                nullLin.setVisibility(View.VISIBLE);
                nullImg.setBackgroundResource(R.mipmap.order_null);
                nullTxt.setText(R.string.noprofit);
            }
        }
    }

    //列表适配
    private void setListAdapter() {
        //合约表
        if (vAdapterContract == null) {
            // Built on the list fields themselves, so the request callbacks can refill those lists
            // without giving the adapter anything new.
            vAdapterContract = new AdapterContract(getActivity(), vContractData);
            listContact.setAdapter(vAdapterContract);
        } else {
            listContact.setAdapter(vAdapterContract);
        }
        //订单表
        if (vAdapterOrder == null) {
            vAdapterOrder = new AdapterContractOrder(getActivity(), vOrderData);
            listOrder.setAdapter(vAdapterOrder);
        } else {
            listOrder.setAdapter(vAdapterOrder);
        }
        //收益表
        if (vAdapterProfit == null) {
            vAdapterProfit = new AdapterContractProfit(getActivity(), vProfitData);
            listProfit.setAdapter(vAdapterProfit);
        } else {
            listProfit.setAdapter(vAdapterProfit);
        }
    }

    /**
     * Builds a new coin popup under the title bar on each open.
     */
    private void openWindow() {
        // Dismisses any earlier popup first, so at most one is open at a time.
        closeWindow();
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.act_mining_ppw, null);
        initMoreOperButtonWindow(layout);
        // Full width and as tall as its content; the true argument makes it focusable.
        mTitleWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mTitleWindow.setAnimationStyle(R.style.PopupAnimation);
        // A transparent background drawable lets outside touches close the popup, together with
        // setOutsideTouchable below.
        mTitleWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mTitleWindow.setFocusable(true);
        mTitleWindow.setOutsideTouchable(true);
        mTitleWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // setSoftInputMode replaces the earlier value, so ADJUST_PAN is the mode that applies.
        mTitleWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Anchored to relEnter, the same view whose click opens it.
        mTitleWindow.showAsDropDown(relEnter);
    }

    /**
     * Setting the field to null after dismissing means a second call does nothing, and openWindow
     * can always call it first.
     */
    private void closeWindow() {
        if (mTitleWindow != null) {
            mTitleWindow.dismiss();
            mTitleWindow = null;
        }
    }

    /**
     * Fills the popup grid with the coins in typeArr, with the current titleType passed to the
     * adapter.
     */
    private void initMoreOperButtonWindow(LinearLayout layout) {

        gridView_Type = (GridView) layout.findViewById(R.id.title_type_gridView);
        // More than two coins get three columns; with the two entries in typeArr the grid has two.
        if (typeArr.length > 2)
            gridView_Type.setNumColumns(3);
        else
            gridView_Type.setNumColumns(2);
        // The adapter is rebuilt on each open so that it receives the titleType current at that
        // moment.
        vAdapter_Title = new AdapterTitleType(getActivity(), typeArr, titleType);
        gridView_Type.setVerticalSpacing(10);
        gridView_Type.setAdapter(vAdapter_Title);
        gridView_Type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes on any pick, including the coin already chosen.
                closeWindow();
                // Picking the current coin does nothing more; a new coin updates the title,
                // returns to the contracts tab and reloads behind a loading dialog.
                if (titleType != position) {
                    titleType = position;
                    txtEnterName.setText("" + typeArr[titleType]);
                    // Only the title text changes here; the radio buttons are left as they are.
                    dateType = 1;//切换回合约列表
                    mLoading = new LoadingDialog(getActivity(), R.style.dialog);
                    mLoading.setMessage("" + getString(R.string.loging));
                    mLoading.show();//显示加载转圈
                    updateDate(titleType, dateType);
                    getListDate();
                }
            }
        });
    }
}
