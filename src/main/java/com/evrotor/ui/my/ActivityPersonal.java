package com.evrotor.ui.my;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrotor.R;
import com.evrotor.base.BaseActivity;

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
    }

    @OnClick(R.id.personal_back)
    public void onViewClicked() {
        finish();
    }
}
