/*
 * Drives the quotation screens under Robolectric against the shared StubServer. Each test opens a
 * screen, waits through AppServer.waitFor for the background reply to land, and compares the views
 * with the JSON that ask fetches from the same cgi-bin path. The @Before login gives every test a
 * logged-in account, and the @After idle drains the main looper. Chart checks read each data set's
 * entry list through reflection, and pull fires the listener the screen gave its
 * SwipeRefreshLayout. Some tests add rows to a screen's private list to see how missing fields are
 * drawn.
 */
package com.evrotor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotor.cgibean.ExchangeDetailsBean;
import com.evrotor.cgibean.PricelistBean;
import com.evrotor.data.UserCache;
import com.evrotor.linechart.LineChartQuotation;
import com.evrotor.linechart.LineChartShow;
import com.evrotor.stub.StubServer;
import com.evrotor.ui.ActivityLogin;
import com.evrotor.ui.ActivityQuotationDetails;
import com.evrotor.ui.MainActivity;
import com.evrotor.ui.exchange.ActivityExchangeDetails;
import com.evrotor.ui.fragment.FragmentQuotation;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Price list, coin detail with its chart and polling, exchange list and prices. */
@RunWith(RobolectricTestRunner.class)
public class QuotationJobsTest {

    /** Runs what a last click left queued: ButterKnife re-enables clicks with a posted message. */
    @After
    public void runQueuedMessages() {
        // idle() only runs messages that are already due. It does not move the paused clock, so a
        // delayed poll a test left behind stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
    /**
     * The tests compare the screens with what this server returns, and every URL here is built
     * from its url().
     */
    private static final StubServer S = AppServer.SERVER;

    /**
     * Runs before each test, so every screen starts with this account's cached login. Only
     * serverRefusalsShowItsMessageOrSignOut overwrites that login during a test.
     */
    @Before
    public void login() throws Exception {
        AppServer.login("13800000001");
    }

    @Test
    public void priceListShowsCoinsAndOpensTheDetail() throws Exception {
        // setup() takes the activity through create, start, resume and visible in one call, so its
        // first requests are already sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The category tab click brings up the quotation list that is looked up next.
        main.findViewById(R.id.ll_categroy).performClick();
        ListView list = main.findViewById(R.id.quotation_list_view);
        JsonArray coins = ask("pricelist.cgi").getAsJsonArray();
        // The list fills from a background reply. Waiting for the server's exact count, for
        // example 5 coins giving 5 rows, waits for the full load rather than a partial one.
        AppServer.waitFor(() -> list.getAdapter().getCount() == coins.size());
        // Idling after the load lets the ListView lay out its rows, so getChildCount counts
        // inflated rows and not just adapter items.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(coins.size(), list.getChildCount());
        for (int i = 0; i < coins.size(); i++) {
            JsonObject c = coins.get(i).getAsJsonObject();
            // A null convertView makes the adapter inflate a fresh row, so each row shows position
            // i with no recycled content.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(c.get("name").getAsString(), text(row, R.id.item_typename));
            // The price is shown as the server sends it, with only the fullwidth yen sign in
            // front.
            assertEquals("￥" + c.get("price").getAsString(), text(row, R.id.item_money));
            assertSigned(c.get("flow").getAsString(), row.findViewById(R.id.item_rise));
        }
        // After a pull the count must stay the same, which shows the reload replaces the rows
        // instead of appending a second copy.
        pull(main.findViewById(R.id.quotation_refreshable_view));
        assertEquals(coins.size(), list.getAdapter().getCount());

        // Row 1 is used rather than 0, so the extras are shown to come from the clicked position.
        list.getAdapter().getView(1, null, list).findViewById(R.id.itme_main_lin).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityQuotationDetails.class.getName(), next.getComponent().getClassName());
        JsonObject c = coins.get(1).getAsJsonObject();
        // The started intent carries the coin name as "coin" and its picture URL as "symbolurl".
        assertEquals(c.get("name").getAsString(), next.getStringExtra("coin"));
        assertEquals(c.get("pic").getAsString(), next.getStringExtra("symbolurl"));
    }

    @Test
    public void priceRowWithoutChangeShowsNullAsText() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_categroy).performClick();
        ListView list = main.findViewById(R.id.quotation_list_view);
        // The fragment's list must exist and be filled before a row is added to it.
        AppServer.waitFor(() -> list.getAdapter().getCount() > 0);
        // This reply has no flow field, so Gson leaves that field null on the parsed row.
        String reply = "{\"errno\":0,\"err_msg\":\"\",\"result\":[{\"name\":\"BTC\",\"pic\":\"" + S.url()
                + "img/btc.png\",\"price\":\"34000\"}]}";
        PricelistBean.ResultBean row = new Gson().fromJson(reply, PricelistBean.class).getResult().get(0);
        FragmentQuotation f = (FragmentQuotation) main.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof FragmentQuotation).findFirst().get();
        // Reaches the fragment's private backing list by the field name vListData. If that field
        // is renamed, this lookup fails.
        List<PricelistBean.ResultBean> rows = ReflectionHelpers.getField(f, "vListData");
        rows.add(0, row);
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        // A missing change is drawn as the text null. It has no minus sign, so assertSigned
        // expects the rising colour number1.
        assertSigned("null", list.getAdapter().getView(0, null, list).findViewById(R.id.item_rise));
    }

    @Test
    public void coinDetailShowsFiguresAndDrawsDayAndMonth() throws Exception {
        ActivityQuotationDetails a = detail("ETH");
        LineChart chart = a.findViewById(R.id.lineChart);
        // The chart gets data only once the first price reply has been drawn.
        AppServer.waitFor(() -> chart.getData() != null);
        // The screen opens on the DAY range, so that answer is the one to compare the figures
        // with.
        JsonObject day = ask("price.cgi", "type", "ETH", "ts", "DAY").getAsJsonObject();
        assertEquals("￥" + day.get("price").getAsString(), text(a, R.id.details_money));
        // The change is shown with a percent sign appended; the other figures below get the yen
        // sign instead, except volume, which is shown bare.
        assertSigned(day.get("flow").getAsString() + "%", a.findViewById(R.id.details_margin));
        assertEquals("￥" + day.get("last").getAsString(), text(a, R.id.details_start));
        assertEquals("￥" + day.get("max").getAsString(), text(a, R.id.details_max));
        assertEquals("￥" + day.get("min").getAsString(), text(a, R.id.details_min));
        assertEquals(day.get("volume").getAsString(), text(a, R.id.details_number));
        // assertSeries checks set 0 only, point by point, against the reply's data prices.
        assertSeries(day, chart);

        a.findViewById(R.id.details_month).performClick();
        JsonObject mon = ask("price.cgi", "type", "ETH", "ts", "MON").getAsJsonObject();
        int points = mon.getAsJsonArray("data").size();
        // The month series is told apart from the day one by its point count. The wait ends once
        // set 0 holds as many entries as the MON reply's data array.
        AppServer.waitFor(() -> entries(chart, 0).size() == points);
        assertSeries(mon, chart);
        // The selected range tab is recoloured with R.color.day.
        assertEquals(a.getColor(R.color.day), ((TextView) a.findViewById(R.id.details_month)).getCurrentTextColor());

        // Clearing first means only the pull's reload can fill the chart again.
        chart.clear();
        pull(a.findViewById(R.id.refreshable_view));
        // The pull reloads the range now selected, so the count to expect is the month's and not
        // the day's.
        assertEquals(points, entries(chart, 0).size());

        a.findViewById(R.id.helpdetails_back).performClick();
        // The back button finishes the screen rather than starting another one.
        assertTrue(a.isFinishing());
    }

    @Test
    public void coinDetailReloadsEvery29Seconds() throws Exception {
        ActivityQuotationDetails a = detail("BTC");
        LineChart chart = a.findViewById(R.id.lineChart);
        AppServer.waitFor(() -> chart.getData() != null);
        // Clearing makes the chart's data null, so only a new load can set it again.
        chart.clear();
        // Moving the paused clock 30 s forward runs a reload the screen posted with a shorter
        // delay. Without that reload the data stays null and the wait below times out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AppServer.waitFor(() -> chart.getData() != null);
        // The timed reload uses the DAY range, so its point count matches the DAY reply.
        assertEquals(ask("price.cgi", "type", "BTC", "ts", "DAY").getAsJsonObject().getAsJsonArray("data").size(),
                entries(chart, 0).size());
    }

    @Test
    public void coinDetailPollsOnlyWhileShown() throws Exception {
        ActivityController<ActivityQuotationDetails> c;
        synchronized (S) {   // the server answers no request until the screen has stopped
            c = Robolectric.buildActivity(ActivityQuotationDetails.class, new Intent(RuntimeEnvironment.getApplication(),
                    ActivityQuotationDetails.class).putExtra("coin", "BTC")).setup().pause().stop();
        }
        LineChart chart = c.get().findViewById(R.id.lineChart);
        // Once the lock is released, the first reply still arrives and draws, even though the
        // screen is stopped.
        AppServer.waitFor(() -> chart.getData() != null);
        chart.clear();
        // Moving past the poll delay gives a timed reload every chance to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Forty rounds of idle plus a 25 ms sleep, about one second, let any reply from a poll
        // come back and be posted. A chart still null afterwards shows none was sent.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNull(chart.getData());
    }

    @Test
    public void exchangeListOpensTheExchangesPrices() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The exchange tab click brings up exchange_list.
        main.findViewById(R.id.ll_exchange).performClick();
        ListView list = main.findViewById(R.id.exchange_list);
        JsonArray exchanges = ask("exlist.cgi").getAsJsonArray();
        AppServer.waitFor(() -> list.getAdapter().getCount() == exchanges.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(exchanges.size(), list.getChildCount());
        // The third exchange is checked, so a fixed first row cannot pass by chance.
        JsonObject e = exchanges.get(2).getAsJsonObject();
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(e.get("name").getAsString(), text(row, R.id.item_name));
        row.findViewById(R.id.exchange_lin).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityExchangeDetails.class.getName(), next.getComponent().getClassName());
        assertEquals(e.get("name").getAsString(), next.getStringExtra("name"));
        // The exchange id goes out as the "exid" extra, and its name as "name".
        assertEquals(e.get("id").getAsString(), next.getStringExtra("exid"));
    }

    @Test
    public void exchangePricesShowHundredthsAndChange() throws Exception {
        // Opens exchange 2 with the name extra Harbour, which the screen puts in its title.
        ActivityExchangeDetails a = exchange("2");
        ListView list = a.findViewById(R.id.exchange_list);
        JsonArray rows = ask("exprice.cgi", "exid", "2").getAsJsonArray();
        AppServer.waitFor(() -> list.getAdapter().getCount() == rows.size());
        assertEquals("Harbour", text(a, R.id.exchange_table));
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i).getAsJsonObject();
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(r.get("name").getAsString(), text(row, R.id.tv_name));
            // The shown price is the server value divided by 100. For example, "123456" must show
            // as 1234.56; compareTo ignores trailing zeros, so "1234.560" also matches.
            assertHundredths(r.get("price").getAsString(), text(row, R.id.tv_price));
            // substring(1) drops the one-character sign in front of the CNY figure before
            // comparing.
            assertHundredths(r.get("cny").getAsString(), text(row, R.id.tv_cny).substring(1));
            assertSigned(r.get("ff").getAsString(), row.findViewById(R.id.tv_ff));
        }
        list.getAdapter().getView(0, null, list).findViewById(R.id.itme_lin).performClick();
        // A row click starts no screen; it only shows this fixed message.
        assertEquals("定向用户可使用", ShadowToast.getTextOfLatestToast());

        // This row carries only name and ff, so price and cny are left null.
        String reply = "{\"errno\":0,\"err_msg\":\"\",\"result\":[{\"name\":\"BTC\",\"ff\":\"1.2%\"}]}";
        // ListData is the activity's private list. getView is called directly for position 0, so
        // no notifyDataSetChanged is needed to read the added row.
        List<ExchangeDetailsBean.ResultBean> shown = ReflectionHelpers.getField(a, "ListData");
        shown.add(0, new Gson().fromJson(reply, ExchangeDetailsBean.class).getResult().get(0));
        View bare = list.getAdapter().getView(0, null, list);
        assertEquals("null", text(bare, R.id.tv_price));
        // Missing numbers are drawn as the text null, and the CNY field keeps its ≈ prefix.
        assertEquals("≈null", text(bare, R.id.tv_cny));
    }

    @Test
    public void serverRefusalsShowItsMessageOrSignOut() throws Exception {
        ActivityQuotationDetails a = detail("XYZ");
        // The unknown coin is refused by the server, and the screen shows the server's message as
        // a toast.
        AppServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未知币种: XYZ", ShadowToast.getTextOfLatestToast());
        // After a refusal nothing is drawn, so the chart's data stays null.
        assertNull(((LineChart) a.findViewById(R.id.lineChart)).getData());

        exchange("99");
        AppServer.waitFor(() -> "交易所不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Saves the cached user again with "stale" as the last value. The next request then
        // carries credentials the server refuses, and the screen answers by opening ActivityLogin.
        UserCache.save(UserCache.getId(), "13800000001", "13800000001", "stale");
        ActivityExchangeDetails e = exchange("1");
        AppServer.waitFor(() -> shadowOf(e).peekNextStartedActivity() != null);
        assertEquals(ActivityLogin.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondTwoSeriesLoadReplacesBothSets() throws Exception {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        List<String> x = Arrays.asList("1", "2", "3");
        // With the flag true, both series become their own data set.
        LineChartShow.setLineChart(chart, x, Arrays.asList(1f, 2f, 3f), Arrays.asList(2f, 2f, 2f), "p", true);
        // A second load with the same shape must replace the values, not add sets. Set 0 index 1
        // becomes 5 from 4,5,6, and set 1 index 2 becomes 9 from 7,8,9.
        LineChartShow.setLineChart(chart, x, Arrays.asList(4f, 5f, 6f), Arrays.asList(7f, 8f, 9f), "p", true);
        assertEquals(2, chart.getData().getDataSetCount());
        assertEquals(5f, entries(chart, 0).get(1).getY(), 0f);
        assertEquals(9f, entries(chart, 1).get(2).getY(), 0f);
    }

    @Test
    public void loadWithAnotherSeriesCountReplacesTheSets() throws Exception {
        List<String> x = Arrays.asList("1", "2", "3");
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        LineChartShow.setLineChart(chart, x, Arrays.asList(1f, 2f, 3f), Arrays.asList(2f, 2f, 2f), "p", true);
        // With the flag false, only the first series is drawn: one set whose index 1 is 5.
        LineChartShow.setLineChart(chart, x, Arrays.asList(4f, 5f, 6f), Arrays.asList(7f, 8f, 9f), "p", false);
        assertEquals(1, chart.getData().getDataSetCount());
        assertEquals(5f, entries(chart, 0).get(1).getY(), 0f);
        // Going back to two series rebuilds both sets; set 1 index 2 is 4 from 2,3,4.
        LineChartShow.setLineChart(chart, x, Arrays.asList(1f, 2f, 3f), Arrays.asList(2f, 3f, 4f), "p", true);
        assertEquals(2, chart.getData().getDataSetCount());
        assertEquals(4f, entries(chart, 1).get(2).getY(), 0f);

        LineChart quote = new LineChart(RuntimeEnvironment.getApplication());
        LineChartQuotation.setLinesChart(quote, x, Arrays.asList(Arrays.asList(1f, 2f, 3f), Arrays.asList(2f, 2f, 2f)),
                Arrays.asList("a", "b"), true, null);
        // A single-series load after a two-series one leaves one set, with index 2 equal to 6.
        LineChartQuotation.setLineChart(quote, x, Arrays.asList(4f, 5f, 6f), null, "p", "", true);
        assertEquals(1, quote.getData().getDataSetCount());
        assertEquals(6f, entries(quote, 0).get(2).getY(), 0f);
        // The multi-series call after the single one brings back two sets; set 1 index 1 is 8 from
        // 7,8,9.
        LineChartQuotation.setLinesChart(quote, x, Arrays.asList(Arrays.asList(1f, 2f, 3f), Arrays.asList(7f, 8f, 9f)),
                Arrays.asList("a", "b"), true, null);
        assertEquals(2, quote.getData().getDataSetCount());
        assertEquals(8f, entries(quote, 1).get(1).getY(), 0f);
    }

    /**
     * Builds the picture URL from the server URL and the lower-cased coin; for example ETH gives
     * the server URL followed by img/eth.png.
     */
    private static ActivityQuotationDetails detail(String coin) {
        Bundle bundle = new Bundle();
        bundle.putString("coin", coin);
        bundle.putString("symbolurl", S.url() + "img/" + coin.toLowerCase() + ".png");
        return Robolectric.buildActivity(ActivityQuotationDetails.class, new Intent(
                RuntimeEnvironment.getApplication(), ActivityQuotationDetails.class).putExtras(bundle)).setup().get();
    }

    /**
     * Every exchange screen is opened with the title name Harbour and the given exid.
     */
    private static ActivityExchangeDetails exchange(String exid) {
        Bundle bundle = new Bundle();
        bundle.putString("name", "Harbour");
        bundle.putString("exid", exid);
        return Robolectric.buildActivity(ActivityExchangeDetails.class, new Intent(
                RuntimeEnvironment.getApplication(), ActivityExchangeDetails.class).putExtras(bundle)).setup().get();
    }

    /** Pulls as the gesture does (the layout's listener) and waits for the answer to stop the spinner. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The gesture cannot be performed here, so the layout's private mListener field is read
        // and called directly.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // The spinner is switched on first, so the wait below ends only when the screen's reply
        // handler turns it off. Without this the wait would pass at once.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        AppServer.waitFor(() -> !swipe.isRefreshing());
    }

    @SuppressWarnings("unchecked")
    private static List<Entry> entries(LineChart chart, int set) throws Exception {
        // The entry list is read through reflection from the field named mValues; the cast assumes
        // it holds Entry objects.
        Field f = LineDataSet.class.getDeclaredField("mValues");
        f.setAccessible(true);
        return (List<Entry>) f.get(chart.getData().getDataSetByIndex(set));
    }

    private static void assertSeries(JsonObject price, LineChart chart) throws Exception {
        JsonArray data = price.getAsJsonArray("data");
        List<Entry> points = entries(chart, 0);
        assertEquals(data.size(), points.size());
        for (int i = 0; i < data.size(); i++) {
            // Compares every point exactly, with zero tolerance: the y of entry i must equal the
            // float of data[i].price.
            assertEquals(data.get(i).getAsJsonObject().get("price").getAsFloat(), points.get(i).getY(), 0f);
        }
    }

    private static void assertSigned(String change, TextView view) {
        assertEquals(change, view.getText().toString());
        // Any minus sign anywhere in the text picks the falling colour number0. Everything else,
        // including the text null, must be number1.
        int color = change.contains("-") ? R.color.number0 : R.color.number1;
        assertEquals(RuntimeEnvironment.getApplication().getColor(color), view.getCurrentTextColor());
    }

    private static void assertHundredths(String server, String shown) {
        // Both sides are compared as BigDecimal with compareTo, so scale differences such as 340
        // and 340.00 do not count.
        assertEquals(0, new BigDecimal(server).movePointLeft(2).compareTo(new BigDecimal(shown)));
    }

    private static String text(Object in, int id) {
        // Accepts a View or an Activity only; any other argument makes the cast throw.
        View v = in instanceof View ? ((View) in).findViewById(id) : ((android.app.Activity) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** The server's result for a cgi-bin call, to compare the screens with. */
    private static JsonElement ask(String cgi, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request req = new Request.Builder().url(S.url() + "cgi-bin/" + cgi).post(form.build()).build();
        return JsonParser.parseString(new OkHttpClient().newCall(req).execute().body().string())
                .getAsJsonObject().get("result");
    }
}
