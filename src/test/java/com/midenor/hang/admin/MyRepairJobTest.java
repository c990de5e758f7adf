/*
 * Checks the my-repairs screen reached from the profile tab, where orders are split into tabs by
 * status. It shows a reporter's own orders or, for a repair man, the ones he took. Orders are
 * created and taken through RepairJobs helpers and the API before the login. Each tab is then
 * selected, and its list is waited on until it has the expected row count.
 */
package com.midenor.hang.admin;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.midenor.hang.admin.ui.activity.mine.MyRepairActivity;
import com.midenor.hang.admin.ui.fragment.MineRepairListFragment;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J36 my repair orders by status: the ones I reported, or as a repair man the ones I took. */
public class MyRepairJobTest extends RepairJobs {

    private static MyRepairActivity myRepairs(String phone) {
        Activity main = login(phone);
        // The profile tab has to be shown before its repair entry can be clicked.
        main.findViewById(R.id.navigation_notifications).performClick();
        click(main, R.id.mine_repair);
        return next(MyRepairActivity.class);
    }

    /** The rows the tab of the given status shows, once it is selected and loaded. */
    private static String tab(MyRepairActivity screen, int status, int rows) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(status).select();
        View page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Picks the list fragment whose status argument matches the tab. page stays null if no
            // such fragment exists yet.
            if (f instanceof MineRepairListFragment && f.getArguments().getInt("status") == status) page = f.getView();
        }
        // Copied into an effectively final local so the lambda can use it.
        View list = page;
        // Waits for the exact row count, which also lets the load finish before the texts are
        // read.
        waitUntil(rows + " rows in tab " + status, () -> rows(list) == rows);
        return texts(laidOut(list, R.id.recyclerView));
    }

    @Test
    public void reporterSeesTheOrdersTheyReportedByStatus() {
        report(CLEANER, "马桶", "mine");
        int taken = report(CLEANER, "风扇", "mine too");
        // An order from another phone must not appear.
        report("13800000005", "水管", "someone else's");
        // Taking the second order moves it to status 1, while the first stays in status 0.
        take(taken);

        MyRepairActivity screen = myRepairs(CLEANER);
        assertTrue(tab(screen, 0, 1).contains("马桶"));
        assertTrue(tab(screen, 1, 1).contains("风扇"));
    }

    @Test
    public void repairManSeesTheOrdersHeTook() {
        int other = report(CLEANER, "马桶", "taken by someone else");
        int taken = report(CLEANER, "风扇", "taken");
        take(taken);
        // The other order goes to repairman 4 through the admin API, so it must stay out of this
        // repair man's tab.
        api(ADMIN, "api/repaire/jiedan", "id=" + other + "&repairman=4", false);

        MyRepairActivity screen = myRepairs(REPAIRMAN);
        assertTrue(tab(screen, 1, 1).contains("风扇"));
    }
}
