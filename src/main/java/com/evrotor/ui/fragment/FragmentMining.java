/*
 * Shows a mining screen with two switchable panels: a line chart plus four summary figures, filled
 * by a POST to Contacts.MINER, and an income list, filled by Contacts.MINER_PAYS.
 * onActivityCreated runs initView to bind views, pull-to-refresh listeners and the list adapter.
 * Each onResume resets txType to "1", shows the chart panel through updateType and requests chart
 * data. Tapping a tab header changes txType, shows a loading dialog and fires that tab's request.
 * The callbacks refill the shared lists dataX/dataY/dataY2 or vListData, then redraw the chart or
 * notify the adapter; error codes 1001 and 1002 clear UserCache and send the user to
 * ActivityLogin.
 */
package com.evrotor.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evrotor.R;
import com.evrotor.base.BasicFragment;
import com.evrotor.base.Contacts;
import com.evrotor.base.MyApplication;
import com.evrotor.bean.MiningEnterBean;
import com.evrotor.bean.MiningIncomeBean;
import com.evrotor.data.UserCache;
import com.evrotor.linechart.LineChartShow;
import com.evrotor.net.JsonStr;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.ui.ActivityLogin;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.view.IconFontView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FragmentMining extends BasicFragment {

    /**
     * Created once in setListAdapter and reused after that; it renders vListData, so every change
     * to that list must be followed by notifyDataSetChanged on it.
     */
    private ListAdapter mAdater;
    private static final String TAG = "FragmentMining";
    /**
     * Cached root: onCreateView inflates only while this is null, so later calls hand back the
     * same instance.
     */
    private View view;
    /**初始化列表类型**/
    private String txType;
    /**是否是第一次访问网络**/
    private boolean isFrist=false;
    ListView miningListView;
    /**
     * Cleared and refilled by getIncome; ListAdapter reads it directly by position.
     */
    private List<MiningIncomeBean.ResultBean> vListData=new ArrayList<>();

    LineChart lineChart;
    SwipeRefreshLayout swipeEnter;//算力
    SwipeRefreshLayout swipeIncom;//收益明细
    IconFontView enterPower,enterPastpower,enterAllenter,enterAllpower;
    IconFontView enterDetails,incomeDetails;
    LinearLayout enterLin,incomeLin;

    /**
     * Parallel chart series: x labels, values in server order, and the same values reversed. For
     * values 1,2,3, dataY becomes [1,2,3] and dataY2 becomes [3,2,1].
     */
    List<String> dataX=new ArrayList<>();
    List<Float> dataY=new ArrayList<>();
    List<Float> dataY2=new ArrayList<>();

    /**
     * Only logs; nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogCat.e(TAG,".............onSaveInstanceState");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogCat.e(TAG,".............onHiddenChanged"+hidden);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume forces the chart tab, even if the income tab was showing before the pause.
        txType="1";
        updateType();
        getEnter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view==null) {
            //如果view为null就加载布局
            view = inflater.inflate(R.layout.fragment_mining, container, false);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empties the three series and the chart so that a new response replaces the old points
     * instead of appending to them; the null checks let it run at any point in the lifecycle.
     */
    private void cleanDate(){
        if (dataX!=null){
            dataX.clear();
        }
        if (dataY!=null){
            dataY.clear();
        }
        if (dataY2!=null){
            dataY2.clear();
        }
        if (lineChart!=null){
            lineChart.clear();
        }
    }

    /**算力请求*/
    private void getEnter(){
        // The same parameter set is sent by getIncome. A null token is concatenated with "" and so
        // is sent as the string "null".
        Map<String, String> map = new HashMap<>();
        map.put("headers", JsonStr.headersStr());
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("lang", UserCache.getLang());
        map.put("token", UserCache.getToken() + "");
        // Both swipe layouts are stopped in every callback path, whichever one started the
        // refresh.
        OkhttpUtils.getInstance().postFromDate("FragmentMining", Contacts.MINER, map, new OkhttpUtils.RequestCallBack() {

            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();
                swipeEnter.setRefreshing(false);
                swipeIncom.setRefreshing(false);
                // The series are not cleared on failure, so the chart is redrawn with whatever
                // points the last successful response left.
                LineChartShow.setLineChart(lineChart,dataX,dataY,dataY2,getString(R.string.forcecurve),false);
                showTips(getString(R.string.app_err));
            }

            @Override
            public void onResponse(String response) {
                removeLoading();
                swipeEnter.setRefreshing(false);
                swipeIncom.setRefreshing(false);

                // Clearing before parsing means that an error code or a parse error leaves the
                // series empty, which drives the no-data branch below.
                cleanDate();
                try {
                    MiningEnterBean mining = new Gson().fromJson(response, MiningEnterBean.class);
                    if (mining!=null) {
                        if (mining.getErrno() == 0){
                            // Running total of all y values; it is only logged.
                            float dataS=0;
                            for(int x=0;x<mining.getResult().getData().size();x++){
                                dataS=dataS+Float.valueOf(mining.getResult().getData().get(x).getYy());
                                dataX.add(""+mining.getResult().getData().get(x).getX());
                                dataY.add(Float.valueOf(mining.getResult().getData().get(x).getYy()));
                                // Inserting at index 0 builds dataY2 in reverse order of dataY, as
                                // in the field example.
                                dataY2.add(0,Float.valueOf(mining.getResult().getData().get(x).getYy()));
                            }
                            LogCat.e(TAG,"总数量="+dataS);

                            enterPower.setText(""+mining.getResult().getPower24());
                            enterAllpower.setText(""+mining.getResult().getLkcPower());
                            enterPastpower.setText(""+mining.getResult().getYesterdayRet());
                            enterAllenter.setText(""+mining.getResult().getAllret());
                        }else if (mining.getErrno() == 1001 || mining.getErrno() == 1002) {
                            showTips(mining.getErrMsg());
                            UserCache.clear();
                            Intent intent = new Intent(getContext(), ActivityLogin.class);
                            getActivity().startActivity(intent);
                            MyApplication.finishAll();
                        }else {
                            showTips(mining.getErrMsg());
                        }
                    }else {
                        showTips(getString(R.string.app_catch));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }

                // The chart is drawn only when both series have points; otherwise the no-data text
                // switches from the blank set in initView to R.string.app_null.
                if (dataX.size()!=0&&dataY.size()!=0) {
                    LineChartShow.setLineChart(lineChart, dataX, dataY, dataY2,getString(R.string.forcecurve),false);
                }else{
                    lineChart.setNoDataText(""+getString(R.string.app_null));
                }
            }
        });
    }

    /**收益列表请求*/
    private void getIncome(){
        Map<String, String> map = new HashMap<>();
        map.put("headers", JsonStr.headersStr());
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("lang", UserCache.getLang());
        map.put("token", UserCache.getToken() + "");
        // The callbacks mirror getEnter's, including the 1001/1002 handling, but they feed
        // vListData instead of the chart series.
        OkhttpUtils.getInstance().postFromDate("FragmentMining", Contacts.MINER_PAYS, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();
                swipeEnter.setRefreshing(false);
                swipeIncom.setRefreshing(false);
                // The list is untouched on failure, so the rows from the last successful load stay
                // on screen.
                mAdater.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response) {
                removeLoading();
                swipeEnter.setRefreshing(false);
                swipeIncom.setRefreshing(false);

                // Cleared before parsing, so any non-success response leaves the list empty once
                // the adapter is notified.
                if (vListData!=null){
                    vListData.clear();
                }
                try {
                    MiningIncomeBean mining = new Gson().fromJson(response, MiningIncomeBean.class);
                    if (mining!=null) {
                        if (mining.getErrno() == 0) {
                            if (mining.getResult() != null) {
                                vListData.addAll(mining.getResult());
                            }
                            // A successful response with a null or empty result gives the same
                            // empty-list tip.
                            if (vListData.size()==0){
                                showTips(getString(R.string.app_null));
                            }
                        }else if (mining.getErrno() == 1001 || mining.getErrno() == 1002) {
                            showTips(mining.getErrMsg());
                            UserCache.clear();
                            Intent intent = new Intent(getContext(), ActivityLogin.class);
                            getActivity().startActivity(intent);
                            MyApplication.finishAll();
                        } else {
                            showTips(mining.getErrMsg());
                        }
                    }else {
                        showTips(getString(R.string.app_catch));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
                // Runs on every response path, including errors, so the list always matches
                // vListData after a response.
                mAdater.notifyDataSetChanged();
            }
        });

    }

    /**
     * Looks the views up through the activity's hierarchy, so it only works after the fragment's
     * view is attached; that is why it runs from onActivityCreated.
     */
    private void initView() {
        enterDetails=(IconFontView)getActivity().findViewById(R.id.txt_enter_details);
        incomeDetails=(IconFontView)getActivity().findViewById(R.id.txt_income_details);
        enterLin=(LinearLayout)getActivity().findViewById(R.id.enter_lin);
        incomeLin=(LinearLayout)getActivity().findViewById(R.id.income_lin);

        enterDetails.setOnClickListener(new isClicks());
        incomeDetails.setOnClickListener(new isClicks());

        /*算力*/
        swipeEnter=(SwipeRefreshLayout)getActivity().findViewById(R.id.swipe_enter);
        lineChart=(LineChart)getActivity().findViewById(R.id.mining_lineChart);
        enterPower=(IconFontView)getActivity().findViewById(R.id.enter_power);
        enterPastpower=(IconFontView)getActivity().findViewById(R.id.enter_pastpower);
        enterAllpower=(IconFontView)getActivity().findViewById(R.id.enter_allpower);
        enterAllenter=(IconFontView)getActivity().findViewById(R.id.enter_allenter);
        // Keeps the chart blank until the first response decides between data and the app_null
        // text.
        lineChart.setNoDataText("");
        swipeEnter.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipeEnter.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG,"..............onRefresh..............");
                // Pulling on the chart panel re-requests only chart data.
                getEnter();
            }
        });
        /*收益明细*/
        swipeIncom=(SwipeRefreshLayout)getActivity().findViewById(R.id.swipe_incom);
        miningListView=(ListView)getActivity().findViewById(R.id.mining_list_view);
        miningListView.setDividerHeight(0);
        // Attaches the adapter before any response can arrive, because both getIncome callbacks
        // call mAdater.notifyDataSetChanged.
        setListAdapter();
        swipeIncom.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipeIncom.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG,"..............onRefresh..............");
                // Pulling on the income panel re-requests only the income list.
                getIncome();
            }
        });
    }

    private void setListAdapter() {
        // Both branches attach the same single adapter; only the first call creates it.
        if (mAdater == null) {
            mAdater = new ListAdapter(getActivity());
            miningListView.setAdapter(mAdater);
        } else {
            miningListView.setAdapter(mAdater);
        }
    }

    /**
     * Renders one row per entry of the outer vListData; it keeps no copy of the data.
     */
    public class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;

        public ListAdapter(Context context) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return vListData != null ? vListData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every item and 0 for every id; rows are read from vListData by
            // position in getView instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (vListData != null) {
                ViewHolder holder = null;
                // View-holder reuse: a new row is inflated and its child views are stored in the
                // tag only when no recycled view is passed in; otherwise the stored holder is read
                // back.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_mining, null);
                    holder.vLin_copy = (LinearLayout) convertView.findViewById(R.id.type_copy);
                    holder.amount = (TextView) convertView.findViewById(R.id.mining_amount);
                    holder.txid = (TextView) convertView.findViewById(R.id.mining_txid);
                    holder.createTime = (TextView) convertView.findViewById(R.id.mining_createTime);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Concatenating with "" turns a null field into the text "null" instead of
                // throwing.
                String amount = "" + vListData.get(position).getAmount();
                String createTime = "" + vListData.get(position).getCreateTime();
                String txid = "" + vListData.get(position).getTxid();

                holder.amount.setText("" + amount);
                holder.createTime.setText("" + createTime);
                holder.txid.setText("" + txid);
                // The click listener is replaced on every bind, so a recycled row copies its
                // current txid rather than the txid of the row it showed before.
                holder.vLin_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTips(""+getString(R.string.copyok));
                        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(txid);
                    }
                });
            }
            return convertView;
        }

        public final class ViewHolder {
            public LinearLayout vLin_copy;
            public TextView amount;
            public TextView txid;
            public TextView createTime;
        }
    }

    /**
     * A tab tap acts only when it selects the other panel; tapping the current tab does nothing
     * and sends no request.
     */
    private class isClicks implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            closeShoftInputMode();
            switch (v.getId()) {
                case R.id.txt_enter_details://算力
                    if (!txType.equals("1")) {
                        txType = "1";
                        updateType();
                        // The dialog is stored in the inherited mLoading; every request callback
                        // calls removeLoading, on both success and failure.
                        mLoading = new LoadingDialog(getActivity(), R.style.dialog);
                        mLoading.setMessage("" + getString(R.string.loging));
                        mLoading.show();
                        getEnter();
                    }
                    break;
                case R.id.txt_income_details://收益明细
                    if (!txType.equals("2")) {
                        txType = "2";
                        updateType();
                        mLoading = new LoadingDialog(getActivity(), R.style.dialog);
                        mLoading.setMessage("" + getString(R.string.loging));
                        mLoading.show();
                        getIncome();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * "1" highlights the chart tab and shows enterLin; any other value highlights the income tab
     * and shows incomeLin, so the two panels are never visible together.
     */
    private void updateType(){
        if (txType.equals("1")){
            enterDetails.setTextColor(getResources().getColor(R.color.main_money_blue));
            incomeDetails.setTextColor(getResources().getColor(R.color.main_hui));
            enterLin.setVisibility(View.VISIBLE);
            incomeLin.setVisibility(View.GONE);
        }else{
            enterDetails.setTextColor(getResources().getColor(R.color.main_hui));
            incomeDetails.setTextColor(getResources().getColor(R.color.main_money_blue));
            enterLin.setVisibility(View.GONE);
            incomeLin.setVisibility(View.VISIBLE);
        }
    }
}
