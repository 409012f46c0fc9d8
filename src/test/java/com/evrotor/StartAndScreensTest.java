/*
 * Checks where the start screen leads and that every activity can be built. routeFromSplash builds
 * SplashActivity, checks its version label, waits for the activity it starts and returns that
 * class. The start tests compare that class for a cleared cache and for a logged-in one, under no
 * network, a version error and an offered update. Version changes go through
 * SERVER.setLatestVersion and are set back to 1 in finally, so later tests see the default. A raw
 * socket test checks that OkhttpUtils hands a truncated body to onFailure, and the last test
 * builds every screen with the extras it reads.
 */
package com.evrotor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.stub.StubServer;
import com.evrotor.ui.*;
import com.evrotor.ui.fragment.FragmentAssets;
import com.evrotor.ui.fragment.FragmentQuotation;
import com.evrotor.ui.exchange.ActivityExchangeDetails;
import com.evrotor.ui.home.*;
import com.evrotor.ui.my.*;
import com.evrotor.ui.pool.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start routes through SplashActivity, and every screen opens with its views. */
@RunWith(RobolectricTestRunner.class)
public class StartAndScreensTest {
    /**
     * The same static server AppServer holds, shared with the other test classes, so any version
     * change here must be undone.
     */
    private static final StubServer SERVER = AppServer.SERVER;

    /**
     * Each call builds a new SplashActivity, so its shadow's queue of started activities starts
     * empty. getNextStartedActivity then consumes the one route.
     */
    private static Class<?> routeFromSplash() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Evrotor V 1.0", ((TextView) splash.findViewById(R.id.versionname)).getText().toString());
        // The route is taken after a background step, so it is polled for and not read right after
        // setup.
        AppServer.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return Class.forName(shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startRoutesToLoginWithoutTokenAndToMainWithOne() throws Exception {
        // Clearing the cache removes the token, so the route must be ActivityLogin.
        UserCache.clear();
        assertEquals(ActivityLogin.class, routeFromSplash());
        AppServer.login("13800000001");
        assertEquals(MainActivity.class, routeFromSplash());
    }

    @Test
    public void startWithoutNetworkShowsTheTipAndRoutesTheSameWay() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. The route must still follow the
        // cached login, with the tip shown as a toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        UserCache.clear();
        assertEquals(ActivityLogin.class, routeFromSplash());
        assertEquals("当前没有可以使用的网络,请设置网络!", ShadowToast.getTextOfLatestToast());
        AppServer.login("13800000001");
        assertEquals(MainActivity.class, routeFromSplash());
    }

    /** A reply cut off inside its body reaches the caller's onFailure, so no screen waits forever. */
    @Test
    public void replyCutOffInItsBodyReachesOnFailure() throws Exception {
        // Port 0 lets the system pick a free port; the backlog of 1 is enough for the single call,
        // and the socket listens on loopback only.
        ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = cut.accept()) {
                InputStream in = socket.getInputStream();
                int b;
                // Reads the request until the blank line that ends its headers. end counts matched
                // characters of CRLFCRLF and drops to 0 on any other byte; reaching 4 or end of
                // stream stops the loop.
                for (int end = 0; end < 4 && (b = in.read()) >= 0; ) {
                    end = "\r\n\r\n".charAt(end) == b ? end + 1 : 0;
                }
                // Declares a 99-byte body but sends one byte, and try-with-resources then closes
                // the socket. The client therefore hits end of stream in the middle of the body.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 99\r\n\r\n{".getBytes("UTF-8"));
            } catch (IOException ignored) {
            }
        }).start();
        // A one-element array lets the callback, a lambda-like inner class, store its exception
        // where the test can read it.
        IOException[] failed = new IOException[1];
        OkhttpUtils.postFromDate("cut", "http://127.0.0.1:" + cut.getLocalPort() + "/", null, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed[0] = e;
            }

            @Override
            public void onResponse(String rep) {
            }
        });
        // The test passes only if onFailure runs; onResponse is left empty, so a reply wrongly
        // treated as complete would make this wait time out.
        AppServer.waitFor(() -> failed[0] != null);
        // Closes the listening socket; the worker thread has already closed the accepted one.
        cut.close();
    }

    @Test
    public void startWithAVersionErrorRoutesTheSameWay() throws Exception {
        // With latest version 0, the version step must not change the route: ActivityLogin without
        // a token and MainActivity with one.
        SERVER.setLatestVersion(0);
        try {
            UserCache.clear();
            assertEquals(ActivityLogin.class, routeFromSplash());
            AppServer.login("13800000001");
            assertEquals(MainActivity.class, routeFromSplash());
        } finally {
            SERVER.setLatestVersion(1);
        }
    }

    @Test
    public void startWithAnUpdateAsksForStorageThenDownloadsOrRoutesOn() throws Exception {
        // Version 2 makes the server offer an update, so the start first asks for storage
        // permission.
        SERVER.setLatestVersion(2);
        try {
            UserCache.clear();
            String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            Activity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The prompt is requested after a background reply, so the test waits until a
            // permission request is recorded.
            AppServer.waitFor(() -> shadowOf(refused).getLastRequestedPermission() != null);
            shadowOf(refused).clearNextStartedActivities();   // the permission prompt
            // A refusal under request code 101 lets the screen go on routing, here to
            // ActivityLogin since the cache is cleared.
            refused.onRequestPermissionsResult(101, storage, new int[]{PackageManager.PERMISSION_DENIED});
            AppServer.waitFor(() -> shadowOf(refused).peekNextStartedActivity() != null);
            assertEquals(ActivityLogin.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
            // Storage must read as mounted before the granted run, so a download can be started.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Activity granted = Robolectric.buildActivity(SplashActivity.class).setup().get();
            AppServer.waitFor(() -> shadowOf(granted).getLastRequestedPermission() != null);
            // Permissions are granted at application level too, so a later permission check agrees
            // with the result passed in.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
            granted.onRequestPermissionsResult(101, storage, new int[]{PackageManager.PERMISSION_GRANTED});
            // A grant starts a service and no activity. Its apk_url extra is built from the server
            // URL and the offered version.
            AppServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
            assertEquals(SERVER.url() + "apk/evrotor-2.apk",
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("apk_url"));
        } finally {
            SERVER.setLatestVersion(1);
        }
    }

    /**
     * Extras come as key/value pairs. Integer values go in with putInt, and every other value is
     * cast to String, so another type would throw ClassCastException.
     */
    private static void open(Class<? extends Activity> screen, Object... extras) throws Exception {
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                bundle.putInt((String) extras[i], (Integer) extras[i + 1]);
            } else {
                bundle.putString((String) extras[i], (String) extras[i + 1]);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppServer.waitFor(() -> true);
        // The screen's simple name is the assertion message, so a failure names the screen that
        // did not build.
        assertTrue(screen.getSimpleName(), activity.findViewById(android.R.id.content) != null);
    }

    @Test
    public void everyScreenOpensWithItsViews() throws Exception {
        // Logs in first, so screens that send the cached token during setup get answers and not a
        // sign-out.
        AppServer.login("13800000001");
        open(ActivityLogin.class);
        open(ActivityRegister.class);
        open(ActivityCurrency.class, "nameCn", "BTC");
        open(ActivityCurrencyDetails.class, "state", "5", "txid", "1", "symbol", "BTC", "txType", "1");
        open(ActivityQuotationDetails.class, "coin", "BTC", "symbolurl", "");
        open(ActivityReceivables.class, "nameCn", "BTC");
        open(ActivityTurnMoney.class, "nameCn", "BTC", "address", "");
        open(AssetsActivity.class);
        open(ActivityExchangeDetails.class, "name", "Exchange", "exid", "1");
        open(ActivityHomeAssets.class);
        open(ActivityHomeContract.class, "txtype", "BTC", "dateType", 2);
        open(ActivityHomeProfit.class, "txtype", 0);
        open(ActivityHomeH5.class, "pagUrl", SERVER.url() + "h5/btc", "content", "BTC");
        open(ActivityHomeMore.class);
        open(ActivityHomeRecord.class, "txtype", "0");
        open(ActivityHomeSacn.class, "nameCn", "BTC", "nameEn", "BTC", "money", "1", "address", "",
                "costdefault", "0.001", "costmax", "0.01", "costmin", "0.0001", "Decimal", "8");
        open(ActivityNewNotice.class, "title", "t", "date", "d", "content", "c");
        open(ActivityAbout.class);
        open(ActivityHelp.class);
        open(ActivityHelpDetails.class, "type", "2", "id", "1");
        open(ActivityNotice.class);
        open(ActivityPersonal.class);
        open(ActivityContractBuy.class, "contract_id", "1", "symbol", "BTC", "selling", "1", "name", "c",
                "number", "1", "money", "1");
        open(ActivityOrderAudit.class, "state", "wait", "order", "1", "number", "1", "price", "1", "payment", "1");
        open(ActivityOrderUpload.class, "order", "1", "price", "1", "number", "1", "payment", "1");
        open(ActivityOrderUploadEdit.class, "order", "1");
        open(ActivityPoolDetails.class, "symbol", "BTC");
        open(ActivityPoolMiner.class, "symbol", "BTC", "type", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.vp);
        // Selecting each page in turn builds every fragment the pager holds.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            AppServer.waitFor(() -> true);
        }
        assertEquals(6, pager.getAdapter().getCount());
        // MainDemoActivity switches fragments itself. After one menu switch and a recreate, the
        // counts below must show one quotation and one assets fragment, with exactly one of them
        // visible.
        ActivityController<MainDemoActivity> demo = Robolectric.buildActivity(MainDemoActivity.class).setup();
        demo.get().clickMenu(demo.get().findViewById(R.id.rl_assets));
        AppServer.waitFor(() -> true);
        // recreate destroys the activity and builds it again from saved state. Fragments restored
        // by the manager must not be added a second time.
        demo.recreate();
        AppServer.waitFor(() -> true);
        int quotations = 0, assets = 0, shown = 0;
        for (Fragment f : demo.get().getSupportFragmentManager().getFragments()) {
            quotations += f instanceof FragmentQuotation ? 1 : 0;
            assets += f instanceof FragmentAssets ? 1 : 0;
            shown += (f instanceof FragmentQuotation || f instanceof FragmentAssets) && !f.isHidden() ? 1 : 0;
        }
        assertEquals(1, quotations);
        assertEquals(1, assets);
        assertEquals(1, shown);
    }
}
