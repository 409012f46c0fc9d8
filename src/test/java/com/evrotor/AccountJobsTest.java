/*
 * Runs the account screens against the shared test server and checks what each screen shows,
 * starts and stores. The covered paths are registering, the form checks, logging in, browsing
 * without an account, signing out and a session the server no longer knows. Every screen is built
 * with Robolectric, driven through its views, and then the main looper is pumped so that posted
 * work and network answers reach it. The private helpers keep that order: type into fields, click
 * and idle, then wait through AppServer for a toast or a started activity. Each test that needs a
 * session logs in through AppServer first.
 */
package com.evrotor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrotor.data.UserCache;
import com.evrotor.stub.StubServer;
import com.evrotor.ui.ActivityLogin;
import com.evrotor.ui.ActivityReceivables;
import com.evrotor.ui.ActivityRegister;
import com.evrotor.ui.MainActivity;
import com.evrotor.view.CodeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: register, log in, browse without login, sign out, expired session. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Runs what a last click left queued: ButterKnife re-enables clicks with a posted message. */
    @After
    public void runQueuedMessages() {
        shadowOf(Looper.getMainLooper()).idle();
    }
    /**
     * Reading this field loads AppServer, so its static setup starts the server and points the app
     * at it before any screen is built.
     */
    private static final StubServer S = AppServer.SERVER;

    @Test
    public void registerFromLoginScreenThenLoginScreen() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // The screen this click starts is taken by next() and used to build the register screen,
        // so the test fails if the click starts nothing.
        click(login, R.id.clean_btn);
        ActivityRegister reg = start(ActivityRegister.class, next(login));
        click(reg, R.id.regionlin);
        // The popup is the region picker that the regionlin click opened; the test reads it from
        // the application shadow because the screen keeps no handle to it.
        PopupWindow pp = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pp.getContentView().findViewById(R.id.pp_region2).performClick();
        assertFalse(pp.isShowing());
        assertTrue(text(reg, R.id.regionname).contains("香港"));
        // A number that is not seeded, so the first registration with it succeeds; a second run in
        // the same JVM would hit the already-registered answer.
        String phone = "13744440001";
        register(reg, phone, true);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityLogin.class.getName(), next(reg).getComponent().getClassName());
        // Logging in with the fixed password that register() typed shows that the server stored
        // the new account.
        assertFalse(AppServer.login(phone).isEmpty());
    }

    /**
     * Each step fixes the field the previous toast named, so the asserted toasts also pin the
     * order of the checks: phone, SMS code length, password length, password match, then the image
     * code.
     */
    @Test
    public void registerChecksShowTheirToasts() {
        ActivityRegister reg = start(ActivityRegister.class, null);
        click(reg, R.id.sendmsg);
        assertEquals(str(R.string.phoneok), ShadowToast.getTextOfLatestToast());
        // Seven digits are refused while the eight digits typed next pass the phone check, which
        // is the boundary this pair shows.
        type(reg, R.id.phone, "1234567");
        click(reg, R.id.register_btn);
        assertEquals(str(R.string.phoneok), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.phone, "12345678");
        type(reg, R.id.msg, "12345");
        click(reg, R.id.register_btn);
        assertEquals(str(R.string.sixcode), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.msg, "123456");
        type(reg, R.id.pass, "12345");
        click(reg, R.id.register_btn);
        assertEquals(str(R.string.pwdleght), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.pass, "123456");
        type(reg, R.id.pass2, "123457");
        click(reg, R.id.register_btn);
        assertEquals(str(R.string.pass2err), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.pass2, "123456");
        // The current image code is kept, the image is clicked to make a new one, and the old code
        // is then typed, so only the image check fails.
        String code = CodeUtils.getInstance().getCode();
        click(reg, R.id.verifyimg);
        assertNotEquals(code, CodeUtils.getInstance().getCode());
        type(reg, R.id.verify, code);
        click(reg, R.id.register_btn);
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        // None of the rejected attempts may open another screen.
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void serverRejectsWrongSmsCodeAndSecondRegistration() throws Exception {
        ActivityRegister reg = start(ActivityRegister.class, null);
        // With rightCode false the SMS code is off by one, so the server refuses it; the second
        // call uses a seeded number and reaches the duplicate check.
        register(reg, "13744440002", false);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        register(reg, "13800000002", true);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void loginSavesSessionAndOpensMain() throws Exception {
        // Resetting the count to zero makes the later check for one come from this login alone.
        UserCache.setLoginNum(0);
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        type(login, R.id.login_user, "13800000002");
        type(login, R.id.login_pwd, "123456");
        click(login, R.id.login_btn);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("13800000002", UserCache.getPhone());
        assertFalse(UserCache.getUid().isEmpty());
        assertFalse(UserCache.getToken().isEmpty());
        assertEquals(1, UserCache.getLoginNum());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginChecksAndWrongPassword() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // Each row holds the phone, the password and the expected toast; a 5-character and a
        // 21-character password are both refused for length.
        String[][] cases = {{"", "", str(R.string.phonenonull)}, {"1380000000", "", str(R.string.phoneok)},
                {"13800000002", "", str(R.string.pwdnotnut)}, {"13800000002", "12345", str(R.string.pwdleght)},
                {"13800000002", "123456789012345678901", str(R.string.pwdleght)}};
        for (String[] c : cases) {
            type(login, R.id.login_user, c[0]);
            type(login, R.id.login_pwd, c[1]);
            click(login, R.id.login_btn);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The phone field still holds the last row's valid number, so only the password changes;
        // the wrong password reaches the server.
        type(login, R.id.login_pwd, "654321");
        click(login, R.id.login_btn);
        // The refusal is an answer from the network, so the test waits for it instead of reading
        // the toast right away.
        AppServer.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void browseWithoutLogin() {
        // Clearing the cache first makes the empty token asserted below come from this path and
        // not from an earlier test's login.
        UserCache.clear();
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        click(login, R.id.login_back);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserCache.getToken());
    }

    @Test
    public void signOutFromMyTab() throws Exception {
        // The session is stored before MainActivity is built, so the my tab shows this account's
        // id.
        AppServer.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_mine);
        assertEquals("UID: " + UserCache.getId(), text(main, R.id.my_uid));
        // Activities started while the main screen was built are dropped, so the next check sees
        // only what sign-out started.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.my_signout);
        assertEquals(ActivityLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserCache.getToken());
    }

    @Test
    public void expiredSessionSignsOut() throws Exception {
        // A token the server does not know, so the receive screen's first request gets a session
        // error.
        UserCache.save("10001", "13800000001", "13800000001", "expiredtoken");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityReceivables.class);
        Bundle bd = new Bundle();
        bd.putString("nameCn", "BTC");
        bd.putString("address", "");
        intent.putExtras(bd);
        ActivityReceivables recv = start(ActivityReceivables.class, intent);
        // On that error the screen opens the login screen, shows the login toast, empties the
        // token and finishes itself.
        assertEquals(ActivityLogin.class.getName(), next(recv).getComponent().getClassName());
        assertEquals(str(R.string.app_login), ShadowToast.getTextOfLatestToast());
        assertEquals("", UserCache.getToken());
        assertTrue(recv.isFinishing());
    }

    /** Fills the register form with the SMS code sent through the screen (or another) and registers. */
    private static void register(ActivityRegister reg, String phone, boolean rightCode) throws Exception {
        // Waiting for the send-ok toast makes sure the server has created the code before smsCode
        // reads it back.
        type(reg, R.id.phone, phone);
        click(reg, R.id.sendmsg);
        AppServer.waitFor(() -> str(R.string.sendok).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.findViewById(R.id.sendmsg).isClickable());
        assertTrue(text(reg, R.id.sendmsg).endsWith(str(R.string.second)));
        // A wrong code adds one and wraps to six digits, for example 999999 + 1 = 1000000, %
        // 1000000 = 0, formatted "000000".
        int code = Integer.parseInt(S.smsCode(phone, "1")) + (rightCode ? 0 : 1);
        type(reg, R.id.msg, String.format("%06d", code % 1000000));
        type(reg, R.id.pass, "123456");
        type(reg, R.id.pass2, "123456");
        // The image code is typed upper-cased; the success path in the first test needs the
        // screen's comparison to accept that form.
        type(reg, R.id.verify, CodeUtils.getInstance().getCode().toUpperCase());
        // Clearing toasts makes the wait below stop on the answer to the register click, not on
        // the earlier send-ok toast.
        ShadowToast.reset();
        click(reg, R.id.register_btn);
        AppServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        // Without an intent, a plain explicit one for the class is used; setup() runs the
        // create-to-resume lifecycle.
        return Robolectric.buildActivity(c, intent == null ? new Intent(RuntimeEnvironment.getApplication(), c) : intent)
                .setup().get();
    }

    private static Intent next(Activity a) throws Exception {
        // peek leaves the intent in place so that the wait can repeat; the get below then takes it
        // off the started list.
        AppServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs the posted message that makes the view clickable again, so
        // the next click is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
