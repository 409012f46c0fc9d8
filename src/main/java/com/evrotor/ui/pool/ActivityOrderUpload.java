/*
 * Shows an order to pay. onCreate reads order, price, number and payment from the extras into
 * fields and fills four labels, and the go button opens ActivityOrderUploadEdit with just the
 * order number. Keys absent from the extras leave their field at the empty string, so a label then
 * shows only its unit suffix.
 */
package com.evrotor.ui.pool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.view.IconFontView;

/**
 * 订单支付
 */
public class ActivityOrderUpload extends BaseActivity {
    @BindView(R.id.order_back)
    LinearLayout orderBack;
    @BindView(R.id.order_title)
    IconFontView orderTitle;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.order_goto)
    Button orderGoto;
    //订单号
    private String order = "";
    //单价
    private String price = "";
    //数量
    private String number = "";
    //应付总额
    private String payment = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderupload);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // containsKey guards each read, so an absent key keeps the "" default rather than
        // overwriting it with null.
        if (bundle.containsKey("order")) order = bundle.getString("order");
        if (bundle.containsKey("price")) price = bundle.getString("price");
        if (bundle.containsKey("number")) number = bundle.getString("number");
        if (bundle.containsKey("payment")) payment = bundle.getString("payment");

        orderId.setText("" + order);
        // Price and total get a " CNY" suffix; the count is shown bare.
        orderPrice.setText("" + price + " CNY");
        orderNumber.setText("" + number);
        orderMoney.setText("" + payment + " CNY");
    }

    @OnClick({R.id.order_back, R.id.order_goto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_back:
                finish();
                break;
            case R.id.order_goto:
                //上传转账凭证
                Intent intent = new Intent(this, ActivityOrderUploadEdit.class);
                Bundle bundle = new Bundle();
                // Only the order number travels on; price, count and payment are not passed to the
                // next screen.
                bundle.putString("order", "" + order);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
