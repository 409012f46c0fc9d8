/*
 * Shows a pull-to-refresh list of notices fetched from the server and opens a detail screen for
 * each one. onCreate binds the views, installs the adapter and refresh listener, shows a loading
 * dialog and then requests the list; every swipe repeats the same request. The request callback
 * rewrites vListData, which the inner ListAdapter reads directly for its count and rows, and then
 * calls notifyDataSetChanged so the list redraws. Tapping a row's details text opens
 * ActivityHelpDetails with that notice's id.
 */
package com.evrotor.ui.my;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Ini;
import com.evrotor.cgibean.ConlistBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.JsonStr;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.utils.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityNotice extends BaseActivity{
    private static final String TAG = "ActivityNotice";
    @BindView(R.id.notice_back)
    LinearLayout noticeBack;
    @BindView(R.id.notice_list_view)
    ListView noticeListView;
    @BindView(R.id.refreshable_notice_view)
    SwipeRefreshLayout refreshableNoticeView;
    /**
     * Shared with ListAdapter, which has no copy of its own. The list object is only cleared and
     * refilled, never replaced, so the adapter always reads the current data.
     */
    private List<ConlistBean.ResultBean> vListData = new ArrayList<>();
    private ListAdapter mAdater;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Must follow setContentView so the bound ids exist, and must come before intView, which
        // uses the bound list and refresh views.
        ButterKnife.bind(this);
        intView();
        mLoading = new LoadingDialog(ActivityNotice.this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loging));
        mLoading.show();
        getConList();
    }

    private void intView() {

        noticeListView.setDividerHeight(0);
        setListAdapter();

        refreshableNoticeView.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        // A swipe reruns the same request, and both callbacks switch the spinner off.
        refreshableNoticeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getConList();
            }
        });

    }

    private void setListAdapter() {
        // The adapter is created only once; later calls reattach the same instance.
        if (mAdater == null) {
            mAdater = new ListAdapter(ActivityNotice.this);
            noticeListView.setAdapter(mAdater);
        } else {
            noticeListView.setAdapter(mAdater);
        }
    }

    /**
     * Posts the list request with the shared header string, the language and type "1". The same
     * type value is passed on to the detail screen.
     */
    private void getConList() {
        Map<String, Object> params = new HashMap<>();
        params.put("headers", JsonStr.headersStr());
        params.put("version", "1.1");
        params.put("cl", "app");
        params.put("lang", UserCache.getLang());
        params.put("type", "1");
        OkhttpUtils.postFromDate(TAG, Ini.CONLIST, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the dialog and spinner are dismissed but vListData is left unchanged,
                // so previously loaded notices stay visible.
                removeLoading();
                refreshableNoticeView.setRefreshing(false);
                showTips(getString(R.string.app_err));
                mAdater.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response) {
                // Old items are dropped before parsing, so a non-zero errno, a null bean or a null
                // result list each ends with an empty list once notifyDataSetChanged runs.
                if (vListData != null) {
                    vListData.clear();
                }
                removeLoading();
                refreshableNoticeView.setRefreshing(false);
                try {
                    ConlistBean bean = new Gson().fromJson(response, ConlistBean.class);
                    if (bean != null) {
                        if (bean.getErrno() == 0) {
                            if (bean.getResult() != null) {
                                vListData.addAll(bean.getResult());
                            }
                        } else if (bean.getErrno() == 1001 || bean.getErrno() == 1002) {
                            Signout();
                        } else {
                            showTips(bean.getErr_msg());
                        }
                    } else {
                        showTips(getString(R.string.app_catch));
                    }
                    mAdater.notifyDataSetChanged();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                    mAdater.notifyDataSetChanged();
                }

            }
        });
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vListData != null) {
            vListData.clear();
        }
    }

    @OnClick({R.id.notice_back})
    public void onViewClicked(View view) {
        // Only the back button is routed here through @OnClick; any other id falls to the default
        // branch, which does nothing.
        switch (view.getId()) {
            case R.id.notice_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A non-static inner class, so it can read the activity's vListData and start activities from
     * it.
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

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override public View getView(int i, View view, ViewGroup viewGroup) {
            if (vListData != null) {
                ViewHolder holder;
                // A new row is inflated and bound once; a recycled row reuses the ViewHolder
                // stored in its tag and skips inflation and lookup.
                if (view == null) {
                    holder = new ViewHolder();
                    view = mInflater.inflate(R.layout.item_notice, null);
                    ButterKnife.bind(holder, view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                String title = vListData.get(i).getTitle();
                String date = vListData.get(i).getDate();
                // Read on every call because a recycled row may have shown another notice. The
                // listener below is replaced each time, so it always opens the notice the row now
                // shows.
                final String id = vListData.get(i).getId();

                holder.itemTitle.setText("" + title);
                // Show only the date part of the timestamp
                if (date != null && date.length() > 10) {
                    // For example, a 19-character value keeps characters 0 to 9. Values of 10
                    // characters or fewer are shown whole, and null becomes empty text.
                    holder.itemDate.setText("" + date.substring(0, 10));
                } else {
                    holder.itemDate.setText(date != null ? date : "");
                }

                holder.itemDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ActivityNotice.this, ActivityHelpDetails.class);
                        Bundle bundle = new Bundle();
                        // Concatenating with an empty string sends a null id as the text "null".
                        // The detail screen is started for a result with request code 1.
                        bundle.putString("id", "" + id);
                        bundle.putString("type", "1");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }
                });

            }
            return view;
        }

        /**
         * These fields are filled by the matching ViewHolder binding when ButterKnife.bind(holder,
         * view) runs.
         */
        public final class ViewHolder {
            @BindView(R.id.item_title)
            TextView itemTitle;
            @BindView(R.id.item_date)
            TextView itemDate;
            @BindView(R.id.item_content)
            TextView itemContent;
            @BindView(R.id.item_details)
            TextView itemDetails;
        }

    }
}
