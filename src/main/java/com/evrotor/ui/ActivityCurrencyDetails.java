/*
 * Shows the details of one currency transfer. The transaction id, symbol, type and state come in
 * the launching Intent's extras. onCreate binds the views, sets the status image from the state
 * and shows a loading dialog. Each onResume posts a request to the transaction-record endpoint,
 * and the response fills the text fields. The block-number text is also encoded as a QR image, and
 * tapping that image opens a popup with a second QR image of the same text. Four copy buttons put
 * the shown addresses or codes on the clipboard.
 */
package com.evrotor.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.WriterException;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Ini;
import com.evrotor.cgibean.TransrecordBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.utils.Function;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.utils.QRCodeUtil;
import com.evrotor.view.IconFontView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Views are injected by the generated ActivityCurrencyDetails_ViewBinding when ButterKnife.bind
 * runs in onCreate, so no bound field may be touched before that call.
 */
public class ActivityCurrencyDetails extends BaseActivity {
    private static final String TAG = "ActivityCurrencyDetails";
    @BindView(R.id.details_img)
    ImageView detailsImg;
    @BindView(R.id.details_money)
    IconFontView detailsMoney;//数量
    @BindView(R.id.details_coin)
    IconFontView detailsCoin;//币种
    @BindView(R.id.details_send)
    IconFontView detailsSend;//转出地址
    @BindView(R.id.details_collect)
    IconFontView detailsCollect;//转入地址
    @BindView(R.id.details_pool)
    IconFontView detailsPool;  //矿工费
    @BindView(R.id.details_poolcoin)
    IconFontView detailsPoolcoin;  //矿工费币种
    @BindView(R.id.details_block)
    IconFontView detailsBlock;  //出块高度
    @BindView(R.id.details_time)
    IconFontView detailsTime;  //交易时间
    @BindView(R.id.details_finishtime)
    IconFontView detailsFinishTime;  //交易完成时间
    @BindView(R.id.details_txcode)
    IconFontView detailsTxcode;//交易代码
    @BindView(R.id.top_back)
    LinearLayout topBack;
    @BindView(R.id.send_copy)
    LinearLayout sendCopy;
    @BindView(R.id.collect_copy)
    LinearLayout collectCopy;
    @BindView(R.id.txcode_copy)
    LinearLayout txcodeCopy;


    @BindView(R.id.details_flow)
    IconFontView detailsFlow;
    @BindView(R.id.txflow_copy)
    LinearLayout txflowCopy;


    /**
     * Holds at most one open QR popup. openWindow and onDestroy both go through closeWindow, which
     * dismisses the popup and drops the reference.
     */
    private PopupWindow mTitleWindow;
    ImageView imgQcr;
    /**
     * These fields default to "" so that the equals checks in onCreate and the request parameters
     * still have a value when the launching Intent omits a key.
     */
    private String txid = "";
    private String symbol = "";
    private String txType = ""; //交易类型
    private String state = "";
    /**
     * Stays null until the first successful response, then holds the same block-number text shown
     * in detailsFlow; the popup encodes it again when opened.
     */
    private String qrText;

    /**
     * Can be called any number of times: with no popup open it does nothing.
     */
    private void closeWindow() {
        if (mTitleWindow != null) {
            mTitleWindow.dismiss();
            mTitleWindow = null;
        }
    }

    /**
     * Sends token, symbol, language, txtype and txid to Ini.TRANSRECORD. Both callbacks call
     * removeLoading before doing anything else, so the dialog from onCreate is taken down on
     * success, on a server error and on a network failure.
     */
    private void getDetails() {
        Map<String, Object> params = new HashMap<>();
        params.put("version", "1.1");
        params.put("cl", "app");
        // Concatenating "" means a null token is sent as the text "null" rather than as a null map
        // value.
        params.put("token", UserCache.getToken() + "");
        params.put("symbol", symbol);
        params.put("lang", UserCache.getLang());
        params.put("txtype", txType);
        params.put("txid", txid);
        OkhttpUtils.getInstance().
                postFromDate(TAG, Ini.TRANSRECORD, params, new OkhttpUtils.RequestCallBack() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        removeLoading();
                        showTips(getString(R.string.app_err));
                    }

                    @Override
                    public void onResponse(String s) {
                        LogCat.e(TAG, "详情...." + s);
                        removeLoading();
                        try {
                            Gson gson = new Gson();
                            TransrecordBean datas = gson.fromJson(s, TransrecordBean.class);
                            if (null != datas) {
                                if (datas.getErrno() == 0) {
                                    if (datas.getResult() != null) {
                                        detailsMoney.setText(Function.cleanZero(datas.getResult().getAmount()));
                                        detailsCoin.setText(Function.cleanZero(datas.getResult().getSymbol()));
                                        detailsSend.setText(Function.cleanZero(datas.getResult().getFromAddress()));
                                        detailsCollect.setText(Function.cleanZero(datas.getResult().getToAddress()));
                                        // Adding "" here and on the next two lines turns a null
                                        // value into the text "null". The copy handlers in
                                        // onViewClicked reject exactly that text.
                                        detailsPool.setText(Function.cleanZero(datas.getResult().getMinerCost()) + "");
                                        // The fee currency shows the raw symbol, not the cleanZero
                                        // form used for detailsCoin.
                                        detailsPoolcoin.setText(datas.getResult().getSymbol() + "");
                                        detailsBlock.setText(datas.getResult().getBlockHeight() + "");
                                        detailsTime.setText(Function.cleanZero(datas.getResult().getTxtime()));
                                        detailsFinishTime.setText(Function.cleanZero(datas.getResult().getBlockTime()));
                                        detailsTxcode.setText(Function.cleanZero(datas.getResult().getTxNo()));
                                        detailsFlow.setText(Function.cleanZero(datas.getResult().getTxBlockNo()));

                                        // Stored in the field so that openWindow can encode the
                                        // same text later without another request.
                                        qrText = "" + Function.cleanZero(datas.getResult().getTxBlockNo());
                                        Bitmap mBitmap = null;
                                        try {
                                            mBitmap = QRCodeUtil.Create2DCode("" + qrText);
                                        } catch (WriterException e) {
                                            e.printStackTrace();
                                        }
                                        // If encoding throws, mBitmap is still null and the image
                                        // view is cleared rather than left showing an older code.
                                        imgQcr.setImageBitmap(mBitmap);
                                    } else {
                                        showTips(getString(R.string.app_catch));
                                    }
                                } else {
                                    // These two error numbers lead to Signout instead of a message
                                    // tip; every other non-zero errno shows err_msg.
                                    if (datas.getErrno() == 1001 || datas.getErrno() == 1002) {
                                        Signout();
                                    } else {
                                        showTips(datas.getErr_msg());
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

    /**
     * Encodes qrText into the image view inside the popup layout passed in, before the PopupWindow
     * is built around it.
     */
    private void initMoreOperButtonWindow(LinearLayout view) {
        Bitmap mBitmap = null;
        // This local variable shadows the imgQcr field. It looks up the same id, but inside the
        // inflated popup layout, so the screen's own image is left alone.
        ImageView imgQcr = (ImageView) view.findViewById(R.id.detailscodeimg);
        try {
            // Appending "" turns a null qrText into the string "null" rather than passing null to
            // the encoder.
            mBitmap = QRCodeUtil.Create2DCode(qrText + "");
        } catch (WriterException e) {
            e.printStackTrace();
        }
        imgQcr.setImageBitmap(mBitmap);
    }

    /**
     * Always closes any earlier popup first, so only one is open and mTitleWindow never loses
     * track of a shown window.
     */
    private void openWindow() {
        closeWindow();
        // Inflating with a null parent is needed because the PopupWindow, not a view hierarchy,
        // supplies the MATCH_PARENT by WRAP_CONTENT size below.
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.act_qrc_ppw, null);
        initMoreOperButtonWindow(view);
        mTitleWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background drawable with outside-touchable lets a tap outside the popup
        // dismiss it. Colour 0 makes that background fully transparent.
        mTitleWindow.setBackgroundDrawable(new ColorDrawable(0));
        mTitleWindow.setFocusable(true);
        mTitleWindow.setOutsideTouchable(true);
        mTitleWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mTitleWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The popup opens directly below the sending-address view.
        mTitleWindow.showAsDropDown(detailsSend);
    }

    /**
     * Extras are read before setContentView. This order matters because state must already be
     * known when the status image is chosen after binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is copied only if present, so a missing key keeps the "" default instead of
        // replacing it with null.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("state"))
            state = bundle.getString("state");
        if (bundle.containsKey("txid"))
            txid = bundle.getString("txid");
        if (bundle.containsKey("symbol"))
            symbol = bundle.getString("symbol");
        if (bundle.containsKey("txType"))
            txType = bundle.getString("txType");
        setContentView(R.layout.activity_turnmoneydetails);
        ButterKnife.bind(this);
        // State "5" shows the success image and "6" the failure image; any other value, including
        // a missing one (""), shows the waiting image.
        if (state.equals("5")) {
            detailsImg.setBackgroundResource(R.mipmap.process_yes);//交易成功
        } else if (state.equals("6")) {
            detailsImg.setBackgroundResource(R.mipmap.process_no);//交易失败
        } else {
            detailsImg.setBackgroundResource(R.mipmap.state_wait);
        }
        // Tapping the QR image opens the enlarged popup. Before a response arrives, the popup
        // encodes the text "null" because qrText is still null.
        imgQcr = (ImageView) findViewById(R.id.detailscodeimg);
        imgQcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWindow();
            }
        });
        // The dialog is created only here, but onResume requests again on every resume, so later
        // refreshes run without a loading dialog being opened.
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage(getString(R.string.loging) + "");
        mLoading.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup here keeps it from outliving the activity window it is anchored to.
        super.onDestroy();
        closeWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Runs right after onCreate on first launch and again on each return to the screen, so the
     * details are fetched again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDetails();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each copy case has the same guard. The text must be non-empty and must not be the literal
     * "null" that a null field produces. The tip is shown before the clipboard is written.
     */
    @OnClick({R.id.top_back, R.id.send_copy, R.id.collect_copy, R.id.txcode_copy, R.id.txflow_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.send_copy://复制
                if (getStringLength(detailsSend) != 0 && !getString(detailsSend).equals("null")) {
                    showTips(getString(R.string.copyok));
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(getString(detailsSend));
                } else {
                    showTips(getString(R.string.copyno));
                }

                break;
            case R.id.collect_copy:
                if (getStringLength(detailsCollect) != 0 && !getString(detailsCollect).equals("null")) {
                    showTips(getString(R.string.copyok));
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(getString(detailsCollect));
                } else {
                    showTips(getString(R.string.copyno));
                }
                break;
            case R.id.txcode_copy:
                if (getStringLength(detailsTxcode) != 0 && !getString(detailsTxcode).equals("null")) {
                    showTips(getString(R.string.copyok));
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(getString(detailsTxcode));
                } else {
                    showTips(getString(R.string.copyno));
                }
                break;

            case R.id.txflow_copy:
                if (getStringLength(detailsFlow) != 0 && !getString(detailsFlow).equals("null")) {
                    showTips(getString(R.string.copyok));
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(getString(detailsFlow));
                } else {
                    showTips(getString(R.string.copyno));
                }
                break;
            default:
                break;
        }
    }
}
