/*
 * Drives the attendance statistics screen reached from the home grid after a cleaner logs in,
 * reading its five count fields as one space-joined string and comparing it with figures computed
 * from today's date. Date ranges are changed through a calendar dialog found by its fragment tag;
 * each tap on the start or end field opens it again, and a day is picked by tapping its cell.
 * Counts come from the server asynchronously, so they are polled with waitUntil, while the date
 * fields are asserted straight after a tap.
 */
package com.midenor.hang.admin;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import com.haibin.calendarview.CalendarView;
import com.midenor.hang.admin.ui.activity.attend.count.AttendCountActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/**
 * J17 attendance statistics: the current month first, then ranges chosen in the calendar dialog.
 * The server counts each past weekday without punches as two missing punches and one absence.
 */
public class AttendCountJobTest extends AttendTestSupport {

    /**
     * Logs in as the cleaner, taps grid entry 1 and builds the activity the app then asked to
     * start.
     */
    private static AttendCountActivity countScreen() {
        Activity main = login(CLEANER);
        openFunction(main, 1);
        return next(AttendCountActivity.class);
    }

    /** The calendar of the dialog that a tap on the start or end date opened. */
    private static CalendarView dialogCalendar(AttendCountActivity count, int dateView) {
        // Clears earlier toasts so a range check reads only the toast this tap causes.
        ShadowToast.reset();
        click(count, dateView);
        // A null here means the tap opened no dialog under the tag "calendarDialog".
        DialogFragment dialog = (DialogFragment) count.getSupportFragmentManager().findFragmentByTag("calendarDialog");
        return dialog.getDialog().findViewById(R.id.calendarView);
    }

    private static void choose(AttendCountActivity count, int dateView, LocalDate day) {
        tapDay(dialogCalendar(count, dateView), day);
    }

    /**
     * Order of the joined values: work days, late, early, missing punches, absences.
     */
    private static String counts(AttendCountActivity count) {
        return text(count, R.id.workDayValue) + " " + text(count, R.id.latterValue) + " " + text(count, R.id.previewValue)
                + " " + text(count, R.id.lackCardValue) + " " + text(count, R.id.absenteeismValue);
    }

    @Test
    public void statisticsForTheMonthAndForAChosenRange() throws Exception {
        punchedToday(CLEANER, "08:10:00", "17:30:00"); // late in, normal out
        AttendCountActivity count = countScreen();
        LocalDate today = LocalDate.now();
        // Days of this month before today; on the 10th, past is 9, so the expected tail is "18次
        // 9次".
        int past = today.getDayOfMonth() - 1;
        String month = "1天 1次 0次 " + 2 * past + "次 " + past + "次";
        waitUntil("the month's counts", () -> counts(count).equals(month));
        assertEquals(today.withDayOfMonth(1).toString(), text(count, R.id.startTimeValue));
        assertEquals(today.withDayOfMonth(today.lengthOfMonth()).toString(), text(count, R.id.endTimeValue));
        assertEquals("张清洁", text(count, R.id.userName));
        assertEquals("清洁员", text(count, R.id.employeePost));

        // a range from the previous month: the user swipes back a month, whose name the title shows
        LocalDate previous = today.minusMonths(1).withDayOfMonth(1);
        CalendarView calendar = dialogCalendar(count, R.id.startTimeValue);
        swipe(calendar, false);
        assertEquals(String.format("%d 年 %02d 月", previous.getYear(), previous.getMonthValue()),
                text(calendar.getRootView(), R.id.titleDate));
        tapDay(calendar, previous);
        assertEquals(previous.toString(), text(count, R.id.startTimeValue));
        // With a 30-day previous month and today the 10th: 39 past days, so 78 missing punches and
        // 39 absences.
        int pastFromPrevious = previous.lengthOfMonth() + past;
        String fromPrevious = "1天 1次 0次 " + 2 * pastFromPrevious + "次 " + pastFromPrevious + "次";
        waitUntil("the counts from the previous month", () -> counts(count).equals(fromPrevious));

        LocalDate second = today.withDayOfMonth(2);
        choose(count, R.id.endTimeValue, second);
        assertEquals(second.toString(), text(count, R.id.endTimeValue));
        // Today's late punch falls in the range only when today is the 1st or 2nd.
        boolean todayIn = !today.isAfter(second);
        // The whole previous month plus the days 1 and 2 that are already past: min gives 0 on the
        // 1st, 1 on the 2nd, 2 later.
        int pastIn = previous.lengthOfMonth() + Math.min(2, past);
        String range = (todayIn ? "1天 1次 " : "0天 0次 ") + "0次 " + 2 * pastIn + "次 " + pastIn + "次";
        waitUntil("the range's counts", () -> counts(count).equals(range));
    }

    @Test
    public void rangeChecks() {
        AttendCountActivity count = countScreen();
        LocalDate today = LocalDate.now();
        LocalDate first = today.withDayOfMonth(1);
        LocalDate last = today.withDayOfMonth(today.lengthOfMonth());

        // A start on the month's last day leaves less than a week before the end date, so only a
        // toast follows and the start field keeps the 1st.
        choose(count, R.id.startTimeValue, last);
        assertEquals("开始日期必须小于结束日期一周", ShadowToast.getTextOfLatestToast());
        choose(count, R.id.endTimeValue, first);
        assertEquals("结束日期必须大于开始日期一周", ShadowToast.getTextOfLatestToast());
        CalendarView calendar = dialogCalendar(count, R.id.endTimeValue);
        swipe(calendar, true);
        // After swiping forward, the 1st of next month has no records, so the end date stays
        // unchanged.
        tapDay(calendar, first.plusMonths(1));
        assertEquals("选择的日期暂无考勤记录", ShadowToast.getTextOfLatestToast());

        assertEquals(first.toString(), text(count, R.id.startTimeValue));
        assertEquals(last.toString(), text(count, R.id.endTimeValue));
    }
}
