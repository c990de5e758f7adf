package com.midenor.hang.admin;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.midenor.hang.admin.utils.DateUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the apply jobs share: the pickers, the approver and photo sub-screens, a look at the server. */
abstract class ApplyTestSupport extends JobTestBase {

    /** The cell of a list at a position, once the list is laid out. */
    static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Answers the date then the time dialog the date-time picker shows (month 1-12). */
    static void pickDateTime(int year, int month, int day, int hour, int minute) {
        Dialog date = ShadowDialog.getLatestDialog();
        assertTrue("no date dialog", date instanceof DatePickerDialog && date.isShowing());
        ((DatePickerDialog) date).updateDate(year, month - 1, day);
        ((DatePickerDialog) date).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Dialog time = ShadowDialog.getLatestDialog();
        assertTrue("no time dialog", time instanceof TimePickerDialog && time.isShowing());
        ((TimePickerDialog) time).updateTime(hour, minute);
        ((TimePickerDialog) time).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The date dialog just opened ends on 31 December of next year, so today and the year ahead can be picked. */
    static void dateDialogRunsToTheEndOfNextYear() {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals((LocalDate.now().getYear() + 1) + "-12-31", DateUtil.formatDate(date.getDatePicker().getMaxDate(), "yyyy-MM-dd"));
    }

    /** Opens the sub-screen the form started for a result, as the system would. */
    static <A extends Activity> A subScreen(Activity form, Class<A> type, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull("nothing started for result", started);
        assertEquals(requestCode, started.requestCode);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished sub-screen's result back to the form. */
    static void returnTo(Activity form, Activity sub, int requestCode) {
        assertTrue("sub-screen still open", sub.isFinishing());
        shadowOf(form).receiveResult(new Intent(form, sub.getClass()), shadowOf(sub).getResultCode(),
                shadowOf(sub).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Picks the first approver the server lists (李班长) in the approver screen. */
    static void chooseApprover(Activity form) {
        form.findViewById(R.id.approvalPersonLayout).performClick();
        Activity approvers = subScreen(form, com.midenor.hang.admin.ui.activity.SelectApproverActivity.class, 100);
        RecyclerView list = approvers.findViewById(R.id.recyclerView);
        waitUntil("approvers", () -> list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        approvers.findViewById(R.id.leftBtn).performClick();
        returnTo(form, approvers, 100);
    }

    /** Taps the add cell of the photo grid and answers the system picker with a small image file. */
    static void pickPhoto(Activity form) throws IOException {
        RecyclerView grid = form.findViewById(R.id.pictureRecyc);
        row(grid, grid.getAdapter().getItemCount() - 1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull("no picker", picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the success dialog of an apply form and closes it; the form reports RESULT_OK. */
    static void confirmSuccess(Activity form) {
        waitUntil("success hint", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint) != null);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("申请成功等待审批", ((TextView) hint.findViewById(R.id.tv_hint)).getText().toString());
        hint.findViewById(R.id.tv_back).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    // ---- the server, as the monitor sees it ----

    private static final OkHttpClient HTTP = new OkHttpClient();

    /** The requests of a type (0 supplementary punch, 1 leave) addressed to the monitor, newest first. */
    static JsonArray monitorsRequests(int type) throws IOException {
        return post("api/kaoqin/shenpilist", token(MONITOR), "PageIndex", "1", "PageSize", "20",
                "type", String.valueOf(type), "status", "999").getAsJsonArray();
    }

    /** The bytes the server serves for a stored upload name ("upload/x.png;"). */
    static int uploadedSize(String image) throws IOException {
        assertTrue("no stored upload named: " + image, image.endsWith(";"));
        String path = image.substring(0, image.indexOf(';'));
        try (Response response = HTTP.newCall(new Request.Builder().url(server().baseUrl() + path).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes().length;
        }
    }
}
