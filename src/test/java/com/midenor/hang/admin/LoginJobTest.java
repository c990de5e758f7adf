/*
 * Covers logging in and the forgot-password screen. The first test checks what a seeded monitor
 * login stores through SpUtil, and that the password is neither stored nor logged. The others
 * drive LoginActivity's validation toasts and FindBackPswActivity's two-page flipper, with its 60
 * s resend countdown stepped by the shared clock helper.
 */
package com.midenor.hang.admin;

import android.widget.TextView;
import android.widget.ViewFlipper;

import com.midenor.hang.admin.bean.AccountInfo;
import com.midenor.hang.admin.ui.activity.MainActivity;
import com.midenor.hang.admin.ui.activity.login.FindBackPswActivity;
import com.midenor.hang.admin.ui.activity.login.LoginActivity;
import com.midenor.hang.admin.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J02 log in with phone and password; J03 the forgot-password screen. */
public class LoginJobTest extends JobTestBase {

    @Test
    public void seededAccountReachesMainWithItsDetailsStored() {
        login(MONITOR);
        assertEquals(MONITOR, SpUtil.getUserInfoByKey("username"));
        // The monitor account's role is stored as the string 1.
        assertEquals("1", SpUtil.getUserInfoByKey("roles"));
        AccountInfo account = (AccountInfo) SpUtil.getObject("account");
        assertEquals("李班长", account.getNumberData().getRealName());
        // The token is 32 characters long and equals the one inside the stored account object.
        assertEquals(32, SpUtil.getUserInfoByKey("token").length());
        assertEquals(account.getNumberData().getToken(), SpUtil.getUserInfoByKey("token"));
        // a release build neither stores the password nor logs it
        assertNull(SpUtil.getUserInfoByKey("password"));
        assertNull(account.getNumberData().getPassword());
        // Scans every captured log line, passing the message as the assertion text so a failing
        // line is shown.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(PASSWORD));
        }
    }

    @Test
    public void emptyFieldsAndWrongPasswordStayOnLogin() {
        launch();
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.login_button);
        // Phone is checked before password, and each answer is a toast that is already shown when
        // the click returns.
        assertEquals("请输入手机号...", ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.email)).setText(CLEANER);
        click(login, R.id.login_button);
        assertEquals("请输入密码...", ShadowToast.getTextOfLatestToast());

        ((TextView) login.findViewById(R.id.password)).setText("654321");
        click(login, R.id.login_button);
        // A wrong password is answered by the server, so this toast has to be waited for.
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        // The screen stays open, nothing new starts and no token is stored.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(SpUtil.getUserInfoByKey("token"));
    }

    @Test
    public void forgotPasswordFlipsPagesAndCountsDown() {
        launch();
        click(next(LoginActivity.class), R.id.forgetPassword);
        FindBackPswActivity find = next(FindBackPswActivity.class);
        ViewFlipper pages = find.findViewById(R.id.viewFlipper);

        click(find, R.id.actionGetCode);
        // Without a phone number, the flipper stays on page 0.
        assertEquals("请输入手机号...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pages.getDisplayedChild());

        ((TextView) find.findViewById(R.id.inputPhone)).setText(CLEANER);
        click(find, R.id.actionGetCode);
        // A phone number moves the flipper to page 1, where the countdown runs.
        assertEquals(1, pages.getDisplayedChild());
        advance(1000);
        // One second in, the countdown shows 59 s.
        assertEquals("59s", text(find, R.id.countDownTime));
        advance(60000);
        // After 61 s the countdown has run out and shows the resend text.
        assertEquals("重新发送", text(find, R.id.countDownTime));
        // Tapping the spent countdown restarts it, so it shows 59 s again one second later.
        click(find, R.id.countDownTime);
        advance(1000);
        assertEquals("59s", text(find, R.id.countDownTime));

        // Back on page 1 returns to page 0 instead of closing the screen.
        find.onBackPressed();
        assertEquals(0, pages.getDisplayedChild());
        assertFalse(find.isFinishing());
        click(find, R.id.actionComplete);
        next(MainActivity.class);
    }

    @Test
    public void forgotPasswordSendsAgainAfterTheScreenComesBack() {
        launch();
        click(next(LoginActivity.class), R.id.forgetPassword);
        // The screen is built by hand from the intent the login screen started, so the test holds
        // its controller and can stop and restart it.
        ActivityController<FindBackPswActivity> screen = Robolectric.buildActivity(FindBackPswActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        FindBackPswActivity find = screen.get();
        ((TextView) find.findViewById(R.id.inputPhone)).setText(CLEANER);
        click(find, R.id.actionGetCode);
        advance(1000);
        screen.pause().stop(); // e.g. to read the SMS
        screen.restart().start().resume();
        // Only about 1 s has passed, yet after the stop and restart the countdown already shows
        // the resend text; a tap then starts it again.
        assertEquals("重新发送", text(find, R.id.countDownTime));
        click(find, R.id.countDownTime);
        advance(1000);
        assertEquals("59s", text(find, R.id.countDownTime));
    }
}
