/*
 * Drives the home tab of MainActivity, and the screens it opens, against the shared stub server.
 * Expected values come from posting to the same homepage endpoint directly, so UI text is compared
 * with live JSON rather than with fixed literals. home() signs in, builds MainActivity and waits
 * until the record list fills. click, next and pickSheet push a tap through the main looper, then
 * read the intents Robolectric records instead of starting screens. Switches on S, such as the
 * latest version and the notice block, are static state shared with other test classes, so each
 * test that changes one restores it in finally or tearDown.
 */
package com.evrotor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrotor.data.UserCache;
import com.evrotor.scan.ScanActivity;
import com.evrotor.stub.StubServer;
import com.evrotor.ui.ActivityCurrencyDetails;
import com.evrotor.ui.ActivityLogin;
import com.evrotor.ui.ActivityReceivables;
import com.evrotor.ui.ActivityTurnMoney;
import com.evrotor.ui.MainActivity;
import com.evrotor.ui.home.ActivityHomeAssets;
import com.evrotor.ui.home.ActivityHomeContract;
import com.evrotor.ui.home.ActivityHomeH5;
import com.evrotor.ui.home.ActivityHomeMore;
import com.evrotor.ui.home.ActivityHomeRecord;
import com.evrotor.ui.home.ActivityHomeSacn;
import com.evrotor.ui.home.ActivityNewNotice;
import com.evrotor.update.DownAPKService;
import com.evrotor.utils.HashUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.client.android.Intents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's jobs: FragmentHome in MainActivity page 0 and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * One server shared with other test classes through AppServer; anything a test sets on it
     * lasts until it is set back.
     */
    private static final StubServer S = AppServer.SERVER;
    private static final String PHONE = "13800000001";

    /**
     * Row labels for trans_state 1 to 5 in order; a state outside that range expects the failure
     * label instead, as checked in the first test.
     */
    private static final String[] STATES = {"新建", "等待交易", "交易中", "验证中", "交易成功"};

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /** Also runs what a last click left queued: ButterKnife re-enables clicks with a posted message. */
    @After
    public void tearDown() {
        // Puts the latest version back to 1, so a test that raised it does not trigger the update
        // flow in the next test that opens MainActivity.
        S.setLatestVersion(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in, opens MainActivity and waits for the home page's answer (the account's records). */
    private MainActivity home() throws Exception {
        AppServer.login(PHONE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait ends only when the adapter holds a row, so the stub account for this phone must
        // have at least one record.
        AppServer.waitFor(() -> ((ListView) main.findViewById(R.id.incomelist)).getAdapter().getCount() > 0);
        return main;
    }

    private static Dialog noticeDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null unless the newest dialog is showing and contains notice_title; this tells
        // the notice dialog apart from loading dialogs and action sheets.
        return d != null && d.isShowing() && d.findViewById(R.id.notice_title) != null ? d : null;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Idling runs the posted message that re-enables clicks, so the next click is not dropped
        // by ButterKnife's debounce.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // getNextStartedActivity takes the intent off Robolectric's queue, so successive calls
        // return successive launches, and null once the queue is empty.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks the item of the shown action sheet whose text starts with the coin. */
    private static void pickSheet(String coin) {
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            // The match needs the coin followed by a space, so a coin name cannot match a longer
            // name that merely starts with the same letters.
            if (((TextView) items.getChildAt(i)).getText().toString().startsWith(coin + " ")) {
                items.getChildAt(i).performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test at once if the sheet has no item for the coin, instead of clicking
        // nothing and failing later.
        throw new AssertionError("no sheet item for " + coin);
    }

    private static JsonObject homepage() throws Exception {
        // Reads the token from UserCache, so this call is only valid after AppServer.login has
        // stored one.
        FormBody form = new FormBody.Builder().add("phone", PHONE).add("token", UserCache.getToken()).build();
        Request req = new Request.Builder().url(S.url() + "cgi-bin/homepage.cgi").post(form).build();
        // Only the "result" object is returned; callers pick trans_data, Notify_Data or the tile
        // blocks out of it.
        return JsonParser.parseString(new OkHttpClient().newCall(req).execute().body().string())
                .getAsJsonObject().getAsJsonObject("result");
    }

    @Test
    public void dashboardListsLatestRecordsOpensDetailsAndRefreshes() throws Exception {
        home();
        // The homepage is fetched again for each comparison, which assumes the stub returns the
        // same records every time.
        JsonObject first = homepage().getAsJsonArray("trans_data").get(0).getAsJsonObject();
        ListView list = main.findViewById(R.id.incomelist);
        assertEquals(homepage().getAsJsonArray("trans_data").size(), list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The expected amount is normalized: "0.1000" becomes "0.1", and toPlainString keeps "10"
        // from turning into "1E+1" after stripTrailingZeros.
        assertEquals(new BigDecimal(first.get("trans_amount").getAsString()).stripTrailingZeros().toPlainString(),
                text(row, R.id.item_money));
        // The symbol text carries a leading space, so the expected value adds one.
        assertEquals(" " + first.get("trans_symbol").getAsString(), text(row, R.id.item_symbol));
        int state = Integer.parseInt(first.get("trans_state").getAsString());
        // For example, trans_state "3" expects STATES[2]; "0" or "6" falls to the failure label.
        assertEquals(state >= 1 && state <= 5 ? STATES[state - 1] : "交易失败", text(row, R.id.item_prompt));
        assertEquals(first.get("trans_time").getAsString(), text(row, R.id.item_time));
        // The row was built with a null convertView and never attached, but performClick calls its
        // listener directly, so the launch is still recorded.
        row.findViewById(R.id.item_lin).performClick();
        Intent details = next();
        assertEquals(ActivityCurrencyDetails.class.getName(), details.getComponent().getClassName());
        // The extras are compared one by one because the details screen reads txid, symbol, txType
        // and state from these keys.
        assertEquals(first.get("trans_id").getAsString(), details.getStringExtra("txid"));
        assertEquals(first.get("trans_symbol").getAsString(), details.getStringExtra("symbol"));
        assertEquals(first.get("txtype").getAsString(), details.getStringExtra("txType"));
        assertEquals(first.get("trans_state").getAsString(), details.getStringExtra("state"));

        SwipeRefreshLayout swipe = main.findViewById(R.id.home_swipe);
        swipe.setRefreshing(true);
        // The refresh listener is private, so it is read from mListener by reflection and called
        // as a swipe gesture would call it; renaming that field in the support library breaks this
        // test.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        // Refreshing was forced true just before, so this wait ends only when the app clears it
        // after its reload answers.
        AppServer.waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void noticeDialogOpensNoticeScreen() throws Exception {
        home();
        // The notice dialog is expected to be up already, because the home page shows it after a
        // load whose result has Notify_Data.
        Dialog d = noticeDialog();
        assertTrue(d != null);
        JsonObject notice = homepage().getAsJsonObject("Notify_Data");
        assertEquals(notice.get("title").getAsString(), text(d.getWindow().getDecorView(), R.id.notice_title));
        assertEquals(notice.get("content").getAsString(), text(d.getWindow().getDecorView(), R.id.notice_msg));
        d.findViewById(R.id.notice_find).performClick();
        // The find button must both dismiss the dialog and start the notice screen.
        assertFalse(d.isShowing());
        Intent intent = next();
        assertEquals(ActivityNewNotice.class.getName(), intent.getComponent().getClassName());
        // Building the notice screen from the recorded intent hands it the same extras the app
        // sent.
        Activity screen = Robolectric.buildActivity(ActivityNewNotice.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals(notice.get("title").getAsString(), text(root, R.id.new_table));
        assertEquals(notice.get("date").getAsString(), text(root, R.id.new_date));
        assertEquals(notice.get("content").getAsString(), text(root, R.id.new_txt));
        screen.findViewById(R.id.new_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void homeWithoutNoticeBlockListsRecordsAndShowsNoDialog() throws Exception {
        // The server then leaves Notify_Data out of the homepage result; the finally block turns
        // notices back on for the other tests.
        S.withdrawNotices(true);
        try {
            home();
            assertFalse(homepage().has("Notify_Data"));
            assertNull(noticeDialog());
            ListView list = main.findViewById(R.id.incomelist);
            // Idling lets the ListView lay out its rows; getChildCount counts laid-out rows, so it
            // matches the record count only when every row fits on screen.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(homepage().getAsJsonArray("trans_data").size(), list.getChildCount());
        } finally {
            S.withdrawNotices(false);
        }
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        home();
        JsonObject result = homepage();
        // Each click is followed by exactly one next(), so each intent checked belongs to the
        // click just made.
        click(R.id.lin_assets);
        assertEquals(ActivityHomeAssets.class.getName(), next().getComponent().getClassName());
        click(R.id.receivables_record);
        assertEquals("0", next().getStringExtra("txtype"));
        click(R.id.transfer_record);
        Intent record = next();
        assertEquals(ActivityHomeRecord.class.getName(), record.getComponent().getClassName());
        assertEquals("1", record.getStringExtra("txtype"));
        // Each pair is a view id and its expected dateType; even indices are BTC tiles and odd
        // ones ETH, which the txtype check relies on, so the order must keep alternating.
        int[][] contracts = {{R.id.btccontract, 2}, {R.id.ethcontract, 2}, {R.id.btc_profitlin, 3}, {R.id.eth_profitlin, 3}};
        for (int i = 0; i < contracts.length; i++) {
            click(contracts[i][0]);
            Intent contract = next();
            assertEquals(ActivityHomeContract.class.getName(), contract.getComponent().getClassName());
            assertEquals(i % 2 == 0 ? "BTC" : "ETH", contract.getStringExtra("txtype"));
            assertEquals(contracts[i][1], contract.getIntExtra("dateType", 0));
        }
        click(R.id.jiajiabao_lin);
        // The jiajiabao URL gets HashUtil.HashStr() appended, while the mining-machine URLs below
        // are passed unchanged.
        assertEquals(result.getAsJsonObject("jiajiabao_data").get("url").getAsString() + HashUtil.HashStr(),
                next().getStringExtra("pagUrl"));
        click(R.id.jiajiabao);
        assertEquals(result.getAsJsonObject("jiajiabao_data").get("url").getAsString() + HashUtil.HashStr(),
                next().getStringExtra("pagUrl"));
        click(R.id.btcmills);
        Intent btc = next();
        assertEquals(ActivityHomeH5.class.getName(), btc.getComponent().getClassName());
        assertEquals(result.getAsJsonObject("BTC_machine_data").get("url").getAsString(), btc.getStringExtra("pagUrl"));
        click(R.id.ethmills);
        assertEquals(result.getAsJsonObject("ETH_machine_data").get("url").getAsString(), next().getStringExtra("pagUrl"));
        click(R.id.more);
        assertEquals(ActivityHomeMore.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void moreScreenTilesOpenTheSameScreens() throws Exception {
        AppServer.login(PHONE);
        JsonObject result = homepage();
        // The more screen is built directly, without going through MainActivity, to show it works
        // on its own after login.
        Activity more = Robolectric.buildActivity(ActivityHomeMore.class).setup().get();
        ShadowActivity sm = shadowOf(more);
        // Waits for the screen's latest dialog to close before clicking, so taps are not made
        // while it is still loading.
        AppServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        more.findViewById(R.id.receivables_record).performClick();
        assertEquals("0", sm.getNextStartedActivity().getStringExtra("txtype"));
        more.findViewById(R.id.transfer_record).performClick();
        assertEquals("1", sm.getNextStartedActivity().getStringExtra("txtype"));
        more.findViewById(R.id.ethcontract).performClick();
        Intent contract = sm.getNextStartedActivity();
        assertEquals(ActivityHomeContract.class.getName(), contract.getComponent().getClassName());
        assertEquals("ETH", contract.getStringExtra("txtype"));
        assertEquals(2, contract.getIntExtra("dateType", 0));
        more.findViewById(R.id.btccontract).performClick();
        assertEquals("BTC", sm.getNextStartedActivity().getStringExtra("txtype"));
        more.findViewById(R.id.jiajiabao).performClick();
        assertEquals(result.getAsJsonObject("jiajiabao_data").get("url").getAsString() + HashUtil.HashStr(),
                sm.getNextStartedActivity().getStringExtra("pagUrl"));
        more.findViewById(R.id.btcmills).performClick();
        assertEquals(result.getAsJsonObject("BTC_machine_data").get("url").getAsString(),
                sm.getNextStartedActivity().getStringExtra("pagUrl"));
        more.findViewById(R.id.ethmills).performClick();
        assertEquals(result.getAsJsonObject("ETH_machine_data").get("url").getAsString(),
                sm.getNextStartedActivity().getStringExtra("pagUrl"));
        more.findViewById(R.id.top_back).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void recordContractAndH5ScreensOpenWithoutExtras() throws Exception {
        AppServer.login(PHONE);
        // Built with no extras: the title falls back to the receivables record label and the list
        // still loads from the server.
        Activity record = Robolectric.buildActivity(ActivityHomeRecord.class, new Intent(app, ActivityHomeRecord.class)).setup().get();
        assertEquals("收款记录", text(record.getWindow().getDecorView(), R.id.type_table));
        AppServer.waitFor(() -> ((ListView) record.findViewById(R.id.main_listview)).getAdapter().getCount() > 0);
        Activity contract = Robolectric.buildActivity(ActivityHomeContract.class, new Intent(app, ActivityHomeContract.class)).setup().get();
        // Without extras, the contract screen highlights order_txt in the home blue color by
        // default.
        assertEquals(app.getColor(R.color.home_bac_blue), ((TextView) contract.findViewById(R.id.order_txt)).getCurrentTextColor());
        Activity h5 = Robolectric.buildActivity(ActivityHomeH5.class, new Intent(app, ActivityHomeH5.class)).setup().get();
        // Without a pagUrl, the error block shows and the WebView loads nothing.
        assertEquals(View.VISIBLE, h5.findViewById(R.id.error_btn_error_lin).getVisibility());
        assertNull(shadowOf((WebView) h5.findViewById(R.id.wv_webview)).getLastLoadedUrl());
    }

    @Test
    public void h5PageLoadsItsUrlRetriesAndWalksBack() {
        String url = S.url() + "h5/btc";
        Intent intent = new Intent(app, ActivityHomeH5.class).putExtra("content", "BTC矿机").putExtra("pagUrl", url);
        ActivityHomeH5 h5 = Robolectric.buildActivity(ActivityHomeH5.class, intent).setup().get();
        WebView web = h5.findViewById(R.id.wv_webview);
        View error = h5.findViewById(R.id.error_btn_error_lin);
        assertEquals("BTC矿机", text(h5.getWindow().getDecorView(), R.id.main_center_txt));
        // The page's script is called once the page has loaded, not before.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The web engine's part: the load fails, then the retry loads the page.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric's WebView runs no web engine, so the client callbacks are called by hand in
        // the order a real load would call them.
        client.onPageStarted(web, url, null);
        // A redirect starts the page again: the first start's dialog and timer go.
        Dialog firstDialog = ReflectionHelpers.getField(h5, "mLoading");
        Timer firstTimer = ReflectionHelpers.getField(h5, "mTimer");
        // A second start stands in for a redirect; the app must close the first loading dialog and
        // cancel the first timer.
        client.onPageStarted(web, url, null);
        assertFalse(firstDialog.isShowing());
        try {
            // Timer.schedule throws IllegalStateException once the timer is cancelled, so reaching
            // the next line means the first timer was left running.
            firstTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 1);
            throw new AssertionError("the first page start's timer still runs");
        } catch (IllegalStateException cancelled) {
            // a cancelled timer takes no more tasks
        }
        // An error and then a finish for the same URL must leave the page counted as failed, not
        // as loaded.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", url);
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        // No script has run yet, because showMsg() is only evaluated after a successful load.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        // Queues success callbacks, so the load the retry click makes finishes as a good page.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        h5.findViewById(R.id.error_error_txt).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page script runs only after the successful finish, which proves the retry path
        // reached onPageFinished without an error.
        assertEquals("showMsg()", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(url + "?page=2");
        // With two history entries, back goes to the previous page and returns true rather than
        // closing the activity.
        assertTrue(h5.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(url, web.getUrl());
        assertFalse(h5.isFinishing());
    }

    @Test
    public void h5PageWithoutUrlShowsErrorBlockAndRetry() {
        // The literal text "null" as pagUrl is handled the same as a missing URL.
        Intent intent = new Intent(app, ActivityHomeH5.class).putExtra("content", "ETH矿机").putExtra("pagUrl", "null");
        ActivityHomeH5 h5 = Robolectric.buildActivity(ActivityHomeH5.class, intent).setup().get();
        View error = h5.findViewById(R.id.error_btn_error_lin);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, h5.findViewById(R.id.wv_webview).getVisibility());
        // The second retry link keeps the error block up and still loads nothing while there is no
        // URL.
        h5.findViewById(R.id.error_error_txt1).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(shadowOf((WebView) h5.findViewById(R.id.wv_webview)).getLastLoadedUrl());
    }

    @Test
    public void receiveSheetOpensReceivablesForTheCoin() throws Exception {
        home();
        click(R.id.lin_receivables);
        // The sheet lists coins; picking LTC must carry that coin to the receivables screen as
        // nameCn.
        pickSheet("LTC");
        Intent intent = next();
        assertEquals(ActivityReceivables.class.getName(), intent.getComponent().getClassName());
        assertEquals("LTC", intent.getStringExtra("nameCn"));
    }

    /** Picks the coin, grants the camera when the fragment asks, and answers the scanner it started. */
    private void scan(String coin, String contents) throws Exception {
        click(R.id.lin_scan);
        pickSheet(coin);
        // The camera grant persists for the rest of the test, so only the first scan in a test
        // takes this branch.
        if (main.checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Robolectric records the permission request as an activity started for result, and
            // also in the plain started queue; both are drained so the scanner launch comes out
            // next.
            shadowOf(main).getNextStartedActivityForResult();   // the system's permission dialog
            next();
            ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
            assertEquals(android.Manifest.permission.CAMERA, ask.requestedPermissions[0]);
            shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
            // The grant result is delivered by hand, because Robolectric does not answer
            // permission requests by itself.
            main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        next();
        assertEquals(ScanActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // receiveResult feeds onActivityResult the scan text under ZXing's result key, as the
        // scanner activity would return it.
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK,
                new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, contents));
    }

    @Test
    public void scanToSendOpensTransferWithTheScannedAddress() throws Exception {
        home();
        // Denied once before: a rationale is due, and the scan still asks for the camera.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA, true);
        // A bitcoin URI with an amount query: the transfer screen must get only the bare address,
        // with the scheme and query removed.
        scan("BTC", "bitcoin:1BoatSLRHtKNngkdXEeobR76b53LETtpyT?amount=0.1");
        Intent turn = next();
        assertEquals(ActivityTurnMoney.class.getName(), turn.getComponent().getClassName());
        assertEquals("BTC", turn.getStringExtra("nameCn"));
        assertEquals("1BoatSLRHtKNngkdXEeobR76b53LETtpyT", turn.getStringExtra("address"));
    }

    @Test
    public void scannedAddressRules() throws Exception {
        home();
        // An ETH hex address is passed through as is.
        scan("ETH", "0x52908400098527886E0F7030069857D2E4169EE7");
        Intent turn = next();
        assertEquals("ETH", turn.getStringExtra("nameCn"));
        assertEquals("0x52908400098527886E0F7030069857D2E4169EE7", turn.getStringExtra("address"));
        scan("LTC", "litecoin:LM2WMpR1Rp6j3Sa59cMXMs1SPzj9eXpGc1");
        // An address of the wrong form for the chosen coin opens no screen and shows a toast
        // naming the coin.
        assertNull(next());
        assertEquals("当前地址非LTC地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendScreenAsksTheCameraAgainKeepsTheMinimumFeeAndTakesAPointAmount() {
        Intent in = new Intent(app, ActivityHomeSacn.class).putExtra("nameCn", "BTC").putExtra("nameEn", "BTC")
                .putExtra("costdefault", "0.001").putExtra("costmax", "0.01").putExtra("costmin", "0.0005");
        ActivityHomeSacn s = Robolectric.buildActivity(ActivityHomeSacn.class, in).setup().get();
        View root = s.findViewById(android.R.id.content);
        // Denied once before: the scan button asks for the camera again.
        shadowOf(s.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA, true);
        s.findViewById(R.id.top_scan).performClick();
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
        ((SeekBar) s.findViewById(R.id.turn_seekbar)).setProgress(1);
        assertEquals("0.0005", text(root, R.id.seekbar_txt));
        ((EditText) s.findViewById(R.id.turn_address)).setText("1Abc");
        ((EditText) s.findViewById(R.id.turn_number)).setText(".5");
        s.findViewById(R.id.confirm_bt).performClick();
        assertEquals(s.getString(R.string.sixcode), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selfUpdateDownloadsAndChecksTheArchive() throws Exception {
        // Version 2 is newer than the installed 1.0, so opening MainActivity starts the update.
        S.setLatestVersion(2);
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage is granted and mounted in advance, so the update starts the download service
        // without asking.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppServer.login(PHONE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls with peek so the started-service queue is not drained before the intent is read.
        AppServer.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.downloads), text(progress.getWindow().getDecorView(), R.id.loading_msg));
        assertEquals(DownAPKService.class.getName(), start.getComponent().getClassName());
        String url = start.getStringExtra("apk_url");
        // The download URL is the server root plus the version-named archive.
        assertEquals(S.url() + "apk/evrotor-2.apk", url);
        // The same archive is fetched directly so its byte length is known before the service
        // writes it.
        byte[] apk = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        File file = new File(Environment.getExternalStorageDirectory(), "download/evrotor-2.apk");
        // The service downloads in the background, so the loop polls the file size for at most 200
        // × 25 ms, five seconds.
        Robolectric.buildService(DownAPKService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 200 && file.length() < apk.length; i++) {
            Thread.sleep(25);
        }
        assertEquals(apk.length, file.length());
        // The file disappears after it is fully written, because the signature check that follows
        // rejects it.
        AppServer.waitFor(() -> !file.exists());
        // The progress text ends at "\n100%" under the downloads label, and the dialog is closed
        // afterwards.
        assertEquals(main.getString(R.string.downloads) + "\n100%", text(progress.getWindow().getDecorView(), R.id.loading_msg));
        assertFalse(progress.isShowing());
        // Robolectric reads no archive, so the signature check answers no: the file goes, the tip says so.
        assertFalse(file.exists());
        assertEquals(main.getString(R.string.downloadfailure), ShadowToast.getTextOfLatestToast());
        // The service stops itself once the check has failed.
        assertEquals(DownAPKService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void downloadReportsAfterTheHomeScreenIsGoneAreDropped() throws Exception {
        S.setLatestVersion(2);
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppServer.login(PHONE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppServer.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // The service keeps its listener in a static field; it is read before the screen is
        // destroyed so it can be called afterwards.
        DownAPKService.DownApk listener = ReflectionHelpers.getStaticField(DownAPKService.class, "downApk");
        controller.pause().stop().destroy();
        // Each callback comes after destruction and must return without throwing; the test passes
        // if none of them fails.
        listener.onDownloading(42);
        listener.onDownFinsh();
        listener.onDownErrors();
    }

    @Test
    public void backStopsTheDownloadAndGoesHome() throws Exception {
        home();
        // A fake launcher is registered for MAIN/HOME, so the home intent resolves to a known
        // component.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        // Back returns true and stops the download service; it sends the user to the launcher in a
        // new task instead of finishing MainActivity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(DownAPKService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent home = next();
        assertEquals("com.example.launcher.Home", home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(main.isFinishing());
    }

    @Test
    public void unknownTokenSignsOut() throws Exception {
        AppServer.login(PHONE);
        // Replaces the stored token with one the server does not know, keeping id and phone.
        UserCache.save(UserCache.getId(), PHONE, PHONE, "expired");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ActivityLogin.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Signing out leaves the token as an empty string, not null.
        assertEquals("", UserCache.getToken());
    }
}
