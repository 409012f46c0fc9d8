/*
 * Shows the review status of one pool order. onCreate copies the state, order number, quantity,
 * unit price and total from the intent extras into string fields, binds the views, and initView
 * picks one of three status layouts. It then shows a loading dialog and getOrderState posts the
 * order number with the cached language and token. On errno 0 the callback fills the order time
 * and appends one image per returned URL; errno 1001 or 1002 sends the user to login. The retry
 * button opens ActivityOrderUploadEdit with the same order number.
 */
package com.evrotor.ui.pool;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Contacts;
import com.evrotor.bean.OrderStateBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.ui.ActivityLogin;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.view.IconFontView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 订单审核
 */
public class ActivityOrderAudit extends BaseActivity {
    public final static String TAG = "ActivityOrderAudit";
    @BindView(R.id.audit_title)
    IconFontView auditTitle;
    @BindView(R.id.audit_stateimg)
    ImageView auditStateimg;
    @BindView(R.id.audit_state)
    IconFontView auditState;
    @BindView(R.id.audit_id)
    TextView auditId;
    @BindView(R.id.audi_price)
    TextView audiPrice;
    @BindView(R.id.audi_number)
    TextView audiNumber;
    @BindView(R.id.audi_money)
    TextView audiMoney;
    @BindView(R.id.audi_ordertime)
    TextView orderTime;
    @BindView(R.id.audi_upload_img)
    LinearLayout uploadImgLin;
    @BindView(R.id.audit_statestr)
    IconFontView auditStateStr;
    @BindView(R.id.audit_back)
    LinearLayout auditBack;
    @BindView(R.id.audit_goto)
    Button auditGoto;
    //状态
    private String state = "";
    //订单号
    private String order = "";
    //数量
    private String number = "";
    //单价
    private String price = "";
    //总额数
    private String payment = "";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is copied only when present, so a missing key leaves its field at the empty
        // string set at declaration; a missing "state", for example, makes initView take its
        // in-review branch.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("state")) {
            state = bundle.getString("state");
        }
        if (bundle.containsKey("order")) {
            order = bundle.getString("order");
        }
        if (bundle.containsKey("number")) {
            number = bundle.getString("number");
        }
        if (bundle.containsKey("price")) {
            price = bundle.getString("price");
        }
        if (bundle.containsKey("payment")) {
            payment = bundle.getString("payment");
        }
        setContentView(R.layout.activity_orderaudit);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must precede initView, which writes to them.
        ButterKnife.bind(this);
        initView();
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loging));
        // The dialog is shown before the request starts, and both request callbacks call
        // removeLoading.
        mLoading.show();
        getOrderState();
    }

    /**
     * Both clickable views reach this method through the binding class. Back closes the screen,
     * and the retry button starts ActivityOrderUploadEdit with only the order number in its
     * extras.
     */
    @OnClick({R.id.audit_back, R.id.audit_goto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audit_back:
                finish();
                break;
            case R.id.audit_goto:
                Intent intent = new Intent(this, ActivityOrderUploadEdit.class);
                Bundle bundle = new Bundle();
                bundle.putString("order", "" + order);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * The lifecycle overrides from here to onRestart only delegate to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * "ok" hides the retry button and shows the passed icon with an empty reason line, and "error"
     * shows the retry button, the failed icon and a fixed reason. Any other value, including the
     * empty default, shows the in-review layout. Unit price and total get a " CNY" suffix, so
     * price "2.5" is shown as "2.5 CNY".
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void initView() {
        auditId.setText("" + order);
        audiPrice.setText("" + price + " CNY");
        audiNumber.setText("" + number);
        audiMoney.setText("" + payment + " CNY");
        if (state.equals("ok")) {
            auditTitle.setText("审核通过");
            auditState.setText("审核通过");
            auditState.setTextColor(getResources().getColor(R.color.txt_double2));
            auditGoto.setVisibility(View.GONE);
            auditStateimg.setBackgroundResource(R.mipmap.process_yes);
            auditStateStr.setText(Html.fromHtml(""));
        } else if (state.equals("error")) {
            auditTitle.setText("审核失败");
            auditState.setText("审核失败");
            auditState.setTextColor(getResources().getColor(R.color.txt_red));
            // This failed branch is the only one that makes the retry button visible, so the
            // audit_goto case in onViewClicked can be reached only after a failed audit.
            auditGoto.setVisibility(View.VISIBLE);
            auditStateimg.setBackgroundResource(R.mipmap.process_no);
            //审核不通过原因
            auditStateStr.setText(Html.fromHtml("审核不通过原因:<font color='#fb0e0e'>转账凭证太模糊,未收到转账金额</font>"));
        } else {
            auditTitle.setText("审核中");
            auditState.setText("审核中");
            auditState.setTextColor(getResources().getColor(R.color.home_bac_blue));
            auditGoto.setVisibility(View.GONE);
            auditStateimg.setBackgroundResource(R.mipmap.process_wait);
            //当前审核中
            auditStateStr.setText(Html.fromHtml("审核中:<font color='#fb0e0e'>工作人员加急审核中,请耐心等待</font>"));
        }
    }

    /**
     * 订单详情
     */
    private void getOrderState() {
        // The order number and token are prefixed with "" so the values put into the map are
        // strings even when the source is null.
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", "1.1");
        params.put("cl", "app");
        params.put("order_num", "" + order);
        params.put("lang", UserCache.getLang());
        params.put("token", "" + UserCache.getToken());
        OkhttpUtils.getInstance().postFromDate(TAG, Contacts.ORDER_DETAILS, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network or I/O failure shows the generic error text and removes the loading
                // dialog.
                showTips(getString(R.string.app_err));
                removeLoading();
            }

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "订单详情" + response);
                removeLoading();
                try {
                    // A body that is not valid JSON for OrderStateBean throws JsonSyntaxException,
                    // which is caught at the end and shown with the same message as a null bean.
                    OrderStateBean bean = new Gson().fromJson(response, OrderStateBean.class);
                    if (bean != null) {
                        if (bean.getErrno() == 0) {
                            // Only the first result entry is used. Its create time fills
                            // orderTime, and each of its URLs becomes a new ImageView appended to
                            // uploadImgLin, so two URLs add two images in list order.
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                orderTime.setText("" + bean.getResult().get(0).getCreateTime());
                                for (int i = 0; i < bean.getResult().get(0).getUrlList().size(); i++) {
                                    ImageView img = new ImageView(ActivityOrderAudit.this);
                                    img.setTop(30);
                                    try {
                                        // Glide loads each URL into its ImageView asynchronously.
                                        // An exception here skips addView for that image only, and
                                        // the loop goes on with the next URL.
                                        Glide.with(ActivityOrderAudit.this).load(bean.getResult().get(0).getUrlList().get(i)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img);
                                        uploadImgLin.addView(img);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (bean.getErrno() == 1001 || bean.getErrno() == 1002) {
                            showTips(getString(R.string.app_login));
                            UserCache.clear();
                            //跳转登录页面
                            Intent intent_login = new Intent(ActivityOrderAudit.this, ActivityLogin.class);
                            startActivity(intent_login);
                            application.finishAll();
                        } else {
                            // Any other non-zero errno shows the message returned in the response.
                            showTips(bean.getErrMsg());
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

}
