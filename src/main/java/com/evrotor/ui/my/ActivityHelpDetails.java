/*
 * Shows one help or information item, fetched by the id and type passed in the launching Intent:
 * title, date and HTML body. onCreate only reads the extras and binds views. The request is made
 * in onResume, so the content reloads each time the screen returns to the front. Only the first
 * entry of the result list is shown.
 */
package com.evrotor.ui.my;

import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Ini;
import com.evrotor.cgibean.CondetailBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.JsonStr;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.utils.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 资讯详情
 * */
public class ActivityHelpDetails extends BaseActivity {
    private static final String TAG="ActivityHelpDetails";
    @BindView(R.id.helpdetails_back)
    LinearLayout helpdetailsBack;
    @BindView(R.id.helpdetails_table)
    TextView helpdetailsTable;
    @BindView(R.id.helpdetails_date)
    TextView helpdetailsDate;
    @BindView(R.id.helpdetails_txt)
    TextView helpdetailsTxt;

    /**
     * Both default to empty strings and keep them when the Intent lacks the matching extra, so the
     * request then sends empty id and type values.
     */
    private String type="";
    private String id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("type")) {

            type = bundle.getString("type");
        }

        if (bundle != null && bundle.containsKey("id")) {

            id = bundle.getString("id");
        }

        setContentView(R.layout.activity_helpdetails);
        ButterKnife.bind(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // removeLoading is called before mLoading is replaced, so each resume deals with the
        // previous dialog before showing a new one.
        removeLoading();
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loging));
        mLoading.show();
        getConListDetails();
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
    }


    /**
     * Sends the common headers string, version, client type, language and the stored id and type;
     * the "" prefix turns each value into a String before it goes into the map.
     */
    private void getConListDetails() {
        Map<String, Object> params = new HashMap<>();
        params.put("headers", JsonStr.headersStr());
        params.put("version","1.1");
        params.put("cl","app");
        params.put("id",""+id);
        params.put("lang", UserCache.getLang());
        params.put("type",""+type);
        OkhttpUtils.getInstance().postFromDate("ActivityHelpDetails", Ini.CONDETAIL, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();
                showTips("" + getString(R.string.app_err));
            }

            @Override
            public void onResponse(String responseStr) {
                removeLoading();
                try {
                    Gson gson = new Gson();
                    CondetailBean condetailBean = gson.fromJson(responseStr, CondetailBean.class);
                    if (condetailBean != null) {
                        if (condetailBean.getErrno() == 0) {
                            // A null or empty result leaves the views as they were, with no
                            // message.
                            if (condetailBean.getResult() != null && condetailBean.getResult().size()>0){

                                helpdetailsTable.setText(""+condetailBean.getResult().get(0).getTitle());
                                helpdetailsDate.setText(""+condetailBean.getResult().get(0).getDate());
                                String describe= ""+condetailBean.getResult().get(0).getContent();
                                // The content is parsed as HTML, so its markup shows as styled
                                // text rather than raw tags.
                                helpdetailsTxt.setText(Html.fromHtml(""+describe));
                            }




                        } else if (condetailBean.getErrno() == 1001 || condetailBean.getErrno() == 1002) {
                            // Errors 1001 and 1002 call Signout; any other non-zero code shows the
                            // server's err_msg.
                            Signout();
                        } else {
                            showTips(condetailBean.getErr_msg());
                        }
                    } else {
                        showTips(getString(R.string.app_catch));
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));

                }
            }
        });
    }


    @OnClick(R.id.helpdetails_back)
    public void onViewClicked() {
        finish();
    }
}
