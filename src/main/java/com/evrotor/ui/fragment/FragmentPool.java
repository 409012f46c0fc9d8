/*
 * Shows a mining pool dashboard for one of two coin types: current and 24-hour hashrate, earnings,
 * active and inactive miner counts, server urls and two line charts. The selected type is held in
 * isType, an index into the parallel typeArr and typeUrl arrays. The radio group, the popup grid
 * and onResume can each change or restore it, and each path ends in getPool. getPool posts to the
 * type's url; its callback clears the chart series, refills them from the first result, writes the
 * text views and either redraws each chart or shows its no-data text. initView runs from
 * onActivityCreated, before onResume, and must do so because getPool and updateOradio use the
 * views it looks up.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.evrotor.R;
import com.evrotor.adapter.AdapterTitleType;
import com.evrotor.base.BasicFragment;
import com.evrotor.base.Contacts;
import com.evrotor.bean.PoolBtcBean;
import com.evrotor.data.UserCache;
import com.evrotor.linechart.LineChartShow;
import com.evrotor.net.JsonStr;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.ui.ActivityLogin;
import com.evrotor.ui.pool.ActivityPoolDetails;
import com.evrotor.ui.pool.ActivityPoolMiner;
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

public class FragmentPool extends BasicFragment {
    /**
     * Inflated once in onCreateView and returned again on later view recreations; onDestroyView
     * also uses it to reach the view tree observer.
     */
    private View view;
    /**
     * Kept in a field so the same listener object added in initView can be removed in
     * onDestroyView.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Index of the selected coin into typeArr and typeUrl. updateOradio only ever sets 0 or 1,
     * while the popup grid can set any index of typeArr.
     */
    private int isType = 0;
    private SwipeRefreshLayout pool_swipe;
    private RadioButton right;
    private RadioButton center;
    private RadioButton left;
    private GridView gridView_Type;
    private AdapterTitleType vAdapter_Title;
    /**
     * Holds the open coin popup, or null when none is shown; closeWindow resets it to null.
     */
    private PopupWindow mTitleWindow;
    LineChart chart_Stress, chart_Profit;
    LinearLayout linMiner, linMinerNo, linMinerYes;
    IconFontView txtEnterName, urlUs, urlChain, urlOther, poolStressDay, poolStressDayUnit, poolStress, poolStressUnit, poolProfit, poolProfitUnit, poolAllprofitUnit, poolAllprofit;
    IconFontView poolMinerOk, poolMinerNo, poolProfitdetails;
    RelativeLayout relEnter;
    LinearLayout refresh;
    private RadioGroup radioGroup;
    /**
     * typeArr and typeUrl are parallel: entry i of typeArr is the symbol sent, and entry i of
     * typeUrl is the url posted to. Both must keep the same length and order.
     */
    public static String[] typeArr = new String[]{"BTC", "ETH"};
    public static String[] typeUrl = new String[]{Contacts.POOL_BTC, Contacts.POOL_ETH};
    private static final String TAG = "FragmentPool";

    /**
     * Chart series filled by getPool. hashrateX, hashrateY and rejectY share one index per sample,
     * and profitX and profitY share one index per day.
     */
    List<String> hashrateX = new ArrayList<>();
    List<Float> hashrateY = new ArrayList<>();
    List<Float> rejectY = new ArrayList<>();
    List<String> profitX = new ArrayList<>();
    List<Float> profitY = new ArrayList<>();
    List<Float> profitY2 = new ArrayList<>();

    /**
     * Empties every series and both charts, so a new response replaces the old data instead of
     * appending to it. The null checks matter for the charts, which stay null until initView
     * assigns them.
     */
    private void cleanDate() {
        if (null != hashrateX) hashrateX.clear();
        if (null != hashrateY) hashrateY.clear();
        if (null != rejectY) rejectY.clear();
        if (null != profitX) profitX.clear();
        if (null != profitY) profitY.clear();
        if (null != profitY2) profitY2.clear();
        if (null != chart_Stress) chart_Stress.clear();
        if (null != chart_Profit) chart_Profit.clear();
    }

    //矿池
    private void getPool() {
        // The type this request asks for; an answer that arrives after the type changed is dropped.
        final int type = isType;
        // The request body carries the shared headers string, fixed version and cl values, the
        // user's language, the selected symbol and the login token.
        Map<String, String> params = new HashMap<>();
        params.put("headers", JsonStr.headersStr());
        params.put("version", "1.1");
        params.put("cl", "app");
        params.put("lang", UserCache.getLang());
        params.put("symbol", "" + typeArr[isType]);
        params.put("token", "" + UserCache.getToken());
        OkhttpUtils.getInstance().postFromDate(TAG, typeUrl[isType], params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the loading dialog and swipe spinner are stopped and the series are
                // cleared before the charts are set, so neither chart keeps data from an earlier
                // load.
                removeLoading();
                cleanDate();
                pool_swipe.setRefreshing(false);
                if (hashrateY.size() == 0) {
                    chart_Stress.setNoDataText("" + getString(R.string.app_null));
                } else {
                    LineChartShow.setLineChart(chart_Stress, hashrateX, hashrateY, rejectY, "" + getString(R.string.forcerejection), true);
                }
                if (profitY.size() == 0) {
                    chart_Profit.setNoDataText("" + getString(R.string.app_null));
                } else {
                    LineChartShow.setLineChart(chart_Profit, profitX, profitY, profitY2, "" + getString(R.string.profits), true);
                }
            }

            @Override
            public void onResponse(String response) {
                // A stale response returns before removeLoading, so a dialog opened for the newer
                // request stays up until that request answers.
                if (type != isType) {
                    return;
                }
                try {
                    LogCat.e(TAG, typeArr[isType] + "矿池" + response);
                    removeLoading();
                    pool_swipe.setRefreshing(false);
                    // Clearing before parsing means an error code, a null bean or a JSON syntax
                    // error all leave empty series. The chart step after the try block then shows
                    // them as no data.
                    cleanDate();
                    PoolBtcBean poolBtcBean = new Gson().fromJson(response, PoolBtcBean.class);
                    if (poolBtcBean != null) {

                        if (poolBtcBean.getErrno() == 0) {
                            // Only the first element of result is read. A null or empty result
                            // leaves the text views showing the previous load's values.
                            if (poolBtcBean.getResult() != null && poolBtcBean.getResult().size() > 0) {
                                for (int i = 0; i < poolBtcBean.getResult().get(0).getHashrate().size(); i++) {
                                    // A missing hashrate or reject rate defaults to "0" rather
                                    // than being skipped. This keeps hashrateX, hashrateY and rejectY
                                    // the same length, so each time lines up with both of its
                                    // values.
                                    String hashrate_ = "0";
                                    String reject_ = "0";
                                    if (poolBtcBean.getResult().get(0).getHashrate().get(i).getHashrate() != null) {
                                        hashrate_ = poolBtcBean.getResult().get(0).getHashrate().get(i).getHashrate() + "";
                                    }
                                    if (poolBtcBean.getResult().get(0).getHashrate().get(i).getRejectRate() != null) {
                                        reject_ = poolBtcBean.getResult().get(0).getHashrate().get(i).getRejectRate() + "";
                                    }
                                    rejectY.add(Float.valueOf(reject_));
                                    hashrateY.add(Float.valueOf(hashrate_));
                                    hashrateX.add(poolBtcBean.getResult().get(0).getHashrate().get(i).getTime() + "");
                                }
                                // Profit entries are inserted at index 0, so the chart order is
                                // the reverse of the server order: entries a, b, c become c, b, a.
                                for (int i = 0; i < poolBtcBean.getResult().get(0).getProfit().size(); i++) {
                                    String earn = "0";
                                    if (poolBtcBean.getResult().get(0).getProfit().get(i).getEarn() != null) {
                                        earn = poolBtcBean.getResult().get(0).getProfit().get(i).getEarn() + "";
                                    }
                                    String dateStr = poolBtcBean.getResult().get(0).getProfit().get(i).getTime();
                                    // keep only the last five characters of the date
                                    if (dateStr.length() > 5) {
                                        dateStr = dateStr.substring(dateStr.length() - 5);
                                    }
                                    profitX.add(0, dateStr + "");
                                    profitY.add(0, Float.valueOf(earn));
                                }
                                // The same symbol labels both earnings figures, and the same rate
                                // unit labels both hashrate figures.
                                poolProfit.setText("" + Function.cleanZero(poolBtcBean.getResult().get(0).getTwentyFourHEarnings()));
                                poolProfitUnit.setText("" + poolBtcBean.getResult().get(0).getSymbol());
                                poolAllprofit.setText("" + Function.cleanZero(poolBtcBean.getResult().get(0).getTotalEarnings()));
                                poolAllprofitUnit.setText("" + poolBtcBean.getResult().get(0).getSymbol());
                                poolMinerOk.setText("" + Function.cleanZero(poolBtcBean.getResult().get(0).getActive()));
                                poolMinerNo.setText("" + Function.cleanZero(poolBtcBean.getResult().get(0).getInactive()));
                                poolStressDay.setText("" + Function.cleanZero(poolBtcBean.getResult().get(0).getTwentyFourHHashrate()));
                                poolStressDayUnit.setText("" + poolBtcBean.getResult().get(0).getRateUnit());
                                poolStress.setText("" + Function.cleanZero(poolBtcBean.getResult().get(0).getTenMHashrate()));
                                poolStressUnit.setText("" + poolBtcBean.getResult().get(0).getRateUnit());

                                // Each url line is its localized label followed directly by the
                                // url, with no separator between them.
                                urlChain.setText(getString(R.string.chain) + poolBtcBean.getResult().get(0).getChinaUrl());
                                urlUs.setText(getString(R.string.usa) + poolBtcBean.getResult().get(0).getUsaUrl());
                                urlOther.setText(getString(R.string.other) + poolBtcBean.getResult().get(0).getOtherUrl());
                            }


                        } else if (poolBtcBean.getErrno() == 1001 || poolBtcBean.getErrno() == 1002) {
                            // These two error codes end the session: the message is shown, the
                            // cached user is cleared, the login screen is started and then
                            // application.finishAll runs.
                            showTips(poolBtcBean.getErrMsg());
                            UserCache.clear();
                            Intent intent = new Intent(getContext(), ActivityLogin.class);
                            getActivity().startActivity(intent);
                            application.finishAll();
                        } else {
                            showTips(poolBtcBean.getErrMsg());
                        }

                    } else {
                        // Gson returns null for empty input; a null bean is reported with the
                        // generic error text.
                        showTips(getString(R.string.app_catch));
                    }

                } catch (JsonSyntaxException e) {
                    // Only JsonSyntaxException is caught here. The series were already cleared, so
                    // the charts below still fall back to the no-data text.
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
                // Both charts are decided by the size of their x list, after either success or a
                // parse error. profitY2 is never filled here, so the profit chart receives an
                // empty second series.
                if (hashrateX.size() == 0) {
                    chart_Stress.setNoDataText("" + getString(R.string.app_null));
                } else {
                    LineChartShow.setLineChart(chart_Stress, hashrateX, hashrateY, rejectY, getString(R.string.forcerejection), true);
                }
                if (profitX.size() == 0) {
                    chart_Profit.setNoDataText("" + getString(R.string.app_null));
                } else {
                    LineChartShow.setLineChart(chart_Profit, profitX, profitY, profitY2, "" + getString(R.string.profits), true);
                }
            }
        });
    }

    /**
     * Does nothing when no popup is open. Setting the field to null lets later calls tell that the
     * popup is closed.
     */
    private void closeWindow() {
        if (mTitleWindow != null) {
            mTitleWindow.dismiss();
            mTitleWindow = null;
        }
    }

    /**
     * Closing first keeps at most one popup open.
     */
    private void openWindow() {
        closeWindow();
        // Inflated with a null parent because the PopupWindow, not a layout, supplies the width
        // and height.
        LinearLayout menuView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.act_mining_ppw, null);
        initMoreOperButtonWindow(menuView);
        mTitleWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mTitleWindow.setAnimationStyle(R.style.PopupAnimation);
        // A background drawable, here fully transparent, lets the outside-touchable setting
        // dismiss the popup when the user taps outside it.
        mTitleWindow.setBackgroundDrawable(new ColorDrawable(0));
        mTitleWindow.setFocusable(true);
        mTitleWindow.setOutsideTouchable(true);
        mTitleWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Each setSoftInputMode call replaces the previous one, so only ADJUST_PAN takes effect.
        mTitleWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Anchored below the title bar that was tapped to open it.
        mTitleWindow.showAsDropDown(relEnter);
    }

    private void initMoreOperButtonWindow(LinearLayout menuView) {
        gridView_Type = (GridView) menuView.findViewById(R.id.title_type_gridView);
        // With the two current types the grid uses two columns; three or more types switch it to
        // three.
        if (typeArr.length > 2) gridView_Type.setNumColumns(3);
        else gridView_Type.setNumColumns(2);
        vAdapter_Title = new AdapterTitleType(getActivity(), typeArr, isType);
        gridView_Type.setVerticalSpacing(10);
        gridView_Type.setAdapter(vAdapter_Title);
        gridView_Type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeWindow();
                // Picking the type already shown only closes the popup. A different type updates
                // the title, shows a loading dialog and fetches that type's data.
                if (isType != position) {
                    isType = position;
                    txtEnterName.setText("" + typeArr[isType]);
                    mLoading = new LoadingDialog(getActivity(), R.style.dialog);
                    mLoading.setMessage(getString(R.string.loging) + "");
                    mLoading.show();
                    getPool();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView runs here because every lookup goes through getActivity().findViewById, which
        // needs the activity's views to exist.
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        radioGroup = (RadioGroup) getActivity().findViewById(R.id.myRadioGroup);
        left = (RadioButton) getActivity().findViewById(R.id.pool_left);
        center = (RadioButton) getActivity().findViewById(R.id.pool_center);
        right = (RadioButton) getActivity().findViewById(R.id.pool_right);
        //为RadioGroup设置监听事件
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                updateOradio();
                mLoading = new LoadingDialog(getActivity(), R.style.dialog);
                mLoading.setMessage(getString(R.string.loging) + "");
                mLoading.show();
                getPool();
            }
        });


        chart_Stress = (LineChart) getActivity().findViewById(R.id.pool_chart_stress);
        chart_Profit = (LineChart) getActivity().findViewById(R.id.pool_chart_profit);

        txtEnterName = (IconFontView) getActivity().findViewById(R.id.txt_pool_name);
        relEnter = (RelativeLayout) getActivity().findViewById(R.id.rel_pool_title);
        refresh = (LinearLayout) getActivity().findViewById(R.id.pool_refresh);
        poolProfit = (IconFontView) getActivity().findViewById(R.id.pool_profit);
        poolProfitUnit = (IconFontView) getActivity().findViewById(R.id.pool_profitunit);
        linMiner = (LinearLayout) getActivity().findViewById(R.id.lin_poolminer);
        linMinerYes = (LinearLayout) getActivity().findViewById(R.id.lin_poolminer_yes);
        linMinerNo = (LinearLayout) getActivity().findViewById(R.id.lin_poolminer_no);
        poolMinerOk = (IconFontView) getActivity().findViewById(R.id.pool_miner_ok);
        poolMinerNo = (IconFontView) getActivity().findViewById(R.id.pool_miner_no);
        poolAllprofit = (IconFontView) getActivity().findViewById(R.id.pool_allprofit);
        poolAllprofitUnit = (IconFontView) getActivity().findViewById(R.id.pool_allprofitunit);
        poolStressDay = (IconFontView) getActivity().findViewById(R.id.pool_stress_day);
        poolStressDayUnit = (IconFontView) getActivity().findViewById(R.id.pool_stress_dayunit);
        poolStress = (IconFontView) getActivity().findViewById(R.id.pool_stress);
        poolStressUnit = (IconFontView) getActivity().findViewById(R.id.pool_stressunit);
        poolProfitdetails = (IconFontView) getActivity().findViewById(R.id.pool_profitdetails);

        pool_swipe = (SwipeRefreshLayout) getActivity().findViewById(R.id.pool_swipe);
        urlChain = (IconFontView) getActivity().findViewById(R.id.url_chain);
        urlUs = (IconFontView) getActivity().findViewById(R.id.url_us);
        urlOther = (IconFontView) getActivity().findViewById(R.id.url_other);

        final ScrollView scrollView = (ScrollView) getActivity().findViewById(R.id.scrollview);
        // Added on each view creation and removed again in onDestroyView.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Pull-to-refresh is enabled only while the scroll view is at its top. A
                        // downward drag in the middle of the content therefore scrolls instead of
                        // refreshing.
                        pool_swipe.setEnabled(scrollView.getScrollY() == 0);
                    }
                }
        );

        pool_swipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light
        );
        // A swipe refresh reloads without a dialog, because the swipe spinner already shows
        // progress; getPool's callbacks stop that spinner.
        pool_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e("FragmentPool", "..............onRefresh..............");
                getPool();
            }
        });
        // Both charts show the no-data text until the first response arrives.
        chart_Stress.setNoDataText("" + getString(R.string.app_null));
        chart_Profit.setNoDataText("" + getString(R.string.app_null));
        // Each view gets its own isClicks instance, and onClick dispatches on the tapped view's
        // id.
        relEnter.setOnClickListener(new isClicks());
        linMinerYes.setOnClickListener(new isClicks());
        linMinerNo.setOnClickListener(new isClicks());
        poolProfitdetails.setOnClickListener(new isClicks());
        refresh.setOnClickListener(new isClicks());
    }

    /**
     * Routes taps by view id. The title bar opens the coin popup, and the two miner rows open the
     * miner list with type 1 or 0. The profit details view opens the details screen, and the
     * refresh row reloads behind a loading dialog. Every screen started here receives the current
     * symbol from typeArr.
     */
    private class isClicks implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            closeShoftInputMode();
            Intent intent = null;
            Bundle bundle = null;
            switch (view.getId()) {
                case R.id.rel_pool_title:
                    openWindow();
                    break;
                case R.id.lin_poolminer_yes:
                    intent = new Intent(getContext(), ActivityPoolMiner.class);
                    bundle = new Bundle();
                    bundle.putString("symbol", "" + typeArr[isType]);
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    break;
                case R.id.lin_poolminer_no:
                    intent = new Intent(getContext(), ActivityPoolMiner.class);
                    bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putString("symbol", "" + typeArr[isType]);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    break;
                case R.id.pool_profitdetails:
                    intent = new Intent(getContext(), ActivityPoolDetails.class);
                    bundle = new Bundle();
                    bundle.putString("symbol", "" + typeArr[isType]);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    break;
                case R.id.pool_refresh:
                    mLoading = new LoadingDialog(getActivity(), R.style.dialog);
                    mLoading.setMessage(getString(R.string.loging) + "");
                    mLoading.show();
                    getPool();
                    break;

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Each resume removes any leftover dialog, takes isType from the radio group and reloads.
        // Returning from the miner or details screens therefore fetches fresh data.
        super.onResume();
        removeLoading();
        updateOradio();
        getPool();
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
    public void onDestroyView() {
        // Removes the listener added in initView through the retained root view's observer, and
        // dismisses any open popup so it does not outlive the view.
        super.onDestroyView();
        view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        closeWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogCat.e("FragmentPool", ".............onHiddenChanged" + hidden);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept across view recreations. If it is still attached to an old parent,
        // pending transitions on it are ended and it is detached, so the new container can take
        // it.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.endViewTransition(view);
                parent.removeView(view);
            }
        }
        // Only the first call inflates; later calls return the cached, now detached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_pool, container, false);
        } else {
            return view;
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only logs; isType is not saved here but rebuilt from the radio group in onResume.
        LogCat.e("FragmentPool", ".............onSaveInstanceState");
    }

    /**
     * Styles the three radio buttons and sets isType. Left checked gives 0; any other state,
     * including center checked or nothing checked, gives 1. Center is drawn unselected in both
     * branches.
     */
    private void updateOradio() {
        if (radioGroup.getCheckedRadioButtonId() == left.getId()) {
            LogCat.e("FragmentPool", "radioGroup............left");
            left.setBackgroundResource(R.mipmap.left_1);
            left.setTextColor(getResources().getColor(R.color.radio1));
            center.setBackgroundResource(R.mipmap.center_0);
            center.setTextColor(getResources().getColor(R.color.radio0));
            right.setBackgroundResource(R.mipmap.right_0);
            right.setTextColor(getResources().getColor(R.color.radio0));
            isType = 0;
        } else {
            LogCat.e("FragmentPool", "radioGroup............right");
            left.setBackgroundResource(R.mipmap.left_0);
            left.setTextColor(getResources().getColor(R.color.radio0));
            center.setBackgroundResource(R.mipmap.center_0);
            center.setTextColor(getResources().getColor(R.color.radio0));
            right.setBackgroundResource(R.mipmap.right_1);
            right.setTextColor(getResources().getColor(R.color.radio1));
            isType = 1;
        }
    }
}
