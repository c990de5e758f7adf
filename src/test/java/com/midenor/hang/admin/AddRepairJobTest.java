/*
 * Robolectric tests that drive the add-repair screens as a user would and check what reaches the
 * server. Each test logs in as a role, opens AddRepairActivity from the repair tab and fills its
 * voice or words page through static helpers. chooseToilet and chooseSubject click through their
 * sub-screens and come back, answerPicker answers the photo picker with files written to the cache
 * dir, and record holds the record button for both real and virtual time. A submit ends either in
 * closeSuccess, which checks the success dialog, or in refused, which expects exactly one toast.
 * The stored order is then read back through order(lastId()).
 */
package com.midenor.hang.admin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midenor.hang.admin.service.MediaPlayerService;
import com.midenor.hang.admin.ui.activity.apply.SelectToiletActivity;
import com.midenor.hang.admin.ui.activity.repair.AddRepairActivity;
import com.midenor.hang.admin.ui.activity.repair.RepairSubjectActivity;
import com.midenor.hang.admin.ui.fragment.repair.RepairVoiceFragment;
import com.midenor.hang.admin.ui.fragment.repair.RepairWordsFragment;
import com.midenor.hang.admin.utils.StringUtil;
import com.midenor.hang.admin.utils.ToastUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J46 reporting with words and photos, J47 with a voice note and photos, J48 recording and replaying
 * the note, J49 choosing the subject, J50 picking and removing photos; and who may add at all (J35).
 */
public class AddRepairJobTest extends RepairJobs {

    /** From the repair tab's "+" to the add screen. */
    private static AddRepairActivity addScreen(Activity main) {
        // rightBtn on the repair tab is the "+"; for a repairman the same tap only shows a toast,
        // as repairManMayNotAdd shows.
        repairTab(main).findViewById(R.id.rightBtn).performClick();
        return sub(main, AddRepairActivity.class, 2000);
    }

    /**
     * Looks the page up by type among the fragments the add screen's manager holds, not by tab
     * index; a page that was never created fails with AssertionError instead of returning a null
     * view.
     */
    private static View page(AddRepairActivity add, Class<? extends Fragment> type) {
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Selects tab 1 so the words page is current; the tests use the voice page without any tab
     * change.
     */
    private static View wordsPage(AddRepairActivity add) {
        ((TabLayout) add.findViewById(R.id.tab)).getTabAt(1).select();
        return page(add, RepairWordsFragment.class);
    }

    /** The toilet row: the nearby list, its first toilet, back. */
    private static void chooseToilet(AddRepairActivity add, View page) {
        page.findViewById(R.id.tv_repair_toilet).performClick();
        SelectToiletActivity toilets = sub(add, SelectToiletActivity.class, 1003);
        RecyclerView list = toilets.findViewById(R.id.recyclerView);
        // The toilet list fills after a server reply, so the click waits for at least one item.
        waitUntil("toilets", () -> list.getAdapter().getItemCount() > 0);
        // The first row is the toilet whose address the words test later expects: 成都市青羊区天府广场东侧.
        laidOut(toilets.findViewById(android.R.id.content), R.id.recyclerView).getChildAt(0).performClick();
        click(toilets, R.id.leftBtn);
        back(add, toilets);
    }

    /** The subject row: the server's subjects as radio buttons, one checked, saved. */
    private static void chooseSubject(AddRepairActivity add, View page, String subject) {
        page.findViewById(R.id.tv_repair_subject).performClick();
        RepairSubjectActivity subjects = sub(add, RepairSubjectActivity.class, 1002);
        RadioGroup radio = subjects.findViewById(R.id.radio);
        waitUntil("subjects", () -> radio.getChildCount() > 0);
        for (int i = 0; i < radio.getChildCount(); i++) {
            View child = radio.getChildAt(i);
            // Buttons are matched by text and other children of the group are skipped; if no text
            // equals subject, nothing is clicked before saving.
            if (child instanceof RadioButton && ((RadioButton) child).getText().toString().equals(subject)) child.performClick();
        }
        click(subjects, R.id.rightBtn);
        back(add, subjects);
    }

    /** Answers the system picker the add cell opened with small image files. */
    private static void answerPicker(AddRepairActivity add, int count) throws IOException {
        // Pops the newest activity started for a result; null means the tap on the add cell opened
        // nothing.
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertNotNull("no picker", picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The mask drops the upper 16 bits, where the support library stores the index of a
        // fragment that started the request, leaving the page's own code 1200.
        assertEquals(1200, picker.requestCode & 0xffff);
        Intent result = new Intent();
        for (int i = 0; i < count; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            }
            if (i == 0) result.setData(Uri.fromFile(photo));
            // One photo goes in data only. With more, the first goes in both data and ClipData and
            // later ones only in ClipData; for example, count 3 gives data = photo0 and clips
            // photo0, photo1 and photo2.
            if (i == 0 && count > 1) result.setClipData(ClipData.newRawUri("photos", Uri.fromFile(photo)));
            else if (i > 0) result.getClipData().addItem(new ClipData.Item(Uri.fromFile(photo)));
        }
        // Delivers the result to the add screen and runs queued main-thread work, so the grid has
        // updated before the caller counts cells.
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
    }

    /** The success dialog a page shows; its back closes the add screen with RESULT_OK. */
    private static void closeSuccess(AddRepairActivity add) {
        // The dialog comes asynchronously, hence the wait. Requiring tv_hint tells it apart from
        // the dialog shown while uploading, as in failedPhotoUploadIsToldOnTheScreen.
        waitUntil("success hint", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint) != null);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("报修成功，感谢您的反馈!", ((TextView) hint.findViewById(R.id.tv_hint)).getText().toString());
        hint.findViewById(R.id.tv_back).performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void wordsAndPhotoReportReachesTheServerAndTheList() throws IOException {
        locateAtTianfuSquare();
        Activity main = login(CLEANER);
        AddRepairActivity add = addScreen(main);
        View words = wordsPage(add);
        chooseToilet(add, words);
        assertEquals("成都市青羊区天府广场东侧", ((TextView) words.findViewById(R.id.tv_repair_toilet)).getText().toString());
        chooseSubject(add, words, "水管");
        assertEquals("水管", ((TextView) words.findViewById(R.id.tv_repair_subject)).getText().toString());
        ((TextView) words.findViewById(R.id.edit_content)).setText("水管爆裂");
        // 水管爆裂 is four chars, and the counter shows the current length over the 140 allowed, hence
        // 4/140.
        assertEquals("4/140", ((TextView) words.findViewById(R.id.tv_edit_text)).getText().toString());
        words.findViewById(R.id.iv_add_pic).performClick();
        answerPicker(add, 1);

        // rightBtn on the add screen is submit, for the voice page and the words page alike.
        click(add, R.id.rightBtn);
        closeSuccess(add);
        // Returning to main lets the repair tab show the new order, checked below by its subject.
        back(main, add);

        View tab = repairTab(main);
        waitUntil("new order listed", () -> texts(laidOut(tab, R.id.recyclerView)).contains("水管"));
        JsonObject order = order(lastId());
        assertEquals("水管爆裂", order.get("content").getAsString());
        assertEquals("成都市青羊区天府广场东侧", order.get("adress").getAsString());
        assertEquals(CLEANER, order.get("username").getAsString());
        // Each uploaded file is listed as a server path ending in ';', so one photo gives exactly
        // one upload/….png; entry.
        assertTrue(order.get("image").getAsString(), order.get("image").getAsString().matches("upload/[^;]+\\.png;"));
    }

    @Test
    public void failedPhotoUploadIsToldOnTheScreen() throws Exception {
        Field toast = ToastUtil.class.getDeclaredField("toast"); // the app's first toast, as after a fresh start
        toast.setAccessible(true);
        toast.set(null, null);
        locateAtTianfuSquare();
        AddRepairActivity add = addScreen(login(CLEANER));
        View words = wordsPage(add);
        chooseToilet(add, words);
        chooseSubject(add, words, "水管");
        ((TextView) words.findViewById(R.id.edit_content)).setText("水管爆裂");
        words.findViewById(R.id.iv_add_pic).performClick();
        answerPicker(add, 1);
        // backendDown takes the server away and returns the Runnable that restores it; the finally
        // brings it back for later tests even when the wait times out.
        Runnable up = backendDown();
        try {
            click(add, R.id.rightBtn);
            // The toast passes on the error text, recognised here by the server address it
            // contains.
            waitUntil("upload failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1"));
        } finally {
            up.run();
        }
        waitUntil("dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The screen stays open, so the report can be sent again.
        assertFalse(add.isFinishing());
    }

    /** A tap on submit that a check refuses: its message, and nothing reported. */
    private static void refused(AddRepairActivity add, String message) {
        // Counting toasts before and after the tap makes the assertion require exactly one new
        // toast from this tap, not an older one with the same text.
        int shown = ShadowToast.shownToastCount();
        click(add, R.id.rightBtn);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Runs queued work so nothing left from this tap leaks into the next step.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wordsReportNeedsToiletSubjectAndText() {
        locateAtTianfuSquare();
        // A monitor may add as well. The checks run in the order toilet, subject, content, and
        // each is refused until its row is filled.
        AddRepairActivity add = addScreen(login(MONITOR));
        View words = wordsPage(add);
        refused(add, "请选择所在公厕...");
        chooseToilet(add, words);
        refused(add, "请选择报修科目...");
        chooseSubject(add, words, "马桶");
        refused(add, "请输入报修内容...");
        // No refused tap stored an order.
        assertEquals(0, list(ALL).size());
    }

    @Test
    public void repairManMayNotAdd() {
        Activity main = login(REPAIRMAN);
        repairTab(main).findViewById(R.id.rightBtn).performClick();
        assertEquals("维修人员不能添加维修", ShadowToast.getTextOfLatestToast());
        // Drains every activity started for a result; none may be the add screen, whatever else
        // the tap started.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(AddRepairActivity.class.getName(), started.intent.getComponent().getClassName());
        }
    }

    @Test
    public void subjectScreenOffersTheServersSubjects() {
        AddRepairActivity add = addScreen(login(ADMIN));
        View voice = page(add, RepairVoiceFragment.class);
        voice.findViewById(R.id.tv_repair_subject).performClick();
        RepairSubjectActivity subjects = sub(add, RepairSubjectActivity.class, 1002);
        RadioGroup radio = subjects.findViewById(R.id.radio);
        waitUntil("subjects", () -> radio.getChildCount() > 0);
        // Four subjects, each followed by '|' in the joined text.
        assertEquals("马桶|风扇|水管|灯具|", texts(radio));
        // Index 6 counts all children of the group, not only buttons; the label asserted below
        // shows that it is 灯具.
        radio.getChildAt(6).performClick();
        click(subjects, R.id.rightBtn);
        back(add, subjects);
        assertEquals("灯具", ((TextView) voice.findViewById(R.id.tv_repair_subject)).getText().toString());
    }

    /** The cells of a photo grid: picked photos, then the add cell while there is room. */
    private static int cells(View page) {
        // Uses the adapter count, not visible children, so cells off screen still count.
        return laidOut(page, R.id.list_pic).getAdapter().getItemCount();
    }

    private static View cell(View page, int position) {
        advance(1000); // item animations settle
        RecyclerView.ViewHolder holder = laidOut(page, R.id.list_pic).findViewHolderForAdapterPosition(position);
        assertNotNull("no cell " + position, holder);
        return holder.itemView;
    }

    @Test
    public void photosArePickedUpToNineAndRemoved() throws IOException {
        AddRepairActivity add = addScreen(login(CLEANER));
        View words = wordsPage(add);
        assertEquals(1, cells(words)); // the add cell
        cell(words, 0).performClick();
        answerPicker(add, 2);
        // Two picked photos plus the add cell give 3 cells, with the add cell last at index 2.
        assertEquals(3, cells(words));
        cell(words, 2).performClick(); // the add cell again
        answerPicker(add, 7);
        // 2 + 7 = 9 photos reaches the limit, so the add cell is gone and cell 8 is a photo with
        // its delete icon shown.
        assertEquals(9, cells(words)); // full: no add cell
        assertEquals(View.VISIBLE, cell(words, 8).findViewById(R.id.iv_delete).getVisibility());

        cell(words, 0).findViewById(R.id.iv_delete).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(9, cells(words)); // eight photos and the add cell
        // After photo 0 is deleted, eight photos fill cells 0–7 and cell 8 is the add cell again,
        // whose delete icon is hidden.
        assertEquals(View.GONE, cell(words, 8).findViewById(R.id.iv_delete).getVisibility());
    }

    /** Holds the record button for the given time, as a user does (the clip is timed by the wall clock). */
    private static void record(View voice, long millis) {
        View button = voice.findViewById(R.id.iv_record);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        long wall = System.currentTimeMillis(); // the recording has started
        advance(millis);
        try {
            // Virtual time alone would leave the clip short. Sleeping for the rest of the span
            // makes real elapsed time reach millis too: 1200 ms with 300 ms already spent in
            // advance sleeps 900 ms, and the sleep is never negative.
            Thread.sleep(Math.max(0, wall + millis - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // ACTION_UP carries the same down time and an event time millis later.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void grantRecording() {
        // Storage permissions are granted too, because the clip is written under the external
        // storage root.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A cleaner's voice report on the toilet nearby, subject 马桶, a 1.2 s clip and the given number of photos. */
    private AddRepairActivity voiceReportWithPhotos(int photos) throws IOException {
        locateAtTianfuSquare();
        grantRecording();
        AddRepairActivity add = addScreen(login(CLEANER));
        View voice = page(add, RepairVoiceFragment.class);
        chooseToilet(add, voice);
        chooseSubject(add, voice, "马桶");
        record(voice, 1200);
        cell(voice, 0).performClick();
        answerPicker(add, photos);
        return add;
    }

    @Test
    public void voiceAndPhotosReportReachesTheServer() throws IOException {
        AddRepairActivity add = voiceReportWithPhotos(2);

        click(add, R.id.rightBtn);
        closeSuccess(add);

        JsonObject order = order(lastId());
        assertEquals("马桶", order.get("subject").getAsString());
        assertEquals("成都市青羊区天府广场东侧", order.get("adress").getAsString());
        // One clip gives one upload/….wav; entry, and two photos give two .png entries in a row.
        assertTrue(order.get("voice").getAsString(), order.get("voice").getAsString().matches("upload/[^;]+\\.wav;"));
        assertTrue(order.get("image").getAsString(), order.get("image").getAsString().matches("(upload/[^;]+\\.png;){2}"));
        // Whole seconds: the 1.2 s clip counts as 1.
        assertEquals(1, order.get("voicelength").getAsInt());
    }

    @Test
    public void voiceReportNeedsToiletSubjectAndRecording() {
        locateAtTianfuSquare();
        AddRepairActivity add = addScreen(login(CLEANER));
        View voice = page(add, RepairVoiceFragment.class);
        refused(add, "请选择所在公厕...");
        chooseToilet(add, voice);
        refused(add, "请选择报修科目...");
        chooseSubject(add, voice, "马桶");
        // The voice page asks for a description (请描述) where the words page asks for content (请输入).
        refused(add, "请描述报修内容...");
        assertEquals(0, list(ALL).size());
    }

    @Test
    public void recordingKeepsOneClipAndReplaysIt() {
        grantRecording();
        AddRepairActivity add = addScreen(login(CLEANER));
        View voice = page(add, RepairVoiceFragment.class);
        // 600 ms is refused as too short and leaves the clip list empty.
        record(voice, 600);
        assertEquals("录音太短", ShadowToast.getTextOfLatestToast());
        assertEquals(0, laidOut(voice, R.id.list_voice).getChildCount());
        record(voice, 1200);
        record(voice, 2200);
        RecyclerView clips = laidOut(voice, R.id.list_voice);
        // The 2.2 s clip replaced the 1.2 s one, and its time shows as 2 whole seconds.
        assertEquals(1, clips.getChildCount());
        assertEquals("2 ''", ((TextView) clips.getChildAt(0).findViewById(R.id.tv_record_time)).getText().toString());

        List<ShadowMediaPlayer> players = new ArrayList<>();
        ServiceController<MediaPlayerService> service = playerService(players);
        // Every source reports a 3000 ms length and a 50 ms preparation delay, so playback is
        // still running after the 200 ms advanced below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 50));
        clips.getChildAt(0).findViewById(R.id.tv_record_play).performClick();
        // The path comes from the intent that the play tap sent to the service.
        String path = deliver(service).getStringExtra("path");
        advance(200);
        try {
            // The clip lives in the hidden .audio folder as audio_<digits>.wav and must exist on
            // disk.
            assertTrue(path, path.matches(".*/\\.audio/audio_\\d+\\.wav") && new File(path).exists());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        } finally {
            service.destroy();
        }
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState()); // released with the service
    }

    @Test
    public void recordingWithoutPermissionSaysSo() {
        AddRepairActivity add = addScreen(login(CLEANER));
        View voice = page(add, RepairVoiceFragment.class);
        View button = voice.findViewById(R.id.iv_record);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Activity ask = nextStarted(); // the permission request, which the user denies
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Every requested permission is answered DENIED, with the same request code the screen
        // asked with.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, asked, denied);
        advance(200);
        waitForToast("沒有录音权限,请前往设置录音权限");
    }

    @Test
    public void aResentVoiceReportCarriesNoPhotoLeftFromTheFailedTry() throws IOException {
        AddRepairActivity add = voiceReportWithPhotos(1);
        View voice = page(add, RepairVoiceFragment.class);
        for (File clip : new File(StringUtil.getStorageRootPath(), ".audio").listFiles()) {
            clip.delete(); // the clip can no longer be read: its upload fails, the photo's succeeds
        }
        click(add, R.id.rightBtn);
        // The failure toast names the .wav file that could not be read.
        waitUntil("voice upload fails", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(".wav"));

        record(voice, 1200); // a new clip, and the photo dropped
        // Cell 0 is the photo from the first try; deleting it leaves a report with a new clip and
        // no photo.
        cell(voice, 0).findViewById(R.id.iv_delete).performClick();
        click(add, R.id.rightBtn);
        closeSuccess(add);
        // Only the resent report was stored; the failed try added no order.
        assertEquals(1, list(ALL).size());
        // The image field is empty: the photo uploaded during the failed try was not carried over.
        assertEquals("", order(lastId()).get("image").getAsString());
    }

    /** A recorder whose stop fails, as MediaRecorder.stop does when no data came in yet (right after start). */
    @Implements(MediaRecorder.class)
    public static class NoDataRecorder extends ShadowMediaRecorder {
        /**
         * Static, so it outlives a single test; the test using this shadow clears it first.
         */
        static final List<NoDataRecorder> made = new ArrayList<>();

        public NoDataRecorder() {
            made.add(this);
        }

        @Implementation
        protected void stop() {
            // Every stop on a shadowed recorder throws, whatever state the recorder is in.
            throw new RuntimeException("stop failed");
        }
    }

    @Test
    @Config(shadows = NoDataRecorder.class)
    public void aTapTooShortToRecordFreesTheMicrophone() {
        grantRecording();
        NoDataRecorder.made.clear();
        AddRepairActivity add = addScreen(login(CLEANER));
        // A zero-length hold: ACTION_UP follows ACTION_DOWN at the same time.
        record(page(add, RepairVoiceFragment.class), 0);
        assertEquals(2, NoDataRecorder.made.size()); // the permission check's probe, and the screen's recorder
        for (NoDataRecorder recorder : NoDataRecorder.made) {
            // Both recorders must end released even though their stop threw.
            assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        }
    }
}
