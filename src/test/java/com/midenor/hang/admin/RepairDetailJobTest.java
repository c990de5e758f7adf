package com.midenor.hang.admin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midenor.hang.admin.ui.activity.repair.RepairDetailActivity;
import com.midenor.hang.admin.ui.fragment.RepairAdminFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37 an order's detail; J38 take, J39 complete, J40 confirm, J41 remind, J42 delete, with their role checks. */
public class RepairDetailJobTest extends RepairJobs {

    /** Logs in, opens the repair tab and taps the order's row, as the user does. */
    private static RepairDetailActivity fromList(String phone, String subject) {
        Activity main = login(phone);
        repairTab(main);
        View tab = null;
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof RepairAdminFragment) tab = f.getView();
        }
        View list = tab;
        waitUntil("row " + subject, () -> texts(laidOut(list, R.id.recyclerView)).contains(subject));
        tapRow(laidOut(list, R.id.recyclerView), subject);
        RepairDetailActivity detail = next(RepairDetailActivity.class);
        waitUntil("detail", () -> !text(detail, R.id.repairSubjectValue).isEmpty());
        return detail;
    }

    /** The detail screen of an order, opened for a logged-in user as a row tap opens it. */
    private static RepairDetailActivity open(int id) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RepairDetailActivity.class);
        intent.putExtra("repairId", String.valueOf(id));
        RepairDetailActivity detail = open(RepairDetailActivity.class, intent);
        waitUntil("detail", () -> !text(detail, R.id.repairSubjectValue).isEmpty());
        return detail;
    }

    private static void tapAndWaitFor(Activity detail, int button, String toast, String status) {
        click(detail, button);
        waitForToast(toast);
        waitUntil("status " + status, () -> text(detail, R.id.repairStatusValue).equals(status));
    }

    private static void assertBackReportsChange(Activity detail) {
        click(detail, R.id.leftBtn);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void detailShowsStatusPhotosAndVoices() {
        JsonObject add = new JsonObject();
        add.addProperty("gcid", "1");
        add.addProperty("subject", "马桶");
        add.addProperty("content", "水箱漏水");
        add.addProperty("voice", "upload/a.wav;upload/b.wav;");
        add.addProperty("voicelength", "12");
        add.addProperty("image", "upload/a.jpg;upload/b.jpg;");
        api(CLEANER, "api/repaire/sysadd", add.toString(), true);

        RepairDetailActivity detail = fromList(ADMIN, "马桶");

        assertEquals("待维修", text(detail, R.id.repairStatusValue));
        assertEquals("张清洁", text(detail, R.id.repairPersonValue));
        assertEquals("水箱漏水", text(detail, R.id.repairContentValue));
        assertEquals("成都市青羊区天府广场东侧", text(detail, R.id.repairAddressValue));
        ViewGroup voices = detail.findViewById(R.id.repairVoiceLayout);
        assertEquals(2, voices.getChildCount());
        assertEquals("12.0''", ((TextView) voices.getChildAt(0).findViewById(R.id.voiceDuration)).getText().toString());
        assertEquals(2, laidOut(detail.findViewById(android.R.id.content), R.id.imageGridView).getChildCount());
        assertEquals("接单", text(detail, R.id.repairSingleIcon));
    }

    @Test
    public void repairManTakesAnOrder() {
        int id = report("风扇", "不转");
        RepairDetailActivity detail = fromList(REPAIRMAN, "风扇");
        tapAndWaitFor(detail, R.id.repairSingleIcon, "接单成功", "维修中...");
        assertEquals("维修完成", text(detail, R.id.repairLeftBtn));
        assertEquals("发送催修短信", text(detail, R.id.repairRightBtn));
        assertEquals(1, order(id).get("status").getAsInt());
        assertEquals(3, order(id).get("repairman").getAsInt());
        assertBackReportsChange(detail);
    }

    @Test
    public void repairManMarksItComplete() {
        int id = report("风扇", "不转");
        api(REPAIRMAN, "api/repaire/jiedan", "id=" + id + "&repairman=3", false);
        login(REPAIRMAN);
        RepairDetailActivity detail = open(id);
        tapAndWaitFor(detail, R.id.repairLeftBtn, "维修完成", "维修完成");
        assertEquals("确认维修完成", text(detail, R.id.repairSingleIcon));
        assertEquals(2, order(id).get("status").getAsInt());
    }

    @Test
    public void monitorConfirmsTheRepair() {
        int id = report("风扇", "不转");
        api(REPAIRMAN, "api/repaire/jiedan", "id=" + id + "&repairman=3", false);
        api(REPAIRMAN, "api/repaire/wancheng", "id=" + id, false);
        login(MONITOR);
        RepairDetailActivity detail = open(id);
        tapAndWaitFor(detail, R.id.repairSingleIcon, "确认成功", "确认维修...");
        assertEquals("维修完成已确认", text(detail, R.id.repairSingleIcon));
        assertEquals(3, order(id).get("status").getAsInt());
    }

    @Test
    public void monitorSendsAReminder() {
        int id = report("风扇", "不转");
        api(REPAIRMAN, "api/repaire/jiedan", "id=" + id + "&repairman=3", false);
        login(MONITOR);
        RepairDetailActivity detail = open(id);
        click(detail, R.id.repairRightBtn);
        waitForToast("发送成功");
        waitUntil("reminded", () -> order(id).get("cuixiu").getAsInt() == 1);
    }

    @Test
    public void adminDeletesAnOrder() {
        int id = report("风扇", "不转");
        login(ADMIN);
        RepairDetailActivity detail = open(id);
        click(detail, R.id.rightBtn);
        waitUntil("hint", () -> topWindow().findViewById(R.id.tv_hint) != null);
        View hint = topWindow();
        assertEquals("删除成功!", ((TextView) hint.findViewById(R.id.tv_hint)).getText().toString());
        hint.findViewById(R.id.tv_back).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(0, list("{\"Status\":999,\"PageIndex\":1,\"PageSize\":20}").size());
    }

    /** A tap the role may not make: its message, and the order as it was. */
    private static void refused(Activity detail, int button, String message) {
        int shown = ShadowToast.shownToastCount();
        click(detail, button);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private static final String DENIED = "对不起,您没有操作权限!";
    private int open, taken, done;

    /** Three orders: new, taken, done. */
    private void threeOrders() {
        open = report("马桶", "a");
        taken = report("风扇", "b");
        done = report("水管", "c");
        api(REPAIRMAN, "api/repaire/jiedan", "id=" + taken + "&repairman=3", false);
        api(REPAIRMAN, "api/repaire/jiedan", "id=" + done + "&repairman=3", false);
        api(REPAIRMAN, "api/repaire/wancheng", "id=" + done, false);
    }

    private void assertUnchanged() {
        assertEquals(0, order(open).get("status").getAsInt());
        assertEquals(1, order(taken).get("status").getAsInt());
        assertEquals(0, order(taken).get("cuixiu").getAsInt());
        assertEquals(2, order(done).get("status").getAsInt());
    }

    @Test
    public void cleanerMayNotActOnOrders() {
        threeOrders();
        login(CLEANER);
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

    @Test
    public void callsTheReporter() {
        int id = report("风扇", "不转");
        login(REPAIRMAN);
        RepairDetailActivity detail = open(id);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        click(detail, R.id.repairPersonPhone);
        advance(200);
        Intent call = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + CLEANER, call.getDataString());
    }

    @Test
    public void callWithoutPermissionSaysSo() {
        int id = report("风扇", "不转");
        login(REPAIRMAN);
        RepairDetailActivity detail = open(id);
        click(detail, R.id.repairPersonPhone);
        Activity ask = nextStarted(); // the permission request, which the user denies
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                new String[]{android.Manifest.permission.CALL_PHONE}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        advance(200);
        waitForToast("没有拨号权限,请前往设置");
    }

    private static int orderWith(String voice, String image) {
        JsonObject add = new JsonObject();
        add.addProperty("gcid", "1");
        add.addProperty("subject", "马桶");
        add.addProperty("content", "水箱漏水");
        add.addProperty("voice", voice);
        add.addProperty("voicelength", "3");
        add.addProperty("image", image);
        api(CLEANER, "api/repaire/sysadd", add.toString(), true);
        return lastId();
    }

    @Test
    public void playsAVoiceNote() {
        String name = "upload/v" + System.nanoTime() + ".wav"; // the player outlives a test
        int id = orderWith(name + ";", null);
        login(ADMIN);
        RepairDetailActivity detail = open(id);
        java.util.List<org.robolectric.shadows.ShadowMediaPlayer> players = new java.util.ArrayList<>();
        org.robolectric.android.controller.ServiceController<com.midenor.hang.admin.service.MediaPlayerService> service = playerService(players);
        String url = server().baseUrl() + name;
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 50));

        ((ViewGroup) detail.findViewById(R.id.repairVoiceLayout)).getChildAt(0).findViewById(R.id.voiceIcon).performClick();
        assertEquals(com.midenor.hang.admin.service.MediaPlayerService.ACTION_PLAY, deliver(service).getAction());
        advance(200);
        try {
            assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(url), players.get(0).getDataSource());
            assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void voiceNoteThatCannotBeLoadedSaysSo() {
        String name = "upload/v" + System.nanoTime() + ".wav";
        int id = orderWith(name + ";", null);
        login(ADMIN);
        RepairDetailActivity detail = open(id);
        org.robolectric.android.controller.ServiceController<com.midenor.hang.admin.service.MediaPlayerService> service = playerService(new java.util.ArrayList<>());
        org.robolectric.shadows.ShadowMediaPlayer.addException(org.robolectric.shadows.util.DataSource.toDataSource(server().baseUrl() + name),
                new java.io.IOException("not found"));

        ((ViewGroup) detail.findViewById(R.id.repairVoiceLayout)).getChildAt(0).findViewById(R.id.voiceIcon).performClick();
        deliver(service);
        waitForToast("播放出错了");
        service.destroy();
    }

    @Test
    public void photoOpensFullScreen() {
        int id = orderWith(null, "upload/a.jpg;upload/b.jpg;");
        login(ADMIN);
        RepairDetailActivity detail = open(id);
        laidOut(detail.findViewById(android.R.id.content), R.id.imageGridView).getChildAt(1).performClick();
        com.midenor.hang.admin.component.preview.ImagePreviewActivity preview = next(com.midenor.hang.admin.component.preview.ImagePreviewActivity.class);
        assertEquals("2/2", text(preview, R.id.hint));
        ((android.support.v4.view.ViewPager) preview.findViewById(R.id.viewPager)).setCurrentItem(0);
        assertEquals("1/2", text(preview, R.id.hint));
    }
}
