/*
 * Needs no network: everything shown arrives in the starting Intent. The screen only binds views,
 * fills three text fields once and closes on back.
 */
package com.evrotor.ui.home;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.view.IconFontView;

/**
 * 公告详情: shows the notice's title, date and content from the extras FragmentHome passes.
 */
public class ActivityNewNotice extends BaseActivity {
    @BindView(R.id.new_title)
    IconFontView newTitle;
    @BindView(R.id.new_back)
    LinearLayout newBack;
    @BindView(R.id.new_table)
    IconFontView newTable;
    @BindView(R.id.new_date)
    IconFontView newDate;
    @BindView(R.id.new_txt)
    IconFontView newTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newnotice);
        ButterKnife.bind(this);
        // getExtras returns null when the Intent carries no extras; in that case the check leaves
        // the fields at their layout text.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each missing key falls back to an empty string instead of null.
            newTable.setText(bundle.getString("title", ""));
            newDate.setText(bundle.getString("date", ""));
            newTxt.setText(bundle.getString("content", ""));
        }
    }

    @OnClick(R.id.new_back)
    public void onViewClicked() {
        finish();
    }
}
