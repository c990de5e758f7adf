/*
 * Checks the punch-in screen end to end. punchScreen logs in as the cleaner, opens SignInActivity
 * from the home tab, reports a fix through locate and waits until toilet markers appear. Tests
 * then read the markers, the info windows (children of the MapView), the dialogs and toasts
 * raised, and the day record the server stored, via dayOnServer. The server's clock decides
 * sign-in against sign-out and on time against late or early. Several tests therefore branch on
 * LocalTime.now() and derive the expected label, hint and status from the 08:00–17:00 shift.
 */
package com.midenor.hang.admin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.midenor.hang.admin.ui.activity.SignInActivity;
import com.midenor.hang.admin.ui.activity.apply.ApplySuppleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J12 the punch-in map with the smart toilets near the device, J13 punching in or out, J14 re-centring
 * the map. The seeded shift runs 08:00–17:00 on the server's clock, which is the app's clock too, so
 * what a punch answers depends on the time the test runs at; the tests assert what the rules say
 * for that time.
 */
public class SignInJobTest extends AttendTestSupport {

    /**
     * Expected info-window address of the toilet at latitude 30.5760, the one tapped in the map
     * test.
     */
    private static final String PARK_ADDRESS = "成都市青羊区人民公园北门";

    /** The cleaner opens the punch screen from the home tab; then the device gets its first fix there. */
    private static SignInActivity punchScreen(double latitude, double longitude) {
        Activity main = login(CLEANER);
        click(main, R.id.punchClockBtn);
        SignInActivity screen = next(SignInActivity.class);
        // The fix arrives only after the screen is open, so the screen reacts to it as to a live
        // fix. The wait ends as soon as any marker is on the map.
        locate(latitude, longitude);
        waitUntil("toilets on the map", () -> !map(screen).getMapScreenMarkers().isEmpty());
        return screen;
    }

    private static MapView mapView(SignInActivity screen) {
        return screen.findViewById(R.id.map);
    }

    private static AMap map(SignInActivity screen) {
        return mapView(screen).getMap();
    }

    private static Marker markerAt(SignInActivity screen, double latitude) {
        for (Marker marker : map(screen).getMapScreenMarkers()) {
            // Exact double comparison. It matches only because callers pass the same literal
            // latitudes the toilets are seeded with, such as 30.5760 or TOILET_LAT.
            if (marker.getPosition().latitude == latitude) {
                return marker;
            }
        }
        // Throwing instead of returning null makes a failed tap name the latitude that had no
        // marker.
        throw new AssertionError("no marker at " + latitude);
    }

    /** The user taps a marker on the map. */
    private static void tapMarker(SignInActivity screen, double latitude) {
        // The marker's map position is turned into pixels with the map's current projection, and
        // the touch is sent there. The map's own hit-testing then picks the marker, as it would
        // for a finger.
        Point point = markerAt(screen, latitude).getScreenPoint(map(screen).getProjection());
        tap(mapView(screen), point.x, point.y);
    }

    /** Title and address of the info windows shown on the map. */
    private static List<String> infoWindows(SignInActivity screen) {
        List<String> windows = new ArrayList<>();
        ViewGroup map = mapView(screen);
        // Every child of the MapView is read as an info window with window_title and address
        // views; an empty list means no window is open.
        for (int i = 0; i < map.getChildCount(); i++) {
            View window = map.getChildAt(i);
            // Each entry is the title and the address joined by one space, which is the form the
            // expected lists use.
            windows.add(((TextView) window.findViewById(R.id.window_title)).getText() + " "
                    + ((TextView) window.findViewById(R.id.address)).getText());
        }
        return windows;
    }

    private static void assertDialog(String title, String hint) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails with the expected hint in the message when no dialog was shown or the latest one
        // is already closed.
        assertTrue("no dialog " + hint, dialog != null && dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(hint, ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());
        // Closing the dialog means a later assertDialog passes only if a new dialog is showing,
        // since the latest one is otherwise this closed dialog.
        dialog.findViewById(R.id.tv_back).performClick();
    }

    @Test
    public void mapShowsTheToiletsNearbyAndPreselectsTheNearest() {
        // 10 * DEG_PER_M north of the toilet puts the device about 10 m from it, close enough for
        // it to be preselected.
        SignInActivity screen = punchScreen(TOILET_LAT + 10 * DEG_PER_M, TOILET_LNG);

        assertEquals("班次  早班", text(screen, R.id.punchShift));
        Set<String> places = new TreeSet<>();
        for (Marker marker : map(screen).getMapScreenMarkers()) {
            // Double.toString drops trailing zeros, so 30.5760 prints as 30.576. The TreeSet sorts
            // the strings lexically, giving the order of the literal below.
            places.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        // the three toilets within 5 km; the one at Longquanyi (19 km) is not listed
        assertEquals("[30.565,104.08, 30.5728,104.0668, 30.576,104.055]", places.toString());
        assertEquals(List.of("当前位置可打卡 " + TOILET_ADDRESS), infoWindows(screen));

        // Tapping another marker moves the single info window to that toilet, and the window
        // reports that punching there is not possible.
        tapMarker(screen, 30.5760);
        assertEquals(List.of("当前位置不可打卡 " + PARK_ADDRESS), infoWindows(screen));
        // the tapped toilet is the one punched at, and it is 1.2 km away
        click(screen, R.id.signInButton);
        assertEquals("您未在考勤范围内，不能打卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void punchAtTheNearestToiletReachesTheServer() throws Exception {
        SignInActivity screen = punchScreen(TOILET_LAT + 10 * DEG_PER_M, TOILET_LNG);
        LocalTime now = LocalTime.now();
        // At 12:29 the expected label is the sign-in one; from 12:30 on it is the sign-out one.
        boolean signIn = now.isBefore(LocalTime.of(12, 30)); // sign-in is offered until 4.5 h after 08:00
        assertEquals(signIn ? "签到" : "签退", text(screen, R.id.signInButton));

        click(screen, R.id.signInButton);

        JsonObject day;
        // Before 07:00 the punch is more than an hour ahead of the 08:00 start. The refusal dialog
        // shows, the day keeps sign-in status 0 and nothing else is checked.
        if (signIn && now.isBefore(LocalTime.of(7, 0))) {
            assertDialog("未打卡成功", "签到时间不能提前一个小时以上！");
            day = dayOnServer(1, LocalDate.now());
            assertEquals(0, day.get("qiandaostatus").getAsInt());
            return;
        }
        // Worked cases: a sign-in at 07:30 is on time and one at 09:00 is late; a sign-out at
        // 14:00 is early and one at 17:30 is on time.
        String hint = signIn ? now.isBefore(LocalTime.of(8, 0)) ? "签到成功" : "今天你迟到喽!"
                : now.isBefore(LocalTime.of(17, 0)) ? "您今天早退喽!" : "签退成功";
        // The server answers asynchronously, so the test waits for the hint text rather than
        // reading it at once.
        waitUntil("the punch's answer", () -> hint.equals(text(screen, R.id.signInHint)));
        assertEquals(TOILET_ADDRESS, text(screen, signIn ? R.id.amAddress : R.id.pmAddress));
        assertEquals("", text(screen, R.id.signInButton)); // no second punch until the screen reloads

        day = dayOnServer(1, LocalDate.now());
        // The expected status is 1 for the two on-time hints and 2 for late or early. The column
        // of the punch not made must stay 0.
        int status = hint.equals("签到成功") || hint.equals("签退成功") ? 1 : 2;
        assertEquals(signIn ? status : 0, day.get("qiandaostatus").getAsInt());
        assertEquals(signIn ? 0 : status, day.get("qiantuistatus").getAsInt());
        assertEquals(TOILET_ADDRESS, day.get(signIn ? "qiandaoadress" : "qiantuiadress").getAsString());
    }

    @Test
    public void punchNeedsAToiletWithinRange() throws Exception {
        // 101 m from the toilet: it is listed but not preselected
        SignInActivity screen = punchScreen(TOILET_LAT + 101 * DEG_PER_M, TOILET_LNG);
        // At 101 m no toilet is preselected, so no window shows and punching asks for a toilet
        // first.
        assertEquals(List.of(), infoWindows(screen));
        click(screen, R.id.signInButton);
        assertDialog("请选择公厕", "请在地图上选择可签到公厕");

        // Picking the toilet by hand does not lift the distance rule. The window says punching is
        // not possible, the punch fails and both day statuses stay 0.
        tapMarker(screen, TOILET_LAT);
        assertEquals(List.of("当前位置不可打卡 " + TOILET_ADDRESS), infoWindows(screen));
        click(screen, R.id.signInButton);
        assertDialog("未打卡成功", "您可能未在打卡范围内");

        JsonObject day = dayOnServer(1, LocalDate.now());
        assertEquals(0, day.get("qiandaostatus").getAsInt());
        assertEquals(0, day.get("qiantuistatus").getAsInt());
    }

    @Test
    public void pendingSupplementAsksBeforePunching() throws Exception {
        LocalDate today = LocalDate.now();
        // A supplement for today's 08:00 sign-in is posted straight to the server before the
        // screen opens. The screen then offers sign-out whatever the time of day.
        post("api/kaoqin/buka", token(CLEANER), "bukatime", today + " 08:00", "qiandao", "1", "approverid", "2",
                "bancitype", "1", "gongceid", "1", "reason", "忘记签到");
        SignInActivity screen = punchScreen(TOILET_LAT + 10 * DEG_PER_M, TOILET_LNG);
        assertEquals("签退", text(screen, R.id.signInButton));

        click(screen, R.id.signInButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您已申请补卡是否继续打卡", ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());
        // tv_confirm goes ahead with the punch despite the pending supplement. The sign-out's
        // status follows the clock, while the sign-in column holds 6.
        dialog.findViewById(R.id.tv_confirm).performClick();

        boolean early = LocalTime.now().isBefore(LocalTime.of(17, 0));
        waitUntil("the punch's answer", () -> (early ? "您今天早退喽!" : "签退成功").equals(text(screen, R.id.signInHint)));
        JsonObject day = dayOnServer(1, today);
        assertEquals(6, day.get("qiandaostatus").getAsInt());
        assertEquals(early ? 2 : 1, day.get("qiantuistatus").getAsInt());
    }

    @Test
    public void missedSignInOffersASupplementFromThePunchScreen() {
        SignInActivity screen = punchScreen(TOILET_LAT + 10 * DEG_PER_M, TOILET_LNG);
        View hint = screen.findViewById(R.id.suppleCardHint);
        if (LocalTime.now().isBefore(LocalTime.of(12, 30))) { // sign-in is still open: no supplement yet
            assertEquals(View.GONE, hint.getVisibility());
            return;
        }
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("申请补卡", text(screen, R.id.suppleCardHint));
        click(screen, R.id.suppleCardHint);
        // The supplement form is started for a result with request code 1090. open(...) builds it
        // from that captured intent so its prefilled time can be read.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1090, started.requestCode);
        ApplySuppleActivity form = open(ApplySuppleActivity.class, started.intent);
        // The time is prefilled as today's 08:00 shift start, seconds included.
        assertEquals(LocalDate.now() + " 08:00:00", text(form, R.id.applyTimeValue));
    }

    @Test
    public void punchWithoutAFixHasNoData() {
        Activity main = login(CLEANER);
        click(main, R.id.punchClockBtn);
        // No locate call is made, so the screen never gets a fix and punching can only show the
        // no-data dialog.
        SignInActivity screen = next(SignInActivity.class);
        click(screen, R.id.signInButton);
        assertDialog("提示", "暂未获取到打卡数据,请重新进入!");
    }

    @Test
    public void monitorMayNotPunch() {
        Activity main = login(MONITOR);
        click(main, R.id.punchClockBtn);
        assertEquals("对不起，你没有操作权限", ShadowToast.getTextOfLatestToast());
        Intent started;
        // Drains every activity the main screen started and fails if any of them is the punch
        // screen.
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertNotEquals(SignInActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void recentreMovesTheMapToTheLatestFix() {
        SignInActivity screen = punchScreen(TOILET_LAT, TOILET_LNG);
        MapView mapView = mapView(screen);
        // While the map follows the fixes, the fix sits at the MapView's centre pixel; integer
        // division rounds odd sizes down.
        Point centre = new Point(mapView.getWidth() / 2, mapView.getHeight() / 2);
        assertEquals(centre, map(screen).getProjection().toScreenLocation(new LatLng(TOILET_LAT, TOILET_LNG)));

        tap(mapView, 1, 1); // touching the map stops it following the fixes
        LatLng walked = new LatLng(TOILET_LAT + 300 * DEG_PER_M, TOILET_LNG);
        locate(walked.latitude, walked.longitude);
        // After the touch, a fix 300 m north no longer recentres, so the walked point is
        // off-centre until the position icon is clicked.
        assertNotEquals(centre, map(screen).getProjection().toScreenLocation(walked));

        click(screen, R.id.mapPositionIcon);
        assertEquals(centre, map(screen).getProjection().toScreenLocation(walked));
    }

    @Test
    public void locationDotFollowsTheDevice() {
        SignInActivity screen = punchScreen(TOILET_LAT, TOILET_LNG);
        LatLng walked = new LatLng(TOILET_LAT + 300 * DEG_PER_M, TOILET_LNG);
        locate(walked.latitude, walked.longitude);

        MapView mapView = mapView(screen);
        // Drawing into an offscreen bitmap lets ShadowCanvas record the circles. The dot's float
        // centre is rounded before comparing it with the projected pixel of the latest fix.
        Canvas canvas = new Canvas(Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888));
        mapView.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        ShadowCanvas.CirclePaintHistoryEvent dot = drawn.getDrawnCircle(drawn.getCirclePaintHistoryCount() - 1); // drawn last
        assertEquals(map(screen).getProjection().toScreenLocation(walked), new Point(Math.round(dot.centerX), Math.round(dot.centerY)));
    }
}
