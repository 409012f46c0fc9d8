/*
 * Shows one mining contract for purchase and submits a buy order for it. onCreate reads the
 * contract's name, stock, unit price, id, symbol and on-sale flag from the intent extras, lays out
 * the screen from them, then shows a loading dialog and requests the contract details. The details
 * reply sets the purchase limits in minNum and maxNum, fills the description labels, seeds the
 * amount box and decides whether the buy button appears. A text watcher holds the amount to two
 * decimals and to the stock and recomputes the total. Clicking buy checks the amount against
 * maxNum and posts the order, whose reply opens the order upload screen.
 */
package com.evrotor.ui.pool;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Contacts;
import com.evrotor.base.MyApplication;
import com.evrotor.bean.ContractBuyBean;
import com.evrotor.bean.ContractDetailsBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.ui.ActivityLogin;
import com.evrotor.utils.Function;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.view.IconFontView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 合约购买
 */

public class ActivityContractBuy extends BaseActivity {

    /**
     * Serves as the log tag and as the first argument of both postFromDate requests.
     */
    private static final String TAG = "ActivityContractBuy";
    @BindView(R.id.buy_back)
    LinearLayout buyBack;
    @BindView(R.id.buy_title)
    IconFontView buyTitle;
    @BindView(R.id.buy_img)
    ImageView buyImg;
    @BindView(R.id.buy_name)
    IconFontView buyName;
    @BindView(R.id.buy_number)
    IconFontView buyNumber;
    @BindView(R.id.buy_money)
    IconFontView buyMoney;
    @BindView(R.id.buy_unit)
    IconFontView buyUnit;
    @BindView(R.id.buy_waste)
    IconFontView buyWaste;
    @BindView(R.id.buy_fees)
    IconFontView buyFees;
    @BindView(R.id.buy_admin)
    IconFontView buyAdmin;
    @BindView(R.id.buy_time)
    IconFontView buyTime;
    @BindView(R.id.buy_profit)
    IconFontView buyProfit;
    @BindView(R.id.buy_goto)
    Button buyGoto;
    @BindView(R.id.buy_num)
    EditText buyNum;
    @BindView(R.id.buy_rmb)
    TextView buyRmb;
    @BindView(R.id.buy_lin)
    LinearLayout buyLin;
    @BindView(R.id.buy_min)
    IconFontView buyMin;
    @BindView(R.id.buy_profit_time)
    IconFontView buyProfitTime;

    /**
     * These defaults hold until the contract details arrive, when both are replaced by the
     * server's purchase limits. An empty or zero amount, or a lone point, resets to minNum.
     */
    private double minNum = 0.01;//最小份数
    private double maxNum = 100;//最大份数

    /**
     * Only "1" counts as on sale. Any other value leaves the amount row hidden and the button
     * grey.
     */
    private String selling = "0";
    private String name = "";
    /**
     * number is the remaining stock and money the unit price. Both are kept as text and parsed
     * with Double.parseDouble wherever they are used, so the extras must carry numeric strings.
     */
    private String number = "";
    private String money = "";
    /**
     * contract_id goes into both requests. symbol goes into the details request and also selects
     * the unit labels.
     */
    private String contract_id = "";
    private String symbol = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contractbuy);
        ButterKnife.bind(this);

        // A key that is absent keeps the default from the field above.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("selling")) selling = extras.getString("selling");
        if (extras.containsKey("name")) name = extras.getString("name");
        if (extras.containsKey("number")) number = extras.getString("number");
        if (extras.containsKey("money")) money = extras.getString("money");
        if (extras.containsKey("contract_id")) contract_id = extras.getString("contract_id");
        if (extras.containsKey("symbol")) symbol = extras.getString("symbol");

        // The screen is laid out from the intent values first, so they show while the details
        // load.
        initView();

        // The dialog is closed through removeLoading in either callback of getContractDetails.
        mLoading = new LoadingDialog(this,R.style.dialog);
        mLoading.setMessage(""+getString(R.string.loging));
        mLoading.show();
        getContractDetails();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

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
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //初始化界面
    private void initView() {
        buyName.setText(""+name);
        buyNumber.setText(""+number);
        buyMoney.setText(""+money);

        // The buy button starts hidden in every branch below. Only a details reply with status
        // "true" makes it visible.
        buyLin.setVisibility(View.GONE);
        buyGoto.setVisibility(View.GONE);

        // There are three states. On sale with stock gives a yellow "购买合约" button and the amount
        // row. On sale with no stock gives a grey "已售罄" button. Not on sale gives a grey waiting
        // message.
        if (selling.equals("1")) {
            if (Double.parseDouble(number)>0) {
                buyGoto.setBackgroundResource(R.mipmap.bt_yellow);
                buyGoto.setText("购买合约");
                buyLin.setVisibility(View.VISIBLE);
            } else {
                buyGoto.setBackgroundResource(R.mipmap.bt_hui);
                buyGoto.setText("已售罄");
                buyLin.setVisibility(View.GONE);
            }
        } else {
            buyLin.setVisibility(View.GONE);
            buyGoto.setBackgroundResource(R.mipmap.bt_hui);
            buyGoto.setText("合约即将开售,敬请等待!");
        }

        // Setting the same text again runs the watcher, which revalidates the amount and refreshes
        // the total. selectAll then lets the next keystroke replace the whole amount.
        buyNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyNum.setText(""+buyNum.getText().toString());
                buyNum.selectAll();
            }
        });

        // The watcher is attached only when there is stock. Without stock, the amount is never
        // clamped and no total is computed.
        if (Double.parseDouble(number)>0) {
            buyNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs after every change, including setText calls from this watcher and from
                    // the details reply.
                    String str = editable.toString();
                    String point=".";
                    int posi = str.indexOf(point);
                    int length = str.length();

                    // keep at most two decimal places
                    if (posi>0 && length - posi - 1 > 2) {
                        // For "1.234" the point is at index 1 and three digits follow, so
                        // delete(4, 5) drops the "4" and leaves "1.23". The edit runs the watcher
                        // again.
                        editable.delete(posi + 3, posi + 4);
                    }

                    // The amount is clamped to the range (0, number]. Above stock it becomes
                    // number, and zero, empty or a lone point becomes minNum. The setText calls
                    // re-enter the watcher, and the new value passes unchanged.
                    if (!String.valueOf(editable).equals("") && !String.valueOf(editable).equals(".")) {
                        // With stock "50", typing 80 becomes "50.0". Typing 0 becomes minNum,
                        // which is "0.01" before the details arrive and the server minimum after.
                        double balance = Double.parseDouble(String.valueOf(editable));

                        if(balance > Double.parseDouble(number)) {
                            buyNum.setText(""+Double.parseDouble(number));
                        } else if(balance == 0){
                            buyNum.setText(""+minNum);
                        }
                    } else {
                        buyNum.setText(""+minNum);
                    }
                    // The total is read back after clamping, so it matches the amount shown. With
                    // money "2" and an amount of 0.5, buyRmb shows "1.0".
                    Double amount = Double.parseDouble(getString(buyNum));
                    Double unitPrice = Double.parseDouble(money);
                    buyRmb.setText("" + unitPrice * amount);//价格
                }
            });
        }

    }

    //获取合约详情
    private void getContractDetails(){
        // version and cl are fixed values. lang and token come from UserCache, and symbol with
        // contract_id pick the contract.
        Map<String,String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("symbol", ""+symbol);
        map.put("lang", UserCache.getLang());
        map.put("contract_id", ""+contract_id);//合约ID
        map.put("token", ""+UserCache.getToken());

        OkhttpUtils.postFromDate(TAG, Contacts.CONTRACTDETAILS, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the limits keep their defaults and the buy button stays
                // hidden.
                removeLoading();
                showTips(getString(R.string.app_err));
            }

            @Override
            public void onResponse(String string) {
                LogCat.e(TAG, "合约详情"+string);
                // The dialog is closed before parsing, so it goes away whatever the reply holds.
                removeLoading();
                try {
                    ContractDetailsBean dataBean = new Gson().fromJson(string, ContractDetailsBean.class);

                    if (dataBean != null) {

                        if (dataBean.getErrno() == 0) {
                            // Only the first result entry is read. A null or empty list leaves the
                            // limits at their defaults and the buy button hidden.
                            if (dataBean.getResult() != null && dataBean.getResult().size()>0) {
                                // These server limits replace the defaults used by the watcher and
                                // by the click check.
                                minNum = Double.parseDouble(dataBean.getResult().get(0).getPurchasingMinLimit());
                                maxNum = Double.parseDouble(dataBean.getResult().get(0).getPurchasingLimit());

                                String rateUnit;
                                String powerUnit;

                                // BTC uses TH/S and W/T. ETH and every other symbol use MH/S and
                                // W/M.
                                if (symbol.equals("BTC")) {
                                    rateUnit = "TH/S";
                                    powerUnit = "W/T";
                                } else if (symbol.equals("ETH")) {
                                    rateUnit = "MH/S";
                                    powerUnit = "W/M";
                                } else {
                                    rateUnit = "MH/S";
                                    powerUnit = "W/M";
                                }

                                buyUnit.setText("*合约单位: "+dataBean.getResult().get(0).getUnit()+rateUnit+"标准算力(备注: 标准算力理论收益不受矿机实际运转情况影响)");
                                buyWaste.setText("*功耗: "+ Function.cleanZero(dataBean.getResult().get(0).getPower())+powerUnit);
                                // The rates arrive as fractions and are multiplied by 100, so
                                // "0.05" shows as "5.0%".
                                buyFees.setText("*电费: "+ Function.cleanZero(dataBean.getResult().get(0).getElectricFee())+"CNY每天,电费收益比: "
                                        + 100 * Float.parseFloat(dataBean.getResult().get(0).getElectricProfitRate())+"%");
                                buyAdmin.setText("*管理费: "+ 100 * Float.parseFloat( dataBean.getResult().get(0).getManageFee())+"%");
                                buyTime.setText("*合约周期: 合约期限"+dataBean.getResult().get(0).getPeriod()+"个月(从激活日开始计算)");
                                // The same minimum limit text appears in both labels. The daily
                                // earnings are quoted per that minimum amount.
                                String minLimit = ""+dataBean.getResult().get(0).getPurchasingMinLimit();
                                buyProfit.setText("*预估日收益: "+dataBean.getResult().get(0).getDailyEarnings()+symbol+" " +
                                        "每"+minLimit+"份(扣除所有费用后)");
                                buyMin.setText("*最小购买份数: "+minLimit+" 份");
                                buyProfitTime.setText("*收益起算日: "+dataBean.getResult().get(0).getProfitStartingDate());

                                // Seeding the minimum amount runs the watcher when it is attached,
                                // so the total shows the price of the minimum purchase.
                                buyNum.setText(minNum+ "");

                                // Only the exact string "true" shows the button. Any other status
                                // hides both the button and the amount row, even when the contract
                                // is on sale.
                                if (dataBean.getResult().get(0).getStatus().equals("true")) {
                                    buyGoto.setVisibility(View.VISIBLE);
                                } else {
                                    buyGoto.setVisibility(View.GONE);
                                    buyLin.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            // Codes 1001 and 1002 end the session: the cache is cleared, the login
                            // screen is opened and MyApplication.finishAll is called.
                            if (dataBean.getErrno() == 1001 || dataBean.getErrno() == 1002){
                                showTips(getString(R.string.app_login));
                                UserCache.clear();
                                Intent intent = new Intent(ActivityContractBuy.this,ActivityLogin.class);
                                startActivity(intent);
                                MyApplication.finishAll();
                            } else {
                                // Any other nonzero code shows the server's own message.
                                showTips(dataBean.getErrMsg());
                            }
                        }
                    } else {
                        // A null parse result and malformed JSON both end in the same generic tip.
                        showTips(getString(R.string.app_catch));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
            }
        });
    }

    //购买合约去
    private void gotoBuy(){
        // amount and payment are taken from the text on screen, so payment is whatever the watcher
        // last wrote to buyRmb. price is the unit price from the intent.
        Map<String,String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("lang", UserCache.getLang());
        map.put("token", ""+UserCache.getToken());
        map.put("contract_id", ""+contract_id);
        map.put("amount", ""+getString(buyNum));//购买数量
        map.put("price", ""+money);//矿机单价
        map.put("payment", ""+getString(buyRmb));//应付总额

        OkhttpUtils.postFromDate(TAG, Contacts.CONTRACTBUY, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();
                showTips(getString(R.string.app_err));
            }

            @Override
            public void onResponse(String string) {
                LogCat.e(TAG, "购买合约"+string);
                removeLoading();
                try {
                    ContractBuyBean dataBean = new Gson().fromJson(string, ContractBuyBean.class);

                    if (dataBean != null) {

                        if (dataBean.getErrno() == 0) {
                            // A success code with a null result only closes the dialog.
                            if (dataBean.getResult() != null) {
                                Bundle bundle = new Bundle();
                                // The order values pass through Function.cleanZero before being
                                // handed on. This screen is not finished, so back returns here.
                                Intent intent = new Intent(ActivityContractBuy.this, ActivityOrderUpload.class);
                                bundle.putString("order", ""+dataBean.getResult().getOrderNum());//订单号
                                bundle.putString("price", ""+Function.cleanZero(dataBean.getResult().getPrice()));//单价
                                bundle.putString("number", ""+Function.cleanZero(dataBean.getResult().getAmount()));//数量
                                bundle.putString("payment", ""+Function.cleanZero(dataBean.getResult().getPayment()));//应付总额
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        } else {
                            // Same session-expiry handling as the details reply.
                            if (dataBean.getErrno() == 1001 || dataBean.getErrno() == 1002){
                                showTips(getString(R.string.app_login));
                                UserCache.clear();
                                Intent intent = new Intent(ActivityContractBuy.this,ActivityLogin.class);
                                startActivity(intent);
                                MyApplication.finishAll();
                            } else {
                                showTips(dataBean.getErrMsg());
                            }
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

    @OnClick({R.id.buy_back, R.id.buy_goto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buy_back:
                // Back finishes this screen only.
                finish();
                break;
            case R.id.buy_goto:

                // When the contract is not on sale or has no stock, the click does nothing.
                if (selling.equals("1") && Double.parseDouble(number)>0) {
                    if (Double.parseDouble(getString(buyNum))<=0) {
                        showTips("购买数量不能小于0");
                        return;
                    }

                    // The watcher clamps to the stock, but this check uses maxNum. With stock 50
                    // and maxNum 10, an amount of 30 passes the watcher and is rejected here with
                    // "最大购买份数不能超过10.0".
                    if (Double.parseDouble(getString(buyNum))>maxNum) {
                        showTips("最大购买份数不能超过"+maxNum);
                        return;
                    }

                    // A new dialog is shown for each purchase and closed by removeLoading in the
                    // gotoBuy callbacks.
                    mLoading = new LoadingDialog(ActivityContractBuy.this,R.style.dialog);
                    mLoading.setMessage("正在购买...");
                    mLoading.show();
                    gotoBuy();
                }
                break;
        }
    }


}
