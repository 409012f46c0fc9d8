/*
 * Shows the signed-in user's uid and phone. onCreate opens a loading dialog and posts the person
 * request, and its callback removes the dialog and then either fills the two fields, signs out or
 * shows a tip. The dialog must exist before getPerson runs, since both callbacks close it.
 */
package com.evrotor.ui.my;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Contacts;
import com.evrotor.bean.PersonBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.utils.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 个人信息
 * */
public class ActivityPersonal extends BaseActivity {
    @BindView(R.id.personal_back)
    LinearLayout personalBack;
    @BindView(R.id.personal_uid)
    TextView personalUid;
    @BindView(R.id.personal_phone)
    TextView personalPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loging));
        mLoading.show();
        getPerson();
    }

    private void getPerson() {
        // Every request carries the same version, cl, lang and token set; only the token ties it
        // to the user.
        Map<String, Object> params = new HashMap<>();
        params.put("version", "1.1");
        params.put("cl", "app");
        params.put("lang", UserCache.getLang());
        params.put("token", "" + UserCache.getToken());
        OkhttpUtils.getInstance().postFromDate("ActivityPersonal", Contacts.PERSON, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();
                showTips("" + getString(R.string.app_err));
            }

            @Override
            public void onResponse(String responseStr) {
                // Removing the dialog first means every branch below, including the parse failure,
                // leaves the screen without it.
                removeLoading();
                try {
                    // Gson returns null for an empty body, which takes the else branch below.
                    PersonBean personBean = new Gson().fromJson(responseStr, PersonBean.class);
                    if (personBean != null) {
                        if (personBean.getErrno() == 0) {
                            // Only the first result row is shown; an empty or missing list leaves
                            // both fields as they were.
                            if (personBean.getResult() != null && personBean.getResult().size() > 0) {
                                personalUid.setText("" + personBean.getResult().get(0).getTuid());
                                personalPhone.setText("" + personBean.getResult().get(0).getPhone());
                            }
                        } else if (personBean.getErrno() == 1001 || personBean.getErrno() == 1002) {
                            Signout();
                        } else {
                            showTips(personBean.getErrMsg());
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

    @OnClick(R.id.personal_back)
    public void onViewClicked() {
        finish();
    }
}
