/*
 * Shows a titled web page in a WebView, with a loading dialog while each page loads and an error
 * panel in its place when loading fails or runs too long. onCreate reads the page address and
 * title from the launching Intent's extras and binds the views in initTitle. It then either
 * configures and loads the page through loadWeb or shows the error panel at once. The
 * WebViewClient, the timer-driven Handler and the retry click handler share the loadError flag and
 * mTimer. A failure callback or a timeout sets the flag, onPageFinished reads it to pick which
 * view to show, and a retry clears it before reloading.
 */
package com.evrotor.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityHomeH5 extends BaseActivity {
    protected static final String TAG = "ActivityHomeH5";
    private WebView webView;
    private TextView localCenter;
    private String content,url;
    private LinearLayout vBack,vLineError;
    private TextView vTxt_Error,vTxt_Error1;
    /**
     * Milliseconds a page may take before the timeout message fires: 590000 ms is 590 s, or 9 min
     * 50 s.
     */
    private long timeout = 590000;
    /**
     * Timer for the page currently loading. onPageStarted replaces it, and onPageFinished, the
     * timeout handler and onDestroy cancel it.
     */
    private Timer mTimer;
    /**
     * Set by onReceivedError, onReceivedSslError and the timeout. It stays true across later page
     * events until a retry click clears it, so onPageFinished keeps showing the error panel.
     */
    private boolean loadError = false;//解决网址不对时无法跳转到错误页面的情况


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("pagUrl")) {
            url = bundle
                    .getString("pagUrl");
        }
        LogCat.e(TAG,"url..............."+url);
        if (bundle != null && bundle.containsKey("content")) {
            content = bundle
                    .getString("content");
        }
        setContentView(R.layout.activity_homeh5);
        initTitle();
        // Callers build the address by string concatenation, so a missing one can arrive as the
        // literal text "null". That is treated the same as null or empty, and loading is skipped
        // entirely.
        if (url != null&&!url.equals("")&&!url.equals("null")){
            loadWeb();
        }else {
            vLineError.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

    }

    /**
     * 页面加载dialog倒计时
     */
   public final int MSG_PAGE_TIMEOUT = 1;
    /**
     * Created on the UI thread, so timeout messages posted from the Timer's background thread are
     * handled there and may touch views.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAGE_TIMEOUT:
                    // A progress of 100 means the page already finished, so a late message is
                    // ignored. Otherwise the load counts as failed and the error panel replaces
                    // the WebView.
                    if (webView != null && webView.getProgress() < 100){
                        removeLoading();
                        vLineError.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        mTimer.cancel();
                        mTimer.purge();
                        LogCat.e(TAG,"H5请求超时...............");
                        // Setting the flag makes an onPageFinished that still follows keep the
                        // error panel visible instead of revealing the page.
                        loadError = true;
                    }
                    break;
            }
        }
    };
    WebViewClient webClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs for every page start, including redirects and in-page navigation, so each start
            // shows a dialog and arms a new timer; the previous start's dialog and timer go first.
            removeLoading();
            if (mTimer != null) {
                mTimer.cancel();
            }
            mLoading = new LoadingDialog(ActivityHomeH5.this, R.style.AlertDialogStyle);
            mLoading.setMessage(getString(R.string.loging));
            mLoading.show();
            final Timer timer = new Timer();
            mTimer = timer;
            TimerTask mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = MSG_PAGE_TIMEOUT;
                    mHandler.sendMessage(msg);
                    // The timer is one-shot. Cancelling its own timer after firing ends its
                    // background thread.
                    timer.cancel();
                    timer.purge();
                }
            };
            timer.schedule(mTimerTask, timeout);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            LogCat.e(TAG,"在结束加载网页时会回调...onPageFinished()..loadError..."+loadError);
            removeLoading();
            // onPageFinished still runs after a failure callback for the same load, so this flag,
            // not the callback order, decides which view ends up visible.
            if (!loadError) {
                webView.setVisibility(View.VISIBLE);
                vLineError.setVisibility(View.GONE);
                /**
                 * 网页与android交互
                 * 前端页面调用方法
                 */
                // Called once the page has loaded, since only a loaded page has the function.
                webView.evaluateJavascript("showMsg()", null);
            }else {
                vLineError.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
            // Stops the timeout for this load. A message that was already queued is ignored by the
            // handler's progress check.
            mTimer.cancel();
            mTimer.purge();
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogCat.e(TAG,"当网页加载资源过程中页面错误的时候会调用此方法");
            loadError = true;
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling refuses the certificate, so the page does not load over that connection,
            // and the load is marked failed.
            handler.cancel();
            LogCat.e(TAG,"当网页加载资源过程中发现SSL错误会调用此方法.............接受所有网站的证书");
            loadError = true;
        }
    };

    /**
     * Binds the title bar, error panel and WebView. It must run after setContentView and before
     * loadWeb or any error-panel toggle, since those use the fields set here. A null title shows
     * as the text "null" because of the string concatenation.
     */
    private void initTitle() {
        localCenter = (TextView) findViewById(R.id.main_center_txt);
        vLineError = (LinearLayout)findViewById(R.id.error_btn_error_lin);
        vTxt_Error = (TextView)findViewById(R.id.error_error_txt);
        vTxt_Error1 = (TextView)findViewById(R.id.error_error_txt1);
        vTxt_Error.setOnClickListener(new isClicks());
        vTxt_Error1.setOnClickListener(new isClicks());
        localCenter.setVisibility(View.VISIBLE);
        localCenter.setText(content+"");
        vBack = (LinearLayout)findViewById(R.id.home_back);
        vBack.setOnClickListener(new isClicks());
        webView = (WebView) this.findViewById(R.id.wv_webview);
    }

    /**
     * Configures JavaScript, DOM storage, zoom and scrollbars, installs webClient so the loading
     * and error logic above runs, then starts loading url. The settings are applied before loadUrl
     * so they affect the first page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadWeb() {
        // 对WebView进行设置
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);  //将图片调整到适合WebView的大小//重置webview自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setGeolocationEnabled(false);
        webSettings.setBuiltInZoomControls(true);  //启用内置缩放
        webSettings.setSupportZoom(true);  //设置是否支持变焦
        webSettings.setDisplayZoomControls(false); //隐藏缩放控件
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollbarOverlay(true); //判断滚动条是否覆盖在网页内容之上 ：true覆盖网页，false不覆盖网页，在网页外面独立一条空白区
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(webClient);
        // Mixed-content mode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Back presses while the WebView has focus step back through its page history. Returning
        // false at the first page lets the Activity handle the key.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();//返回上个页面
                        return true;
                    }
                }
                return false;
            }
        });
        /**
         * 加载需要显示的网页
         */
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops a timeout message already queued, so the handler does not touch the views of a
        // destroyed Activity.
        mHandler.removeMessages(MSG_PAGE_TIMEOUT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back when focus is outside the WebView, with the same rule as the WebView's key
        // listener.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers pauses the JavaScript timers of every WebView in the process, so onResume
        // must call resumeTimers to undo it.
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    private class isClicks implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            closeShoftInputMode();
            switch (view.getId()) {
                case R.id.home_back:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case R.id.error_error_txt: case R.id.error_error_txt1:
                    if (url != null&&!url.equals("")&&!url.equals("null")){
                        // The flag is cleared before reloading so that this attempt's
                        // onPageFinished can show the page. Without it, an earlier failure would
                        // keep the error panel up.
                        loadError = false;
                        webView.loadUrl(url);//加载url
                        webView.setWebViewClient(webClient);
                    }else {
                        removeLoading();
                        vLineError.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }

        }
    }
}
