/*
 * Shows a price list fetched from the server in a swipe-refreshable list, and opens a detail
 * screen when a row is tapped. getAssetsHome posts the request. Its callback rebuilds the shared
 * vListData list that ListAdapter reads for both its count and its rows, then tells the adapter to
 * redraw. Requests start from onResume, from setUserVisibleHint when the fragment becomes visible,
 * and from the pull-to-refresh gesture, so one visit can issue more than one request. The view is
 * inflated once and kept, and initView finds its widgets through the host activity, so it can only
 * run after that layout is attached.
 */
package com.evrotor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.evrotor.R;
import com.evrotor.base.BasicFragment;
import com.evrotor.base.Ini;
import com.evrotor.cgibean.PricelistBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.JsonStr;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.ui.ActivityQuotationDetails;
import com.evrotor.utils.LogCat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FragmentQuotation extends BasicFragment {
    public FragmentQuotation() {
    }

    private static final String TAG = "FragmentQuotation";
    private View view;
    private SwipeRefreshLayout swiperereshlayout;
    private TextView vTxt_MoneySum;
    private ListView listView;
    /**
     * Shared between the request callback, which clears and refills it, and ListAdapter, which
     * reads its size and rows; it is assigned only here and never replaced.
     */
    private List<PricelistBean.ResultBean> vListData = new ArrayList<>();
    private ListAdapter mAdater;
    private ScrollView scrollView;
    /**
     * Kept in a field so the same listener instance can be passed to removeOnScrollChangedListener
     * in onDestroyView.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * Sends the request headers, API version, current language and client type as the request
     * fields to Ini.PRICELIST, tagged with TAG.
     */
    private void getAssetsHome() {
        Map<String, Object> map = new HashMap<>();
        map.put("headers", JsonStr.headersStr());
        map.put("version", "1.1");
        map.put("lang", UserCache.getLang());
        map.put("cl", "app");
        OkhttpUtils.postFromDate(TAG, Ini.PRICELIST, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the spinner stops and the list is redrawn with the rows it
                // already holds, because vListData is only cleared when a response arrives.
                removeLoading();
                swiperereshlayout.setRefreshing(false);
                mAdater.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String result) {
                removeLoading();
                swiperereshlayout.setRefreshing(false);
                // Old rows are dropped before parsing, so a response with an error code or an
                // unparsable body leaves the list empty rather than stale.
                if (vListData != null) {
                    vListData.clear();
                }
                try {
                    PricelistBean bean = new Gson().fromJson(result, PricelistBean.class);
                    if (bean != null) {
                        // Only errno 0 fills the list; a success with a null result also leaves it
                        // empty.
                        if (bean.getErrno() == 0) {
                            if (bean.getResult() != null) {
                                vListData.addAll(bean.getResult());
                            }
                        } else if (bean.getErrno() == 1001 || bean.getErrno() == 1002) {
                            Signout();
                        } else {
                            showTips(bean.getErr_msg());
                        }

                    }
                } catch (JsonSyntaxException e) {
                    // A malformed body is only logged; the already cleared list is still redrawn
                    // below.
                    e.printStackTrace();
                }
                // Reached on every response path, including error codes, so the list always shows
                // either the new rows or none.
                mAdater.notifyDataSetChanged();
            }
        });

    }

    /**
     * Looks the widgets up on the host activity rather than on the fragment's view, so the
     * fragment layout must already be attached; onActivityCreated provides that point.
     */
    private void initView() {
        swiperereshlayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.quotation_refreshable_view);
        scrollView = (ScrollView) getActivity().findViewById(R.id.quotation_scrollview);
        listView = (ListView) getActivity().findViewById(R.id.quotation_list_view);
        listView.setDividerHeight(0);
        // The adapter is created here, and both request callbacks call notifyDataSetChanged on it,
        // so they depend on initView having run.
        setListAdapter();
        swiperereshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swiperereshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG, "..............onRefresh..............");
                getAssetsHome();
            }
        });
        // Pull-to-refresh is enabled only while the scroll view is at the very top (scrollY == 0).
        // Swiping down mid-page then scrolls instead of refreshing. The listener is removed again
        // in onDestroyView.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                swiperereshlayout.setEnabled(scrollView.getScrollY() == 0);
            }
        });
        // Starts a smooth scroll to 20 pixels down. When the content is tall enough to move,
        // scrollY becomes nonzero and the listener above turns pull-to-refresh off until the view
        // is back at the top.
        scrollView.smoothScrollTo(0, 20);
    }

    /**
     * Creates the adapter only once, so a repeated call reattaches the same adapter and its data
     * instead of building a new one.
     */
    private void setListAdapter() {
        if (mAdater == null) {
            mAdater = new ListAdapter(getActivity());
            listView.setAdapter(mAdater);
        } else {
            listView.setAdapter(mAdater);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The single inflated view is reused each time the fragment's view is recreated. A view
        // can have only one parent, so it is first detached from any old parent; endViewTransition
        // releases a pending removal animation so removeView takes effect at once.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.endViewTransition(view);
                parent.removeView(view);
            }
        }
        return view == null ? (view = inflater.inflate(R.layout.fragment_quotation, container,
                false)) : view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The rows are dropped only when the fragment itself is destroyed, not when its view is.
        if (vListData != null) {
            vListData.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    @Override
    public void onHiddenChanged(boolean b) { // 当被调用show() hidden()隐藏或显示的时候会被触发
        super.onHiddenChanged(b);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads prices each time the fragment resumes, in addition to the loads started by
        // visibility changes and refresh.
        getAssetsHome();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {// 不保存状态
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {// 如果Fragment可见进行数据请求并显示
            LogCat.e(TAG, ".............................true............................setUserVisibleHint");
            getAssetsHome();
        } else {// 如果不可见,不进行数据请求
            LogCat.e(TAG, ".............................false............................setUserVisibleHint");
        }
    }


    /**
     * Row count and contents come directly from the outer vListData; getItem and getItemId return
     * fixed placeholders, so rows cannot be looked up through the adapter.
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
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            if (vListData != null) {
                ViewHolder holder;
                // A recycled row keeps its ViewHolder in the view's tag, so findViewById runs only
                // when a new row is inflated.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(
                            R.layout.item_quotation, null);
                    holder.vLin_main = (LinearLayout) convertView.findViewById(R.id.itme_main_lin);
                    holder.typename = (TextView) convertView.findViewById(R.id.item_typename);
                    holder.img = (ImageView) convertView.findViewById(R.id.item_img);
                    holder.money = (TextView) convertView.findViewById(R.id.item_money);
                    holder.rise = (TextView) convertView.findViewById(R.id.item_rise);
                    // 将这个组合控件的tag设置为ViewHolder
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Captured as final locals so the click listener below can use this row's values
                // after getView returns.
                final String name = vListData.get(i).getName();
                final String symbolurl = vListData.get(i).getPic();
                final String price = vListData.get(i).getPrice();
                final String flow = vListData.get(i).getFlow();
                try {
                    // Glide's memory cache is cleared and disk caching is off, so the icon is not
                    // served from Glide's caches; a failed load shows the imgerr image. Prefixing
                    // "" turns a null URL into the text "null" instead of throwing.
                    Glide.get(getActivity()).clearMemory();
                    Glide.with(getActivity())
                            .load("" + symbolurl)
                            .error(R.mipmap.imgerr)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The same "" prefix shows a null name or change as the text "null".
                holder.typename.setText("" + name);
                // The price is shown after a "￥" sign, for example "12.3" becomes "￥12.3".
                holder.money.setText("￥"+price);
                holder.rise.setText("" + flow);
                // Any "-" in the change text selects colour number0, otherwise number1. For
                // example "-2.5%" uses number0 and "3.1%" uses number1; a null change uses number1.
                if( flow != null && flow.indexOf("-")!=-1){
                    holder.rise.setTextColor(getResources().getColor(R.color.number0));
                }else {
                    holder.rise.setTextColor(getResources().getColor(R.color.number1));
                }
                // A fresh listener is set on every bind, replacing the previous one, so a recycled
                // row opens details for the item it currently shows.
                holder.vLin_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ActivityQuotationDetails.class);
                        Bundle bundle = new Bundle();


                        // The detail screen gets the coin name and icon URL under "coin" and
                        // "symbolurl". It is started through the activity with request code 1, so
                        // any result goes to the host activity's onActivityResult, not to this
                        // fragment.
                        bundle.putString("coin", "" + name);
                        bundle.putString("symbolurl", "" + symbolurl);
                        intent.putExtras(bundle);
                        getActivity().startActivityForResult(intent, 1);

                    }
                });

            }

            return convertView;
        }

        public final class ViewHolder {
            public LinearLayout vLin_main;
            public TextView typename;
            public ImageView img;
            public TextView money;
            public TextView rise;
        }

    }
}
