package com.midenor.hang.admin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user does: from its launcher activity, against the backend replacement in stubs/,
 * which the setting hang.server points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    public static final String CLEANER = "13800000001";
    public static final String MONITOR = "13800000002";
    public static final String REPAIRMAN = "13800000003";
    public static final String ADMIN = "13800000004";
    public static final String PASSWORD = "123456";

    private static BackendServer server;

    /** The handler the app installed at start; the test JVM gets one that cannot end it. */
    protected Thread.UncaughtExceptionHandler appHandler;

    @Before
    public void startBackend() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("hang.server", server.baseUrl());
        }
        server.reset();
        appHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        // ButterKnife's click debounce is one static flag, turned back on by a post to the main
        // looper; a test that ends right after a click drops that post, which would leave every
        // later click of the run ignored.
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static BackendServer server() {
        return server;
    }

    /** Stops the backend replacement; the action returned starts it again on the same port. */
    static Runnable backendDown() {
        int port = server.port();
        server.stop();
        return () -> server = BackendServer.start(port);
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets time pass on the main looper (timers, delayed posts). */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity the app last asked for, as the system would. */
    protected static <A extends Activity> A next(Class<A> expected) {
        Activity activity = nextStarted();
        org.junit.Assert.assertEquals(expected, activity.getClass());
        return expected.cast(activity);
    }

    static Activity nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher activity, found through the manifest as on a device; after its 3 s timer the app routes on. */
    /** Forgets the activities the app asked to start so far (screens opened on the way, permission requests). */
    static void dropStartedActivities() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity", intent);
        dropStartedActivities(); // earlier requests are not this launch's
        RuntimeEnvironment.getApplication().startActivity(intent);
        Activity flash = nextStarted();
        advance(3100);
        return flash;
    }

    /** Launches the app and logs in through the login screen; returns the main screen. */
    protected static Activity login(String phone) {
        launch();
        Activity login = next(com.midenor.hang.admin.ui.activity.login.LoginActivity.class);
        ((TextView) login.findViewById(R.id.email)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        waitUntil("login", login::isFinishing);
        return next(com.midenor.hang.admin.ui.activity.MainActivity.class);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        ShadowLooper.idleMainLooper(); // lets the click settle (ButterKnife ignores a second click until then)
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A tap at a point of a view. */
    static void tap(View view, float x, float y) {
        stroke(view, x, y, x, y);
    }

    /** A touch going down at one point of a view and up at another. */
    static void stroke(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, toY, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** Fixes 10 s apart, so that a listener asking for an interval takes each one. */
    private static long fixTime = System.currentTimeMillis();

    /** The device's location provider reports a fix. */
    static void locate(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(fixTime += 10000);
        fix.setElapsedRealtimeNanos(fixTime * 1000000);
        shadowOf(manager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
    }

    // ---- the backend's own API, as another user's app calls it (setup and checks) ----

    private static final OkHttpClient HTTP = new OkHttpClient();

    /** POSTs to the backend with a user's token (null: none); the reply must succeed; returns its numberData. */
    static JsonElement post(String path, String token, RequestBody body) {
        Request.Builder request = new Request.Builder().url(server().baseUrl() + path).post(body);
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
            assertEquals(reply.toString(), 0, reply.get("Code").getAsInt());
            return reply.get("numberData");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The same with a form of name, value pairs. */
    static JsonElement post(String path, String token, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        return post(path, token, body.build());
    }

    /** The same with a JSON body. */
    static JsonElement postJson(String path, String token, String json) {
        return post(path, token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
    }

    /** A user's token, from the login endpoint. */
    static String token(String phone) {
        return post("api/Sysuser/Login", null, "Mobile", phone, "Password", PASSWORD)
                .getAsJsonObject().get("access_token").getAsString();
    }
}
