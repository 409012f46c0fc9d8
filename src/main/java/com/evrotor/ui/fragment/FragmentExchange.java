/*
 * Shows a pull-to-refresh list of exchanges loaded from the server, and opens a details screen for
 * the tapped entry. getExchange posts to Ini.EXLIST, parses the JSON reply with Gson and refills
 * vListData, which the inner ListAdapter reads directly. A load starts in onResume, whenever the
 * fragment becomes visible to the user, and on each swipe refresh. The swipe gesture is enabled
 * only while the scroll view sits at its top. The adapter and list live in fields, so they outlast
 * view recreation until onDestroy clears the list.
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
import com.evrotor.cgibean.ExchangeBean;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.ui.exchange.ActivityExchangeDetails;
import com.evrotor.utils.LogCat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FragmentExchange extends BasicFragment {
    private static final String TAG = "FragmentExchange";


    private ListAdapter mAdater;
    private SwipeRefreshLayout swipe;

    private ScrollView scroll;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private ListView listView;

    private View view;


    /**
     * Shared by the network callback, which clears and refills it, and by ListAdapter, which reads
     * it on every bind.
     */
    private List<ExchangeBean.ResultBean> vListData = new ArrayList<ExchangeBean.ResultBean>();


    public FragmentExchange() {
        // Required empty public constructor
    }

    /**
     * 获取交易所列表
     */
    private void getExchange() {
        Map<String, Object> params = new HashMap<>();
        params.put("version", "1.1");
        params.put("cl", "app");

        OkhttpUtils.postFromDate(TAG, Ini.EXLIST, params, new OkhttpUtils.RequestCallBack() {
            // On a network failure the list keeps its old rows; only the loading indicator and the
            // refresh spinner are stopped.
            @Override
            public void onFailure(Call call, IOException ex) {
                removeLoading();
                swipe.setRefreshing(false);
                mAdater.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String json) {
                removeLoading();
                swipe.setRefreshing(false);
                // The list is emptied before parsing. Any reply that is not a successful result,
                // including an error code or bad JSON, therefore leaves it empty rather than
                // showing stale rows.
                if (vListData != null) {
                    vListData.clear();
                }
                try {
                    ExchangeBean beanNew = new Gson().fromJson(json, ExchangeBean.class);
                    if (beanNew != null) {
                        // errno 0 means success, and 1001 or 1002 calls Signout. For example, a
                        // reply with errno 1002 leaves the list empty and signs out without a tip.
                        // Any other code shows err_msg.
                        if (beanNew.getErrno() == 0) {
                            if (beanNew.getResult() != null) {
                                vListData.addAll(beanNew.getResult());
                            }
                        } else if (beanNew.getErrno() == 1001 || beanNew.getErrno() == 1002) {
                            Signout();
                        } else {
                            showTips(beanNew.getErr_msg());
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
                mAdater.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        swipe = (SwipeRefreshLayout) getActivity().findViewById(R.id.exchange_swip);
        scroll = (ScrollView) getActivity().findViewById(R.id.exchange_scroll);
        listView = (ListView) getActivity().findViewById(R.id.exchange_list);

        listView.setDividerHeight(0);

        setListAdapter();

        // 设置下拉进度的颜色
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        // 下拉刷新监听器
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                LogCat.e(TAG, "..............onRefresh..............");
                getExchange();
            }
        });
        // 如果scrollView的滚动位置在最顶部，可“下拉刷新”
        // Added on each view creation and removed again in onDestroyView.
        scroll.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Any scroll offset other than zero turns the swipe gesture off. Pulling down
                // therefore refreshes only when the content is already at its top, not while the
                // user is scrolling back up.
                swipe.setEnabled((scroll.getScrollY() == 0));
            }
        });
        // This scroll fires the listener above. If the content can scroll that far, scrollY
        // becomes 20 and swipe stays disabled until the user returns to the top.
        scroll.smoothScrollTo(0, 20);
        removeLoading();
        swipe.setRefreshing(false);
    }

    /**
     * Only the first call creates the adapter, and both branches attach it, so the same adapter
     * and its data serve each new ListView.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the first inflated view. If that view still has a parent, it is detached first,
        // since a view can have only one parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_exchange, container, false);
        } else {
            return view;
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared list only when the fragment itself is destroyed; the adapter object
        // stays in its field.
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so coming back from the details screen refreshes the list.
        super.onResume();
        getExchange();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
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
        // Each switch to visible starts a load of its own, apart from the one onResume starts.
        if (isVisibleToUser) {
            LogCat.e(TAG, ".............................true............................setUserVisibleHint");
            getExchange();
        } else {
            LogCat.e(TAG, ".............................false............................setUserVisibleHint");

        }
    }

    /**
     * Reads vListData directly instead of keeping a copy, so calling notifyDataSetChanged after
     * the callback refills the list is enough to redraw it.
     */
    public class ListAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }


        @Override
        public int getCount() {
            return vListData != null ? vListData.size() : 0;
        }

        /**
         * getItem and getItemId return placeholders; rows take their data straight from vListData
         * by position.
         */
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
            ViewHolder holder = null;

            if (vListData != null) {
                // A new row is inflated only when no recycled view is given. Its child views are
                // kept in the tag, so later binds skip findViewById.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_exchange, null);
                    holder.vLin_main = (LinearLayout) convertView.findViewById(R.id.exchange_lin);
                    holder.img = (ImageView) convertView.findViewById(R.id.exchange_img);
                    holder.name = (TextView) convertView.findViewById(R.id.item_name);
                    holder.country = (ImageView) convertView.findViewById(R.id.country_img);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Appending "" turns a null field into the text "null" instead of throwing. For
                // example, a row with no flag gets flagUrl "null".
                final String name = vListData.get(position).getName();
                final String imgUrl = vListData.get(position).getExpic() + "";
                final String flagUrl = vListData.get(position).getFlag() + "";
                final String exid = vListData.get(position).getId() + "";

                try {
                    // Clears Glide's memory cache before each load and skips the disk cache, so
                    // every bind fetches the image again. A failed load shows imgerr, and any
                    // exception is caught so one bad image does not stop the row from binding.
                    Glide.get(getActivity()).clearMemory();
                    Glide.with(getActivity()).load(imgUrl + "").error(R.mipmap.imgerr).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                try {
                    Glide.get(getActivity()).clearMemory();
                    Glide.with(getActivity()).load(flagUrl + "").error(R.mipmap.imgerr).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.country);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                holder.name.setText(name + "");
                // The listener is set again on every bind, so a recycled row opens the exchange it
                // currently shows.
                holder.vLin_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ActivityExchangeDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("name", name + "");
                        bundle.putString("exid", exid + "");
                        intent.putExtras(bundle);
                        // Started through the host activity with request code 1, so the result
                        // goes to the activity's onActivityResult rather than to this fragment.
                        getActivity().startActivityForResult(intent, 1);
                    }
                });
            }

            return convertView;
        }


        public final class ViewHolder {
            public ImageView img;
            public ImageView country;
            public TextView name;
            public LinearLayout vLin_main;
        }
    }
}
