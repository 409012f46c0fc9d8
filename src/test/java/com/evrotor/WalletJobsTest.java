/*
 * Exercises the wallet screens against the StubServer with real balance changes. fresh registers a
 * throwaway phone account over the cgi-bin paths, funds it from the seed account RICH through
 * login, sendmsg and transfer, logs it in and returns its BTC address. SMS codes are read with
 * S.smsCode. Screens are built with Robolectric and waited on with AppServer.waitFor. They are
 * then checked against S.balance, the clipboard, decoded QR bitmaps and the latest toast.
 * freshPhone is static state that fresh writes and the send test reads right after. Results depend
 * on RICH keeping enough BTC across tests.
 */
package com.evrotor;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrotor.base.Contacts;
import com.evrotor.data.UserCache;
import com.evrotor.scan.ScanActivity;
import com.evrotor.stub.StubServer;
import com.evrotor.ui.ActivityCurrency;
import com.evrotor.ui.ActivityCurrencyDetails;
import com.evrotor.ui.ActivityReceivables;
import com.evrotor.ui.ActivityTurnMoney;
import com.evrotor.ui.AssetsActivity;
import com.evrotor.ui.home.ActivityHomeAssets;
import com.evrotor.ui.home.ActivityHomeRecord;
import com.evrotor.update.DownAPKService;
import com.evrotor.utils.QRCodeUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.Random;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet jobs: assets, coin detail, transaction detail, receive, records, send. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /** Runs what a last click left queued: ButterKnife re-enables clicks with a posted message. */
    @After
    public void runQueuedMessages() {
        shadowOf(Looper.getMainLooper()).idle();
    }
    private static final StubServer S = AppServer.SERVER;
    /**
     * The seed account: it logs in for most tests and pays every transfer that fund makes.
     */
    private static final String RICH = "13800000001";

    @Test
    public void assetsShowTotalAndRowsCopyAndOpenCoin() throws Exception {
        AppServer.login(RICH);
        Activity a = Robolectric.buildActivity(ActivityHomeAssets.class).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        // The asset list is expected to hold six coin rows once loaded.
        AppServer.waitFor(() -> list.getAdapter().getCount() == 6);
        assertTrue(Double.parseDouble(text(a, R.id.home_money)) > 0);
        View btc = row(list, 0);
        assertEquals("BTC", text(btc, R.id.type_name_en));
        // The BTC balance must match the server's string exactly, with no formatting applied.
        assertEquals(S.balance(RICH, "BTC"), text(btc, R.id.type_money));
        btc.findViewById(R.id.type_copy).performClick();
        assertEquals(text(btc, R.id.type_address), clip());
        assertEquals(a.getString(R.string.copyok), ShadowToast.getTextOfLatestToast());
        btc.findViewById(R.id.type_main).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityCurrency.class.getName(), next.getComponent().getClassName());
        // The row's Chinese name goes to ActivityCurrency as nameCn.
        assertEquals(text(btc, R.id.type_name_cn), next.getStringExtra("nameCn"));
    }

    @Test
    public void assetsPollOnlyWhileShown() throws Exception {
        // Makes and logs in a new account holding 0.25 BTC, so later funding visibly changes its
        // total.
        String addr = fresh("0.25");
        ActivityController<AssetsActivity> c;
        synchronized (S) {   // the server answers no request until the screen has stopped
            c = Robolectric.buildActivity(AssetsActivity.class).setup().pause().stop();
        }
        Activity a = c.get();
        ListView list = a.findViewById(R.id.list_view);
        // The first load still comes in while the screen is stopped, and gives the total to
        // compare with.
        AppServer.waitFor(() -> list.getAdapter().getCount() == 6);
        String total = text(a, R.id.wallet_moneysum);
        // Funds the account while the screen is stopped, so only a poll could show the new total.
        fund(addr, "0.5");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // About one second of idling and sleeping lets any poll reply be posted. An unchanged
        // total shows no poll was sent while stopped.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(total, text(a, R.id.wallet_moneysum));
        // Starting and resuming again restarts polling, so the total must move to include the new
        // 0.5.
        c.start().resume();
        AppServer.waitFor(() -> !text(a, R.id.wallet_moneysum).equals(total));
    }

    @Test
    public void assetsOpenTheDownloadedPackage() throws Exception {
        AppServer.login(RICH);
        // Storage must read as mounted for the service to place its download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AssetsActivity a = Robolectric.buildActivity(AssetsActivity.class).setup().get();
        // The static update URL is set before the service runs, pointing at the server's version 2
        // package.
        Contacts.updateUrl = S.url() + "apk/evrotor-2.apk";
        DownAPKService.setDownApk(a);
        // Starts the service directly with flags 0 and startId 1, carrying the same URL as its
        // apk_url extra.
        Robolectric.buildService(DownAPKService.class, new Intent(a, DownAPKService.class)
                .putExtra("apk_url", Contacts.updateUrl)).create().startCommand(0, 1);
        AppServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.android.package-archive", open.getType());
        // The opened file must be named after the package, inside a download directory.
        assertTrue(open.getData().getPath().endsWith("/download/evrotor-2.apk"));
    }

    @Test
    public void coinDetailShowsBalanceTabsRefreshAndOpensScreens() throws Exception {
        String addr = fresh("0.25");
        Activity a = Robolectric.buildActivity(ActivityCurrency.class, coin("比特币")).setup().get();
        ListView list = a.findViewById(R.id.main_listview);
        // The balance comes from the server, so the test waits for the new account's 0.25.
        AppServer.waitFor(() -> text(a, R.id.type_money).equals("0.25"));
        assertTrue(text(a, R.id.type_rmb).startsWith("≈￥"));
        // The tab shown first lists nothing for a fresh account.
        assertEquals(0, list.getAdapter().getCount());
        a.findViewById(R.id.txt_turn_into).performClick();
        // The received tab lists the one transfer that funded the account.
        AppServer.waitFor(() -> list.getAdapter().getCount() == 1);
        fund(addr, "0.5");
        // The pull gesture is the host's part: run the listener the screen gave its SwipeRefreshLayout.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(a.findViewById(R.id.refreshable_view))).onRefresh();
        // Funding another 0.5 and pulling must give two received rows and a balance of 0.25 + 0.5
        // = 0.75.
        AppServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("0.75", text(a, R.id.type_money));
        // Row 0 is the newest transfer, the 0.5 just sent.
        View r = row(list, 0);
        assertEquals("0.5", text(r, R.id.turnout_money));
        r.findViewById(R.id.turnout_main).performClick();
        Intent d = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityCurrencyDetails.class.getName(), d.getComponent().getClassName());
        // Received records open their detail with txType "0".
        assertEquals("0", d.getStringExtra("txType"));
        a.findViewById(R.id.type_turn).performClick();
        assertEquals(ActivityTurnMoney.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.type_qrcode).performClick();
        // The receive code button passes the same nameCn on to the next screen.
        assertEquals("比特币", shadowOf(a).getNextStartedActivity().getStringExtra("nameCn"));
    }

    @Test
    public void transactionDetailShowsRecordQrPopupAndCopies() throws Exception {
        String addr = fresh("0.3");
        ActivityHomeRecord rec = Robolectric.buildActivity(ActivityHomeRecord.class,
                new Intent().putExtra("txtype", "0")).setup().get();
        ListView list = rec.findViewById(R.id.main_listview);
        AppServer.waitFor(() -> list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.turnout_main).performClick();
        // Building the detail from the intent the list started tests the extras the list really
        // sends.
        Activity a = Robolectric.buildActivity(ActivityCurrencyDetails.class,
                shadowOf(rec).getNextStartedActivity()).setup().get();
        // The flow text is filled last from the reply, so it being non-empty marks the load as
        // done.
        AppServer.waitFor(() -> !text(a, R.id.details_flow).isEmpty());
        assertEquals("0.3", text(a, R.id.details_money));
        assertEquals("BTC", text(a, R.id.details_coin));
        assertEquals(addr, text(a, R.id.details_collect));
        // The QR image must decode to the shown flow text.
        assertEquals(text(a, R.id.details_flow), qr(a.findViewById(R.id.detailscodeimg)));
        a.findViewById(R.id.detailscodeimg).performClick();
        // The clicked code opens a popup whose own code image must encode the same text.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(text(a, R.id.details_flow), qr(pop.findViewById(R.id.detailscodeimg)));
        // Each pair is a copy button and the field it copies.
        int[][] copies = {{R.id.send_copy, R.id.details_send}, {R.id.collect_copy, R.id.details_collect},
                {R.id.txcode_copy, R.id.details_txcode}, {R.id.txflow_copy, R.id.details_flow}};
        for (int[] c : copies) {
            a.findViewById(c[0]).performClick();
            // Idling runs what the click posted before the clipboard is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(text(a, c[1]), clip());
        }
        // An unknown record: the server's message, and every copy button refuses the empty value.
        Activity none = Robolectric.buildActivity(ActivityCurrencyDetails.class, new Intent()
                .putExtra("txid", "0").putExtra("symbol", "BTC").putExtra("txType", "0").putExtra("state", "5")).setup().get();
        AppServer.waitFor(() -> "交易记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        for (int[] c : copies) {
            none.findViewById(c[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each copy button must refuse an empty field with R.string.copyno rather than copy
            // it.
            assertEquals(none.getString(R.string.copyno), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void receiveShowsAddressAsTextAndQrAndCopies() throws Exception {
        String addr = fresh("0.1");
        // An empty address extra makes the screen take the address from the server.
        Activity a = Robolectric.buildActivity(ActivityReceivables.class, coin("比特币").putExtra("address", "")).setup().get();
        AppServer.waitFor(() -> text(a, R.id.address_str).equals(addr));
        assertEquals(addr, qr(a.findViewById(R.id.address_qcr)));
        a.findViewById(R.id.type_copy).performClick();
        assertEquals(addr, clip());
    }

    @Test
    public void recordsListReceivedAndSentAndOpenDetail() throws Exception {
        fresh("0.2");
        Activity in = Robolectric.buildActivity(ActivityHomeRecord.class, new Intent().putExtra("txtype", "0")).setup().get();
        ListView list = in.findViewById(R.id.main_listview);
        AppServer.waitFor(() -> list.getAdapter().getCount() == 1);
        View r = row(list, 0);
        assertEquals("0.2", text(r, R.id.turnout_money));
        assertEquals("BTC", text(r, R.id.turnout_name));
        // A finished receipt is shown with this fixed state text and opens its detail with state
        // "5".
        assertEquals("交易成功", text(r, R.id.turnout_state));
        r.findViewById(R.id.turnout_main).performClick();
        Intent d = shadowOf(in).getNextStartedActivity();
        assertEquals("BTC", d.getStringExtra("symbol"));
        assertEquals("5", d.getStringExtra("state"));
        // RICH paid the 0.2 in fresh, so its sent list must show that amount first.
        AppServer.login(RICH);
        Activity out = Robolectric.buildActivity(ActivityHomeRecord.class, new Intent().putExtra("txtype", "1")).setup().get();
        ListView sent = out.findViewById(R.id.main_listview);
        AppServer.waitFor(() -> sent.getAdapter().getCount() > 0);
        assertEquals("转账记录", text(out, R.id.type_table));
        assertEquals("0.2", text(row(sent, 0), R.id.turnout_money));
    }

    @Test
    public void sendMovesBothBalancesWithScannedAddress() throws Exception {
        // fresh("0") makes a receiving account with no BTC and logs it in. Its phone is kept
        // before RICH logs in again.
        String to = fresh("0"), receiver = freshPhone;
        AppServer.login(RICH);
        BigDecimal before = new BigDecimal(S.balance(RICH, "BTC"));
        ActivityTurnMoney a = turn("比特币");
        assertTrue(text(a, R.id.turn_balance).contains(S.balance(RICH, "BTC")));
        // The fee slider starts at 0.0005; progress 100 gives 0.001 and progress 0 gives 0.0001,
        // which is the fee left in place for the send.
        assertEquals("0.0005", text(a, R.id.seekbar_txt));
        SeekBar bar = a.findViewById(R.id.turn_seekbar);
        bar.setProgress(100);
        assertEquals("0.001", text(a, R.id.seekbar_txt));
        bar.setProgress(0);
        assertEquals("0.0001", text(a, R.id.seekbar_txt));
        scan(a, to);
        assertEquals(to, text(a, R.id.turn_address));
        type(a, R.id.turn_number, "0.05");
        type(a, R.id.turn_phonecode, code(a));
        a.findViewById(R.id.confirm_bt).performClick();
        // The confirm dialog's positive button is what sends the transfer.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_pos).performClick();
        AppServer.waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.turnyes), ShadowToast.getTextOfLatestToast());
        // RICH pays the amount plus the minimum fee, 0.05 + 0.0001 = 0.0501. compareTo ignores
        // differences of scale.
        assertEquals(before.subtract(new BigDecimal("0.0501")).compareTo(new BigDecimal(S.balance(RICH, "BTC"))), 0);
        // The receiver gets exactly the amount, with no fee taken from it.
        assertEquals("0.05", S.balance(receiver, "BTC"));
    }

    @Test
    public void sendFormChecksAndAmountCaps() throws Exception {
        AppServer.login(RICH);
        ActivityTurnMoney a = turn("BTC");
        // Rows are address, amount and code, checked in this order. An empty field or 0.00009 is
        // refused before the code is checked. "." counts as too small, while ".5" passes the
        // amount check and fails on the code.
        String[][] forms = {{"", "", ""}, {"1Abc", "", ""}, {"1Abc", "0.00009", ""}, {"1Abc", "0.5", "12345"},
                {"1Abc", ".", ""}, {"1Abc", ".5", ""}};
        int[] tips = {R.string.addressnull, R.string.numbernull, R.string.moneymin, R.string.sixcode,
                R.string.moneymin, R.string.sixcode};
        for (int i = 0; i < tips.length; i++) {
            type(a, R.id.turn_address, forms[i][0]);
            type(a, R.id.turn_number, forms[i][1]);
            type(a, R.id.turn_phonecode, forms[i][2]);
            a.findViewById(R.id.confirm_bt).performClick();
            assertEquals(a.getString(tips[i]), ShadowToast.getTextOfLatestToast());
        }
        // BTC input is cut to 8 decimals, so 0.123456789 becomes 0.12345678; LKT keeps 4, so
        // 1.23456 becomes 1.2345.
        type(a, R.id.turn_number, "0.123456789");
        assertEquals("0.12345678", text(a, R.id.turn_number));
        ActivityTurnMoney lkt = turn("LKT");
        type(lkt, R.id.turn_number, "1.23456");
        assertEquals("1.2345", text(lkt, R.id.turn_number));
    }

    @Test
    public void addressFromScannerPrefixOrGalleryImage() throws Exception {
        AppServer.login(RICH);
        ActivityTurnMoney a = turn("BTC");
        // Denied once before: the scan item asks for the camera again.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        a.findViewById(R.id.top_scan).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_content)).getChildAt(0).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // A bitcoin: URI is reduced to its address: the scheme and the query are dropped.
        scan(a, "bitcoin:1Abc?amount=1");
        assertEquals("1Abc", text(a, R.id.turn_address));
        a.findViewById(R.id.top_scan).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_content)).getChildAt(1).performClick();
        // The gallery choice asks for a permission; granting it makes the screen start an
        // ACTION_PICK request.
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery holds a PNG of a QR code; the picker answers with its media URI.
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "qr.png");
        // Inserting a media row gives a URI, and its DATA column gives the file path where the
        // test then writes the image.
        Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        Cursor c = a.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        c.moveToFirst();
        File png = new File(c.getString(0));
        c.close();
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            QRCodeUtil.Create2DCode("1GalleryAddr").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's answer is the media URI, which the screen decodes into the address field.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("1GalleryAddr", text(a, R.id.turn_address));
        ActivityTurnMoney eth = turn("ETH");
        // An ETH screen rejects a bitcoin address: the field stays empty and a message names the
        // coin.
        scan(eth, "bitcoin:1Abc");
        assertEquals("", text(eth, R.id.turn_address));
        assertEquals("当前地址非ETH地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusalsShowTheirMessageAndMoveNothing() throws Exception {
        AppServer.login(RICH);
        String bal = S.balance(RICH, "BTC");
        ActivityTurnMoney a = turn("BTC");
        type(a, R.id.turn_address, "1Abc");
        type(a, R.id.turn_number, "99999999");
        String c = code(a);
        // The valid code with a huge amount is refused for balance. The second try changes the
        // first digit to make a wrong code, for example 123456 to 023456, and is refused as a bad
        // code.
        String[][] tries = {{c, "余额不足"}, {(c.startsWith("0") ? "1" : "0") + c.substring(1), "短信验证码错误"}};
        for (String[] t : tries) {
            type(a, R.id.turn_phonecode, t[0]);
            a.findViewById(R.id.confirm_bt).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_pos).performClick();
            AppServer.waitFor(() -> t[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // Neither refusal may move RICH's balance.
        assertEquals(bal, S.balance(RICH, "BTC"));
        // An unknown coin makes the send screen show the server's refusal message.
        Robolectric.buildActivity(ActivityTurnMoney.class, coin("XYZ").putExtra("address", "")).setup();
        AppServer.waitFor(() -> "未知币种: XYZ".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers ----

    private static String freshPhone;

    /** Registers a new account, gives it BTC from the seed account (none for "0"), logs it in; its BTC address. */
    private static String fresh(String btc) throws Exception {
        // "139" plus a number from 10000000 to 99999998 always gives an 11-digit phone, random so
        // each call registers a new account.
        String phone = freshPhone = "139" + (10000000 + new Random().nextInt(89999999));
        // Action 1 asks for a registration code, which S.smsCode then reads for the register call.
        post("sendmsg", "phone", phone, "action", "1");
        post("register", "phone", phone, "password", "123456", "msgcode", S.smsCode(phone, "1"), "region", "0");
        // Logs the new account in for the app, and uses that same token to ask homerecv for its
        // BTC address.
        String addr = post("homerecv", "token", AppServer.login(phone), "symbol", "BTC").get("address").getAsString();
        // "0" skips funding, so the account starts with no BTC.
        if (!btc.equals("0")) fund(addr, btc);
        return addr;
    }

    /** Sends BTC from the seed account over the server's own paths. */
    private static void fund(String to, String btc) throws Exception {
        // RICH logs in afresh for each transfer, independent of the login the app has cached.
        String t = post("login", "phone", RICH, "password", "123456").get("token").getAsString();
        // Action 2 asks for a transfer code, read right after with S.smsCode for RICH.
        post("sendmsg", "token", t, "action", "2");
        post("transfer", "token", t, "symbol", "BTC", "address", to, "amount", btc, "msgcode", S.smsCode(RICH, "2"));
    }

    private static JsonObject post(String cgi, String... kv) throws Exception {
        FormBody.Builder f = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) f.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(S.url() + "cgi-bin/" + cgi + ".cgi").post(f.build()).build();
        JsonObject o = JsonParser.parseString(new OkHttpClient().newCall(req).execute().body().string()).getAsJsonObject();
        // Returns the result member when it is an object. Otherwise it returns the whole reply, so
        // errno stays readable.
        return o.get("result") instanceof JsonObject ? o.getAsJsonObject("result") : o;
    }

    private static Intent coin(String nameCn) {
        return new Intent().putExtra("nameCn", nameCn);
    }

    private static ActivityTurnMoney turn(String nameCn) throws Exception {
        ActivityTurnMoney a = Robolectric.buildActivity(ActivityTurnMoney.class,
                coin(nameCn).putExtra("address", "")).setup().get();
        // Waits until seekbar_txt no longer reads 1, taken as the sign that the screen's data has
        // arrived.
        AppServer.waitFor(() -> !text(a, R.id.seekbar_txt).equals("1"));
        return a;
    }

    /** Sends the SMS code from the screen and reads it from the server's log. */
    private static String code(Activity a) throws Exception {
        a.findViewById(R.id.turn_sendcode).performClick();
        AppServer.waitFor(() -> a.getString(R.string.sendok).equals(ShadowToast.getTextOfLatestToast()));
        // The send button's text ending in the seconds unit shows the resend countdown has
        // started.
        assertTrue(text(a, R.id.turn_sendcode).endsWith(a.getString(R.string.second)));
        // Reads the transfer code sent to the cached phone, the account the screen is using.
        return S.smsCode(UserCache.getPhone(), "2");
    }

    /** Chooses "scan" in the sheet and opens the scanner it starts; its answer (the host's part) is the text. */
    private static void scan(Activity a, String contents) {
        // Granting the camera first means the scan choice opens the scanner with no prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.top_scan).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_content)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // Building and finishing ScanActivity checks that it opens with the intent the screen
        // sent.
        Robolectric.buildActivity(ScanActivity.class, started.intent).setup().get().finish();
        // The answer is delivered as a SCAN_RESULT extra, as a scanner would return it.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static String clip() {
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .getText().toString();
    }

    private static String qr(ImageView v) {
        // The image view's drawable must be a BitmapDrawable, or the cast throws.
        return QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) v.getDrawable()).getBitmap());
    }
}
