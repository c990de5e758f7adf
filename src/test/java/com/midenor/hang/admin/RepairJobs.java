package com.midenor.hang.admin;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.midenor.hang.admin.service.MediaPlayerService;
import com.midenor.hang.admin.ui.fragment.RepairAdminFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the repair-order job tests share: orders set up through the backend's own API, the screens' lists, sub-screens, the player. */
abstract class RepairJobs extends JobTestBase {

    static final String ALL = "{\"Status\":999,\"PageIndex\":1,\"PageSize\":20}";

    // ---- the server ----

    /** POSTs to the backend as the given user (logged in through its login endpoint); returns the reply's data. */
    static JsonElement api(String phone, String path, String body, boolean json) {
        return json ? postJson(path, token(phone), body)
                : post(path, token(phone), RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body));
    }

    /** A cleaner reports an order at toilet 1; returns its id. */
    static int report(String subject, String content) {
        return report(CLEANER, subject, content);
    }

    /** The given user reports an order at toilet 1; returns its id. */
    static int report(String phone, String subject, String content) {
        JsonObject add = new JsonObject();
        add.addProperty("gcid", "1");
        add.addProperty("subject", subject);
        add.addProperty("content", content);
        api(phone, "api/repaire/sysadd", add.toString(), true);
        return lastId();
    }

    /** A repair man takes the order, as J38 does. */
    static void take(int id) {
        api(REPAIRMAN, "api/repaire/jiedan", "id=" + id + "&repairman=3", false);
    }

    static int lastId() {
        return list(ALL).get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** The orders the server lists for the given query, as the admin sees them. */
    static JsonArray list(String query) {
        return api(ADMIN, "api/repaire/list", query, true).getAsJsonArray();
    }

    /** The order as the server holds it. */
    static JsonObject order(int id) {
        return api(ADMIN, "api/repaire/xq", "id=" + id, false).getAsJsonObject();
    }

    // ---- the screens ----

    /** Opens the repair tab of the main screen; returns its view. */
    static View repairTab(Activity main) {
        main.findViewById(R.id.navigation_dashboard).performClick();
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof RepairAdminFragment) return f.getView();
        }
        throw new AssertionError("no repair tab");
    }

    /** Lays out a list (tall enough for every row) so its rows exist as views. */
    static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        assertNotNull(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 40000);
        return list;
    }

    /** The order rows a list shows (its footer has no title). */
    static int rows(View root) {
        RecyclerView list = laidOut(root, R.id.recyclerView);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.repairTitle) != null) n++;
        }
        return n;
    }

    /** The visible texts of a view and all its children, each followed by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the row of a list whose texts contain the given text. */
    static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The root view of the window on top (a popup or dialog just shown). */
    static View topWindow() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<?> list = (List<?>) views.get(global.getMethod("getInstance").invoke(null));
            return (View) list.get(list.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen the host (or a fragment of it) started for a result, as the system would. */
    static <A extends Activity> A sub(Activity host, Class<A> type, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("nothing started for result", started);
        assertEquals(requestCode, started.requestCode & 0xffff); // a fragment's request carries its index above
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished screen's result back to the host that started it. */
    static void back(Activity host, Activity sub) {
        assertTrue("still open", sub.isFinishing());
        shadowOf(host).receiveResult(new Intent(host, sub.getClass()), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The device reports a fix at Tianfu Square, next to the first seeded toilet. */
    static void locateAtTianfuSquare() {
        locate(30.5728, 104.0668);
    }

    // ---- the voice player ----

    /**
     * The voice player service as the system runs it: created, reachable through its binder, and
     * handed each start intent by {@link #deliver}. Its players are collected in {@code players}.
     */
    static ServiceController<MediaPlayerService> playerService(List<ShadowMediaPlayer> players) {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class),
                service.get().onBind(new Intent()));
        return service;
    }

    /** Hands the service the intent the app last started it with. */
    static Intent deliver(ServiceController<MediaPlayerService> service) {
        advance(10); // the binding connects first
        Intent intent;
        do { // bindings are listed too; a start carries its command as the action
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no service started", intent);
        } while (intent.getAction() == null);
        service.get().onStartCommand(intent, 0, 1);
        return intent;
    }
}
