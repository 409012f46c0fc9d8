/*
 * Starts one shared server for every test in the JVM and points the app's three hosts at its URL
 * through system properties. The static block runs once, when a test class first reads SERVER, so
 * every later request goes to that single server. login() signs in over HTTP and writes the
 * session into the same cache the screens read. waitFor() pumps the main looper until a condition
 * holds.
 */
package com.evrotor;

import android.os.Looper;
import android.os.SystemClock;

import com.evrotor.data.UserCache;
import com.evrotor.stub.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in once per JVM and points the app's three hosts at it; test helpers. */
public final class AppServer {
    public static final StubServer SERVER;

    static {
        try {
            SERVER = StubServer.start(0);
        } catch (Exception e) {
            // A failed start makes class loading fail, so each test that touches AppServer errors
            // out instead of running with no server.
            throw new ExceptionInInitializerError(e);
        }
        for (String host : new String[]{"evrotor.main", "evrotor.second", "evrotor.wallet"}) {
            System.setProperty(host, SERVER.url());
        }
    }

    private AppServer() {
    }

    /** Logs in through the server and stores the session as the login screen does. */
    public static String login(String phone) throws Exception {
        // The password is fixed, so this works only for accounts registered with the same one.
        FormBody form = new FormBody.Builder().add("phone", phone).add("password", "123456").build();
        Request req = new Request.Builder().url(SERVER.url() + "cgi-bin/login.cgi").post(form).build();
        JsonObject result = JsonParser.parseString(new OkHttpClient().newCall(req).execute().body().string())
                .getAsJsonObject().getAsJsonObject("result");
        UserCache.save(result.get("uid").getAsString(), phone, phone, result.get("token").getAsString());
        // The login count is set to one, the value the login screen test expects after a real
        // login.
        UserCache.setLoginNum(1);
        return result.get("token").getAsString();
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 400 rounds of two 25 ms sleeps, about 10 seconds of real time, before the wait
        // gives up.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // SystemClock.sleep moves the clock the main looper runs on, so delayed messages come
            // due; Thread.sleep gives the network threads real time.
            SystemClock.sleep(25);
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting");
    }
}
