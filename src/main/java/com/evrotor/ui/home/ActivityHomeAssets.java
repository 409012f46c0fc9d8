/*
 * Shows the user's total asset balance and per-currency accounts in a swipe-refreshable list,
 * reloading both from the server each time the screen resumes. getAssetsCgiHome posts the request
 * with the app's version code and stored token. It writes the formatted total into the header text
 * and refills vListData, which ListAdapter reads for its rows. A loading dialog opened in onCreate
 * is closed through removeLoading by either request callback. Each row can copy its address to the
 * clipboard or open a currency screen for its account.
 */
package com.evrotor.ui.home;

import android.content.ClipboardManager;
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
import com.evrotor.base.MyApplication;
import com.evrotor.cgibean.PropertypageBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.ui.ActivityCurrency;
import com.evrotor.utils.Function;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.utils.PackageUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityHomeAssets extends BaseActivity {
    private LinearLayout vLin_Back;
    private static final String TAG = "ActivityHomeAssets";
    private SwipeRefreshLayout swiperereshlayout;
    private TextView vTxt_MoneySum;
    private ListView listView;
    /**
     * Shared between the request callback, which clears and refills it, and ListAdapter, which
     * reads its size and rows.
     */
    private List<PropertypageBean.ResultBean.AccountBean> vListData = new ArrayList<>();
    private ListAdapter mAdater;

    /**
     * Sends API version, client, platform, installed version code and login token to
     * Ini.PROPERTYPAGE; a null token is sent as the text "null" because of the "" concatenation.
     */
    private void getAssetsCgiHome() {
        Map<String, Object> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("code", PackageUtil.getVersionCode(MyApplication.getContext()));
        map.put("token", UserCache.getToken() + "");
        OkhttpUtils.postFromDate(TAG, Ini.PROPERTYPAGE, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();
                swiperereshlayout.setRefreshing(false);
                // A network failure shows a generic error tip but, unlike a response, leaves the
                // list as it was and does not redraw it.
                showTips(getString(R.string.app_err));
            }

            @Override
            public void onResponse(String result) {
                removeLoading();
                swiperereshlayout.setRefreshing(false);
                // Old rows are dropped before parsing, so every error path below leaves the list
                // empty.
                if (vListData != null) {
                    vListData.clear();
                }
                try {
                    PropertypageBean bean = new Gson().fromJson(result, PropertypageBean.class);
                    if (bean != null) {
                        if (bean.getErrno() == 0) {
                            // The balance string is parsed as a double, formatted to two decimals,
                            // then passed to Function.cleanZero; for example "12.5" becomes
                            // "12.50" before cleanZero. Only JSON syntax errors are caught below,
                            // so the balance must be a numeric string.
                            DecimalFormat df = new DecimalFormat("0.00");
                            vTxt_MoneySum.setText(Function.cleanZero("" + df.format(Double.parseDouble(bean.getResult().getBalance()))));
                            if (bean.getResult().getAccount() != null) {
                                vListData.addAll(bean.getResult().getAccount());
                            } else {
                                // A success without an account list shows the app_null tip and
                                // leaves the list empty.
                                showTips(getString(R.string.app_null));
                            }
                        } else if (bean.getErrno() == 1001 || bean.getErrno() == 1002) {
                            // Codes 1001 and 1002 end the session through Signout; any other
                            // nonzero code shows the server's message.
                            Signout();
                        } else {
                            showTips(bean.getErr_msg());
                        }

                    } else {
                        // Gson returns null for an empty body, which lands here and shows the
                        // app_catch tip.
                        showTips(getString(R.string.app_catch));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
                // Reached on every response path, so the list always shows either the new rows or
                // none.
                mAdater.notifyDataSetChanged();
            }
        });

    }

    private void initView() {
        vLin_Back = (LinearLayout) findViewById(R.id.home_back);
        vLin_Back.setOnClickListener(this);
        vTxt_MoneySum = (TextView) findViewById(R.id.home_money);
        swiperereshlayout = (SwipeRefreshLayout) findViewById(R.id.refreshable_view);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setDividerHeight(0);
        // The adapter must exist before onResume's first request completes, since both callbacks
        // call notifyDataSetChanged on it.
        setListAdapter();
        swiperereshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swiperereshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG, "..............onRefresh..............");
                getAssetsCgiHome();
            }
        });

    }

    /**
     * Creates the adapter only once and reattaches it on later calls.
     */
    private void setListAdapter() {
        if (mAdater == null) {
            mAdater = new ListAdapter(this);
            listView.setAdapter(mAdater);
        } else {
            listView.setAdapter(mAdater);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_back:
                // Back closes this screen only.
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeassets);
        // The inherited mLoading dialog is shown before the first request and stays up until a
        // request callback calls removeLoading.
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage(getString(R.string.loging) + "");
        mLoading.show();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        // Reloads balance and accounts on every resume, including the first one after onCreate and
        // each return from ActivityCurrency.
        getAssetsCgiHome();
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
     * Row count and contents come from the outer vListData; getItem and getItemId return fixed
     * placeholders.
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
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (vListData != null) {
                ViewHolder holder;
                // A recycled row keeps its ViewHolder in the view's tag, so widget lookups happen
                // only for newly inflated rows.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(
                            R.layout.item_mainactivity, null);
                    holder.vLin_main = (LinearLayout) convertView.findViewById(R.id.type_main);
                    holder.vLin_copy = (LinearLayout) convertView.findViewById(R.id.type_copy);
                    holder.typeImg = (ImageView) convertView.findViewById(R.id.type_img);
                    holder.typeCnName = (TextView) convertView.findViewById(R.id.type_name_cn);
                    holder.typeMoney = (TextView) convertView.findViewById(R.id.type_money);
                    holder.typeEnName = (TextView) convertView.findViewById(R.id.type_name_en);
                    holder.typeAddress = (TextView) convertView.findViewById(R.id.type_address);
                    // 将这个组合控件的tag设置为ViewHolder
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The symbol is lowercased here and uppercased again for display, so the screen
                // shows it in capitals; the symbol must be non-null for the row to bind.
                final String nameEn = vListData.get(i).getSymbol().toLowerCase();
                final String nameCn = vListData.get(i).getSymbol_cn();
                final String amount = vListData.get(i).getAmount();
                final String address = vListData.get(i).getAddress();
                final String pictureurl = vListData.get(i).getPictureurl();
                try {
                    // Glide's memory cache is cleared and disk caching is off, so the account icon
                    // is not served from Glide's caches; a failed load shows the imgerr image.
                    Glide.get(ActivityHomeAssets.this).clearMemory();
                    Glide.with(ActivityHomeAssets.this)
                            .load("" + pictureurl)
                            .error(R.mipmap.imgerr)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.typeImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.typeCnName.setText("" + nameCn);
                // The amount goes through Function.cleanZero before display, while the "" prefixes
                // show null fields as the text "null".
                holder.typeMoney.setText("" + Function.cleanZero(amount));
                holder.typeEnName.setText("" + nameEn.toUpperCase());
                holder.typeAddress.setText("" + address);
                // The copy area shows the copyok tip, then places this row's address on the system
                // clipboard.
                holder.vLin_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        showTips(getString(R.string.copyok));
                        ClipboardManager clipboard = (ClipboardManager) ActivityHomeAssets.this
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(address);
                    }
                });
                // A new listener is set on every bind, so a recycled row opens the currency screen
                // for the account it currently shows.
                holder.vLin_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ActivityHomeAssets.this, ActivityCurrency.class);
                        Bundle bundle = new Bundle();
                        // Only the account's Chinese name is passed, under "nameCn"; the request
                        // code 1 result reaches onActivityResult, which only calls super.
                        bundle.putString("nameCn", "" + nameCn);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }
                });

            }

            return convertView;
        }

        public final class ViewHolder {
            public LinearLayout vLin_main;
            public LinearLayout vLin_copy;
            public ImageView typeImg;
            public TextView typeCnName;
            public TextView typeMoney;
            public TextView typeEnName;
            public TextView typeAddress;
        }

    }
}
