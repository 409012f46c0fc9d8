/*
 * Robolectric tests drive the pool tab of MainActivity, the miner list and profit-details screens,
 * and the wallet and mining tabs of MainDemoActivity, then check what the views show against the
 * server's own answers. Each test logs in first, which sets the token in UserCache. The helper api
 * posts the same cgi request with that token and returns its "result" element, so the expected
 * values follow whatever data S serves instead of being written into the tests. Screens load
 * asynchronously, so checks wait with AppServer.waitFor before asserting. The text, entries and
 * clipboard helpers read TextViews, chart data sets and the clipboard.
 */
package com.evrotor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrotor.data.UserCache;
import com.evrotor.stub.StubServer;
import com.evrotor.ui.ActivityCurrency;
import com.evrotor.ui.ActivityLogin;
import com.evrotor.ui.MainActivity;
import com.evrotor.ui.MainDemoActivity;
import com.evrotor.ui.fragment.FragmentAssets;
import com.evrotor.ui.fragment.FragmentMining;
import com.evrotor.ui.fragment.FragmentMy;
import com.evrotor.ui.fragment.FragmentPool;
import com.evrotor.ui.fragment.FragmentQuotation;
import com.evrotor.ui.pool.ActivityPoolDetails;
import com.evrotor.ui.pool.ActivityPoolMiner;
import com.evrotor.update.DownAPKService;
import com.evrotor.utils.Function;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pool tab, miners, pool profit and MainDemoActivity's wallet and mining tabs. */
@RunWith(RobolectricTestRunner.class)
public class PoolJobsTest {

    /** Runs what a last click left queued: ButterKnife re-enables clicks with a posted message. */
    @After
    public void runQueuedMessages() {
        shadowOf(Looper.getMainLooper()).idle();
    }
    /**
     * S is shared by every test, so a test that changes its state, such as the latest version,
     * restores it in a finally block.
     */
    private static final StubServer S = AppServer.SERVER;

    @Before
    public void login() throws Exception {
        // Tests that need another account log in again themselves; api always reads the current
        // token, so its answers follow that account.
        AppServer.login("13800000001");
    }

    @Test
    public void poolTabShowsEachCoinByRadioAndGridAndReloads() throws Exception {
        // poolTab returns only once the BTC figures are bound, so assertPool can read them at
        // once.
        MainActivity main = poolTab();
        assertPool(main, "BTC");
        main.findViewById(R.id.pool_right).performClick();
        // Waiting on the profit unit makes sure the ETH answer has replaced the BTC one before the
        // figures are compared.
        AppServer.waitFor(() -> text(main, R.id.pool_profitunit).equals("ETH"));
        assertPool(main, "ETH");
        main.findViewById(R.id.rel_pool_title).performClick();
        // The coin picker popup is a private field of FragmentPool, so it is read by reflection
        // from the fragment found by type among those the manager holds.
        PopupWindow popup = ReflectionHelpers.getField(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentPool).findFirst().get(), "mTitleWindow");
        GridView grid = popup.getContentView().findViewById(R.id.title_type_gridView);
        // Item 0 of the grid selects BTC, which is what the wait below expects.
        grid.performItemClick(null, 0, 0);
        AppServer.waitFor(() -> text(main, R.id.pool_profitunit).equals("BTC"));
        assertEquals("BTC", text(main, R.id.txt_pool_name));
        TextView profit = main.findViewById(R.id.pool_profit);
        // Clearing the profit text lets the wait see a fresh load; with the old value left in
        // place, length() > 0 would hold at once.
        profit.setText("");
        main.findViewById(R.id.pool_refresh).performClick();
        AppServer.waitFor(() -> profit.length() > 0);
        profit.setText("");
        SwipeRefreshLayout swipe = main.findViewById(R.id.pool_swipe);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        AppServer.waitFor(() -> profit.length() > 0);
    }

    @Test
    public void minerBlocksOpenTheMinerListWhoseRadioReloads() throws Exception {
        MainActivity main = poolTab();
        main.findViewById(R.id.lin_poolminer_no).performClick();
        // The inactive block starts the miner list with type 0, and the active block with type 1
        // and the current coin.
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
        main.findViewById(R.id.lin_poolminer_yes).performClick();
        Intent yes = shadowOf(main).getNextStartedActivity();
        assertEquals("BTC", yes.getStringExtra("symbol"));
        assertEquals(1, yes.getIntExtra("type", -1));
        // The activity is built from the captured intent so it gets exactly the extras the pool
        // tab sent.
        ActivityPoolMiner miner = Robolectric.buildActivity(ActivityPoolMiner.class, yes).setup().get();
        ListView list = miner.findViewById(R.id.miner_list_view);
        // Type 1 asks for active "1"; the right button switches to "0", and grid item 1 switches
        // back to "1" with typeArr[1] as the title.
        assertMiners(list, "1");
        miner.findViewById(R.id.right).performClick();
        assertMiners(list, "0");
        miner.findViewById(R.id.rel_pool_name).performClick();
        PopupWindow popup = ReflectionHelpers.getField(miner, "mTitleWindow");
        ((GridView) popup.getContentView().findViewById(R.id.title_type_gridView)).performItemClick(null, 1, 1);
        assertMiners(list, "1");
        assertEquals(ActivityPoolMiner.typeArr[1], text(miner, R.id.txt_pool_name));
    }

    @Test
    public void minerListOfAnAccountWithoutMinersShowsTheEmptyTip() throws Exception {
        // This account has no miners, so the request returns no rows.
        AppServer.login("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPoolMiner.class)
                .putExtra("symbol", "BTC").putExtra("type", 1);
        ActivityPoolMiner miner = Robolectric.buildActivity(ActivityPoolMiner.class, intent).setup().get();
        // An empty answer leaves the adapter count unchanged, so the wait looks for the app_null
        // toast instead.
        AppServer.waitFor(() -> miner.getString(R.string.app_null).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) miner.findViewById(R.id.miner_list_view)).getAdapter().getCount());
    }

    @Test
    public void minerListStartedWithoutExtrasLoadsValidMinersOfNoCoin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPoolMiner.class);
        ActivityPoolMiner miner = Robolectric.buildActivity(ActivityPoolMiner.class, intent).setup().get();
        // Without extras the title falls back to typeArr[1], and the request for no coin returns
        // nothing, which again ends in the app_null toast.
        assertEquals(ActivityPoolMiner.typeArr[1], text(miner, R.id.txt_pool_name));
        AppServer.waitFor(() -> miner.getString(R.string.app_null).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void minerListReloadedOnResumeLaysOutBeforeTheAnswer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPoolMiner.class)
                .putExtra("symbol", "BTC").putExtra("type", 1);
        ActivityController<ActivityPoolMiner> miner = Robolectric.buildActivity(ActivityPoolMiner.class, intent).setup();
        ListView list = miner.get().findViewById(R.id.miner_list_view);
        assertMiners(list, "1");
        // Pausing and resuming sends the request again, and the forced layout below happens while
        // that answer is still pending.
        miner.pause().resume();
        // the window resizes before the answer (a keyboard, a split screen): the list lays out again
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() - 1);
        assertMiners(list, "1");
    }

    @Test
    public void profitDetailsShowTotalCnyChartAndDailyRows() throws Exception {
        MainActivity main = poolTab();
        // The details screen receives the current coin, BTC, which is why the api call below asks
        // for BTC.
        main.findViewById(R.id.pool_profitdetails).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityPoolDetails details = Robolectric.buildActivity(ActivityPoolDetails.class, intent).setup().get();
        AppServer.waitFor(() -> text(details, R.id.details_number).length() > 0);
        // The result is an array, and its first element holds the totals and the daily rows.
        JsonObject r = api("pool_mining_profit.cgi", "symbol", "BTC").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(str(r, "total_profit"), text(details, R.id.details_number));
        assertEquals("BTC", text(details, R.id.details_unit));
        // The money line is the prefix plus the cny total passed through cleanZero, as the screen
        // formats it.
        assertEquals("≈￥ " + Function.cleanZero(str(r, "total_profit_cny")), text(details, R.id.details_money));
        JsonArray rows = r.getAsJsonArray("data");
        ListView list = details.findViewById(R.id.details_list);
        assertEquals(rows.size(), list.getAdapter().getCount());
        JsonObject day = rows.get(0).getAsJsonObject();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(str(day, "profit"), text(row, R.id.details_number));
        // The hashrate column joins the value and its unit with one space.
        assertEquals(str(day, "hashrate") + " " + str(day, "rateUnit"), text(row, R.id.details_stress));
        assertEquals(str(day, "time"), text(row, R.id.details_date));
        // the chart runs oldest first: its property series ends at the total
        LineChart chart = details.findViewById(R.id.details_chart);
        // Set 0 has one entry per daily row, and the last entry of set 1 is the newest day, which
        // must equal the total.
        assertEquals(rows.size(), entries(chart, 0).size());
        assertEquals(Float.parseFloat(str(r, "total_profit")), entries(chart, 1).get(rows.size() - 1).getY(), 0f);
    }

    @Test
    public void backOnProfitDetailsAndMinersClosesOnlyThatScreen() {
        // Both screens are built from plain intents, so the test checks that each back button
        // finishes only its own activity and not the other one.
        Intent miners = new Intent(RuntimeEnvironment.getApplication(), ActivityPoolMiner.class).putExtra("symbol", "BTC");
        Intent profit = new Intent(RuntimeEnvironment.getApplication(), ActivityPoolDetails.class).putExtra("symbol", "BTC");
        ActivityPoolMiner miner = Robolectric.buildActivity(ActivityPoolMiner.class, miners).setup().get();
        ActivityPoolDetails details = Robolectric.buildActivity(ActivityPoolDetails.class, profit).setup().get();
        details.findViewById(R.id.details_back).performClick();
        // Idling runs the posted message that enables clicks again; without it the miner's back
        // click would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(details.isFinishing());
        assertFalse(miner.isFinishing());
        // A second details screen stays open while the miner screen closes, which shows the
        // miner's back button finishes only itself.
        ActivityPoolDetails again = Robolectric.buildActivity(ActivityPoolDetails.class, profit).setup().get();
        miner.findViewById(R.id.miner_back).performClick();
        assertTrue(miner.isFinishing());
        assertFalse(again.isFinishing());
    }

    @Test
    public void demoTabsShowAndHideTheirFragments() throws Exception {
        MainDemoActivity demo = Robolectric.buildActivity(MainDemoActivity.class).setup().get();
        // The quotation tab is the one shown when the activity starts.
        assertShown(demo, FragmentQuotation.class);
        // Each row holds the tab to click, the fragment that must then be the only one visible,
        // and the label whose colour must become table_txt1.
        Object[][] tabs = {{R.id.rl_assets, FragmentAssets.class, R.id.txt_assets}, {R.id.rl_mining, FragmentMining.class, R.id.txt_mining},
                {R.id.rl_my, FragmentMy.class, R.id.txt_my}, {R.id.rl_quotation, FragmentQuotation.class, R.id.txt_quotation}};
        for (Object[] tab : tabs) {
            demo.findViewById((Integer) tab[0]).performClick();
            // Idling commits the fragment transaction and enables clicks again before the next tab
            // is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(demo, (Class<?>) tab[1]);
            assertEquals(demo.getResources().getColor(R.color.table_txt1), ((TextView) demo.findViewById((Integer) tab[2])).getCurrentTextColor());
        }
        // Showing the wallet and mining tabs made both fragments load, so by the end both figures
        // fill in.
        AppServer.waitFor(() -> text(demo, R.id.wallet_moneysum).length() > 0 && text(demo, R.id.enter_power).length() > 0);
    }

    @Test
    public void walletTabListsAccountsCopiesAddressAndOpensCoin() throws Exception {
        MainDemoActivity demo = demoTab(R.id.rl_assets);
        ListView list = demo.findViewById(R.id.list_assets_view);
        AppServer.waitFor(() -> list.getAdapter().getCount() > 0);
        // home_remake returns the balance and an account array that the list mirrors row for row.
        JsonObject r = api("home_remake.cgi").getAsJsonObject();
        assertEquals(Function.cleanZero(str(r, "balance")), text(demo, R.id.wallet_moneysum));
        JsonArray accounts = r.getAsJsonArray("account");
        assertEquals(accounts.size(), list.getAdapter().getCount());
        JsonObject a = accounts.get(0).getAsJsonObject();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(str(a, "symbol_cn"), text(row, R.id.type_name_cn));
        assertEquals(Function.cleanZero(str(a, "amount")), text(row, R.id.type_money));
        // The row shows the symbol in upper case, while the coin intent below carries it in lower
        // case.
        assertEquals(str(a, "symbol").toUpperCase(), text(row, R.id.type_name_en));
        assertEquals(str(a, "address"), text(row, R.id.type_address));
        // The copy button puts the address on the clipboard and shows the copyok toast.
        row.findViewById(R.id.type_copy).performClick();
        assertEquals(str(a, "address"), clipboard(demo));
        assertEquals(demo.getString(R.string.copyok), ShadowToast.getTextOfLatestToast());
        row.performClick();
        Intent coin = shadowOf(demo).getNextStartedActivity();
        assertEquals(ActivityCurrency.class.getName(), coin.getComponent().getClassName());
        assertEquals(str(a, "symbol_cn"), coin.getStringExtra("nameCn"));
        assertEquals(str(a, "symbol").toLowerCase(), coin.getStringExtra("nameEn"));
        assertEquals(str(a, "address"), coin.getStringExtra("address"));
    }

    @Test
    public void walletTabForcesANewerVersionToDownload() throws Exception {
        // Version 2 on the server makes the app see a newer version; the finally block sets 1
        // again so other tests see no update.
        S.setLatestVersion(2);
        try {
            // The storage permission and a mounted state let the download path go as far as the
            // update dialog.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            MainDemoActivity demo = demoTab(R.id.rl_assets);
            // Requiring the alert_pos button means an earlier, different dialog cannot satisfy the
            // wait.
            AppServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alert_pos) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The dialog cannot be cancelled, so the update must be accepted.
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.findViewById(R.id.alert_pos).performClick();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(DownAPKService.class.getName(), service.getComponent().getClassName());
            // The APK name carries version 2, the same value set on the server above.
            assertEquals(S.url() + "apk/evrotor-2.apk", service.getStringExtra("apk_url"));
            AppServer.waitFor(() -> text(demo, R.id.wallet_moneysum).length() > 0);
            // The service keeps reporting after the wallet fragment has left its activity.
            Fragment assets = demo.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof FragmentAssets).findFirst().get();
            // The service keeps its listener in a static field, and that listener is the wallet
            // fragment itself.
            DownAPKService.DownApk listener = ReflectionHelpers.getStaticField(DownAPKService.class, "downApk");
            assertEquals(assets, listener);
            demo.getSupportFragmentManager().beginTransaction().remove(assets).commitNow();
            // These callbacks run after the fragment has been removed; the test passes as long as
            // none of them throws.
            listener.onDownloading(42);
            listener.onDownFinsh();
            listener.onDownErrors();
        } finally {
            S.setLatestVersion(1);
        }
    }

    @Test
    public void walletTabSignsOutOnAnUnknownToken() throws Exception {
        // The token "expired" is unknown to the server, so the wallet request is refused.
        UserCache.save("1", "13800000001", "13800000001", "expired");
        MainDemoActivity demo = demoTab(R.id.rl_assets);
        AppServer.waitFor(demo::isFinishing);
        assertEquals(ActivityLogin.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
        assertEquals(demo.getString(R.string.app_login), ShadowToast.getTextOfLatestToast());
        // Signing out may leave the token either null or empty, and both are accepted.
        assertTrue(UserCache.getToken() == null || UserCache.getToken().isEmpty());
    }

    @Test
    public void miningTabShowsHashrateFiguresAndCopiesPayoutTxid() throws Exception {
        MainDemoActivity demo = demoTab(R.id.rl_mining);
        AppServer.waitFor(() -> text(demo, R.id.enter_power).length() > 0);
        // miner.cgi holds the four figures and the data rows behind the mining chart.
        JsonObject r = api("miner.cgi").getAsJsonObject();
        assertEquals(str(r, "power24"), text(demo, R.id.enter_power));
        assertEquals(str(r, "yesterdayRet"), text(demo, R.id.enter_pastpower));
        // the fields are bound crosswise to these two ids, as the code has it
        assertEquals(str(r, "lkc_power"), text(demo, R.id.enter_allpower));
        assertEquals(str(r, "allret"), text(demo, R.id.enter_allenter));
        LineChart chart = demo.findViewById(R.id.mining_lineChart);
        // The mining chart has a single data set with one entry per data row.
        assertEquals(1, chart.getData().getDataSetCount());
        assertEquals(r.getAsJsonArray("data").size(), entries(chart, 0).size());
        // Opening the income details hides the figures block and loads the payout list from
        // miner_pays.cgi.
        demo.findViewById(R.id.txt_income_details).performClick();
        ListView list = demo.findViewById(R.id.mining_list_view);
        AppServer.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(View.GONE, demo.findViewById(R.id.enter_lin).getVisibility());
        JsonArray pays = api("miner_pays.cgi").getAsJsonArray();
        assertEquals(pays.size(), list.getAdapter().getCount());
        JsonObject pay = pays.get(0).getAsJsonObject();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(str(pay, "amount"), text(row, R.id.mining_amount));
        assertEquals(str(pay, "createTime"), text(row, R.id.mining_createTime));
        assertEquals(str(pay, "txid"), text(row, R.id.mining_txid));
        // Payout rows reuse the type_copy id of the wallet rows; here the button copies the txid.
        row.findViewById(R.id.type_copy).performClick();
        assertEquals(str(pay, "txid"), clipboard(demo));
        assertEquals(demo.getString(R.string.copyok), ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static MainActivity poolTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ll_find is the button that shows the pool tab.
        main.findViewById(R.id.ll_find).performClick();
        // pool_stress is filled from the pool answer, so text there means the first coin has
        // loaded.
        AppServer.waitFor(() -> text(main, R.id.pool_stress).length() > 0);
        return main;
    }

    private static MainDemoActivity demoTab(int tab) {
        MainDemoActivity demo = Robolectric.buildActivity(MainDemoActivity.class).setup().get();
        demo.findViewById(tab).performClick();
        // Idling commits the tab's fragment transaction so the caller finds its views.
        shadowOf(Looper.getMainLooper()).idle();
        return demo;
    }

    private static void assertPool(Activity main, String coin) throws Exception {
        // The endpoint name is built from the coin, so "BTC" becomes pool_btc.cgi.
        JsonObject r = api("pool_" + coin.toLowerCase() + ".cgi").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(str(r, "24h_earnings"), text(main, R.id.pool_profit));
        assertEquals(str(r, "total_earnings"), text(main, R.id.pool_allprofit));
        assertEquals(coin, text(main, R.id.pool_allprofitunit));
        assertEquals(str(r, "active"), text(main, R.id.pool_miner_ok));
        assertEquals(str(r, "inactive"), text(main, R.id.pool_miner_no));
        assertEquals(str(r, "24H_hashrate"), text(main, R.id.pool_stress_day));
        assertEquals(str(r, "10M_hashrate"), text(main, R.id.pool_stress));
        assertEquals(str(r, "rateUnit"), text(main, R.id.pool_stressunit));
        // The keys "1", "2" and "3" hold the values shown after the chain, usa and other labels.
        assertEquals(main.getString(R.string.chain) + str(r, "1"), text(main, R.id.url_chain));
        assertEquals(main.getString(R.string.usa) + str(r, "2"), text(main, R.id.url_us));
        assertEquals(main.getString(R.string.other) + str(r, "3"), text(main, R.id.url_other));
        JsonArray rates = r.getAsJsonArray("hashrate"), profit = r.getAsJsonArray("profit");
        LineChart stress = main.findViewById(R.id.pool_chart_stress);
        assertEquals(rates.size(), entries(stress, 0).size());
        // Set 0 has one entry per hashrate row, and set 1 holds the reject rates with the first
        // row first.
        assertEquals(Float.parseFloat(str(rates.get(0).getAsJsonObject(), "reject_rate")), entries(stress, 1).get(0).getY(), 0f);
        // the profit chart runs oldest first from the newest-first rows
        List<Entry> earned = entries(main.findViewById(R.id.pool_chart_profit), 0);
        assertEquals(profit.size(), earned.size());
        assertEquals(Float.parseFloat(str(profit.get(0).getAsJsonObject(), "earn")), earned.get(profit.size() - 1).getY(), 0f);
    }

    private static void assertMiners(ListView list, String active) throws Exception {
        // The active flag is sent as the string "1" or "0", the same way the list asks for it.
        JsonArray rows = api("pool_miner.cgi", "symbol", "BTC", "active", active).getAsJsonArray();
        JsonObject w = rows.get(0).getAsJsonObject();
        // Both the count and the first worker name must match, because the list from the previous
        // filter could have the same number of rows.
        AppServer.waitFor(() -> list.getAdapter().getCount() == rows.size()
                && text(list.getAdapter().getView(0, null, list), R.id.miner_code).equals(str(w, "worker_name")));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(str(w, "last_share_time"), text(row, R.id.miner_time));
        // The unit "TH/S" is always appended, whatever rateUnit the server sends.
        assertEquals(str(w, "accept_1h") + "TH/S", text(row, R.id.miner_stress));
        // The rate is multiplied by 100 and printed as a float, so 0.5 becomes "50.0%".
        assertEquals(Float.parseFloat(str(w, "reject_1h")) * 100 + "%", text(row, R.id.miner_number));
    }

    private static void assertShown(MainDemoActivity demo, Class<?> shown) {
        for (Fragment f : demo.getSupportFragmentManager().getFragments()) {
            // Only fragments from the com.evrotor package are checked, and any other fragment the
            // manager holds is skipped.
            if (f.getClass().getName().startsWith("com.evrotor")) {
                // A failure message gives the fragment's simple name; only the expected class may
                // be visible.
                assertEquals(f.getClass().getSimpleName(), f.getClass() == shown, !f.isHidden());
            }
        }
    }

    /** The signed-in account's answer from the server stand-in, as the app asks for it. */
    private static JsonElement api(String cgi, String... kv) throws Exception {
        // kv is read as key and value pairs, so an odd count throws when the last key has no
        // value.
        FormBody.Builder form = new FormBody.Builder().add("token", UserCache.getToken());
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request req = new Request.Builder().url(S.url() + "cgi-bin/" + cgi).post(form.build()).build();
        try (Response res = new OkHttpClient().newCall(req).execute()) {
            // try-with-resources closes the response, and only the "result" member of the JSON
            // object is returned.
            return JsonParser.parseString(res.body().string()).getAsJsonObject().get("result");
        }
    }

    private static String str(JsonObject o, String key) {
        // This throws if the key is missing, so a renamed server field makes the test fail.
        return o.get(key).getAsString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<Entry> entries(LineChart chart, int set) {
        // mValues is the data set's private entry list, read by reflection in chart order.
        return ReflectionHelpers.getField(chart.getData().getDataSetByIndex(set), "mValues");
    }

    private static String clipboard(Activity a) {
        // This reads the text the last copy button put on the clipboard.
        return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }
}
