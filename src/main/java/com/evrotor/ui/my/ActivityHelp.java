/*
 * Lists help topics from the server in a pull-to-refresh list and opens a topic's detail screen
 * when a row is tapped. onCreate sets up the list and its adapter, shows a loading dialog and
 * requests the list, and each refresh gesture repeats the same request. The response callback
 * rebuilds vListData, which the adapter reads directly, then notifies the adapter. Rows pass the
 * topic id and type "2" to ActivityHelpDetails.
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
import com.evrotor.utils.LogCat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 帮助与支持
 * */
public class ActivityHelp extends BaseActivity {
    private static final String TAG="ActivityHelp";
    @BindView(R.id.help_back)
    LinearLayout helpBack;
    @BindView(R.id.help_list_view)
    ListView helpListView;
    @BindView(R.id.refreshable_help_view)
    SwipeRefreshLayout refreshableHelpView;

    /**
     * Created once and only cleared and refilled, never replaced, so the adapter always reads the
     * same list the callback fills.
     */
    private List<ConlistBean.ResultBean> vListData = new ArrayList<>();
    private ListAdapter mAdater;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        // intView runs before the request, so mAdater exists when either callback calls
        // notifyDataSetChanged on it.
        intView();

        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loging));
        mLoading.show();
        getConList();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void intView(){
        // Removes row dividers and gives the refresh spinner three cycling colors; a refresh
        // gesture re-sends the request without the loading dialog, and the callbacks stop the
        // spinner.
        helpListView.setDividerHeight(0);
        setListAdapter();
        refreshableHelpView.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);

        refreshableHelpView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG, "..............onRefresh..............");
                getConList();


            }
        });

    }

    /**
     * Asks for content of type "2" with the common headers string, version, client type and
     * language; the same type is sent on to the detail screen, so both requests address the same
     * category.
     */
    private void getConList() {
        Map<String, Object> params = new HashMap<>();
        params.put("headers", JsonStr.headersStr());
        params.put("version","1.1");
        params.put("cl","app");
        params.put("lang", UserCache.getLang());
        params.put("type","2");
        OkhttpUtils.getInstance().postFromDate("ActivityHelp", Ini.CONLIST, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On network failure the old rows are kept, because the list is only cleared in
                // onResponse, and the adapter is refreshed anyway.
                removeLoading();
                refreshableHelpView.setRefreshing(false);
                showTips("" + getString(R.string.app_err));
                mAdater.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String responseStr) {
                // The list is emptied before parsing, so any failure below leaves an empty list
                // rather than stale rows.
                if(vListData != null) {
                    vListData.clear();
                }

                removeLoading();
                refreshableHelpView.setRefreshing(false);
                try {
                    Gson gson = new Gson();
                    ConlistBean conlistBean = gson.fromJson(responseStr, ConlistBean.class);
                    if (conlistBean != null) {
                        // Only errno 0 fills the list; 1001 or 1002 calls Signout, and any other
                        // code shows the server's err_msg.
                        if (conlistBean.getErrno() == 0) {
                            if(conlistBean.getResult() != null){
                                vListData.addAll(conlistBean.getResult());
                            }




                        } else if (conlistBean.getErrno() == 1001 || conlistBean.getErrno() == 1002) {
                            Signout();
                        } else {
                            showTips(conlistBean.getErr_msg());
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






    /**
     * Creates the adapter once and attaches it; a later call reattaches the same adapter.
     */
    private void setListAdapter() {
        if (mAdater == null) {
            mAdater = new ListAdapter(this);
            helpListView.setAdapter(mAdater);
        } else {
            helpListView.setAdapter(mAdater);
        }


    }


    /**
     * Row adapter over the outer vListData; getItem and getItemId return fixed values, so rows are
     * told apart only by position.
     */
    public class ListAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        public ListAdapter(Context context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            if (vListData != null) {
                return vListData.size();
            } else {
                return 0;
            }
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
            final ViewHolder holder;
            if (vListData != null) {
                // Reuses the recycled row and its holder from the view tag; a new row is inflated
                // and bound only when convertView is null.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_help, null);
                    ButterKnife.bind(holder, convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                final String  title = vListData.get(position).getTitle();
                final String  date = vListData.get(position).getDate();
                final String  id = vListData.get(position).getId();

                // Rows are numbered from 1, so position 0 shows "1. " before its title.
                holder.itemTitle.setText(position+1+". "+title);
                // The click listener is set again on every bind, so a recycled row opens the topic
                // it now shows, not the one it showed before.
                holder.itemMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ActivityHelp.this, ActivityHelpDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id+"");
                        bundle.putString("type", "2");
                        intent.putExtras(bundle);
                        ActivityHelp.this.startActivityForResult(intent, 1);
                    }
                });
            }

            return convertView;
        }

        public final class ViewHolder {


            @BindView(R.id.item_helptitle)
            TextView itemTitle;
            @BindView(R.id.item_main)
            LinearLayout itemMain;

        }
    }

    @OnClick( R.id.help_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help_back:
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vListData != null) {
            vListData.clear();
        }
    }

}
