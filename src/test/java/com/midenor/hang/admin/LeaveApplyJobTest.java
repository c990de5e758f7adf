/*
 * Exercises the leave application from the main screen's function list through the leave form to
 * what the server records. Local helpers open the form as a logged-in cleaner, open the type
 * dialog and tap one of its rows, and tap confirm and then wait for a toast. pickDateTime,
 * pickPhoto, chooseApprover and monitorsRequests come from ApplyTestSupport. Each confirm tap
 * stops at the first missing field, so validation is checked one field at a time, and the time
 * pickers enforce order and a one-hour minimum.
 */
package com.midenor.hang.admin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.midenor.hang.admin.ui.activity.apply.ApplyLeaveActivity;
import com.midenor.hang.admin.ui.activity.apply.EmployeeApplyActivity;
import com.midenor.hang.admin.ui.activity.attend.record.AttendRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** J20 the employee-application menu, J21 applying for leave, J22 choosing its type. */
public class LeaveApplyJobTest extends ApplyTestSupport {

    /**
     * Logs in as a cleaner, starts the form from that main screen, and takes the form from the
     * started-activity queue.
     */
    private static ApplyLeaveActivity leaveForm() {
        ApplyLeaveActivity.openActivity(login(CLEANER));
        return next(ApplyLeaveActivity.class);
    }

    private static DialogFragment openLeaveTypes(ApplyLeaveActivity form) {
        click(form, R.id.leaveTypeLayout);
        // Idling the main looper lets the dialog's fragment transaction commit, so the lookup by
        // tag can find it.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("leaveTypeDialog");
    }

    private static void chooseLeaveType(ApplyLeaveActivity form, int position) {
        RecyclerView types = openLeaveTypes(form).getDialog().findViewById(R.id.recyclerView);
        row(types, position).performClick();
        // Lets the dialog's dismissal and the form's update run before the caller reads the form.
        ShadowLooper.idleMainLooper();
    }

    private static void tapConfirm(Activity form, String toast) {
        click(form, R.id.confirmButton);
        waitForToast(toast);
    }

    @Test
    public void employeeApplyMenuOpensLeaveFormAndAttendanceRecord() {
        Activity main = login(CLEANER);
        // Row 3 of the function list opens the employee-application menu; the monitor test below
        // taps the same index.
        row(main.findViewById(R.id.functionList), 3).performClick();
        EmployeeApplyActivity menu = next(EmployeeApplyActivity.class);
        assertEquals("员工申请", text(menu, R.id.centerBtn));
        click(menu, R.id.leaveApplyIcon);
        assertEquals("请假申请", text(next(ApplyLeaveActivity.class), R.id.centerBtn));
        // The menu is still usable after starting the leave form, and its second entry opens the
        // attendance record.
        click(menu, R.id.suppleCardIcon);
        next(AttendRecordActivity.class);
    }

    @Test
    public void employeeApplyMenuIsRefusedToAMonitor() {
        Activity main = login(MONITOR);
        row(main.findViewById(R.id.functionList), 3).performClick();
        waitForToast("对不起，你没有操作权限");
        // Drains every activity the main screen started and checks that none is the menu. The loop
        // ends on an empty queue, so it also passes when nothing started.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(EmployeeApplyActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void leaveRequestWithPhotoReachesTheApprover() throws Exception {
        ApplyLeaveActivity form = leaveForm();
        // Row 1 of the type list; the server records it as the request's leave type below.
        chooseLeaveType(form, 1);
        click(form, R.id.startTimeLayout);
        pickDateTime(2020, 5, 6, 9, 0);
        click(form, R.id.endTimeLayout);
        pickDateTime(2020, 5, 6, 17, 30);
        ((TextView) form.findViewById(R.id.reasonValue)).setText("  发烧  ");
        pickPhoto(form);
        chooseApprover(form);
        assertEquals("李班长", text(form, R.id.personalHeader));

        click(form, R.id.confirmButton);
        confirmSuccess(form);

        JsonArray requests = monitorsRequests(1);
        assertEquals(1, requests.size());
        JsonObject leave = requests.get(0).getAsJsonObject();
        assertEquals("张清洁", leave.get("applicant").getAsString());
        assertEquals("病假", leave.get("qingjiatype").getAsString());
        assertEquals("2020-05-06 09:00:00", leave.get("qingjiabegin").getAsString());
        assertEquals("2020-05-06 17:30:00", leave.get("qingjiaend").getAsString());
        // From 9:00 to 17:30 on the same day is 8.5 hours, which the server stores as 9.
        assertEquals(9, leave.get("house").getAsInt());
        // The reason typed with surrounding spaces arrives trimmed.
        assertEquals("发烧", leave.get("reason").getAsString());
        // uploadedSize looks up the file named by the request's image field; the picked photo was
        // stored with size 8.
        assertEquals(8, uploadedSize(leave.get("image").getAsString()));
    }

    @Test
    public void missingFieldsAreAskedForOneAtATime() throws Exception {
        ApplyLeaveActivity form = leaveForm();
        // With nothing filled in, the first check is the leave type.
        tapConfirm(form, "请选择请假类型...");
        chooseLeaveType(form, 0);
        // With only a type chosen, the next toast asks for the end time, not the start time.
        tapConfirm(form, "请选择结束时间...");
        click(form, R.id.startTimeLayout);
        pickDateTime(2020, 5, 6, 9, 0);
        click(form, R.id.endTimeLayout);
        pickDateTime(2020, 5, 6, 10, 0);
        // With both times set, the reason is checked next.
        tapConfirm(form, "请输入请假原因...");
        ((TextView) form.findViewById(R.id.reasonValue)).setText("家中有事");
        // The approver is checked last.
        tapConfirm(form, "请选择审批人...");
        // monitorsRequests(1) still returns nothing, so none of the refused taps reached the
        // server.
        assertEquals(0, monitorsRequests(1).size());
    }

    @Test
    public void pickedTimesMustLeaveAtLeastAnHour() {
        ApplyLeaveActivity form = leaveForm();
        click(form, R.id.startTimeLayout);
        pickDateTime(2020, 5, 6, 9, 0);
        click(form, R.id.endTimeLayout);
        // An end before the start is refused.
        pickDateTime(2020, 5, 6, 8, 0);
        waitForToast("结束时间不能小于开始时间");
        click(form, R.id.endTimeLayout);
        pickDateTime(2020, 5, 6, 9, 30);
        // 9:00 to 9:30 is half an hour, under the one-hour minimum. The refused end leaves the
        // field empty.
        waitForToast("请假时长不能小于一小时");
        assertEquals("", text(form, R.id.endTimeValue));
        click(form, R.id.endTimeLayout);
        pickDateTime(2020, 5, 6, 12, 0);
        // Three hours is accepted, and the value is shown to the minute.
        assertEquals("2020-05-06 12:00", text(form, R.id.endTimeValue));

        click(form, R.id.startTimeLayout);
        pickDateTime(2020, 5, 6, 13, 0);
        // A start after the stored 12:00 end is refused.
        waitForToast("开始时间不能大于结束时间");
        click(form, R.id.startTimeLayout);
        pickDateTime(2020, 5, 6, 11, 30);
        waitForToast("请假时长不能小于一小时");
        // 11:30 to 12:00 is also too short, so the start keeps its 9:00.
        assertEquals("2020-05-06 09:00", text(form, R.id.startTimeValue));
    }

    @Test
    public void leaveCanRunFromTodayToTheEndOfNextYear() {
        ApplyLeaveActivity form = leaveForm();
        LocalDate today = LocalDate.now();
        click(form, R.id.startTimeLayout);
        // The start picker's range is checked while it is open.
        dateDialogRunsToTheEndOfNextYear();
        pickDateTime(today.getYear(), today.getMonthValue(), today.getDayOfMonth(), 9, 0);
        click(form, R.id.endTimeLayout);
        // The last day of next year is accepted as the end date.
        pickDateTime(today.getYear() + 1, 12, 31, 17, 0);
        // LocalDate prints as yyyy-MM-dd, which matches the form's date part.
        assertEquals(today + " 09:00", text(form, R.id.startTimeValue));
        assertEquals((today.getYear() + 1) + "-12-31 17:00", text(form, R.id.endTimeValue));
    }

    @Test
    public void leaveTypeDialogListsTheTypesAndCancels() {
        ApplyLeaveActivity form = leaveForm();
        DialogFragment dialog = openLeaveTypes(form);
        RecyclerView types = dialog.getDialog().findViewById(R.id.recyclerView);
        // Seven leave types are listed.
        assertEquals(7, types.getAdapter().getItemCount());
        dialog.getDialog().findViewById(R.id.selectCancel).performClick();
        ShadowLooper.idleMainLooper();
        // Cancel removes the dialog and leaves the type field empty.
        assertFalse(dialog.isAdded());
        assertEquals("", text(form, R.id.leaveTypeValue));

        chooseLeaveType(form, 6);
        // The last row, index 6, fills the type field.
        assertEquals("其他", text(form, R.id.leaveTypeValue));
    }
}
