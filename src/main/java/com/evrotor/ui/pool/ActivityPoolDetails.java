/*
 * Shows pool profit details for one coin symbol taken from the launching intent: a header with
 * total profit and its yuan estimate, a line chart and a per-entry list. onCreate binds the views,
 * builds the list adapter and pull-to-refresh, shows a loading dialog and posts the profit
 * request, and each pull repeats that request. The response handler empties the chart series and
 * the list, parses the JSON with Gson, and fills the header, list and three chart series from the
 * first result. It then refreshes the adapter and redraws the chart. The inner adapter reads the
 * same vListData list.
 */
package com.evrotor.ui.pool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Contacts;
import com.evrotor.base.MyApplication;
import com.evrotor.bean.PoolProfitBean;
import com.evrotor.data.UserCache;
import com.evrotor.linechart.LineChartShow;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.ui.ActivityLogin;
import com.evrotor.utils.Function;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 矿池收益详细信息
 */

public class ActivityPoolDetails extends BaseActivity {
    @BindView(R.id.details_back)
    LinearLayout detailsBack;
    @BindView(R.id.details_number)
    TextView detailsNumber;
    @BindView(R.id.details_unit)
    TextView detailsUnit;
    @BindView(R.id.details_money)
    TextView detailsMoney;
    @BindView(R.id.details_chart)
    LineChart detailsChart;
    @BindView(R.id.details_list)
    ListView detailsList;
    /**
     * These two views have no binding annotation; intView looks them up with findViewById, so they
     * stay null until intView runs.
     */
    SwipeRefreshLayout detailsSwipe;
    ScrollView detailsScroll;
    private static final String TAG = "ActivityPoolDetails";
    private ListAdapter mAdater;
    /**
     * Shared with the inner ListAdapter, which reads its size and rows; it holds the entries of
     * the latest response and is emptied on each response before parsing.
     */
    private List<PoolProfitBean.ResultBean.DataBean> vListData = new ArrayList<>();
    /**
     * Three parallel chart series kept at the same length: index i of dataX (time text), dataY
     * (profit) and dataY2 (property) together describe one point.
     */
    List<String> dataX=new ArrayList<>();
    List<Float> dataY=new ArrayList<>();
    List<Float> dataY2=new ArrayList<>();

    /**
     * Sent as the symbol request parameter; it stays empty when the intent carries no symbol
     * extra.
     */
    String symbol = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getIntent().getExtras();
        if(bundle != null && bundle.containsKey("symbol")){
            symbol=bundle.getString("symbol");
        }
        // The layout must be set before ButterKnife.bind, which searches the window for the
        // annotated ids, and intView then uses those bound views.
        setContentView(R.layout.activity_pooldetails);
        ButterKnife.bind(this);
        intView();
        // The dialog is shown before the first request, and removeLoading is called in both
        // request callbacks.
        mLoading = new LoadingDialog(ActivityPoolDetails.this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loging));
        mLoading.show();
        getEnter();
    }

    private void intView() {
        detailsList.setDividerHeight(0);
        detailsList.setFocusable(false);
        detailsChart.setNoDataText("暂无数据");
        setListAdapter();

        detailsSwipe = (SwipeRefreshLayout) findViewById(R.id.details_swipe);
        detailsScroll = (ScrollView) findViewById(R.id.details_scroll);
        // Pull-to-refresh only while the scroll view is at the top
        detailsScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                detailsSwipe.setEnabled(detailsScroll.getScrollY() == 0);
            }
        });

        detailsSwipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // A pull sends the same request again, and both callbacks stop the spinner with
        // setRefreshing(false).
        detailsSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG, "..............onRefresh..............");
                getEnter();
            }
        });
    }

    private void setListAdapter() {
        // The adapter is built once and reused, so vListData remains the single data source across
        // calls.
        if (mAdater == null) {
            mAdater = new ListAdapter(ActivityPoolDetails.this);
            detailsList.setAdapter(mAdater);
        } else {
            detailsList.setAdapter(mAdater);
        }
    }

    private void getEnter() {
        // These are the form fields of the profit request. Concatenating with an empty string
        // turns a null symbol or token into the text "null" rather than a null map value.
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("symbol", "" + symbol);
        map.put("lang", UserCache.getLang());
        map.put("token", "" + UserCache.getToken());
        OkhttpUtils.getInstance().postFromDate(TAG, Contacts.POOL_PROFIT, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed call keeps the old series and list, so the chart is redrawn from the
                // previous data if any exists; otherwise the empty-data text stays.
                removeLoading();
                detailsSwipe.setRefreshing(false);
                mAdater.notifyDataSetChanged();
                showTips("" +getString(R.string.app_err) );
                if (dataX.size()==0){
                    detailsChart.setNoDataText("暂无数据");
                }else{
                    LineChartShow.setLineChart(detailsChart, dataX, dataY,dataY2, "数量" ,true);
                }
            }

            @Override
            public void onResponse(String response) {
                removeLoading();
                detailsSwipe.setRefreshing(false);
                // Series and chart are cleared before parsing, so a response that fails to parse
                // or carries an error leaves an empty chart and list.
                cleanDate();
                if (vListData.size() > 0 || vListData != null) {
                    vListData.clear();
                }
                try {
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, which reaches the app_catch tip below;
                    // malformed JSON throws JsonSyntaxException instead.
                    PoolProfitBean gsonBean = gson.fromJson(response, PoolProfitBean.class);
                    if (gsonBean != null) {
                        if (gsonBean.getErrno() == 0) {
                            // Only the first element of result feeds the header, the list and the
                            // chart.
                            if (gsonBean.getResult() != null && gsonBean.getResult().size() > 0) {
                                detailsNumber.setText("" + Function.cleanZero(gsonBean.getResult().get(0).getTotalProfit()));
                                detailsUnit.setText("" + gsonBean.getResult().get(0).getSymbol());
                                detailsMoney.setText("≈￥ " + Function.cleanZero(gsonBean.getResult().get(0).getTotalProfitCny() ));
                                vListData.addAll(gsonBean.getResult().get(0).getData());
                                // Chart points are stored oldest first
                                for (int i = 0; i < gsonBean.getResult().get(0).getData().size(); i++) {
                                    // Inserting at index 0 reverses the order: response entries
                                    // e0, e1, e2 end up as e2, e1, e0 in each series, while
                                    // vListData keeps e0, e1, e2.
                                    dataX.add(0, gsonBean.getResult().get(0).getData().get(i).getTime() + "");
                                    dataY.add(0, Float.valueOf(gsonBean.getResult().get(0).getData().get(i).getProfit()));
                                    dataY2.add(0, Float.valueOf(gsonBean.getResult().get(0).getData().get(i).getProperty()));
                                }
                            }
                        } else if (gsonBean.getErrno() == 1001 || gsonBean.getErrno() == 1002) {
                            showTips(gsonBean.getErrMsg());
                            UserCache.clear();
                            Intent intent = new Intent(ActivityPoolDetails.this, ActivityLogin.class);
                            startActivity(intent);
                            MyApplication.finishAll();
                        } else {
                            showTips(gsonBean.getErrMsg());
                        }

                    } else {
                        showTips(getString(R.string.app_catch));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
                // This runs after every response, success or not, so the list and chart show the
                // cleared or newly filled data.
                mAdater.notifyDataSetChanged();
                if (dataX.size()==0){
                    detailsChart.setNoDataText("暂无数据");
                }else{
                    LineChartShow.setLineChart(detailsChart, dataX, dataY,dataY2, "数量" ,true);
                }
            }
        });
    }

    /**
     * Empties the three series and the chart's data so the next fill starts from zero points; only
     * the response handler calls it.
     */
    private void cleanDate() {
        if(dataX!=null){
            dataX.clear();
        }
        if (dataY!=null){
            dataY.clear();
        }
        if (dataY2!=null){
            dataY2.clear();
        }
        if (detailsChart != null){
            detailsChart.clear();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the loaded entries when the screen is destroyed.
        super.onDestroy();
        if (vListData != null) {
            vListData.clear();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Adapter for the per-entry list; it keeps no copy of the data and reads the enclosing
     * activity's vListData on every call.
     */
    public class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;

        public ListAdapter(Context mContext) {
            this.mContext = mContext;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // The row count follows vListData, so clearing that list and then calling
            // notifyDataSetChanged empties the list view.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vHolder;
            if (vListData != null) {
                // Rows are recycled: a new row is inflated and bound only when convertView is
                // null, and its ViewHolder is stored as the tag for later reuse.
                if (convertView == null) {
                    vHolder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_pooldetails, null);
                    ButterKnife.bind(vHolder, convertView);
                    convertView.setTag(vHolder);
                } else {
                    vHolder = (ViewHolder) convertView.getTag();
                }
                String number = "" + vListData.get(position).getProfit();
                String unit = "" + vListData.get(position).getSymbol();
                String stress = "" + vListData.get(position).getHashrate();
                String rateunit = "" + vListData.get(position).getRateUnit();
                String date = "" + vListData.get(position).getTime();

                vHolder.number.setText("" + Function.cleanZero( number));
                vHolder.unit.setText("" + unit);
                // The hashrate value passes through Function.cleanZero, and its rate unit follows
                // after a single space.
                vHolder.stress.setText(Function.cleanZero(stress) + " "+rateunit);
                vHolder.date.setText("" + date);
            }
            return convertView;
        }

        /**
         * The holder's lookups run inside the row view only, so ids shared with the activity
         * header, such as details_number and details_unit, resolve to the row's own views.
         */
        public final class ViewHolder {
            @BindView(R.id.details_number)
            TextView number;
            @BindView(R.id.details_unit)
            TextView unit;
            @BindView(R.id.details_stress)
            TextView stress;
            @BindView(R.id.details_date)
            TextView date;
        }
    }

    /**
     * Tapping the back row closes this screen; the click listener is set in the activity's binding
     * class.
     */
    @OnClick(R.id.details_back)
    public void onViewClicked() {
        finish();
    }
}
