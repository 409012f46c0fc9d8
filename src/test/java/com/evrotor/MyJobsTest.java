/*
 * Tests the "my" page of MainActivity and the screens its rows open. Before each test, the setup
 * signs in, opens MainActivity, taps the mine tab and waits for the page to show the uid view.
 * open and start click a row, check the recorded intent's target and build that activity from it.
 * conlist and post query the stub server directly for expected values, so the checks follow the
 * server's data rather than literals. Server changes made here, such as extra notices or a raised
 * version, are undone in finally blocks because the server is shared.
 */
package com.evrotor;

import android.os.Looper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotor.data.UserCache;
import com.evrotor.stub.StubServer;
import com.evrotor.ui.MainActivity;
import com.evrotor.ui.my.ActivityAbout;
import com.evrotor.ui.my.ActivityHelp;
import com.evrotor.ui.my.ActivityHelpDetails;
import com.evrotor.ui.my.ActivityNotice;
import com.evrotor.ui.my.ActivityPersonal;
import com.evrotor.update.DownAPKService;
import com.google.gson.JsonArray;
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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my page and the screens it opens (account, notices, help, detail, about). */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

    /** Runs what a last click left queued: ButterKnife re-enables clicks with a posted message. */
    @After
    public void runQueuedMessages() {
        // Idling after each test drains clicks still queued, so none of them spill into the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }
    /**
     * The same stub server as the other test classes, reached through AppServer.
     */
    private static final StubServer S = AppServer.SERVER;
    private static final String PHONE = "13800000002";
    private Activity main;

    @Before
    public void myPage() throws Exception {
        AppServer.login(PHONE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        // The my page's views exist only after the tab is shown, so the wait is on my_uid
        // appearing at all.
        AppServer.waitFor(() -> main.findViewById(R.id.my_uid) != null);
    }

    @Test
    public void myPageShowsMaskedPhoneAndUid() {
        // The middle four digits of the phone are masked with asterisks; the first three and last
        // four stay.
        assertEquals("138****0002", text(main, R.id.my_mobile));
        assertEquals("UID: " + UserCache.getId(), text(main, R.id.my_uid));
    }

    @Test
    public void personalShowsAccountFromServer() throws Exception {
        Activity a = open(R.id.my_personal, ActivityPersonal.class);
        AppServer.waitFor(() -> text(a, R.id.personal_phone).length() > 0);
        assertEquals(UserCache.getId(), text(a, R.id.personal_uid));
        assertEquals(PHONE, text(a, R.id.personal_phone));
        a.findViewById(R.id.personal_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void personalWithStaleTokenSignsOut() throws Exception {
        // Stores a token the server rejects, keeping the id and phone.
        UserCache.save(UserCache.getId(), PHONE, PHONE, "stale");
        Activity a = open(R.id.my_personal, ActivityPersonal.class);
        // Waits until the token is cleared; null or empty both count as signed out.
        AppServer.waitFor(() -> UserCache.getToken() == null || UserCache.getToken().isEmpty());
        assertEquals(a.getString(R.string.app_login), ShadowToast.getTextOfLatestToast());
        // The login screen is started from the application context, so the intent sits on the
        // application's queue, not the activity's.
        assertEquals("com.evrotor.ui.ActivityLogin",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeListOpensDetailWithHtmlRendered() throws Exception {
        // Type "1" is the notice list; type "2" is help.
        JsonObject first = conlist("1").get(0).getAsJsonObject();
        ListView list = list(open(R.id.my_notice, ActivityNotice.class), R.id.notice_list_view);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(first.get("title").getAsString(), text(row, R.id.item_title));
        // The row shows only the first ten characters of the date, so a timestamp such as
        // "yyyy-MM-dd hh:mm:ss" shows as its date part.
        assertEquals(first.get("date").getAsString().substring(0, 10), text(row, R.id.item_date));
        row.findViewById(R.id.item_details).performClick();
        // The adapter's context is the notice activity, so that activity's shadow holds the detail
        // launch.
        Intent detail = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(first.get("id").getAsString(), detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("type"));

        Activity d = Robolectric.buildActivity(ActivityHelpDetails.class, detail).setup().get();
        AppServer.waitFor(() -> text(d, R.id.helpdetails_txt).length() > 0);
        // The detail is fetched with the same id and type the screen received, so the texts can be
        // compared with the server's answer.
        JsonObject item = post("cgi-bin/condetail.cgi", "id", first.get("id").getAsString(), "type", "1")
                .getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals(item.get("title").getAsString(), text(d, R.id.helpdetails_table));
        assertEquals(item.get("date").getAsString(), text(d, R.id.helpdetails_date));
        // HTML content must be rendered through Html.fromHtml; the next line checks that no raw
        // tag is left.
        assertEquals(Html.fromHtml(item.get("content").getAsString()).toString(), text(d, R.id.helpdetails_txt));
        assertFalse(text(d, R.id.helpdetails_txt).contains("<"));
    }

    @Test
    public void noticeWithoutDateShowsItsRowWithNoDate() throws Exception {
        // Adds a notice with a null date; the finally block removes it so other tests see the
        // usual list.
        S.addNotice("99", "无日期公告", null, "<p>-</p>");
        try {
            int n = conlist("1").size();
            ListView list = list(open(R.id.my_notice, ActivityNotice.class), R.id.notice_list_view);
            AppServer.waitFor(() -> list.getAdapter().getCount() == n);
            // The new notice is expected last, at index n - 1, and the wait makes sure the list
            // has all n rows first.
            View row = list.getAdapter().getView(n - 1, null, list);
            assertEquals("无日期公告", text(row, R.id.item_title));
            assertEquals("", text(row, R.id.item_date));
        } finally {
            S.removeNotice("99");
        }
    }

    @Test
    public void helpListNumbersTitlesAndOpensDetailOfTypeTwo() throws Exception {
        JsonArray items = conlist("2");
        ListView list = list(open(R.id.my_help, ActivityHelp.class), R.id.help_list_view);
        View row = list.getAdapter().getView(1, null, list);
        // Help titles are numbered from 1, so the row at index 1 reads "2. " plus its title.
        assertEquals("2. " + items.get(1).getAsJsonObject().get("title").getAsString(), text(row, R.id.item_helptitle));
        row.findViewById(R.id.item_main).performClick();
        Intent detail = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ActivityHelpDetails.class.getName(), detail.getComponent().getClassName());
        assertEquals(items.get(1).getAsJsonObject().get("id").getAsString(), detail.getStringExtra("id"));
        assertEquals("2", detail.getStringExtra("type"));
    }

    @Test
    public void backOnHelpAboutAndNoticeClosesOnlyThatScreen() {
        Activity notice = open(R.id.my_notice, ActivityNotice.class);
        shadowOf(Looper.getMainLooper()).idle();
        Activity help = open(R.id.my_help, ActivityHelp.class);
        click(help, R.id.help_back);
        assertTrue(help.isFinishing());
        assertFalse(notice.isFinishing());
        Activity about = open(R.id.my_about, ActivityAbout.class);
        click(about, R.id.about_back);
        assertTrue(about.isFinishing());
        assertFalse(notice.isFinishing());
        Activity helpAgain = open(R.id.my_help, ActivityHelp.class);
        click(notice, R.id.notice_back);
        assertTrue(notice.isFinishing());
        assertFalse(helpAgain.isFinishing());
    }

    @Test
    public void aboutChecksUpdateAndDownloadsNewerVersion() throws Exception {
        ActivityController<ActivityAbout> about = start(R.id.my_about, ActivityAbout.class);
        Activity a = about.get();
        // The version line is the app name, a space, then the version name 1.0.
        assertEquals(a.getString(R.string.app_name) + " 1.0", text(a, R.id.versionname));
        a.findViewById(R.id.about_update).performClick();
        // With the server's latest version at 1, the check ends with the latest-version toast.
        AppServer.waitFor(() -> a.getString(R.string.latestversion).equals(ShadowToast.getTextOfLatestToast()));

        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        S.setLatestVersion(2);
        try {
            a.findViewById(R.id.about_update).performClick();
            AppServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.alert_pos) != null);
            // Storage not yet granted: the update asks for it, and the grant checks again.
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_pos).performClick();
            String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // The storage request uses request code 101, and no service may start before the grant
            // arrives.
            assertEquals(101, shadowOf(a).getLastRequestedPermission().requestCode);
            assertNull(shadowOf(app).peekNextStartedService());
            shadowOf(app).grantPermissions(storage);
            // The grant is delivered by hand with the same code, which makes the screen check for
            // an update again.
            a.onRequestPermissionsResult(101, storage, new int[]{PackageManager.PERMISSION_GRANTED});
            AppServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.alert_pos) != null);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(a.getString(R.string.haveversionupdate), text(dialog.findViewById(R.id.alert_msg)));
            dialog.findViewById(R.id.alert_pos).performClick();
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(DownAPKService.class.getName(), service.getComponent().getClassName());
            assertEquals(S.url() + "apk/evrotor-2.apk", service.getStringExtra("apk_url"));
            // While the download runs, the about screen registers itself as the service's static
            // listener; destroying it must clear that field.
            assertEquals(a, ReflectionHelpers.getStaticField(DownAPKService.class, "downApk"));
            about.pause().stop().destroy();
            assertNull(ReflectionHelpers.getStaticField(DownAPKService.class, "downApk"));
        } finally {
            S.setLatestVersion(1);
        }
    }

    /** Clicks a row of the my page and starts the screen it asks for. */
    private <T extends Activity> T open(int row, Class<T> cls) {
        return start(row, cls).get();
    }

    private <T extends Activity> ActivityController<T> start(int row, Class<T> cls) {
        main.findViewById(row).performClick();
        // Taking the next started intent consumes it, so each open call reads only its own row's
        // launch.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views and first
        // requests are ready.
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** Clicks and idles, so ButterKnife's debounce lets the next click through. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(Activity a, int id) throws Exception {
        ListView list = a.findViewById(id);
        // Waits until the adapter has a row, so callers can read row 0 or 1 right away.
        AppServer.waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static JsonArray conlist(String type) throws Exception {
        return post("cgi-bin/conlist.cgi", "type", type).getAsJsonArray("result");
    }

    /**
     * kv holds alternating keys and values; "id", "5", "type", "1" makes two form fields, and an
     * odd count throws on the missing value.
     */
    private static JsonObject post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request req = new Request.Builder().url(S.url() + path).post(form.build()).build();
        // Returns the whole response object; callers pick "result" themselves.
        return JsonParser.parseString(new OkHttpClient().newCall(req).execute().body().string()).getAsJsonObject();
    }
}
