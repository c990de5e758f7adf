/*
 * Tests the attendance confirmation screen against the test server. Punches and confirmations are
 * set up through the API; then the monitor or a cleaner opens the screen from home-grid function 2
 * and reads its two tabs, 未确认 and 已确认. tab selects a tab and finds its fragment by title, and rows
 * reads each row as one string. detail taps a row and opens the confirm detail from the intent the
 * tab started, keeping that intent in a one-slot array so the detail's result can later be handed
 * back to the confirm screen.
 */
package com.midenor.hang.admin;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midenor.hang.admin.ui.activity.attend.confirm.AttendConfirmActivity;
import com.midenor.hang.admin.ui.activity.attend.confirm.ConfirmDetailActivity;
import com.midenor.hang.admin.ui.fragment.attend.AttendConfirmedFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J18 the attendance confirmation lists (未确认 / 已确认) with paging and the date filter, J19 confirming
 * a day from its detail. The monitor's team is the cleaners 张清洁 (id 1) and 赵清洁 (id 5).
 */
public class AttendConfirmJobTest extends AttendTestSupport {

    private static final String OTHER_CLEANER = "13800000005";

    private static AttendConfirmActivity confirmScreen(String phone) {
        Activity main = login(phone);
        openFunction(main, 2);
        return next(AttendConfirmActivity.class);
    }

    /** Selects a tab (0 未确认, 1 已确认) as the user taps it, and returns its page. */
    private static AttendConfirmedFragment tab(AttendConfirmActivity confirm, int position) {
        ((TabLayout) confirm.findViewById(R.id.tabLayout)).getTabAt(position).select();
        // The fragment is looked up by its title, not by its index in the fragment manager, so the
        // order in which the fragments were added does not matter.
        String title = position == 0 ? "未确认" : "已确认";
        for (Fragment fragment : confirm.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AttendConfirmedFragment && title.equals(((AttendConfirmedFragment) fragment).getTitle())) {
                return (AttendConfirmedFragment) fragment;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static RecyclerView list(AttendConfirmedFragment tab) {
        return tab.getView().findViewById(R.id.recyclerView);
    }

    /** The rows as shown (name, punch state, date, confirm state), the list scrolled to its end. */
    private static List<String> rows(AttendConfirmedFragment tab) {
        RecyclerView list = list(tab);
        List<String> rows = new ArrayList<>();
        // Each adapter item is scrolled into view through row, so reading the list also walks it
        // to its end and can set off load-more; items without a userName view are left out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row.findViewById(R.id.userName) != null) {
                rows.add(((TextView) row.findViewById(R.id.userName)).getText() + " "
                        + ((TextView) row.findViewById(R.id.punchState)).getText() + " "
                        + ((TextView) row.findViewById(R.id.punchDate)).getText() + " "
                        + ((TextView) row.findViewById(R.id.confirmState)).getText());
            }
        }
        return rows;
    }

    /** Taps a row; the tab starts the detail for a result, which the test opens as the system would. */
    private static ConfirmDetailActivity detail(AttendConfirmActivity confirm, AttendConfirmedFragment tab, int position,
                                                ShadowActivity.IntentForResult[] started) {
        // The detail is started for a result, so its intent is read from the confirm screen and
        // the detail is opened from it; started[0] keeps that intent for the caller.
        row(list(tab), position).performClick();
        started[0] = shadowOf(confirm).getNextStartedActivityForResult();
        assertNotNull("no detail", started[0]);
        return open(ConfirmDetailActivity.class, started[0].intent);
    }

    /** The monitor has confirmed the other cleaner's last 21 days (today included) as on duty. */
    private static void otherCleanersConfirmedDays() throws Exception {
        String monitor = token(MONITOR);
        // i from 0 to 20 gives 21 days, today back to today minus 20, all confirmed (IsConfirm 1)
        // for user 5, 赵清洁; that is one more than a 20-row page.
        for (int i = 0; i < 21; i++) {
            post("api/kaoqin/pmdcomfirm", monitor, "userid", "5", "nowdate", LocalDate.now().minusDays(i) + " 00:00:00",
                    "IsConfirm", "1");
        }
    }

    @Test
    public void listsPageAndFilterByDate() throws Exception {
        // Punches at 07:50 and 17:30 show as 正常, and this is the only unconfirmed day, since all
        // of 赵清洁's days are confirmed.
        punchedToday(CLEANER, "07:50:00", "17:30:00");
        otherCleanersConfirmedDays();
        LocalDate today = LocalDate.now();
        AttendConfirmActivity confirm = confirmScreen(MONITOR);

        AttendConfirmedFragment unconfirmed = tab(confirm, 0);
        waitUntil("the unconfirmed days", () -> rows(unconfirmed).size() == 1);
        assertEquals("张清洁 正常 " + today + " 待确认", rows(unconfirmed).get(0));

        AttendConfirmedFragment confirmed = tab(confirm, 1);
        // 20 a page: scrolling to the end loads the 21st day
        waitUntil("both pages of confirmed days", () -> rows(confirmed).size() >= 21);
        List<String> days = rows(confirmed);
        // Newest first: index 0 is today and index 20 is today minus 20; 赵清洁 has no punches, so
        // every day shows 缺卡.
        assertEquals("赵清洁 缺卡 " + today + " 已确认", days.get(0));
        assertEquals("赵清洁 缺卡 " + today.minusDays(20) + " 已确认", days.get(20));

        // The right button opens the calendar dialog, and tapping today filters both tabs down to
        // today's rows.
        click(confirm, R.id.rightBtn);
        DialogFragment dialog = (DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag("calendarDialog");
        tapDay(dialog.getDialog().findViewById(R.id.calendarView), today);
        assertEquals(Collections.singletonList("赵清洁 缺卡 " + today + " 已确认"), rows(confirmed));
        assertEquals(Collections.singletonList("张清洁 正常 " + today + " 待确认"), rows(unconfirmed));
    }

    @Test
    public void monitorConfirmsADayOnDuty() throws Exception {
        // A morning punch at 08:20 shows as 迟到.
        punchedToday(CLEANER, "08:20:00", "17:30:00");
        LocalDate today = LocalDate.now();
        AttendConfirmActivity confirm = confirmScreen(MONITOR);
        AttendConfirmedFragment unconfirmed = tab(confirm, 0);
        waitUntil("the unconfirmed day", () -> rows(unconfirmed).size() == 1);

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        ConfirmDetailActivity detail = detail(confirm, unconfirmed, 0, started);
        // the row's data first, then the server's (the addresses come only from the server)
        waitUntil("the day's detail", () -> TOILET_ADDRESS.equals(text(detail, R.id.amAddress)));
        assertEquals("张清洁", text(detail, R.id.userName));
        assertEquals("迟到", text(detail, R.id.punchState));
        assertEquals(today.toString(), text(detail, R.id.punchDate));
        assertEquals("08:20:00", text(detail, R.id.amTimeValue));
        assertEquals("17:30:00", text(detail, R.id.pmTimeValue));
        assertEquals(TOILET_ADDRESS, text(detail, R.id.amAddress));
        assertEquals(TOILET_ADDRESS, text(detail, R.id.pmAddress));
        assertEquals("李班长", text(detail, R.id.confirmMonitorName));

        click(detail, R.id.onDutyButton);
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint) != null);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("确认成功", ((TextView) hint.findViewById(R.id.tv_hint)).getText().toString());
        hint.findViewById(R.id.tv_back).performClick();
        assertTrue(detail.isFinishing());
        // Hands the detail's result to the confirm screen with the intent kept by detail(); after
        // that the day moves from the unconfirmed tab to the confirmed one.
        shadowOf(confirm).receiveResult(started[0].intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());

        waitUntil("the day leaving the unconfirmed list", () -> rows(unconfirmed).isEmpty());
        AttendConfirmedFragment confirmed = tab(confirm, 1);
        waitUntil("the day in the confirmed list", () -> rows(confirmed).size() == 1);
        assertEquals("张清洁 迟到 " + today + " 已确认", rows(confirmed).get(0));
        // The server's record for user 1 today now has IsConfirm 1.
        assertEquals(1, dayOnServer(1, today).get("IsConfirm").getAsInt());
    }

    @Test
    public void onlyTheMonitorConfirmsAndOnlyOnce() throws Exception {
        punchedToday(CLEANER, "07:50:00", "17:30:00");
        // Confirming yesterday gives the cleaner exactly one day in the confirmed tab, while today
        // stays unconfirmed.
        post("api/kaoqin/pmdcomfirm", token(MONITOR), "userid", "1", "nowdate", LocalDate.now().minusDays(1) + " 00:00:00",
                "IsConfirm", "2");
        AttendConfirmActivity confirm = confirmScreen(CLEANER); // a cleaner sees the list of own days
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];

        AttendConfirmedFragment unconfirmed = tab(confirm, 0);
        waitUntil("own unconfirmed day", () -> rows(unconfirmed).size() == 1);
        ConfirmDetailActivity detail = detail(confirm, unconfirmed, 0, started);
        click(detail, R.id.onDutyButton);
        // The refusal toast is there straight after the tap, and the server's value for today
        // stays 0.
        assertEquals("只有班长支持考勤确认", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dayOnServer(1, LocalDate.now()).get("IsConfirm").getAsInt());

        AttendConfirmedFragment confirmed = tab(confirm, 1);
        waitUntil("own confirmed day", () -> rows(confirmed).size() == 1);
        detail = detail(confirm, confirmed, 0, started);
        click(detail, R.id.notOnDutyButton);
        // An already confirmed day answers the not-on-duty button with 已确认.
        assertEquals("已确认", ShadowToast.getTextOfLatestToast());
    }
}
