/*
 * Drives the admin's repair tab against the real backend: orders are created through the API
 * helpers, the tab is opened from a logged-in main screen, and each check waits until the laid-out
 * list shows the expected number of order rows. The tests cover paging by twenty, the retry row
 * shown after the server session ends, and the status, subject and date filters, each picked in
 * the popup or calendar window that topWindow returns. A pull-to-refresh then has to bring back
 * the unfiltered list and the default date label.
 */
package com.midenor.hang.admin;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J35 the repair tab's list, paging, refresh and filters; J51 the filter popup and the calendar dialog. */
public class RepairListJobTest extends RepairJobs {

    @Test
    public void listPagesByTwenty() {
        // Even indices report "马桶" and odd ones "风扇"; the last order, index 21, is odd, so the top
        // row checked below must show "风扇".
        for (int i = 0; i < 22; i++) report(i % 2 == 0 ? "马桶" : "风扇", "order " + i);
        View tab = repairTab(login(ADMIN));
        waitUntil("first page", () -> rows(tab) >= 20);
        // Twenty-two orders overflow one page of twenty, so the count can only reach 22 once a
        // second page has been fetched.
        waitUntil("second page, loaded as its footer comes into view", () -> rows(tab) >= 22);
        // Child 0 is the top row; it is expected to hold the last order reported, still untaken
        // and reported by the cleaner.
        String newest = texts(laidOut(tab, R.id.recyclerView).getChildAt(0));
        assertTrue(newest, newest.contains("风扇") && newest.contains("待维修") && newest.contains("报修人：" + CLEANER));
    }

    @Test
    public void listFailureShowsTheServersMessage() {
        report("马桶", "leaks");
        Activity main = login(ADMIN);
        // The reset comes after login, so the token the app already holds is refused when the tab
        // loads its list.
        server().reset(); // the session ends on the server
        View tab = repairTab(main);
        waitForToast("登录已过期，请重新登录");
        assertTrue(texts(laidOut(tab, R.id.recyclerView)).contains("加载失败，点击重试"));
    }

    @Test
    public void filtersByStatusSubjectAndDateAndRefreshClearsThem() {
        report("马桶", "leaks");
        // Taking the second order leaves exactly one of the three in the taken state, which the
        // status filter below must isolate.
        take(report("风扇", "stuck"));
        report("水管", "burst");
        View tab = repairTab(login(ADMIN));
        waitUntil("list", () -> rows(tab) == 3);
        ((EditText) tab.findViewById(R.id.searchValue)).setText("马桶");
        tab.findViewById(R.id.searchDelete).performClick(); // clears the box, which no query reads
        assertEquals("", ((EditText) tab.findViewById(R.id.searchValue)).getText().toString());
        advance(100); // the next tap comes a moment later

        tab.findViewById(R.id.repairStatusTab).performClick();
        // The status popup is the newest window, so topWindow returns it and its list is laid out
        // before the option is tapped.
        tapRow(laidOut(topWindow(), R.id.recyclerView), "已接单/维修中");
        waitUntil("taken only", () -> rows(tab) == 1);
        assertTrue(texts(laidOut(tab, R.id.recyclerView)).contains("维修中..."));

        tab.findViewById(R.id.repairStatusTab).performClick();
        View popup = topWindow();
        ((View) popup.findViewById(R.id.recyclerView).getParent()).performClick(); // a tap outside the list closes it
        // Fails if either the popup is still attached or the status tab still shows as selected.
        assertFalse(popup.isAttachedToWindow() || tab.findViewById(R.id.repairStatusTab).isSelected());
        advance(100);
        tab.findViewById(R.id.repairStatusTab).performClick();
        tapRow(laidOut(topWindow(), R.id.recyclerView), "全部");
        waitUntil("all statuses", () -> rows(tab) == 3);

        tab.findViewById(R.id.repairSubjectTab).performClick();
        tapRow(laidOut(topWindow(), R.id.recyclerView), "水管"); // from the server's subject list
        waitUntil("pipes only", () -> rows(tab) == 1 && texts(laidOut(tab, R.id.recyclerView)).contains("水管"));

        tab.findViewById(R.id.repairDateTab).performClick();
        Calendar today = Calendar.getInstance();
        // The day is never today: on the 1st it is 2, on any other day 1, and every order here was
        // reported today.
        int day = today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1; // a day without orders
        waitUntil("calendar", () -> topWindow().findViewById(R.id.calendarView) != null);
        tapDay(topWindow().findViewById(R.id.calendarView), day);
        waitUntil("other day empty", () -> rows(tab) == 0);
        assertNull("the tapped day closes the calendar", topWindow().findViewById(R.id.calendarView));
        // Calendar months are zero-based, hence the plus one; the expected label pads neither
        // month nor day.
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + day,
                ((TextView) tab.findViewById(R.id.repairDateTab)).getText().toString());

        pullToRefresh(tab.findViewById(R.id.refreshLayout));
        waitUntil("all again", () -> rows(tab) == 3);
        // The refresh clears the date filter, so the tab's label must be back to "日期".
        assertEquals("日期", ((TextView) tab.findViewById(R.id.repairDateTab)).getText().toString());
    }

    /** Taps a day cell of the month calendar (a weekday row, then six week rows of seven). */
    private static void tapDay(View calendar, int day) {
        // Until layout the width and height are zero, and every computed tap would land at the
        // corner.
        waitUntil("calendar laid out", () -> calendar.getWidth() > 0);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar counts Sunday as 1, so the grid starts on Sunday; if the 1st is a Wednesday
        // (4), day 1 gets index 3 and day 2 index 4.
        int index = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // Seven equal columns; index 3 gives x = 3.5 × width / 7, the centre of the fourth column.
        float x = (index % 7 + 0.5f) * calendar.getWidth() / 7f;
        // The extra row skips the weekday header; index 3 gives y = 1.5 × height / 7, the middle
        // of the first week row.
        float y = (index / 7 + 1.5f) * calendar.getHeight() / 7f;
        // A down and an up at the same point ten milliseconds apart, which the calendar takes as a
        // tap on that cell.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Pull-to-refresh: what the layout does once the pulled spinner settles (its view animation never runs here). */
    private static void pullToRefresh(View layout) {
        try {
            // mListener is the refresh listener the tab registered; setting the spinner to
            // refreshing and then calling it reproduces a finished pull.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout) layout).setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
