package com.evrotor.ui.pool;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.view.IconFontView;

/**
 * 重新上传转账凭证
 */
public class ActivityOrderUploadEdit extends BaseActivity {
    @BindView(R.id.orderedit_back)
    LinearLayout ordereditBack;
    @BindView(R.id.orderedit_title)
    IconFontView ordereditTitle;
    @BindView(R.id.upload_gridview)
    GridView uploadGridview;
    @BindView(R.id.orderedit_goto)
    Button ordereditGoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderuploadedit);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.orderedit_back, R.id.orderedit_goto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.orderedit_back:
                finish();
                break;
            case R.id.orderedit_goto:
                break;
        }
    }
}
