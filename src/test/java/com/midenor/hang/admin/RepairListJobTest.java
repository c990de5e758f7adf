package com.midenor.hang.admin;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midenor.hang.admin.ui.fragment.RepairAdminFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J35 the repair tab's list, paging, refresh and filters; J51 the filter popup and the calendar dialog. */
public class RepairListJobTest extends RepairJobs {

    private static View tab(Activity main) {
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof RepairAdminFragment) return f.getView();
        }
        throw new AssertionError("no repair tab");
    }

    /** Rows the list shows (the footer has no title). */
    private static int rows(View tab) {
        RecyclerView list = laidOut(tab, R.id.recyclerView);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.repairTitle) != null) n++;
        }
        return n;
    }

    @Test
    public void listPagesByTwenty() {
        for (int i = 0; i < 22; i++) report(i % 2 == 0 ? "马桶" : "风扇", "order " + i);
        Activity main = login(ADMIN);
        repairTab(main);
        View tab = tab(main);
        waitUntil("first page", () -> rows(tab) == 20);
        waitUntil("second page", () -> rows(tab) == 22);
        String first = texts(laidOut(tab, R.id.recyclerView).getChildAt(0));
        assertTrue(first, first.contains("风扇") && first.contains("待维修") && first.contains("报修人：13800000001"));
    }

    @Test
    public void filtersByStatusSubjectAndDateAndRefreshClearsThem() {
        report("马桶", "leaks");
        int taken = report("风扇", "stuck");
        report("水管", "burst");
        api(REPAIRMAN, "api/repaire/jiedan", "id=" + taken + "&repairman=3", false);
        Activity main = login(ADMIN);
        repairTab(main);
        View tab = tab(main);
        waitUntil("list", () -> rows(tab) == 3);

        tab.findViewById(R.id.repairStatusTab).performClick();
        tapRow(laidOut(topWindow(), R.id.recyclerView), "已接单/维修中");
        waitUntil("taken only", () -> rows(tab) == 1);
        assertTrue(texts(laidOut(tab, R.id.recyclerView)).contains("维修中..."));

        tab.findViewById(R.id.repairStatusTab).performClick();
        tapRow(laidOut(topWindow(), R.id.recyclerView), "全部");
        waitUntil("all statuses", () -> rows(tab) == 3);
        tab.findViewById(R.id.repairSubjectTab).performClick();
        tapRow(laidOut(topWindow(), R.id.recyclerView), "水管"); // from the server's subject list
        waitUntil("pipes only", () -> rows(tab) == 1 && texts(laidOut(tab, R.id.recyclerView)).contains("水管"));

        tab.findViewById(R.id.repairDateTab).performClick();
        java.util.Calendar today = java.util.Calendar.getInstance();
        int day = today.get(java.util.Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        waitUntil("calendar", () -> topWindow().findViewById(R.id.calendarView) != null);
        tapDay(topWindow().findViewById(R.id.calendarView), day);
        String date = today.get(java.util.Calendar.YEAR) + "-" + (today.get(java.util.Calendar.MONTH) + 1) + "-" + day;
        waitUntil("other day empty", () -> rows(tab) == 0);
        assertEquals(date, ((android.widget.TextView) tab.findViewById(R.id.repairDateTab)).getText().toString());

        pullToRefresh(tab.findViewById(R.id.refreshLayout));
        waitUntil("all again", () -> rows(tab) == 3);
        assertEquals("日期", ((android.widget.TextView) tab.findViewById(R.id.repairDateTab)).getText().toString());
    }

    /** Taps a day cell of the month calendar (a weekday row, then six week rows of seven). */
    private static void tapDay(View calendar, int day) {
        waitUntil("calendar laid out", () -> calendar.getWidth() > 0);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int index = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float x = (index % 7 + 0.5f) * calendar.getWidth() / 7f;
        float y = (index / 7 + 1.5f) * calendar.getHeight() / 7f;
        calendar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Pull-to-refresh: what the layout does once the pulled spinner settles (its view animation never runs here). */
    private static void pullToRefresh(View layout) {
        try {
            java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout) layout).setRefreshing(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
