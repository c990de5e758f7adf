/*
 * Checks the main screen's shell. Each bottom-navigation item selects its ViewPager page, marks
 * itself checked and shows that page's title. Leaving takes two back presses within 2 s.
 */
package com.midenor.hang.admin;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J06: the three tabs through the bottom navigation, and back pressed twice within 2 s to leave. */
public class MainShellJobTest extends JobTestBase {

    @Test
    public void bottomNavigationShowsEachTab() {
        Activity main = login(CLEANER);
        ViewPager pager = main.findViewById(R.id.viewpager);
        BottomNavigationView navigation = main.findViewById(R.id.bottomNavigationView);
        int[] tabs = {R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_home};
        // The items are visited in the order dashboard, notifications, home, so the pages are 1, 2
        // and 0. The home tab is reached last, after the pager has moved away from it.
        int[] pages = {1, 2, 0};
        String[] titles = {"维修管理", "我的", main.getString(R.string.intelligent_toilet)};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertEquals(pages[i], pager.getCurrentItem());
            assertTrue(navigation.getMenu().findItem(tabs[i]).isChecked());
            Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pages[i]);
            assertEquals(titles[i], ((TextView) page.getView().findViewById(R.id.centerBtn)).getText().toString());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        Activity main = login(CLEANER);
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 s of real time lets the first press expire, so the second press only shows
        // the toast again.
        Thread.sleep(2100); // the window is measured on the wall clock
        main.onBackPressed();
        // Two toasts have been shown and the screen is still open.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // The third press comes at once, inside the window, and finishes the activity.
        assertTrue(main.isFinishing());
    }
}
