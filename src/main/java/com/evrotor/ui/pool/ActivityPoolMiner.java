/*
 * Shows a pool's miners for one currency symbol, filtered by a type held in isType. The list
 * reloads from the server whenever the type changes, the screen resumes or the user swipes down.
 * getConList posts the type, symbol, language and token, then writes the parsed result into
 * vListData. The inner ListAdapter reads vListData directly to draw each row. The type can be
 * switched from a popup grid or from a left/right radio pair, and both set isType before
 * requesting. intView must run before onResume, because the request path notifies mAdater, which
 * intView creates.
 */
package com.evrotor.ui.pool;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evrotor.R;
import com.evrotor.adapter.AdapterTitleType;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Contacts;
import com.evrotor.base.MyApplication;
import com.evrotor.bean.MinerBean;
import com.evrotor.data.UserCache;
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

/**
 * 矿工界面
 */
public class ActivityPoolMiner extends BaseActivity {

    /**
     * Also passed to OkhttpUtils as the request tag.
     */
    private static final String TAG = "ActivityPoolMiner";
    @BindView(R.id.miner_back)
    LinearLayout minerBack;

    @BindView(R.id.txt_pool_name)
    IconFontView txtPoolName;
    @BindView(R.id.rel_pool_name)
    RelativeLayout relPoolName;

    @BindView(R.id.miner_list_view)
    ListView minerListView;
    @BindView(R.id.miner_refreshable_view)
    SwipeRefreshLayout minerRefreshableView;

    private RadioButton left, right;
    private RadioGroup radioGroup;
    private PopupWindow mTitleWindow;

    /**
     * Title labels indexed by isType. The popup grid shows them in the same order, so a clicked
     * position is used directly as the new type.
     */
    public static String[] typeArr = new String[]{"无效矿工", "有效矿工"};
    private AdapterTitleType vAdapter_Title;
    private GridView gridView_Type;
    /**
     * Type sent as the active parameter. It defaults to 1 and is overwritten by the intent's type
     * extra, the popup grid or the radio pair (left gives 1, right gives 0).
     */
    private int isType = 1;
    private ListAdapter mAdater;
    /**
     * Shared by the request callback, which refills it, and the adapter, which reads it for the
     * row count and for each row.
     */
    private List<MinerBean.ResultBean> vListData = new ArrayList<>();

    /**
     * symbol comes from the intent and is sent with each request; unit is the hash-rate suffix
     * appended to each row's accepted value.
     */
    String symbol = "";
    String unit = "";

    /**
     * 关闭弹窗
     */
    private void closeWindow() {
        if (mTitleWindow != null) {
            mTitleWindow.dismiss();
            // Nulling the field makes repeat calls do nothing and marks that no popup is showing.
            mTitleWindow = null;
        }
    }

    /**
     * 加载矿工列表
     */
    private void getConList() {
        // Emptying and notifying before sending means rows of the previous type are not left on
        // screen while the new ones load.
        if (vListData != null)
            vListData.clear();
        mAdater.notifyDataSetChanged();
        // The type this request asks for; an answer that arrives after the type changed is dropped.
        final int type = isType;

        Map<String, String> m_map = new HashMap<>();
        // Form fields for the miner endpoint; active carries the type as it was when the request
        // was sent.
        m_map.put("headers", JsonStr.headersStr());
        m_map.put("version", "1.1");
        m_map.put("cl", "app");
        m_map.put("active", "" + isType);
        m_map.put("symbol", "" + symbol);
        m_map.put("lang", UserCache.getLang());
        m_map.put("token", "" + UserCache.getToken());
        OkhttpUtils.getInstance().postFromDate(TAG, Contacts.POOLMINER, m_map, new OkhttpUtils.RequestCallBack() {
            // On a network failure the list stays empty, since it was cleared before sending. Only
            // the dialog and spinner are stopped, and an error tip is shown.
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();
                showTips(getString(R.string.app_err));
                minerRefreshableView.setRefreshing(false);
                mAdater.notifyDataSetChanged();

            }

            @Override
            public void onResponse(String responseString) {
                if (type != isType) {
                    return;
                }
                LogCat.e("ActivityPoolMiner", "矿工" + responseString);
                // Dialog and spinner are stopped only for the current type's answer; an outdated
                // answer leaves them to the newer request.
                removeLoading();
                minerRefreshableView.setRefreshing(false);
                try {
                    Gson gson = new Gson();
                    MinerBean vResult = gson.fromJson(responseString, MinerBean.class);
                    if (vResult != null) {
                        // errno 0 is success: the list is replaced by the result, and an empty or
                        // missing result shows a no-data tip.
                        if (vResult.getErrno() == 0) {
                            if (vListData != null) {
                                vListData.clear();
                            }
                            if (vResult.getResult() != null) {
                                vListData.addAll(vResult.getResult());
                            }
                            if (vListData == null || vListData.size() == 0) {
                                showTips(getString(R.string.app_null));
                            }
                        } else if (vResult.getErrno() == 1001 || vResult.getErrno() == 1002) {
                            // Codes 1001 and 1002 show a login tip, clear UserCache, open the
                            // login screen and call MyApplication.finishAll.
                            showTips(getString(R.string.app_login));
                            UserCache.clear();
                            Intent newIntent = new Intent(ActivityPoolMiner.this, ActivityLogin.class);
                            startActivity(newIntent);
                            MyApplication.finishAll();
                        } else {
                            // Any other errno shows the server's own message.
                            showTips(vResult.getErrMsg());
                        }


                    } else {
                        // A null parse and malformed JSON both show the same parse-error tip and
                        // leave the list empty.
                        showTips(getString(R.string.app_catch));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
                // Redraws after every branch of a current answer, so the list view matches
                // vListData.
                mAdater.notifyDataSetChanged();
                removeLoading();
            }
        });
    }


    /**
     * 初始化矿工类型选择弹窗
     *
     * @param monLayout 弹窗布局
     */
    private void initMoreOperButtonWindow(LinearLayout monLayout) {
        gridView_Type = (GridView) monLayout.findViewById(R.id.title_type_gridView);
        gridView_Type.setNumColumns(2);
        vAdapter_Title = new AdapterTitleType(this, typeArr, isType);
        gridView_Type.setVerticalSpacing(10);
        gridView_Type.setAdapter(vAdapter_Title);
        gridView_Type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                closeWindow();
                // Picking the type that is already active only closes the popup. A new position
                // becomes isType, updates the title, shows a loading dialog and reloads.
                if (isType != i) {
                    isType = i;
                    txtPoolName.setText("" + typeArr[isType]);
                    mLoading = new LoadingDialog(ActivityPoolMiner.this, R.style.dialog);
                    mLoading.setMessage("" + getString(R.string.loging));
                    mLoading.show();
                    getConList();
                }

            }
        });
    }

    private void intView() {
        minerListView.setDividerHeight(0);
        // Attaches the adapter here, before the first getConList in onResume needs mAdater.
        setListAdapter();
        minerRefreshableView.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        minerRefreshableView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads without a loading dialog; the request callback stops the
                // spinner.
                getConList();
            }
        });
        // The title shows the label for the starting type, which the intent may have set.
        txtPoolName.setText("" + typeArr[isType]);

        radioGroup = (RadioGroup) findViewById(R.id.myRadioGroup);
        left = (RadioButton) findViewById(R.id.left);
        right = (RadioButton) findViewById(R.id.right);

        // Any change of the checked button recolors the pair and reloads through updateOradio.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkId) {
                updateOradio();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Extras are read before the layout is built, so the starting symbol and type are in place
        // when intView and the first request use them.
        if (bundle != null && bundle.containsKey("symbol")) {
            symbol = bundle.getString("symbol");
        }
        if (bundle != null && bundle.containsKey("type")) {
            isType = bundle.getInt("type");
        }
        // BTC rows use TH/S; every other symbol, LKT included, gets MH/S.
        if (symbol.equals("BTC")) {
            unit = "TH/S";
        } else if (symbol.equals("LKT")) {
            unit = "MH/S";
        } else {
            unit = "MH/S";
        }
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        setContentView(R.layout.activity_poolminer);
        ButterKnife.bind(this);
        intView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vListData != null) {
            vListData.clear();
        }
        // Dismisses the popup so it is not left showing after the activity is destroyed.
        closeWindow();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Radio styling follows isType: 1 highlights the left button, any other value highlights
        // the right.
        if (isType == 1) {
            left.setBackgroundResource(R.mipmap.left_1);
            left.setTextColor(getResources().getColor(R.color.radio1));
            right.setBackgroundResource(R.mipmap.right_0);
            right.setTextColor(getResources().getColor(R.color.radio0));
        } else {
            left.setBackgroundResource(R.mipmap.left_0);
            left.setTextColor(getResources().getColor(R.color.radio0));
            right.setBackgroundResource(R.mipmap.right_1);
            right.setTextColor(getResources().getColor(R.color.radio1));
        }
        // Removes any earlier dialog before showing a new one. The list then reloads on every
        // resume, including the first one after onCreate.
        removeLoading();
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
    protected void onStop() {
        super.onStop();
    }


    @OnClick({R.id.miner_back, R.id.rel_pool_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back finishes this screen only.
            case R.id.miner_back:
                finish();
                break;
            // The pool-name bar opens the type popup below itself.
            case R.id.rel_pool_name:
                openWindow();
                break;
        }
    }

    private void setListAdapter() {
        // The adapter is created once and reattached if this is called again.
        if (mAdater == null) {
            mAdater = new ListAdapter(ActivityPoolMiner.this);
            minerListView.setAdapter(mAdater);

        } else {
            minerListView.setAdapter(mAdater);
        }
    }


    /**
     * Non-static, so it reads the enclosing activity's vListData and unit directly.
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

        @Override
        public View getView(final int position, View convertview, ViewGroup viewGroup) {
            if (vListData != null) {
                final ViewHolder viewHolder;
                // Rows are recycled. A new row is inflated and bound only when no view is passed
                // in; otherwise its holder comes back from the tag.
                if (convertview == null) {
                    viewHolder = new ViewHolder();
                    convertview = mInflater.inflate(R.layout.item_poolminer, null);
                    ButterKnife.bind(viewHolder, convertview);
                    convertview.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertview.getTag();
                }

                String code = "" + vListData.get(position).getWorkerName();
                String time = "" + vListData.get(position).getLastShareTime();
                // Accepted value plus unit; for example, 12.5 with TH/S gives 12.5TH/S.
                String stress = "" + vListData.get(position).getAccept1h() + unit;
                String number = "" + vListData.get(position).getReject1h();
                // A present reject value is scaled to a percentage: 0.5 becomes 50.0 and then
                // 50.0%. An empty or null value is shown as is.
                if (!number.equals("") && !number.equals(null) && !number.equals("null")) {
                    float reject_hour = Float.parseFloat(number) * 100;
                    number = "" + reject_hour + "%";
                } else {
                    number = "" + vListData.get(position).getReject1h();
                }

                viewHolder.code.setText("" + code);
                viewHolder.time.setText("" + time);
                viewHolder.number.setText("" + number);
                viewHolder.stress.setText("" + stress);
            }

            return convertview;
        }

        public final class ViewHolder {
            @BindView(R.id.miner_code)
            TextView code;
            @BindView(R.id.miner_time)
            TextView time;
            @BindView(R.id.miner_number)
            TextView number;
            @BindView(R.id.miner_stress)
            TextView stress;
        }
    }

    private void openWindow() {
        // Closes any open popup first, so at most one exists.
        closeWindow();
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        LinearLayout moperPanelView = (LinearLayout) mLayoutInflater.inflate(R.layout.act_mining_ppw, null);
        initMoreOperButtonWindow(moperPanelView);
        mTitleWindow = new PopupWindow(moperPanelView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mTitleWindow.setAnimationStyle(R.style.PopupAnimation);
        // A transparent background together with outside touch lets a tap outside the popup
        // dismiss it.
        mTitleWindow.setBackgroundDrawable(new ColorDrawable(0));
        mTitleWindow.setFocusable(true);
        mTitleWindow.setOutsideTouchable(true);
        mTitleWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mTitleWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTitleWindow.showAsDropDown(relPoolName);

    }

    private void updateOradio() {
        // The left button selects type 1 and any other check selects 0. The styling matches
        // onResume, and the list then reloads under a loading dialog.
        if (radioGroup.getCheckedRadioButtonId() == left.getId()) {
            left.setBackgroundResource(R.mipmap.left_1);
            left.setTextColor(getResources().getColor(R.color.radio1));
            right.setBackgroundResource(R.mipmap.right_0);
            right.setTextColor(getResources().getColor(R.color.radio0));
            isType = 1;
        } else {
            left.setBackgroundResource(R.mipmap.left_0);
            left.setTextColor(getResources().getColor(R.color.radio0));
            right.setBackgroundResource(R.mipmap.right_1);
            right.setTextColor(getResources().getColor(R.color.radio1));
            isType = 0;
        }
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loging));
        mLoading.show();
        getConList();
    }
}
