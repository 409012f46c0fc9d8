/*
 * Lists transfer records in one direction, chosen by a "txtype" string extra ("0" is titled as
 * receipts, any other value as transfers), and opens a detail screen when a row is tapped. Each
 * resume and each pull-to-refresh calls getTurenOut, which posts txtype, language and token to the
 * transfer-history endpoint. The callback clears and refills ListData, which the inner ListAdapter
 * reads directly, and then notifies the adapter. Error codes 1001 and 1002 call Signout.
 */
package com.evrotor.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Ini;
import com.evrotor.cgibean.TranshistoryBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.ui.ActivityCurrencyDetails;
import com.evrotor.utils.Function;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityHomeRecord extends BaseActivity {
    private static final String TAG = "ActivityHomeRecord";
    private SwipeRefreshLayout swiperereshlayout;
    private ListAdapter mAdater;
    private ListView listView;
    private LinearLayout vLin_top, vLin_Back;
    private TextView vTxt_Table, vTxt_NameEn, vTxt_Money;
    /**
     * Read directly by the inner ListAdapter, both for getCount and for row binding, so every
     * change must be followed by notifyDataSetChanged.
     */
    private List<TranshistoryBean.ResultBean> ListData = new ArrayList<>();
    /**
     * Stays "0" when no extra is given. It is sent as the request's txtype field and also passed
     * on to the detail screen.
     */
    private String txType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homerecord);
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or a missing key leaves txType at its default "0".
        if (bundle != null && bundle.containsKey("txtype")) {
            txType = bundle.getString("txtype");
        }
        initView();
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage(""+getString(R.string.loging));
        mLoading.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, including the return from the detail screen that a row
        // tap starts.
        getTurenOut(txType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        toastStop();
    }

    @Override
    protected void onStop() {
        super.onStop();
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
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared list when the activity is destroyed, which leaves the adapter with a
        // count of 0.
        if (ListData != null) {
            ListData.clear();
        }
    }

    private void initView() {
        vLin_top = (LinearLayout) findViewById(R.id.type_top);
        vLin_Back = (LinearLayout) findViewById(R.id.top_back);
        vTxt_Table = (TextView) findViewById(R.id.type_table);
        vTxt_NameEn = (TextView) findViewById(R.id.type_nameen);
        vTxt_Money = (TextView) findViewById(R.id.type_money);

        swiperereshlayout = (SwipeRefreshLayout) findViewById(R.id.refreshable_view);
        listView = (ListView) findViewById(R.id.main_listview);
        listView.setDividerHeight(0);

        // Only "0" gets the receipts title; every other txType value gets the transfers title.
        if (txType.equals("0")) {
            vTxt_Table.setText("收款记录");
        } else {
            vTxt_Table.setText("转账记录");
        }
        // The activity itself handles the click, and onClick dispatches on the view id.
        vLin_Back.setOnClickListener(this);
        setListAdapter();
        swiperereshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swiperereshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG, "..............onRefresh..............");

                getTurenOut(txType);
            }
        });
    }

    private void setListAdapter() {
        if (mAdater == null) {
            mAdater = new ListAdapter(this);
            listView.setAdapter(mAdater);
        } else {
            listView.setAdapter(mAdater);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getTurenOut(String type) {
        Map<String, String> vMaps = new HashMap<>();
        vMaps.put("version", "1.1");
        vMaps.put("cl", "app");
        vMaps.put("lang", UserCache.getLang());
        vMaps.put("token", "" + UserCache.getToken());
        vMaps.put("txtype", type);
        OkhttpUtils.postFromDate("ActivityHomeRecord", Ini.TRANSHISTORY, vMaps, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();//关闭动画
                showTips(""+getString(R.string.app_err));
                swiperereshlayout.setRefreshing(false);
                mAdater.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response) {
                LogCat.e(TAG, "“0”为收到,”1”为转出查询的类型" + type + "...." + response);
                // The list is cleared before parsing, so every error branch ends with an empty
                // list once the adapter is notified.
                removeLoading();
                swiperereshlayout.setRefreshing(false);
                if (ListData != null) {
                    ListData.clear();
                }
                try {
                    TranshistoryBean vData = new Gson().fromJson(response, TranshistoryBean.class);
                    if (vData != null) {
                        if (vData.getErrno() == 0) {
                            // A null result with errno 0 shows the no-data tip, while an empty
                            // result array fills nothing and shows no tip.
                            if (vData.getResult() != null) {
                                ListData.addAll(vData.getResult());
                            } else {
                                showTips(""+getString(R.string.app_null));
                            }
                        } else if (vData.getErrno() == 1001 || vData.getErrno() == 1002) {
                            Signout();
                        } else {
                            showTips(vData.getErr_msg());
                        }
                    } else {
                        showTips(""+getString(R.string.app_catch));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(""+getString(R.string.app_catch));
                }
                mAdater.notifyDataSetChanged();
            }
        });
    }

    /**
     * Works directly on the outer ListData; rows are built in getView from the position, and
     * getItem and getItemId are not used for that.
     */
    public class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;

        public ListAdapter(Context c) {
            this.mContext = c;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return ListData != null ? ListData.size() : 0;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (ListData != null) {
                ViewHolder holder;
                // A new row is inflated and its child views are looked up only once; recycled rows
                // get their holder back from the view tag.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_homecurrency_turn, null);
                    holder.vLin_main = (LinearLayout) convertView.findViewById(R.id.turnout_main);
                    holder.vLin_copy = (LinearLayout) convertView.findViewById(R.id.id_copy);
                    holder.outOrder = (TextView) convertView.findViewById(R.id.turnout_order);
                    holder.outImg = (ImageView) convertView.findViewById(R.id.turnout_img);
                    holder.outMoney = (TextView) convertView.findViewById(R.id.turnout_money);
                    holder.outName = (TextView) convertView.findViewById(R.id.turnout_name);
                    holder.outState = (TextView) convertView.findViewById(R.id.turnout_state);
                    holder.outTime = (TextView) convertView.findViewById(R.id.turnout_time);
                    holder.outId = (TextView) convertView.findViewById(R.id.turnout_id);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                final String money = ListData.get(position).getTrans_amount();
                final String time = "" + ListData.get(position).getTrans_time();
                final String symbol = "" + ListData.get(position).getTrans_symbol();
                final String picurl = "" + ListData.get(position).getPictureurl();
                try{
                    // The Glide memory cache is cleared each time a row is bound, and the image
                    // loads without a disk cache, so every bind fetches the picture again. A
                    // failed load shows imgerr, and exceptions are only logged.
                    Glide.get(ActivityHomeRecord.this).clearMemory();
                    Glide.with(ActivityHomeRecord.this).load(""+picurl).error(R.mipmap.imgerr).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.outImg);
                }catch (Exception e){
                    e.printStackTrace();
                }
                final String state = "" + ListData.get(position).getTrans_state();
                // 类型为5时直接显示成功
                if (("" + ListData.get(position).getTxType()).equals("5")) {
                    holder.outState.setText("成功");
                } else {
                    // Other rows show whatever getState returns for the raw state string.
                    holder.outState.setText(""+getState(state));
                }
                holder.outMoney.setText(""+ Function.cleanZero(money));
                holder.outName.setText("" + symbol.toUpperCase());
                holder.outTime.setText("" + time);
                // Reset on every bind so that a recycled view does not keep text from an earlier
                // row.
                holder.outId.setText("");
                // The listener is replaced on every bind so that it captures this row's position.
                // The detail screen receives the state, the record id, the upper-cased symbol and
                // txType, and is started with request code 1.
                holder.vLin_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ActivityHomeRecord.this, ActivityCurrencyDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("state", ""+state);
                        bundle.putString("txid", "" + ListData.get(position).getId());
                        bundle.putString("symbol", "" + symbol.toUpperCase());
                        bundle.putString("txType", "" + txType);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches a row's child views so that getView can bind recycled rows without calling
         * findViewById again.
         */
        public final class ViewHolder {
            public LinearLayout vLin_main;
            public LinearLayout vLin_copy;
            public TextView outOrder;
            public ImageView outImg;
            public TextView outMoney;
            public TextView outName;
            public TextView outState;
            public TextView outTime;
            public TextView outId;
        }
    }
}
