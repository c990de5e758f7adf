/*
 * Changes the password from the profile tab and proves the change by logging in: the old password
 * is refused and the new one accepted. A second test checks phone and password validation before
 * anything is sent. Profile navigation, log-out and log-in reuse ProfileJobTest's helpers, and the
 * SMS code is read from the test server.
 */
package com.midenor.hang.admin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.midenor.hang.admin.ui.activity.login.LoginActivity;
import com.midenor.hang.admin.ui.activity.mine.ResetPasswordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J54: changing the password from the profile tab. */
public class PasswordJobTest extends JobTestBase {

    private static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    @Test
    public void newPasswordIsTheOneThatLogsIn() {
        Activity main = login(CLEANER);
        View page = ProfileJobTest.profileTab(main);
        page.findViewById(R.id.update_psw).performClick();
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        assertEquals("修改密码", text(reset, R.id.centerBtn));

        type(reset, R.id.edit_phone, CLEANER);
        click(reset, R.id.tv_code);
        waitForToast("验证码发送成功，请注意查收...");
        type(reset, R.id.edit_psw, "654321");
        click(reset, R.id.tv_modify); // no code typed: the password stays
        waitForToast("验证码错误");
        // The code the server sent to this phone is typed in, so the second submit succeeds.
        type(reset, R.id.edit_code, server().sentCode(CLEANER));
        click(reset, R.id.tv_modify);
        // Waits until the latest dialog is showing and holds the hint view.
        waitUntil("hint", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint) != null);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("密码修改成功", ((TextView) hint.findViewById(R.id.tv_hint)).getText().toString());
        hint.findViewById(R.id.tv_back).performClick();
        // Dismissing the hint closes the reset screen.
        assertTrue(reset.isFinishing());

        LoginActivity login = ProfileJobTest.logOut(page);
        type(login, R.id.email, CLEANER);
        type(login, R.id.password, PASSWORD);
        click(login, R.id.login_button);
        // The old password is now refused.
        waitForToast("手机号或密码错误");
        advance(100);
        // logIn waits for the login screen to finish and returns the main screen, which only
        // happens when the new password is accepted.
        ProfileJobTest.logIn(login, CLEANER, "654321");
    }

    @Test
    public void checksBeforeSendingAndSubmitting() {
        // Opened straight by intent, without going through the profile tab.
        ResetPasswordActivity reset = open(ResetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class));

        click(reset, R.id.tv_code);
        waitForToast("请输入手机号...");
        advance(100);
        type(reset, R.id.edit_phone, "12345");
        click(reset, R.id.tv_code);
        // Both an empty phone number and a five-digit one are refused before any code is sent.
        waitForToast("手机号输入错误...");
        advance(100);
        click(reset, R.id.tv_modify);
        // Submitting with no new password is refused next.
        waitForToast("请输入新密码...");
    }
}
