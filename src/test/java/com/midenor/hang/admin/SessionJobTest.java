/*
 * Checks the two ways a session ends, driving the main screen through Robolectric after
 * login(CLEANER). In one, the user confirms logout from the profile tab. In the other, the user is
 * sent back to login because the stored account object has been cleared. Each test checks the
 * SpUtil entries for the account and the token alongside the dialogs, toasts and activities the
 * screen produces.
 */
package com.midenor.hang.admin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.midenor.hang.admin.ui.activity.login.LoginActivity;
import com.midenor.hang.admin.utils.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J04 log out from the profile tab; J05 forced re-login when the stored account is gone. */
public class SessionJobTest extends JobTestBase {

    @Test
    public void logoutFromProfileClearsTheAccountAndOpensLogin() {
        Activity main = login(CLEANER);
        click(main, R.id.navigation_notifications);

        click(main, R.id.login_out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tv_back only closes the confirm dialog, so the stored account must survive. The second
        // dialog's tv_hint is the button that actually logs out.
        dialog.findViewById(R.id.tv_back).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(SpUtil.getObject("account"));

        click(main, R.id.login_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint).performClick();
        next(LoginActivity.class);
        // After confirming, the main screen must be finishing and both the account object and the
        // token must be gone from storage.
        assertTrue(main.isFinishing());
        assertNull(SpUtil.getObject("account"));
        assertNull(SpUtil.getUserInfoByKey("token"));
    }

    @Test
    public void goneAccountForcesRelogin() {
        Activity main = login(CLEANER);
        // Storing null under "account" removes the account while the main screen stays open, so
        // the next read of it meets nothing.
        SpUtil.saveObject("account", null);

        // Opening the profile reads the account; checked at once, before the tab's own request
        // answers (that answer's toast would replace this one).
        main.findViewById(R.id.navigation_notifications).performClick();
        assertEquals("用户信息已过期,请重新登录!", ShadowToast.getTextOfLatestToast());
        // The intent is read from the application's shadow rather than the activity's. Its flags
        // must be exactly NEW_TASK|CLEAR_TASK, so any extra flag fails the equality.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertNull(SpUtil.getUserInfoByKey("token"));
    }
}
