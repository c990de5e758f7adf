/*
 * Exercises the month attendance calendar opened from grid entry 0: it reads the mark colour of a
 * tapped day, the selected day's punch times and addresses, and its supplement buttons. Months
 * change through the previous and next buttons, and each load is polled for until the expected
 * mark appears. The supplement tests check the launch of the form (request code 1090, qiandaoType
 * 1 for sign-in, 2 for sign-out), post a request to the server as another client, then hand
 * RESULT_OK back to the record so that it reloads and shows the request on its button.
 */
package com.midenor.hang.admin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.haibin.calendarview.CalendarView;
import com.midenor.hang.admin.ui.activity.apply.ApplySuppleActivity;
import com.midenor.hang.admin.ui.activity.attend.record.AttendRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J15 the month's attendance calendar, J16 the supplement-apply buttons of a day. */
public class AttendRecordJobTest extends AttendTestSupport {

    /**
     * Scheme colours the tests expect: NORMAL on a day with both punches, MISSED on a past day
     * without them.
     */
    private static final int NORMAL = 0xff21cb1f;
    private static final int MISSED = 0xfffbac14;

    /** The cleaner opens 考勤记录 from the home tab's grid; today's record is shown once the month is in. */
    private static AttendRecordActivity recordScreen() {
        Activity main = login(CLEANER);
        openFunction(main, 0);
        AttendRecordActivity record = next(AttendRecordActivity.class);
        // The sign-in layout becoming visible is taken as the sign that the month's data has been
        // applied.
        waitUntil("the month's records", () -> record.findViewById(R.id.signInLayout).getVisibility() == View.VISIBLE);
        return record;
    }

    /** Taps the day in the calendar and returns its mark's colour (0 for none). */
    private static int mark(AttendRecordActivity record, LocalDate day) {
        CalendarView calendar = record.findViewById(R.id.calendarView);
        tapDay(calendar, day);
        // The tap also makes this the selected day, so the punch fields below show its data; an
        // unmarked day gives 0.
        return calendar.getSelectedCalendar().getSchemeColor();
    }

    private static LocalDate firstOfLastMonth() {
        // Goes to the 1st before subtracting a month, so no month-end clamping can shift the day.
        return LocalDate.now().withDayOfMonth(1).minusMonths(1);
    }

    @Test
    public void monthShowsItsMarksAndTheTappedDaysPunches() throws Exception {
        // Both punches exist today, so the calendar is expected to mark it NORMAL and show these
        // times.
        punchedToday(CLEANER, "07:30:00", "17:30:00");
        AttendRecordActivity record = recordScreen();
        LocalDate today = LocalDate.now();
        assertEquals(String.format("%d 年 %02d 月", today.getYear(), today.getMonthValue()), text(record, R.id.topDate));
        assertEquals("今日班次  08点-17点", text(record, R.id.todayHint));
        assertEquals("07:30:00", text(record, R.id.signInTimeValue));
        assertEquals("17:30:00", text(record, R.id.signOutTimeValue));
        assertEquals(TOILET_ADDRESS, text(record, R.id.amAddress));
        assertEquals(TOILET_ADDRESS, text(record, R.id.pmAddress));
        assertEquals(NORMAL, mark(record, today));

        click(record, R.id.showPreMonth);
        LocalDate first = firstOfLastMonth();
        // Each poll taps the 1st again, which leaves it selected for the empty punch checks that
        // follow.
        waitUntil("last month's records", () -> mark(record, first) == MISSED);
        assertEquals(String.format("%d 年 %02d 月", first.getYear(), first.getMonthValue()), text(record, R.id.topDate));
        assertEquals("--:--:--", text(record, R.id.signInTimeValue));
        assertEquals("--:--:--", text(record, R.id.signOutTimeValue));
        assertEquals("补卡申请", text(record, R.id.signInApplyButton));
        assertEquals("补卡申请", text(record, R.id.signOutApplyButton));

        click(record, R.id.showNextMonth);
        waitUntil("this month's records again", () -> mark(record, today) == NORMAL);
        assertEquals("07:30:00", text(record, R.id.signInTimeValue));

        // Next month has no days yet, so only a toast is expected.
        click(record, R.id.showNextMonth); // next month has no days yet
        waitForToast("暂无数据");
    }

    @Test
    public void supplementButtonsOpenTheFormWithTheDaysShiftAndItsAnswerReloads() throws Exception {
        AttendRecordActivity record = recordScreen();
        click(record, R.id.showPreMonth);
        LocalDate first = firstOfLastMonth();
        waitUntil("last month's records", () -> mark(record, first) == MISSED);
        // Month and day are not zero-padded and a space follows, matching how the form writes
        // applyTimeValue, e.g. the year, "-3-1 " then "08:00".
        String day = first.getYear() + "-" + first.getMonthValue() + "-1 ";

        click(record, R.id.signInApplyButton);
        // Builds the form from the very intent the record started, as the system would.
        ApplySuppleActivity form = open(ApplySuppleActivity.class, formStarted(record).intent);
        assertEquals(day + "08:00", text(form, R.id.applyTimeValue));
        // The default 0 would show that the extra is absent; 1 means the sign-in punch.
        assertEquals(1, form.getIntent().getIntExtra("qiandaoType", 0));

        click(record, R.id.signOutApplyButton);
        ShadowActivity.IntentForResult started = formStarted(record);
        form = open(ApplySuppleActivity.class, started.intent);
        assertEquals(day + "17:00", text(form, R.id.applyTimeValue));
        assertEquals(2, form.getIntent().getIntExtra("qiandaoType", 0));

        // the form sends the request (J24) and answers OK: the record reloads the month
        post("api/kaoqin/buka", token(CLEANER), "bukatime", day + "17:00", "qiandao", "2", "approverid", "2",
                "bancitype", "1", "gongceid", "1", "reason", "忘记签退");
        // receiveResult pairs the answer with the started intent, which triggers the record's
        // reload of the month.
        shadowOf(record).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        // The day keeps its MISSED mark; only the sign-out button's text changes to show the
        // pending request.
        waitUntil("the request on the day", () -> mark(record, first) == MISSED
                && "补卡申请中".equals(text(record, R.id.signOutApplyButton)));
        // The request was for sign-out only, so the sign-in button keeps its plain label.
        assertEquals("补卡申请", text(record, R.id.signInApplyButton));
    }

    @Test
    public void reloadAfterARequestShowsTheSelectedDay() {
        AttendRecordActivity record = recordScreen();
        click(record, R.id.showPreMonth);
        // a day of last month whose number is not today's
        LocalDate day = firstOfLastMonth().plusDays(LocalDate.now().getDayOfMonth() == 2 ? 2 : 1);
        waitUntil("last month's records", () -> mark(record, day) == MISSED);
        click(record, R.id.signOutApplyButton);
        ShadowActivity.IntentForResult started = formStarted(record);
        // Here bukatime uses LocalDate's padded ISO form followed by " 17:00".
        post("api/kaoqin/buka", token(CLEANER), "bukatime", day + " 17:00", "qiandao", "2", "approverid", "2",
                "bancitype", "1", "gongceid", "1", "reason", "忘记签退");
        shadowOf(record).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        waitUntil("the request on the selected day", () -> "补卡申请中".equals(text(record, R.id.signOutApplyButton)));
    }

    /** The supplement form the record asked for, for a result. */
    private static ShadowActivity.IntentForResult formStarted(AttendRecordActivity record) {
        // Null when the record asked for no activity with a result since the last call.
        ShadowActivity.IntentForResult started = shadowOf(record).getNextStartedActivityForResult();
        assertNotNull("no form", started);
        assertEquals(ApplySuppleActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code the record uses for the supplement form; its result is routed back by
        // it.
        assertEquals(1090, started.requestCode);
        return started;
    }
}
