/*
 * Shows one coin's balance and its transaction list, with two tabs for outgoing and incoming
 * records. The coin symbol arrives in the launching Intent as nameCn. It picks the header
 * background, fills the titles and is sent to the server as the symbol. onCreate only builds the
 * views, selects the outgoing tab and shows a loading dialog. The request itself is made in
 * onResume, so data is fetched again each time the screen comes back to the front, for example
 * after the transfer, receive or detail screens it opens. Each reply for the selected tab replaces
 * the contents of ListData, and the one ListAdapter redraws from it.
 */
package com.evrotor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Ini;
import com.evrotor.cgibean.CoindetailBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.utils.Function;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 币种余额及交易记录页面
 */
public class ActivityCurrency extends BaseActivity {
    /**
     * Also passed as the Act tag to OkhttpUtils, so the network log lines for this screen carry
     * this name.
     */
    private static final String TAG = "ActivityCurrency";
    private LinearLayout vLin_top, vLin_Back, vLin_Turn, vLin_QrCode;
    private TextView vTxt_Out, vTxt_Into, vTxt_NameCn, vTxt_NameEn, vTxt_Money, vTxt_Rmb;
    /**
     * Backing list for ListAdapter; it is cleared and refilled in place and never reassigned, so
     * the adapter always reads the current rows.
     */
    private List<CoindetailBean.ResultBean.TxListBean> ListData = new ArrayList<>();
    private ListAdapter mAdater;
    private SwipeRefreshLayout swiperereshlayout;
    private ListView listView;
    /**
     * Selected tab code, "1" or "0". It stays null until onCreate sets it, and updateType and
     * onClick call equals on it, so it must be set before onResume.
     */
    private String txType;
    /**
     * Coin symbol from the Intent; it stays empty if the extra is missing, and initView then uses
     * the default background.
     */
    private String nameCn = "";
    /**
     * Set true in onCreate and false when the transfer or receive screen is opened; it is read at
     * the end of onCreate and logged in onResume.
     */
    private boolean isFrist = false;

    /**
     * type：0收款记录，1转账记录
     */
    private void getTurenOut(final String type) {
        // Form fields for the coin-detail request; postFromDate masks the token value in its log,
        // but the map is sent in full.
        Map<String, Object> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("lang", UserCache.getLang());
        map.put("token", UserCache.getToken() + "");
        map.put("symbol", nameCn);
        map.put("txType", type);
        // The callbacks below touch views directly, so OkhttpUtils' handler must run on the main
        // thread.
        OkhttpUtils.getInstance().postFromDate(TAG, Ini.COINDETAIL, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is not checked against the selected tab, so any failed request closes
                // the dialog and stops the spinner; ListData keeps its previous rows.
                removeLoading();
                showTips(getString(R.string.app_err));
                swiperereshlayout.setRefreshing(false);
                mAdater.notifyDataSetChanged();
            }

            @Override
            public void onResponse(final String coinDetail) {
                LogCat.e(TAG, "0：收款记录  1：转账记录...." + type + "...." + coinDetail);
                // A reply for a tab that is no longer selected is dropped.
                if (!type.equals(txType)) {
                    return;
                }
                // Past the tab check, the list is emptied before parsing, so an error reply or bad
                // JSON leaves an empty list rather than the other tab's rows.
                removeLoading();
                swiperereshlayout.setRefreshing(false);
                if (ListData != null) {
                    ListData.clear();
                }
                try {
                    Gson gson = new Gson();
                    CoindetailBean coinDetailBean = gson.fromJson(coinDetail, CoindetailBean.class);
                    if (coinDetailBean != null) {
                        // errno 0 means success, 1001 and 1002 sign the user out, and any other
                        // code shows the server's err_msg.
                        if (coinDetailBean.getErrno() == 0) {
                            if (coinDetailBean.getResult() != null) {
                                DecimalFormat df = new DecimalFormat("0.00");
                                vTxt_Money.setText("" + Function.cleanZero(coinDetailBean.getResult().getBalance()));
                                // balance_cny is parsed as a double and formatted to two decimals
                                // before cleanZero, so "12.3456" becomes "12.35"; the balance on
                                // the line above is shown without rounding.
                                vTxt_Rmb.setText("≈￥" + Function.cleanZero(df.format(Double.parseDouble(coinDetailBean.getResult().getBalance_cny()))));
                            }
                            // A successful reply without txList shows the empty-data tip and
                            // leaves the list empty.
                            if (coinDetailBean.getResult() != null && coinDetailBean.getResult().getTxList() != null) {
                                ListData.addAll(coinDetailBean.getResult().getTxList());
                            } else {
                                showTips(getString(R.string.app_null));
                            }

                        } else if (coinDetailBean.getErrno() == 1001 || coinDetailBean.getErrno() == 1002) {
                            Signout();
                        } else {
                            showTips(coinDetailBean.getErr_msg());
                        }
                    } else {
                        showTips(getString(R.string.app_catch));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
                // Reached on every outcome for the selected tab, so the list always redraws after
                // the clear above.
                mAdater.notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds the views, chooses the header background from the coin symbol and wires up clicks and
     * pull-to-refresh; nameCn must already be set. The match ignores case, so "eth" picks the ETH
     * image, and any symbol not listed, including an empty one, gets the LKT image.
     */
    private void initView() {
        vLin_top = (LinearLayout) findViewById(R.id.type_top);
        if (nameCn.toUpperCase().equals("BTC")) {
            vLin_top.setBackgroundResource(R.mipmap.btc_top_bac);
        } else if (nameCn.toUpperCase().equals("LTC")) {
            vLin_top.setBackgroundResource(R.mipmap.ltc_top_bac);
        } else if (nameCn.toUpperCase().equals("LKT")) {
            vLin_top.setBackgroundResource(R.mipmap.lkt_top_bac);
        } else if (nameCn.toUpperCase().equals("ETC")) {
            vLin_top.setBackgroundResource(R.mipmap.etc_top_bac);
        } else if (nameCn.toUpperCase().equals("ETH")) {
            vLin_top.setBackgroundResource(R.mipmap.eth_top_bac);
        } else if (nameCn.toUpperCase().equals("ZEC")) {
            vLin_top.setBackgroundResource(R.mipmap.zec_top_bac);
        } else {
            vLin_top.setBackgroundResource(R.mipmap.lkt_top_bac);
        }
        vLin_Back = (LinearLayout) findViewById(R.id.top_back);
        vLin_Turn = (LinearLayout) findViewById(R.id.type_turn);
        vLin_QrCode = (LinearLayout) findViewById(R.id.type_qrcode);
        vTxt_Out = (TextView) findViewById(R.id.txt_turn_out);
        vTxt_Into = (TextView) findViewById(R.id.txt_turn_into);
        vTxt_NameCn = (TextView) findViewById(R.id.type_namecn);
        vTxt_NameEn = (TextView) findViewById(R.id.type_nameen);
        vTxt_Money = (TextView) findViewById(R.id.type_money);
        vTxt_Rmb = (TextView) findViewById(R.id.type_rmb);
        swiperereshlayout = (SwipeRefreshLayout) findViewById(R.id.refreshable_view);
        listView = (ListView) findViewById(R.id.main_listview);
        listView.setDividerHeight(0);
        vTxt_NameCn.setText(nameCn + getString(R.string.balance));
        vTxt_NameEn.setText("" + nameCn.toUpperCase());
        // this must be an OnClickListener; onClick below dispatches these five views by id.
        vLin_Back.setOnClickListener(this);
        vLin_Turn.setOnClickListener(this);
        vLin_QrCode.setOnClickListener(this);
        vTxt_Out.setOnClickListener(this);
        vTxt_Into.setOnClickListener(this);
        setListAdapter();
        swiperereshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        // A pull reloads whichever tab is selected, since txType is read when the pull happens and
        // not when the listener is made.
        swiperereshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG, "..............onRefresh..............");
                getTurenOut(txType);
            }
        });
    }

    /**
     * Creates the adapter on the first call only and attaches it to the list either way, so
     * repeated calls keep the same adapter and ListData.
     */
    private void setListAdapter() {
        if (mAdater == null) {
            mAdater = new ListAdapter(this);
            listView.setAdapter(mAdater);
        } else {
            listView.setAdapter(mAdater);
        }
    }

    /**
     * Puts the selected tab in blue: the outgoing text for "1", the incoming text for any other
     * value.
     */
    private void updateType() {
        if (txType.equals("1")) {
            vTxt_Out.setTextColor(getResources().getColor(R.color.main_money_blue));
            vTxt_Into.setTextColor(getResources().getColor(R.color.main_black));
        } else {
            vTxt_Out.setTextColor(getResources().getColor(R.color.main_black));
            vTxt_Into.setTextColor(getResources().getColor(R.color.main_money_blue));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            // Opening another screen clears isFrist; onResume reloads the selected tab when the
            // user comes back.
            case R.id.type_turn:
                isFrist = false;
                Intent intent = new Intent(ActivityCurrency.this, ActivityTurnMoney.class);
                Bundle bd = new Bundle();
                bd.putString("nameCn", "" + nameCn);
                bd.putString("address", "");
                intent.putExtras(bd);
                startActivityForResult(intent, 1);
                break;
            case R.id.type_qrcode:
                isFrist = false;
                Intent receivablesIntent = new Intent(ActivityCurrency.this, ActivityReceivables.class);
                Bundle receivablesBundle = new Bundle();
                receivablesBundle.putString("nameCn", "" + nameCn);
                receivablesBundle.putString("address", "");
                receivablesIntent.putExtras(receivablesBundle);
                startActivityForResult(receivablesIntent, 2);
                break;
            case R.id.txt_turn_out:
                // Only a real tab change resets the colours, shows a new loading dialog and sends
                // a request; tapping the selected tab does nothing. A late reply for the old tab
                // is dropped in getTurenOut.
                if (!txType.equals("1")) {
                    txType = "1";
                    updateType();
                    mLoading = new LoadingDialog(this, R.style.dialog);
                    mLoading.setMessage("" + getString(R.string.loging));
                    mLoading.show();
                    getTurenOut(txType);
                }
                break;
            case R.id.txt_turn_into:
                // Same steps for the incoming tab, code "0".
                if (!txType.equals("0")) {
                    txType = "0";
                    updateType();
                    mLoading = new LoadingDialog(this, R.style.dialog);
                    mLoading.setMessage("" + getString(R.string.loging));
                    mLoading.show();
                    getTurenOut(txType);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency);
        //得到传值
        Bundle extras = getIntent().getExtras();
        // The Intent must carry extras: getExtras() returns null when there are none, and the
        // containsKey call would then throw.
        if (extras.containsKey("nameCn")) {
            nameCn = extras.getString("nameCn");
        }
        isFrist = true;
        initView();
        // txType is set after initView but before onResume reads it; the screen opens on the
        // outgoing tab.
        txType = "1";
        // isFrist was just set true, so the dialog always shows on creation; the reply to the
        // request made in onResume removes it.
        if (isFrist) {
            mLoading = new LoadingDialog(this, R.style.dialog);
            mLoading.setMessage("" + getString(R.string.loging));
            mLoading.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the backing list when the screen is destroyed.
        if (ListData != null) {
            ListData.clear();
        }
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
        LogCat.e(TAG, "onResume........................" + isFrist + "," + txType);
        // Runs after onCreate and on every return to this screen, so the tab colours are reapplied
        // and the selected tab is fetched again each time.
        updateType();
        getTurenOut(txType);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Draws ListData rows with the item_currency_turn layout, reading the activity's list, symbol
     * and tab directly, so changes to them show after notifyDataSetChanged.
     */
    public class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;

        public ListAdapter(Context conteXt) {
            this.mContext = conteXt;
            this.mInflater = LayoutInflater.from(mContext);
        }

        public int getCount() {
            // Row count is the list size; getItem and getItemId below return fixed values, and
            // rows are read straight from ListData by position.
            return (ListData != null) ? ListData.size() : 0;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (ListData != null) {
                // Rows are recycled: a view is inflated and its children cached in a ViewHolder
                // tag only when no convertView is passed in.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = this.mInflater.inflate(R.layout.item_currency_turn, null);//加载子数据项布局
                    holder.vLin_main = (LinearLayout) convertView.findViewById(R.id.turnout_main);
                    holder.vLin_copy = (LinearLayout) convertView.findViewById(R.id.id_copy);
                    holder.typeName = (TextView) convertView.findViewById(R.id.typename);
                    holder.outOrder = (TextView) convertView.findViewById(R.id.turnout_order);
                    holder.outMoney = (TextView) convertView.findViewById(R.id.turnout_money);
                    holder.outName = (TextView) convertView.findViewById(R.id.turnout_name);
                    holder.outState = (TextView) convertView.findViewById(R.id.turnout_state);
                    holder.outTime = (TextView) convertView.findViewById(R.id.turnout_time);
                    holder.outId = (TextView) convertView.findViewById(R.id.turnout_id);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                final String money = "" + ListData.get(position).getAmount();
                final String time = "" + ListData.get(position).getTime();
                final String order = "" + ListData.get(position).getId();
                final String state = "" + ListData.get(position).getState();

                // An item with txType "5" gets fixed labels and a fixed success state; other items
                // show their state through getState.
                if (("" + ListData.get(position).getTxType()).equals("5")) {
                    holder.typeName.setText("挖矿收益");
                    holder.outState.setText("成功");
                } else {
                    holder.typeName.setText("交易金额");
                    holder.outState.setText("" + getState(state));
                }
                holder.outMoney.setText("" + Function.cleanZero(money));
                holder.outName.setText("" + nameCn);
                holder.outTime.setText("" + time);
                // A new listener is set on each bind, so a recycled row opens the entry it now
                // shows; txid is read from ListData at click time, while state was taken at bind
                // time.
                holder.vLin_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent detailsIntent = new Intent(ActivityCurrency.this,
                                ActivityCurrencyDetails.class);
                        Bundle bd = new Bundle();
                        bd.putString("state", "" + state);
                        bd.putString("txid", "" + ListData.get(position).getId());
                        bd.putString("symbol", "" + nameCn.toUpperCase());
                        // The detail screen gets the selected tab's code, not the item's own
                        // txType field.
                        bd.putString("txType", "" + txType);
                        detailsIntent.putExtras(bd);
                        startActivityForResult(detailsIntent, 1);
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds one row's child views, so getView looks them up only once per inflated row.
         */
        public final class ViewHolder {
            public LinearLayout vLin_main, vLin_copy;
            public TextView typeName, outState, outTime, outMoney, outId, outOrder, outName;
        }
    }
}
