package com.midenor.hang.admin;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Setup and look-ups the repair-order job tests share: orders made through the backend's own API. */
abstract class RepairJobs extends JobTestBase {

    /** POSTs to the backend as the given user (logged in through its login endpoint); returns numberData. */
    static JsonObject api(String phone, String path, String body, boolean json) {
        String token = "";
        if (phone != null) {
            token = post("api/Sysuser/Login", "Mobile=" + phone + "&Password=" + PASSWORD, false, "")
                    .getAsJsonObject("numberData").get("access_token").getAsString();
        }
        return post(path, body, json, token);
    }

    private static JsonObject post(String path, String body, boolean json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("token", token);
            c.setRequestProperty("Content-Type", json ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            }
            JsonObject reply = new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
            assertEquals(reply.toString(), 0, reply.get("Code").getAsInt());
            return reply;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A cleaner reports an order at toilet 1 through the API; returns its id. */
    static int report(String subject, String content) {
        return report(CLEANER, subject, content);
    }

    /** The given user reports an order at toilet 1 through the API; returns its id. */
    static int report(String phone, String subject, String content) {
        JsonObject add = new JsonObject();
        add.addProperty("gcid", "1");
        add.addProperty("subject", subject);
        add.addProperty("content", content);
        api(phone, "api/repaire/sysadd", add.toString(), true);
        return lastId();
    }

    static int lastId() {
        return list("{\"Status\":999,\"PageIndex\":1,\"PageSize\":1}").get(0).getAsJsonObject().get("id").getAsInt();
    }

    static com.google.gson.JsonArray list(String params) {
        return api(ADMIN, "api/repaire/list", params, true).getAsJsonArray("numberData");
    }

    /** The order as the server holds it. */
    static JsonObject order(int id) {
        return api(ADMIN, "api/repaire/xq", "id=" + id, false).getAsJsonObject("numberData");
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lays out a list so its rows exist as views. */
    static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        assertNotNull(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 40000);
        return list;
    }

    /** The texts of a view and all its children, joined with "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof android.widget.TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((android.widget.TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The root view of the window on top (a popup or dialog just shown). */
    static View topWindow() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            java.util.List<?> list = (java.util.List<?>) views.get(instance);
            return (View) list.get(list.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row of a list whose text contains the given text. */
    static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /**
     * The voice player service as the system runs it: created, reachable through its binder, and
     * handed each start intent by {@link #deliver}. Its players are collected in {@code players}.
     */
    static org.robolectric.android.controller.ServiceController<com.midenor.hang.admin.service.MediaPlayerService> playerService(
            java.util.List<org.robolectric.shadows.ShadowMediaPlayer> players) {
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        org.robolectric.android.controller.ServiceController<com.midenor.hang.admin.service.MediaPlayerService> service =
                org.robolectric.Robolectric.buildService(com.midenor.hang.admin.service.MediaPlayerService.class).create();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.midenor.hang.admin.service.MediaPlayerService.class),
                service.get().onBind(new android.content.Intent()));
        return service;
    }

    /** Hands the service the intent the app last started it with. */
    static android.content.Intent deliver(org.robolectric.android.controller.ServiceController<com.midenor.hang.admin.service.MediaPlayerService> service) {
        advance(10); // the binding connects first
        android.content.Intent intent;
        do { // bindings are listed too; a start carries its command as the action
            intent = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no service started", intent);
        } while (intent.getAction() == null);
        service.get().onStartCommand(intent, 0, 1);
        return intent;
    }

    /** The device reports a fix at Tianfu Square, next to the first seeded toilet. */
    static void locateAtTianfuSquare() {
        android.location.LocationManager manager = (android.location.LocationManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5728);
        fix.setLongitude(104.0668);
        fix.setTime(System.currentTimeMillis());
        org.robolectric.Shadows.shadowOf(manager).simulateLocation(fix);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Opens the screen the host (or a fragment of it) started for a result, as the system would. */
    static <A extends Activity> A sub(Activity host, Class<A> type, int requestCode) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = org.robolectric.Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("nothing started for result", started);
        assertEquals(requestCode, started.requestCode & 0xffff); // a fragment's request carries its index above
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished screen's result back to the host that started it. */
    static void back(Activity host, Activity sub) {
        org.junit.Assert.assertTrue("still open", sub.isFinishing());
        org.robolectric.Shadows.shadowOf(host).receiveResult(new android.content.Intent(host, sub.getClass()),
                org.robolectric.Shadows.shadowOf(sub).getResultCode(), org.robolectric.Shadows.shadowOf(sub).getResultIntent());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Opens the repair tab of the main screen. */
    static void repairTab(Activity main) {
        main.findViewById(R.id.navigation_dashboard).performClick();
    }
}
