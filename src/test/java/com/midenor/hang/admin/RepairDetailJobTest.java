/*
 * Covers the repair order detail screen: what it shows, which actions each role may take, calling
 * the reporter, playing a voice note and viewing photos full screen. Orders are created and moved
 * between statuses through the server API, as the right account, before the user logs in. The
 * screen is opened either from the repair tab's list or straight by intent with the order id. Each
 * action is checked by waiting for its toast and the shown status. The role tests build orders in
 * statuses 0, 1 and 2, try forbidden taps, and check that the server data is unchanged.
 */
package com.midenor.hang.admin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midenor.hang.admin.component.preview.ImagePreviewActivity;
import com.midenor.hang.admin.service.MediaPlayerService;
import com.midenor.hang.admin.ui.activity.repair.RepairDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J37 an order's detail; J38 take, J39 complete, J40 confirm, J41 remind, J42 delete, with the roles
 * refused each; J43 calling the reporter, J44 playing a voice note, J45 the photos full screen.
 */
public class RepairDetailJobTest extends RepairJobs {

    /** On the main screen: opens the repair tab and taps the order's row, as the user does. */
    private static RepairDetailActivity fromList(Activity main, String subject) {
        View tab = repairTab(main);
        // The list loads asynchronously, so the row is waited for before it is tapped.
        waitUntil("row " + subject, () -> texts(laidOut(tab, R.id.recyclerView)).contains(subject));
        tapRow(laidOut(tab, R.id.recyclerView), subject);
        RepairDetailActivity detail = next(RepairDetailActivity.class);
        // A non-empty subject field is the sign that the detail has loaded.
        waitUntil("detail", () -> !text(detail, R.id.repairSubjectValue).isEmpty());
        return detail;
    }

    /** The detail screen of an order, opened for the logged-in user as a row tap opens it. */
    private static RepairDetailActivity open(int id) {
        // Needs a user already logged in; the detail reads the order id from the repairId extra.
        RepairDetailActivity detail = open(RepairDetailActivity.class, detailIntent(id));
        waitUntil("detail", () -> !text(detail, R.id.repairSubjectValue).isEmpty());
        return detail;
    }

    private static Intent detailIntent(int id) {
        // The id travels as a string extra, not an int.
        return new Intent(RuntimeEnvironment.getApplication(), RepairDetailActivity.class).putExtra("repairId", String.valueOf(id));
    }

    private static void tapAndWaitFor(Activity detail, int button, String toast, String status) {
        click(detail, button);
        waitForToast(toast);
        // Waits first for the action's toast, then separately for the status text to change.
        waitUntil("status " + status, () -> text(detail, R.id.repairStatusValue).equals(status));
    }

    private static int orderWith(String voice, String image) {
        JsonObject add = new JsonObject();
        add.addProperty("gcid", "1");
        add.addProperty("subject", "马桶");
        add.addProperty("content", "水箱漏水");
        add.addProperty("voice", voice);
        add.addProperty("voicelength", "12");
        add.addProperty("image", image);
        api(CLEANER, "api/repaire/sysadd", add.toString(), true);
        return lastId();
    }

    @Test
    public void detailShowsStatusPhotosAndVoices() {
        // Voice and image fields are semicolon-separated paths with a trailing semicolon, giving
        // two of each here.
        orderWith("upload/a.wav;upload/b.wav;", "upload/a.jpg;upload/b.jpg;");
        RepairDetailActivity detail = fromList(login(ADMIN), "马桶");

        assertEquals("待维修", text(detail, R.id.repairStatusValue));
        assertEquals("张清洁", text(detail, R.id.repairPersonValue));
        assertEquals("水箱漏水", text(detail, R.id.repairContentValue));
        assertEquals("成都市青羊区天府广场东侧", text(detail, R.id.repairAddressValue));
        ViewGroup voices = detail.findViewById(R.id.repairVoiceLayout);
        assertEquals(2, voices.getChildCount());
        // The voice length 12 is shown as 12.0 followed by two apostrophes.
        assertEquals("12.0''", ((TextView) voices.getChildAt(1).findViewById(R.id.voiceDuration)).getText().toString());
        // Both photos appear in the grid.
        assertEquals(2, laidOut(detail.findViewById(android.R.id.content), R.id.imageGridView).getChildCount());
        // For the admin, an untaken order's single action button shows the take label.
        assertEquals("接单", text(detail, R.id.repairSingleIcon));
    }

    @Test
    public void missingOrderSaysSo() {
        login(ADMIN);
        open(RepairDetailActivity.class, detailIntent(999));
        // An unknown id, 999, is answered with a toast.
        waitForToast("报修单不存在");
    }

    @Test
    public void repairManTakesAnOrderAndTheListShowsIt() {
        int id = report("风扇", "不转");
        Activity main = login(REPAIRMAN);
        RepairDetailActivity detail = fromList(main, "风扇");
        // Taking the order moves it into the in-repair status, and the two buttons change to
        // complete and remind.
        tapAndWaitFor(detail, R.id.repairSingleIcon, "接单成功", "维修中...");
        assertEquals("维修完成", text(detail, R.id.repairLeftBtn));
        assertEquals("发送催修短信", text(detail, R.id.repairRightBtn));
        assertEquals(1, order(id).get("status").getAsInt());
        // On the server the order is now status 1 with repairman 3.
        assertEquals(3, order(id).get("repairman").getAsInt());

        // The title bar's left button finishes the detail with RESULT_OK.
        click(detail, R.id.leftBtn);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        back(main, detail); // the list reloads
        waitUntil("list shows it taken", () -> texts(laidOut(repairTab(main), R.id.recyclerView)).contains("维修中..."));
    }

    @Test
    public void repairManMarksItComplete() {
        int id = report("风扇", "不转");
        take(id);
        login(REPAIRMAN);
        RepairDetailActivity detail = open(id);
        // Completing sets status 2, and the single button then offers confirmation.
        tapAndWaitFor(detail, R.id.repairLeftBtn, "维修完成", "维修完成");
        assertEquals("确认维修完成", text(detail, R.id.repairSingleIcon));
        assertEquals(2, order(id).get("status").getAsInt());
    }

    @Test
    public void monitorConfirmsTheRepair() {
        int id = report("风扇", "不转");
        take(id);
        // Completed through the API as the repair man, so the monitor opens an order in status 2.
        api(REPAIRMAN, "api/repaire/wancheng", "id=" + id, false);
        login(MONITOR);
        RepairDetailActivity detail = open(id);
        tapAndWaitFor(detail, R.id.repairSingleIcon, "确认成功", "确认维修...");
        assertEquals("维修完成已确认", text(detail, R.id.repairSingleIcon));
        // Confirming sets status 3.
        assertEquals(3, order(id).get("status").getAsInt());
    }

    @Test
    public void monitorSendsAReminder() {
        int id = report("风扇", "不转");
        take(id);
        login(MONITOR);
        RepairDetailActivity detail = open(id);
        click(detail, R.id.repairRightBtn);
        waitForToast("发送成功");
        // A reminder sets the order's cuixiu field to 1.
        assertEquals(1, order(id).get("cuixiu").getAsInt());
    }

    @Test
    public void adminDeletesAnOrder() {
        int id = report("风扇", "不转");
        login(ADMIN);
        RepairDetailActivity detail = open(id);
        click(detail, R.id.rightBtn);
        // The result dialog is read from the top window once that window holds the hint view.
        waitUntil("hint", () -> topWindow().findViewById(R.id.tv_hint) != null);
        View hint = topWindow();
        assertEquals("删除成功!", ((TextView) hint.findViewById(R.id.tv_hint)).getText().toString());
        hint.findViewById(R.id.tv_back).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The only order is gone from the full list.
        assertEquals(0, list(ALL).size());
    }

    // ---- roles ----

    private static final String DENIED = "对不起,您没有操作权限!";
    /**
     * Ids of the three orders; threeOrders sets them afresh for each role test.
     */
    private int open, taken, done;

    /** Three orders: new, taken, done. */
    private void threeOrders() {
        open = report("马桶", "a");
        taken = report("风扇", "b");
        done = report("水管", "c");
        take(taken);
        take(done);
        // Both later orders are taken, and the third is then completed, leaving statuses 0, 1 and
        // 2.
        api(REPAIRMAN, "api/repaire/wancheng", "id=" + done, false);
    }

    /** A tap the role may not make: its message. */
    private static void refused(Activity detail, int button, String message) {
        // Counting toasts proves the tap showed exactly one new toast, not merely that an earlier
        // toast with the same text is still the latest.
        int shown = ShadowToast.shownToastCount();
        click(detail, button);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private void assertUnchanged() {
        // No order was deleted, none changed status and no reminder was sent.
        assertEquals(3, list(ALL).size());
        assertEquals(0, order(open).get("status").getAsInt());
        assertEquals(1, order(taken).get("status").getAsInt());
        assertEquals(0, order(taken).get("cuixiu").getAsInt());
        assertEquals(2, order(done).get("status").getAsInt());
    }

    @Test
    public void cleanerMayNotActOnOrders() {
        threeOrders();
        login(CLEANER);
        // Each refused tap opens a fresh detail screen. Taking has its own message, and every
        // other action shows the shared one.
        refused(open(open), R.id.repairSingleIcon, "对不起,您没有接单权限!");
        refused(open(open), R.id.rightBtn, DENIED);
        refused(open(taken), R.id.repairLeftBtn, DENIED);
        refused(open(taken), R.id.repairRightBtn, DENIED);
        refused(open(done), R.id.repairSingleIcon, DENIED);
        assertUnchanged();
    }

    @Test
    public void monitorMayNotTakeOrComplete() {
        threeOrders();
        login(MONITOR);
        refused(open(open), R.id.repairSingleIcon, "对不起,您没有接单权限!");
        refused(open(taken), R.id.repairLeftBtn, DENIED);
        assertUnchanged();
    }

    @Test
    public void repairManMayNotConfirmRemindOrDelete() {
        threeOrders();
        login(REPAIRMAN);
        refused(open(taken), R.id.repairRightBtn, DENIED);
        refused(open(done), R.id.repairSingleIcon, DENIED);
        refused(open(done), R.id.rightBtn, DENIED);
        assertUnchanged();
    }

    // ---- calling, listening, looking ----

    @Test
    public void callsTheReporter() {
        int id = report("风扇", "不转");
        login(REPAIRMAN);
        RepairDetailActivity detail = open(id);
        // Granted before the tap, so the call starts without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.repairPersonPhone);
        advance(200);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is the reporter's, the cleaner's phone.
        assertEquals("tel:" + CLEANER, call.getDataString());
    }

    @Test
    public void callWithoutPermissionSaysSo() {
        int id = report("风扇", "不转");
        login(REPAIRMAN);
        RepairDetailActivity detail = open(id);
        click(detail, R.id.repairPersonPhone);
        Activity ask = nextStarted(); // the permission request, which the user denies
        // Hands the denial back with the request code the screen used.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        advance(200);
        waitForToast("没有拨号权限,请前往设置");
    }

    @Test
    public void callAfterAFirstRefusalAsksAgain() {
        int id = report("风扇", "不转");
        login(REPAIRMAN);
        RepairDetailActivity detail = open(id);
        dropStartedActivities(); // the main screen's own permission request
        // refused once, without "don't ask again": the system now shows a rationale
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        click(detail, R.id.repairPersonPhone);
        Activity ask = nextStarted();
        // Granted in the application as well as reported as granted in the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        advance(200);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + CLEANER, call.getDataString());
    }

    /**
     * Taps the play icon of the first voice row.
     */
    private static void tapVoice(Activity detail) {
        ((ViewGroup) detail.findViewById(R.id.repairVoiceLayout)).getChildAt(0).findViewById(R.id.voiceIcon).performClick();
    }

    @Test
    public void playsAVoiceNote() {
        String name = "upload/v" + System.nanoTime() + ".wav"; // the app's player outlives a test
        int id = orderWith(name + ";", null);
        login(ADMIN);
        RepairDetailActivity detail = open(id);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ServiceController<MediaPlayerService> service = playerService(players);
        DataSource url = DataSource.toDataSource(server().baseUrl() + name);
        // Registers the file's URL with a 3000 ms duration and a 50 ms preparation delay, so the
        // shadow player can load it.
        ShadowMediaPlayer.addMediaInfo(url, new ShadowMediaPlayer.MediaInfo(3000, 50));
        try {
            tapVoice(detail);
            // The intent delivered to the service carries the play action.
            assertEquals(MediaPlayerService.ACTION_PLAY, deliver(service).getAction());
            advance(200);
            // 200 ms later, the first player holds the voice file's URL and has started.
            assertEquals(url, players.get(0).getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        } finally {
            // Destroyed in finally so the service does not stay alive when an assertion fails.
            service.destroy();
        }
    }

    @Test
    public void voiceNoteThatCannotBeLoadedSaysSo() {
        String name = "upload/v" + System.nanoTime() + ".wav";
        int id = orderWith(name + ";", null);
        login(ADMIN);
        RepairDetailActivity detail = open(id);
        ServiceController<MediaPlayerService> service = playerService(new ArrayList<>());
        // An IOException registered for this URL makes loading fail.
        ShadowMediaPlayer.addException(DataSource.toDataSource(server().baseUrl() + name), new IOException("not found"));
        try {
            tapVoice(detail);
            deliver(service);
            waitForToast("播放出错了");
        } finally {
            service.destroy();
        }
    }

    /** A 720×480 photo stored on the server, as the app's upload stores it. */
    private static String uploadedPhoto() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        BufferedImage photo = new BufferedImage(720, 480, BufferedImage.TYPE_INT_RGB);
        photo.createGraphics().fillRect(0, 0, 720, 480); // white, to stand out from the black screen
        ImageIO.write(photo, "png", png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("filename", "photo.png",
                RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        // Uploaded as the cleaner; the server answers with the stored file name, which becomes the
        // order's second photo.
        return post("api/upload/image", token(CLEANER), body).getAsJsonObject().get("filename").getAsString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void photoOpensFullScreenFittedAndATapClosesIt() throws IOException {
        int id = orderWith(null, "upload/a.jpg;" + uploadedPhoto());
        login(ADMIN);
        RepairDetailActivity detail = open(id);
        laidOut(detail.findViewById(android.R.id.content), R.id.imageGridView).getChildAt(1).performClick();
        ImagePreviewActivity preview = next(ImagePreviewActivity.class);
        // The counter shows the position over the count, here the second of two photos.
        assertEquals("2/2", text(preview, R.id.hint));
        ViewPager pager = preview.findViewById(R.id.viewPager);
        // Each pager page view is tagged with its position, so tag 1 finds the uploaded photo's
        // page.
        ImageView photo = pager.findViewWithTag(1).findViewById(R.id.image);
        // Waits for the 720 px photo itself rather than a placeholder.
        waitUntil("the photo", () -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 720);
        ShadowLooper.idleMainLooper();
        // the whole photo, scaled to the screen's width and centred in its height
        RectF shown = new RectF(0, 0, 720, 480);
        photo.getImageMatrix().mapRect(shown);
        // scale maps the 720 px photo width onto the view width. The expected rectangle spans the
        // full width and leaves equal gaps above and below the scaled 480 px height.
        float scale = photo.getWidth() / 720f;
        assertEquals(new RectF(0, (photo.getHeight() - 480 * scale) / 2, photo.getWidth(),
                (photo.getHeight() + 480 * scale) / 2), shown);

        // a double tap zooms the photo, not the placeholder, to the attacher's middle scale (1.75)
        long now = SystemClock.uptimeMillis();
        // Two down-up pairs 150 ms apart at (360, 640) form a double tap.
        for (int[] event : new int[][] {{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP},
                {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}}) {
            photo.dispatchTouchEvent(MotionEvent.obtain(now, now + event[0], event[1], 360, 640, 0));
        }
        // The zoom is animated, and one second lets it finish.
        advance(1000);
        RectF zoomed = new RectF(0, 0, 720, 480);
        photo.getImageMatrix().mapRect(zoomed);
        // The zoomed width is within 1 px of 1.75 times the fitted width.
        assertEquals(shown.width() * 1.75f, zoomed.width(), 1);

        pager.setCurrentItem(0);
        // Paging to the first photo updates the counter.
        assertEquals("1/2", text(preview, R.id.hint));
        pager.setCurrentItem(1);
        tap(photo, photo.getWidth() / 2f, photo.getHeight() / 2f);
        // A single tap is only reported after the double-tap timeout passes, so 500 ms lets the
        // close happen.
        advance(500);
        assertTrue(preview.isFinishing());
    }
}
