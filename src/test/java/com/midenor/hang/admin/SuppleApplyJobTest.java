/*
 * Checks the supplementary-punch forms. ApplySuppleActivity is opened as the attendance record
 * would open it. Its toilet and approver fields are filled through list screens that subScreen
 * catches under request codes 1003 and 100, and returnTo feeds their results back. The submitted
 * request is then read from the monitor's queue on the server. Other tests cover validation toasts
 * in field order, the date-time picker's bounds, and PunchApplyActivity going through the same
 * approver and submit steps.
 */
package com.midenor.hang.admin;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.midenor.hang.admin.bean.PublicToilet;
import com.midenor.hang.admin.ui.activity.SelectApproverActivity;
import com.midenor.hang.admin.ui.activity.apply.ApplySuppleActivity;
import com.midenor.hang.admin.ui.activity.apply.SelectToiletActivity;
import com.midenor.hang.admin.ui.activity.attend.record.PunchApplyActivity;
import com.midenor.hang.admin.utils.DateUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J23 choosing an approver, J24 applying for a supplementary punch, J25 choosing a nearby smart toilet,
 * J26 the date-time picker, J27 the legacy PunchApplyActivity.
 */
public class SuppleApplyJobTest extends ApplyTestSupport {

    /** The device reports a fix at Tianfu Square, next to the first seeded toilet. */
    private static void locateAtTianfuSquare() {
        // The fix is set before any form opens, so the toilet list, when loaded, ranks toilets by
        // distance from this point.
        locate(30.5728, 104.0668);
    }

    /** The form as the attendance record opens it for a missed sign-out. */
    private static ApplySuppleActivity suppleForm() {
        Activity main = login(CLEANER);
        // The time string passed here is shown unchanged and comes back from the server with ":00"
        // seconds.
        ApplySuppleActivity.openActivity(main, 1, 2, 5, "2020-05-06 17:00");
        return next(ApplySuppleActivity.class);
    }

    /** Opens the toilet list from the form and picks the row at the position. */
    private static SelectToiletActivity chooseToilet(Activity form, int position) {
        click(form, R.id.toiletLayout);
        // The list loads asynchronously, so the wait must end before a row is picked, or row(...)
        // would find nothing.
        SelectToiletActivity toilets = subScreen(form, SelectToiletActivity.class, 1003);
        RecyclerView list = toilets.findViewById(R.id.recyclerView);
        waitUntil("toilets", () -> list.getAdapter().getItemCount() > 0);
        row(list, position).performClick();
        // leftBtn confirms the choice, and returnTo hands the list's result back to the form under
        // the same request code 1003.
        click(toilets, R.id.leftBtn);
        returnTo(form, toilets, 1003);
        return toilets;
    }

    @Test
    public void supplementRequestWithToiletAndPhotoReachesTheApprover() throws Exception {
        locateAtTianfuSquare();
        ApplySuppleActivity form = suppleForm();
        assertEquals("2020-05-06 17:00", text(form, R.id.applyTimeValue));
        chooseToilet(form, 0);
        assertEquals("成都市青羊区天府广场东侧", text(form, R.id.toiletNameValue));
        ((TextView) form.findViewById(R.id.reasonValue)).setText("忘记签退");
        pickPhoto(form);
        chooseApprover(form);

        click(form, R.id.confirmButton);
        confirmSuccess(form);

        JsonArray requests = monitorsRequests(0);
        // Exactly one request shows the confirm went to the server once.
        assertEquals(1, requests.size());
        JsonObject supple = requests.get(0).getAsJsonObject();
        assertEquals("张清洁", supple.get("applicant").getAsString());
        assertEquals("2020-05-06 17:00:00", supple.get("bukatime").getAsString());
        assertEquals(2, supple.get("qiandao").getAsInt());
        assertEquals(1, supple.get("gongceid").getAsInt());
        assertEquals("忘记签退", supple.get("reason").getAsString());
        assertEquals(8, uploadedSize(supple.get("image").getAsString()));
    }

    @Test
    public void supplementFormAsksForToiletReasonAndApprover() throws Exception {
        locateAtTianfuSquare();
        ApplySuppleActivity form = suppleForm();
        // Each confirm stops at the first missing field, in the order toilet, reason, approver,
        // with one toast for each. None of the three reaches the server.
        click(form, R.id.confirmButton);
        waitForToast("请选择智能公厕...");
        chooseToilet(form, 0);
        click(form, R.id.confirmButton);
        waitForToast("请输入请假原因...");
        ((TextView) form.findViewById(R.id.reasonValue)).setText("忘记签退");
        click(form, R.id.confirmButton);
        waitForToast("请选择审批人...");
        assertEquals(0, monitorsRequests(0).size());
    }

    @Test
    public void toiletListShowsTheSmartToiletsWithin5kmNearestFirst() {
        locateAtTianfuSquare();
        ApplySuppleActivity form = suppleForm();
        click(form, R.id.toiletLayout);
        SelectToiletActivity toilets = subScreen(form, SelectToiletActivity.class, 1003);
        assertEquals("智能公厕", text(toilets, R.id.centerBtn));
        RecyclerView list = toilets.findViewById(R.id.recyclerView);
        waitUntil("toilets", () -> list.getAdapter().getItemCount() > 0);
        // Three seeded toilets lie within 5 km of the fix. Rows come nearest first, so row 1 is
        // the second nearest.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("成都市青羊区天府广场东侧", ((TextView) row(list, 0).findViewById(R.id.toiletName)).getText().toString());
        assertEquals("成都市青羊区人民公园北门", ((TextView) row(list, 1).findViewById(R.id.toiletName)).getText().toString());

        row(list, 1).performClick();
        click(toilets, R.id.leftBtn);
        // The chosen toilet comes back as a Serializable extra keyed "toilet", with RESULT_OK; the
        // second row carries id "2".
        PublicToilet chosen = (PublicToilet) shadowOf(toilets).getResultIntent().getSerializableExtra("toilet");
        assertEquals(Activity.RESULT_OK, shadowOf(toilets).getResultCode());
        assertEquals("2", chosen.id);
        returnTo(form, toilets, 1003);
        assertEquals("成都市青羊区人民公园北门", text(form, R.id.toiletNameValue));
    }

    @Test
    public void approverListShowsTheServersMonitors() {
        ApplySuppleActivity form = suppleForm();
        click(form, R.id.approvalPersonLayout);
        SelectApproverActivity approvers = subScreen(form, SelectApproverActivity.class, 100);
        assertEquals("审批人", text(approvers, R.id.centerBtn));
        RecyclerView list = approvers.findViewById(R.id.recyclerView);
        waitUntil("approvers", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("李班长", ((TextView) row(list, 0).findViewById(R.id.approverName)).getText().toString());

        // No row is tapped: leaving the list with back is enough for the form to show its only
        // approver.
        approvers.onBackPressed();
        returnTo(form, approvers, 100);
        assertEquals("李班长", text(form, R.id.personalHeader));
    }

    @Test
    public void dateTimePickerOffersItsRangeAndWritesTheChosenTime() {
        ApplySuppleActivity form = suppleForm();
        click(form, R.id.applyTimeValue);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date dialog's lower bound is 2013-01-01; dateDialogRunsToTheEndOfNextYear checks the
        // upper bound.
        assertEquals("2013-01-01", DateUtil.formatDate(date.getDatePicker().getMinDate(), "yyyy-MM-dd"));
        LocalDate today = LocalDate.now();
        dateDialogRunsToTheEndOfNextYear();
        // Months are passed 1-based, as LocalDate gives them: 3 yields "-03-" in the field.
        pickDateTime(2019, 3, 5, 9, 30);
        assertEquals("2019-03-05 09:30", text(form, R.id.applyTimeValue));
        click(form, R.id.applyTimeValue);
        pickDateTime(today.getYear(), today.getMonthValue(), today.getDayOfMonth(), 8, 5);
        assertEquals(today + " 08:05", text(form, R.id.applyTimeValue));
    }

    @Test
    public void legacyPunchApplicationSubmitsARequest() throws Exception {
        // The 2020-05-06 08:00 time only labels the missing punch. The time the server records is
        // the one picked below.
        PunchApplyActivity.openActivity(login(CLEANER), 2, "2020-05-06 08:00");
        PunchApplyActivity form = next(PunchApplyActivity.class);
        assertEquals("申请补卡", text(form, R.id.centerBtn));
        assertEquals("2020-05-06 08:00 缺卡", text(form, R.id.applyTypeValue));
        click(form, R.id.confirmButton);
        // Unlike the supplement form, this form has no prefilled time, so the time is the first
        // field it asks for.
        waitForToast("请选择申请时间...");
        LocalDate today = LocalDate.now();
        click(form, R.id.applyTimeValue);
        dateDialogRunsToTheEndOfNextYear();
        pickDateTime(today.getYear(), today.getMonthValue(), today.getDayOfMonth(), 8, 10);
        click(form, R.id.confirmButton);
        waitForToast("请输入申请原因...");
        ((TextView) form.findViewById(R.id.reasonValue)).setText("打卡机故障");
        click(form, R.id.confirmButton);
        waitForToast("请选择审批人...");
        // None of the three failed confirms has sent a request.
        assertEquals(0, monitorsRequests(0).size());
        chooseApprover(form);

        click(form, R.id.confirmButton);
        confirmSuccess(form);

        JsonObject supple = monitorsRequests(0).get(0).getAsJsonObject();
        assertEquals(today + " 08:10:00", supple.get("bukatime").getAsString());
        assertEquals("打卡机故障", supple.get("reason").getAsString());
        assertEquals("李班长", supple.get("approver").getAsString());
    }
}
