/*
 * Drives the contract screens and fragments against the shared test server and checks them against
 * what the server's own endpoints return. Most tests log in through AppServer or register a new
 * account with fresh(). They then build MainActivity or a buy, pay, upload or audit screen from
 * the intent the previous screen started. Expected values, such as order counts, profit totals and
 * stock, are read from the same server with post() before the test waits for the screen to show
 * them. Server state is shared across tests, so tests that need an empty history use a fresh
 * account.
 */
package com.evrotor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotor.bean.ContractListBean;
import com.evrotor.cgibean.OrderlistBean;
import com.evrotor.data.UserCache;
import com.evrotor.stub.StubServer;
import com.evrotor.ui.ActivityLogin;
import com.evrotor.ui.MainActivity;
import com.evrotor.ui.MainDemoActivity;
import com.evrotor.ui.fragment.FragmentAssets;
import com.evrotor.ui.fragment.FragmentContract;
import com.evrotor.ui.fragment.FragmentContractNew;
import com.evrotor.ui.fragment.FragmentHome;
import com.evrotor.ui.fragment.FragmentPool;
import com.evrotor.ui.fragment.FragmentQuotation;
import com.evrotor.ui.home.ActivityHomeContract;
import com.evrotor.ui.pool.ActivityContractBuy;
import com.evrotor.ui.pool.ActivityOrderAudit;
import com.evrotor.ui.pool.ActivityOrderUpload;
import com.evrotor.ui.pool.ActivityOrderUploadEdit;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.evrotor.AppServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContractJobsTest {

    /** Runs what a last click left queued: ButterKnife re-enables clicks with a posted message. */
    @After
    public void runQueuedMessages() {
        shadowOf(Looper.getMainLooper()).idle();
    }
    /**
     * Shared with AccountJobsTest through AppServer, so both classes change the same server state.
     */
    private static final StubServer S = AppServer.SERVER;
    /**
     * A seeded account with existing orders; ordersOpenTheirScreenByState needs its orders to
     * cover five states once one more is bought.
     */
    private static final String SEED = "13800000001";

    /** Job 1: coin by radio and grid popup, contracts, orders, profit; refresh button and pull reload. */
    @Test
    public void contractTabSwitchesCoinAndTabsAndReloads() throws Exception {
        String token = AppServer.login(SEED);
        Activity a = contractTab(main());
        // The right radio switches the coin, and the first contract row's name then starts with
        // ETH.
        click(a, R.id.contract_right);
        waitFor(() -> contract(a, 0).getName().startsWith("ETH"));
        click(a, R.id.rel_contract_title);
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.title_type_gridView);
        // Item 0 of the title grid popup switches back to BTC, and the title text follows.
        grid.performItemClick(null, 0, 0);
        waitFor(() -> contract(a, 0).getName().startsWith("BTC"));
        assertEquals("BTC", text(a, R.id.txt_contract_name));

        click(a, R.id.order_txt);
        // The expected count comes from the server before the wait, so the order list must match
        // the server's list for this token and coin.
        int orders = post("cgi-bin/contract_order_list.cgi", "token", token, "symbol", "BTC").getAsJsonArray("result").size();
        waitFor(() -> list(a, R.id.order_list).getCount() == orders);
        click(a, R.id.profit_txt);
        JsonObject profit = profit(token, "BTC");
        waitFor(() -> text(a, R.id.details_number).equals(profit.get("total_profit").getAsString()));
        assertEquals(profit.getAsJsonArray("data").size(), list(a, R.id.profit_list).getCount());

        click(a, R.id.contract_txt);
        waitFor(() -> list(a, R.id.contract_list).getCount() > 0);
        // Buying contract 1 directly on the server changes its stock behind the screen, so only a
        // reload can show the new inventory.
        buy(token, "1", "1");
        click(a, R.id.contract_refresh);
        waitFor(() -> contract(a, 0).getInventory().equals(stock("1")));
        buy(token, "1", "1");
        SwipeRefreshLayout swipe = a.findViewById(R.id.contract_swipe);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, SwipeRefreshLayout.class, "mListener")).onRefresh();
        waitFor(() -> contract(a, 0).getInventory().equals(stock("1")));
    }

    /** An order answer with no result list shows the empty-order tip and closes the loading dialog. */
    @Test
    public void contractTabShowsNoOrdersWhenTheAnswerHasNoList() throws Exception {
        // A new account has no orders, so the order answer's result is empty and the server can be
        // told to leave it out.
        fresh();
        Activity a = contractTab(main());
        // The flag lives on the shared server, so the finally block turns it off even if an
        // assertion fails.
        S.leaveOutEmptyResults(true);
        try {
            click(a, R.id.order_txt);
            // The loading dialog is taken right after the click, before the answer arrives, so the
            // test can check that the answer closed it.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> a.findViewById(R.id.null_lin).getVisibility() == View.VISIBLE);
            assertEquals(a.getString(R.string.noorder), text(a, R.id.null_txt));
            assertFalse(loading.isShowing());
        } finally {
            S.leaveOutEmptyResults(false);
        }
    }

    /** A fragment attached again while its view still animates out gets its cached view back in the container. */
    @Test
    public void fragmentsReattachedWhileAnimatingOutShowTheirView() throws Exception {
        AppServer.login(SEED);
        MainDemoActivity demo = Robolectric.buildActivity(MainDemoActivity.class).setup().get();
        FragmentManager fm = demo.getSupportFragmentManager();
        // The demo screen already shows the price list; each other fragment is added beside it.
        Fragment quotation = fm.getFragments().stream().filter(x -> x instanceof FragmentQuotation).findFirst().get();
        for (Fragment f : new Fragment[]{quotation, new FragmentContractNew(), new FragmentContract(), new FragmentPool(),
                new FragmentAssets(), new FragmentHome()}) {
            if (f != quotation) {
                fm.beginTransaction().add(R.id.content_layout, f).commitNow();
            }
            View view = f.getView();
            // Detaching with a fade_out exit animation leaves the view animating out when the
            // attach below runs.
            fm.beginTransaction().setCustomAnimations(0, android.R.anim.fade_out).detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
            // The fragment must keep the same view instance and put it back under content_layout.
            assertEquals(f.getClass().getSimpleName(), view, f.getView());
            assertEquals(f.getClass().getSimpleName(), demo.findViewById(R.id.content_layout), view.getParent());
            // Detaching again at the end leaves the container empty for the next fragment.
            fm.beginTransaction().detach(f).commitNow();
        }
    }

    /** Job 2: the home tile opens one coin's orders with the stored token; the other two tabs follow. */
    @Test
    public void homeContractScreenShowsOneCoin() throws Exception {
        String token = AppServer.login(SEED);
        Activity main = main();
        click(main, R.id.ethcontract);
        Activity a = Robolectric.buildActivity(ActivityHomeContract.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // This screen's orders come from orderlist.cgi, not the contract order endpoint; requiring
        // more than zero stops an empty list from matching trivially.
        int orders = post("cgi-bin/orderlist.cgi", "token", token, "symbol", "ETH").getAsJsonArray("result").size();
        waitFor(() -> list(a, R.id.order_list).getCount() == orders && orders > 0);
        assertEquals("ETH合约", text(a, R.id.type_table));
        click(a, R.id.contract_txt);
        waitFor(() -> list(a, R.id.contract_list).getCount() > 0 && contract(a, 0).getName().startsWith("ETH"));
        click(a, R.id.profit_txt);
        JsonObject profit = profit(token, "ETH");
        waitFor(() -> text(a, R.id.details_number).equals(profit.get("total_profit").getAsString()));
        // The first profit row's hashrate is taken from the seed account's server data.
        assertEquals("500 MH/s", profitRate(a));
    }

    /** Jobs 3, 4, 5, 7 as one flow: buy, pay, upload proof, under review with the image, approval, profit. */
    @Test
    public void buyPayUploadApproveProfit() throws Exception {
        // A fresh account is needed so the order list later holds exactly this one order and the
        // profit list starts empty.
        String token = fresh();
        Activity main = contractTab(main());
        list(main, R.id.contract_list).performItemClick(null, 0, 0);
        Intent buyIntent = shadowOf(main).getNextStartedActivity();
        // The row click passes the contract's stock as the number extra; the buy screen clamps to
        // it.
        double stock = Double.parseDouble(buyIntent.getStringExtra("number"));
        ActivityContractBuy buy = Robolectric.buildActivity(ActivityContractBuy.class, buyIntent).setup().get();
        EditText num = buy.findViewById(R.id.buy_num);
        // The minimum text is filled in only once the screen's details answer arrived, so the
        // fields below are settled.
        waitFor(() -> text(buy, R.id.buy_min).length() > 0);
        assertEquals("1.0 1200.0", num.getText() + " " + text(buy, R.id.buy_rmb));
        assertTrue(text(buy, R.id.buy_unit).startsWith("*合约单位: 1TH/S标准算力"));
        // Typing five over the stock is cut back to the stock itself.
        num.setText("" + (stock + 5));
        assertEquals("" + stock, num.getText().toString());
        num.setText("2");
        // Two units at 1200.0 each give 2 × 1200.0 = 2400.0.
        assertEquals("2400.0", text(buy, R.id.buy_rmb));
        click(buy, R.id.buy_goto);
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(buy).getNextStartedActivity();
        assertEquals(ActivityOrderUpload.class.getName(), payIntent.getComponent().getClassName());
        // The buy was placed on the server, so contract 1's stock dropped by exactly the two
        // units.
        assertEquals(stock - 2, Double.parseDouble(stock("1")), 0);

        String order = payIntent.getStringExtra("order");
        ActivityOrderUpload pay = Robolectric.buildActivity(ActivityOrderUpload.class, payIntent).setup().get();
        // The pay screen shows the order number, the unit price, the count and the total, which
        // here is 2 × 1200 = 2400.
        assertEquals(order + "|1200 CNY|2|2400 CNY", text(pay, R.id.order_id) + "|" + text(pay, R.id.order_price)
                + "|" + text(pay, R.id.order_number) + "|" + text(pay, R.id.order_money));
        click(pay, R.id.order_goto);
        Intent editIntent = shadowOf(pay).getNextStartedActivity();
        assertEquals(order, editIntent.getStringExtra("order"));
        click(pay, R.id.order_back);
        assertTrue(pay.isFinishing());

        ActivityOrderUploadEdit edit = Robolectric.buildActivity(ActivityOrderUploadEdit.class, editIntent).setup().get();
        pick(edit);
        // One picked image leaves two cells in the upload grid.
        assertEquals(2, ((GridView) edit.findViewById(R.id.upload_gridview)).getAdapter().getCount());
        click(edit, R.id.orderedit_goto);
        // The screen finishes only after the server accepted the upload, and the done toast
        // follows.
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.orderedit_done), ShadowToast.getTextOfLatestToast());

        click(main, R.id.order_txt);
        // After the upload the order's status is waiting, and clicking it opens the audit screen
        // with state "wait".
        waitFor(() -> list(main, R.id.order_list).getCount() == 1 && "waiting".equals(order(main, 0).getStatus()));
        list(main, R.id.order_list).performItemClick(null, 0, 0);
        Intent auditIntent = shadowOf(main).getNextStartedActivity();
        assertEquals("wait", auditIntent.getStringExtra("state"));
        Activity audit = Robolectric.buildActivity(ActivityOrderAudit.class, auditIntent).setup().get();
        // The audit screen loads the uploaded proof as one image view.
        waitFor(() -> ((LinearLayout) audit.findViewById(R.id.audi_upload_img)).getChildCount() == 1);
        assertEquals("审核中", text(audit, R.id.audit_state));

        // Profit is empty before approval, so the figures checked next come from approving this
        // order.
        assertEquals(0, profit(token, "BTC").getAsJsonArray("data").size());
        // Approval is set directly on the server; the profit tab is then reloaded by clicking it.
        S.approveOrder(order, true);
        click(main, R.id.profit_txt);
        waitFor(() -> text(main, R.id.details_number).equals("0.00012"));
        assertEquals("≈￥ " + profit(token, "BTC").get("total_profit_cny").getAsString() + " BTC",
                text(main, R.id.details_money) + " " + text(main, R.id.details_unit));
        assertEquals(1, list(main, R.id.profit_list).getCount());
        // The hashrate row shows the two units bought as "2 TH/s".
        assertEquals("2 TH/s", profitRate(main));
        LineDataSet set = (LineDataSet) ((LineChart) main.findViewById(R.id.details_chart)).getData().getDataSetByIndex(0);
        // The chart's private value list is read by reflection; one profit row gives one point.
        assertEquals(1, ((List<?>) field(set, LineDataSet.class, "mValues")).size());
    }

    /** Job 6: each order state opens its screen; audit shows state, time and, on error, upload again. */
    @Test
    public void ordersOpenTheirScreenByState() throws Exception {
        String token = AppServer.login(SEED);
        // One more buy adds a freshly bought order to the seed account's list.
        buy(token, "1", "1");
        Activity a = contractTab(main());
        click(a, R.id.order_txt);
        int n = post("cgi-bin/contract_order_list.cgi", "token", token, "symbol", "BTC").getAsJsonArray("result").size();
        waitFor(() -> list(a, R.id.order_list).getCount() == n);
        Set<String> seen = new HashSet<>();
        Intent error = null;
        for (int i = 0; i < n; i++) {
            String status = order(a, i).getStatus();
            seen.add(status);
            // Only the row's position matters to the click, so null is passed for the view.
            list(a, R.id.order_list).performItemClick(null, i, i);
            Intent next = shadowOf(a).getNextStartedActivity();
            // A cancelled order starts nothing.
            if (status.equals("cancel")) {
                assertNull(next);
                continue;
            }
            boolean pay = status.equals("nonpayment");
            assertEquals((pay ? ActivityOrderUpload.class : ActivityOrderAudit.class).getName(), next.getComponent().getClassName());
            // An unpaid order opens the pay screen with no state extra; the other states map
            // waiting to "wait", ok to "ok" and any other status to "error".
            assertEquals(pay ? null : status.equals("waiting") ? "wait" : status.equals("ok") ? "ok" : "error", next.getStringExtra("state"));
            if (status.equals("error")) error = next;
        }
        // Five distinct statuses must appear, so every branch above ran at least once.
        assertEquals(5, seen.size());

        // The audit screen is built from the last intent that carried the error state.
        Activity audit = Robolectric.buildActivity(ActivityOrderAudit.class, error).setup().get();
        waitFor(() -> text(audit, R.id.audi_ordertime).length() > 0);
        assertEquals("审核失败", text(audit, R.id.audit_state));
        // On error the audit screen offers an upload again for the same order number.
        click(audit, R.id.audit_goto);
        Intent again = shadowOf(audit).getNextStartedActivity();
        assertEquals(ActivityOrderUploadEdit.class.getName() + " " + error.getStringExtra("order"),
                again.getComponent().getClassName() + " " + again.getStringExtra("order"));
    }

    /** Buy rules: not on sale and sold out show their text and do not buy; over the limit is refused; a lone point is the minimum. */
    @Test
    public void buyShowsNotOnSaleSoldOutAndLimit() throws Exception {
        AppServer.login(SEED);
        // Each row holds selling, contract id, stock, the expected button text and the coin: the
        // first is not on sale, and the second has zero stock.
        String[][] rows = {{"0", "2", "300", "合约即将开售,敬请等待!", "BTC"}, {"1", "4", "0", "已售罄", "ETH"}};
        for (String[] r : rows) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityContractBuy.class).putExtra("selling", r[0])
                    .putExtra("contract_id", r[1]).putExtra("number", r[2]).putExtra("money", "1").putExtra("symbol", r[4]).putExtra("name", "x");
            ActivityContractBuy buy = Robolectric.buildActivity(ActivityContractBuy.class, i).setup().get();
            waitFor(() -> text(buy, R.id.buy_min).length() > 0);
            assertEquals(r[3], text(buy, R.id.buy_goto));
            assertEquals(View.GONE, buy.findViewById(R.id.buy_lin).getVisibility());
            // Stock is read before the click, so an unchanged value shows that the click bought
            // nothing.
            String before = stock(r[1]);
            click(buy, R.id.buy_goto);
            assertNull(shadowOf(buy).getNextStartedActivity());
            assertEquals(before, stock(r[1]));
        }
        ActivityContractBuy buy = openBuy("1");
        ((EditText) buy.findViewById(R.id.buy_num)).setText("150");
        click(buy, R.id.buy_goto);
        // 150 units is over the limit of 100 and is refused on the screen.
        assertEquals("最大购买份数不能超过100.0", ShadowToast.getTextOfLatestToast());
        ((EditText) buy.findViewById(R.id.buy_num)).setText(".");
        assertEquals("1.0 1200.0", text(buy, R.id.buy_num) + " " + text(buy, R.id.buy_rmb));
    }

    /** Back on the buy screen closes that screen only. */
    @Test
    public void backOnBuyClosesOnlyThatScreen() throws Exception {
        AppServer.login(SEED);
        // Two buy screens are open at once, so the check shows that back finishes only the screen
        // it was clicked on.
        ActivityContractBuy other = openBuy("3");
        ActivityContractBuy buy = openBuy("1");
        click(buy, R.id.buy_back);
        assertTrue(buy.isFinishing());
        assertFalse(other.isFinishing());
    }

    /** The server's refusals reach the screens: below the minimum, no proof image, an unknown session. */
    @Test
    public void serverRefusalsShowTheirMessage() throws Exception {
        String token = fresh();
        ActivityContractBuy buy = openBuy("1");
        ((EditText) buy.findViewById(R.id.buy_num)).setText("0.5");
        click(buy, R.id.buy_goto);
        waitFor(() -> "购买数量不能少于1".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(buy).getNextStartedActivity());

        // An order is created directly on the server so that the upload screen has an order number
        // to submit.
        String order = buy(token, "1", "1").get("order_num").getAsString();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderUploadEdit.class).putExtra("order", order);
        ActivityOrderUploadEdit edit = Robolectric.buildActivity(ActivityOrderUploadEdit.class, i).setup().get();
        // Submitting before any image is picked is refused and the screen stays open.
        click(edit, R.id.orderedit_goto);
        waitFor(() -> "请选择图片".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!edit.isFinishing());

        pick(edit);
        // The session is replaced by a token the server does not know, so the upload answer is a
        // session error.
        UserCache.save("1", "x", "x", "gone");
        click(edit, R.id.orderedit_goto);
        // the gallery pick is still on the started list: wait for the screen the answer opens
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null && shadowOf(edit).peekNextStartedActivity().getComponent() != null);
        assertEquals(ActivityLogin.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserCache.getToken());
    }

    // ---- helpers ----

    private static Activity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** MainActivity's contract slot, with the BTC contracts loaded. */
    private static Activity contractTab(Activity main) throws Exception {
        // The ll_hy tab shows the contract slot; the wait ends once the BTC contracts have loaded.
        click(main, R.id.ll_hy);
        waitFor(() -> list(main, R.id.contract_list).getCount() > 0);
        return main;
    }

    private static ActivityContractBuy openBuy(String id) throws Exception {
        // The number extra is the contract's live stock read from the server, and the price is
        // fixed at 1200.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityContractBuy.class).putExtra("selling", "1")
                .putExtra("contract_id", id).putExtra("number", stock(id)).putExtra("money", "1200").putExtra("symbol", "BTC");
        ActivityContractBuy buy = Robolectric.buildActivity(ActivityContractBuy.class, i).setup().get();
        waitFor(() -> text(buy, R.id.buy_min).length() > 0);
        return buy;
    }

    /** Answers the gallery pick with a real PNG file. */
    private static void pick(Activity edit) throws Exception {
        ((GridView) edit.findViewById(R.id.upload_gridview)).performItemClick(null, 0, 0);
        // The grid click must start a pick for a result; its intent is answered below with the
        // file.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = File.createTempFile("proof", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 4×4 bitmap written as PNG gives the screen a real image file to decode and upload.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** Clicks and idles, so ButterKnife's debounce lets the next click through. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static ContractListBean.ResultBean contract(Activity a, int row) {
        // The adapter's items are cast to the contract bean type that the contract list holds.
        return (ContractListBean.ResultBean) list(a, R.id.contract_list).getAdapter().getItem(row);
    }

    private static OrderlistBean.ResultBean order(Activity a, int row) {
        return (OrderlistBean.ResultBean) ((AdapterView<?>) list(a, R.id.order_list)).getAdapter().getItem(row);
    }

    /** The hashrate text of the first profit row. */
    private static String profitRate(Activity a) {
        ListView list = list(a, R.id.profit_list);
        // The first row's view is built straight from the adapter with no recycled view, so the
        // row need not be on screen.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.details_stress)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads a private field declared on class c, even when o is a subclass instance.
     */
    private static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A newly registered account, logged in. */
    private static String fresh() throws Exception {
        // The number is 139 followed by eight digits from the clock, for example nanoTime
        // 123456789012 gives 56789012 and "13956789012".
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        post("cgi-bin/sendmsg.cgi", "phone", phone, "action", "1");
        // The code asked for with action "1" is read back from the server, so registration
        // succeeds without the screens.
        post("cgi-bin/register.cgi", "phone", phone, "password", "123456", "msgcode", S.smsCode(phone, "1"));
        return AppServer.login(phone);
    }

    private static JsonObject buy(String token, String id, String amount) throws Exception {
        // The result object holds the new order's order_num.
        return post("cgi-bin/contract_buy.cgi", "token", token, "contract_id", id, "amount", amount).getAsJsonObject("result");
    }

    private static String stock(String id) throws Exception {
        // Only the first result entry's inventory is read, as a string.
        return post("cgi-bin/contract_details.cgi", "contract_id", id).getAsJsonArray("result").get(0).getAsJsonObject().get("inventory").getAsString();
    }

    private static JsonObject profit(String token, String coin) throws Exception {
        JsonArray r = post("cgi-bin/contract_profit.cgi", "token", token, "symbol", coin).getAsJsonArray("result");
        // The first result entry holds the totals and the data list.
        return r.get(0).getAsJsonObject();
    }

    private static JsonObject post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments come in key, value pairs; an odd count throws when kv[i + 1] runs past the
        // end.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(S.url() + path).post(form.build()).build();
        // The call runs on the test thread and blocks until the answer arrives.
        return JsonParser.parseString(new OkHttpClient().newCall(req).execute().body().string()).getAsJsonObject();
    }
}
