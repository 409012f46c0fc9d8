/*
 * Shows the market price list for one exchange, chosen by the "name" and "exid" extras that start
 * the activity. onCreate reads those extras, binds the views, sets up the list adapter and
 * pull-to-refresh, and shows a loading dialog. onResume and every pull-down call getDetails, which
 * posts a request with exid. The response clears the shared ListData, refills it from the parsed
 * JSON and tells the adapter to redraw. The inner adapter reads ListData by position and shows
 * price and cny divided by 100, colouring ff by its sign.
 */
package com.evrotor.ui.exchange;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Ini;
import com.evrotor.cgibean.ExchangeDetailsBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.view.IconFontView;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 行情详情列表页面
 */
public class ActivityExchangeDetails extends BaseActivity {
    /**
     * Used as the log tag and also passed as the request tag to postFromDate.
     */
    private static final String TAG = "ActivityExchangeDetails";
    /**
     * Both stay "" unless onCreate finds the matching extra; exid is sent with every request.
     */
    String typeName = "";
    String exid = "";
    @BindView(R.id.exchange_table)
    IconFontView exchangeTable;

    /**
     * 返回按钮
     */
    @BindView(R.id.exchange_back)
    LinearLayout exchangeBack;
    @BindView(R.id.type_top)
    LinearLayout typeTop;

    /**
     * 行情列表
     */
    @BindView(R.id.exchange_list)
    ListView exchangeList;
    /**
     * 下拉刷新控件
     */
    @BindView(R.id.exchange_refre)
    SwipeRefreshLayout exchangeRefre;

    /**
     * Created once in setListAdapter; both request callbacks call notifyDataSetChanged on it, so
     * initView must run before the first getDetails.
     */
    private ListAdapter mAdater;
    /**
     * Shared by the request callback, which clears and refills it, and the adapter, which reads it
     * by position; it is never reassigned.
     */
    private List<ExchangeDetailsBean.ResultBean> ListData = new ArrayList<>();

    /**
     * 请求行情数据
     */
    private void getDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");

        map.put("lang", UserCache.getLang());
        // String concatenation turns a null token into the text "null" instead of a null map
        // value; the same holds for exid below.
        map.put("token", UserCache.getToken() + "");


        map.put("exid", exid + "");
        OkhttpUtils.getInstance().postFromDate(TAG, Ini.EXPRICE, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(final Call call, final IOException e) {

                // On failure ListData is not cleared, so rows from the last good response stay
                // visible; the notify only redraws them.
                removeLoading();
                showTips(getString(R.string.app_err));
                exchangeRefre.setRefreshing(false);
                mAdater.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response) {

                removeLoading();

                exchangeRefre.setRefreshing(false);
                // Clearing first means every non-success outcome below leaves an empty list rather
                // than stale rows.
                if (ListData != null)
                    ListData.clear();
                try {
                    Gson gson = new Gson();
                    ExchangeDetailsBean exchangeDetails = gson.fromJson(response, ExchangeDetailsBean.class);
                    if (exchangeDetails != null) {
                        // errno 0 means success; 1001 or 1002 signs the user out; any other code
                        // shows the server's err_msg.
                        if (exchangeDetails.getErrno() == 0) {
                            // 正常的应答
                            if (exchangeDetails.getResult() != null) {
                                ListData.addAll(exchangeDetails.getResult());
                            } else {
                                // A successful reply without a result leaves the list empty and
                                // shows the "no data" tip.
                                showTips(getString(R.string.app_null));
                            }
                        } else if (exchangeDetails.getErrno() == 1001 || exchangeDetails.getErrno() == 1002) {
                            // 需要登陆
                            Signout();
                        } else {
                            showTips(exchangeDetails.getErr_msg());
                        }
                    } else {
                        showTips(getString(R.string.app_catch));
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON leaves ListData empty, as cleared above, and shows the
                    // generic error tip.
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }

                // Runs after every branch, so the list always reflects the cleared or refilled
                // data.
                mAdater.notifyDataSetChanged();

            }
        });
    }

    private void initView() {
        // Concatenation turns a null name into "null".
        exchangeTable.setText("" + typeName);
        exchangeList.setDividerHeight(0);
        // Must run before any request, because the callbacks dereference mAdater.
        setListAdapter();
        exchangeRefre.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);// 刷新动画的颜色
        //下拉刷新时回调
        exchangeRefre.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG, "..............onRefresh..............");
                // Re-requests the data; setRefreshing(false) in either callback stops the spinner.
                getDetails();
            }
        });
    }

    private void setListAdapter() {
        // Builds the adapter only on the first call; later calls reattach the same instance.
        if (mAdater == null) {
            mAdater = new ListAdapter(this);
            exchangeList.setAdapter(mAdater);
        } else {
            exchangeList.setAdapter(mAdater);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra keeps the "" default set on the field.
        Bundle exinfo = getIntent().getExtras();
        if (exinfo.containsKey("name")) {
            typeName = exinfo.getString("name");
        }
        if (exinfo.containsKey("exid")) {
            exid = exinfo.getString("exid");
        }
        // Order matters: the layout must exist before ButterKnife binds fields, and fields must be
        // bound before initView uses them.
        setContentView(R.layout.activity_exchangedetails);
        ButterKnife.bind(this);
        initView();

        // The dialog shown here is dismissed by removeLoading in either request callback; the
        // first request itself is sent from onResume.
        mLoading = new LoadingDialog(ActivityExchangeDetails.this, R.style.dialog);
        mLoading.setMessage(getString(R.string.loging) + "");
        mLoading.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // onResume follows onCreate and every return to the foreground, so the data is fetched
        // again each time the page reappears.
        super.onResume();
        /**
         *发送数据请求
         */
        getDetails();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick(R.id.exchange_back)
    public void onViewClicked() {
        // Closes the page and returns to the previous screen.
        finish();
    }

    /**
     * 行情详情列表适配器
     */
    public class ListAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;

        public ListAdapter(Context mContext) {
            this.mContext = mContext;
            mInflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public int getCount() {
            // One row per entry in ListData.
            return ListData != null ? ListData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId are placeholders; getView reads ListData directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (ListData != null) {
                ViewHolder holder = null;
                // A new row inflates the layout and stores its views in a ViewHolder tag; a
                // recycled row reuses the stored holder.
                if (convertView == null) {
                    holder = new ViewHolder();
                    // Inflated with no parent, so the item's root layout params are not applied
                    // from the ListView.
                    convertView = mInflater.inflate(R.layout.item_exchangedetails, null);
                    holder.vLin_main = (LinearLayout) convertView.findViewById(R.id.itme_lin);
                    holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                    holder.tvCny = (TextView) convertView.findViewById(R.id.tv_cny);
                    holder.tvCnyName = (TextView) convertView.findViewById(R.id.tv_cnyname);
                    holder.tvFf = (TextView) convertView.findViewById(R.id.tv_ff);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String name = ListData.get(position).getName() + "";
                String price = ListData.get(position).getPrice() + "";
                String cny = ListData.get(position).getCny() + "";
                String ff = ListData.get(position).getFf() + "";
                // price and cny are decimal numbers shown divided by 100, e.g. price "12345" shows
                // 123.45; a null one shows as the text "null". Dividing by 100 always terminates,
                // so divide without a scale cannot throw here.
                BigDecimal hundred = new BigDecimal("100");
                // Only a non-null price is parsed; for example getPrice() "12345" becomes 12345
                // and shows as 123.45.
                BigDecimal priceb = ListData.get(position).getPrice() == null ? null : new BigDecimal(price);
                BigDecimal cnyb = ListData.get(position).getCny() == null ? null : new BigDecimal(cny);
                holder.tvName.setText("" + name);
                holder.tvPrice.setText("" + (priceb == null ? price : priceb.divide(hundred)));
                holder.tvCny.setText("≈" + (cnyb == null ? cny : cnyb.divide(hundred)));
                holder.tvCnyName.setText("CNY");
                holder.tvFf.setText("" + ff);
                // Any "-" in ff, such as "-2.5", picks colour number0; everything else, including
                // "null", picks number1.
                if (ff.indexOf("-") != -1) {
                    holder.tvFf.setTextColor(getResources().getColor(R.color.number0));
                } else {
                    holder.tvFf.setTextColor(getResources().getColor(R.color.number1));
                }
                // A fresh listener is set on each bind, so a recycled row never keeps an old one;
                // every tap only shows a tip.
                holder.vLin_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showTips("定向用户可使用");
                    }
                });

            }
            return convertView;
        }

        /**
         * Caches the row's views so a recycled row skips findViewById.
         */
        public final class ViewHolder {

            public TextView tvName;
            public TextView tvCny;
            public TextView tvCnyName;
            public TextView tvPrice;
            public LinearLayout vLin_main;
            public TextView tvFf;
        }
    }
}
