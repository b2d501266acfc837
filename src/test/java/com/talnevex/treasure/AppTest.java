package com.talnevex.treasure;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talnevex.backend.BackendServer;
import com.talnevex.treasure.util.PrefsUtils;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Runs each test against a fresh backend stand-in, with the server.url setting pointed at it.
 */
public abstract class AppTest {
    protected BackendServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        // The returned url is kept, so reconnect can point back to it after cutOff.
        url = server.start(0);
        // Set before any screen opens, so every request in the test goes to this backend.
        System.setProperty("server.url", url);
    }

    @After
    public void stopServer() throws Exception {
        // The progress dialog is kept in a static, which would outlive this test's screens.
        ProgressDialogUtils.dismissProgress();
        // Screens are never destroyed between tests: a fresh bus keeps them from getting later tests' events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // The field is private, so reflection is needed to reach it.
        bus.setAccessible(true);
        // With the static null, the next EventBus.getDefault() builds a new bus with no
        // subscribers.
        bus.set(null, null);
        server.stop();
        // Cleared, so a later test cannot reach this stopped server.
        System.clearProperty("server.url");
    }

    /** Requests from now on fail, as with no network. */
    protected static void cutOff() {
        // Nothing listens on port 1 on loopback, so connections are refused at once instead of
        // timing out.
        System.setProperty("server.url", "http://127.0.0.1:1");
    }

    /** Requests reach the backend again. */
    protected void reconnect() {
        System.setProperty("server.url", url);
    }

    /** Lets the main looper run until each reply set in the backend's answers is given and no call runs. */
    protected void awaitCallsDone() throws Exception {
        // Both conditions are needed: the answers being used up does not mean their callbacks have
        // run on the main looper.
        await(() -> server.answers.isEmpty() && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Stores the seeded user 1's session, as a log-in would. */
    public static void loginSeedUser(Context context) {
        PrefsUtils.putString(context, "user_id", "1");
        PrefsUtils.putString(context, "token", "seed-token-1");
    }

    /** The screen that this activity started last, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the main looper run until the condition holds, as the backend's answers arrive. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // A 10-second wall-clock limit, so a reply that never comes fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs main-thread work such as request callbacks. The sleep gives the network threads
            // time to deliver.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
