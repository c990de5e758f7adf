package com.midenor.hang.admin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenor.hang.admin.ui.activity.MainActivity;
import com.midenor.hang.admin.ui.activity.login.LoginActivity;
import com.midenor.hang.admin.ui.activity.mine.MyRepairActivity;
import com.midenor.hang.admin.ui.activity.mine.ResetPasswordActivity;
import com.midenor.hang.admin.ui.fragment.PersonalInfoFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J52 the profile tab, J53 changing the avatar. */
public class ProfileJobTest extends JobTestBase {

    /** A 1x1 PNG. */
    static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);

    /** Taps the "我的" tab of the main screen and returns its page. */
    static View profileTab(Activity main) {
        click(main, R.id.navigation_notifications);
        waitUntil("profile page", () -> profile(main) != null && profile(main).getView() != null);
        return profile(main).getView();
    }

    private static PersonalInfoFragment profile(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalInfoFragment) {
                return (PersonalInfoFragment) f;
            }
        }
        return null;
    }

    /** Logs out from the profile page through its confirm dialog; returns the login screen. */
    static LoginActivity logOut(View page) {
        page.findViewById(R.id.login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint).performClick();
        return next(LoginActivity.class);
    }

    /** Logs in on the login screen with the given password; returns the main screen. */
    static MainActivity logIn(LoginActivity login, String phone, String password) {
        ((TextView) login.findViewById(R.id.email)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        waitUntil("login", login::isFinishing);
        return next(MainActivity.class);
    }

    @Test
    public void profileShowsTheAccountAndOpensItsEntries() {
        Activity main = login(MONITOR);
        View page = profileTab(main);

        assertEquals("李班长(班长)", text(page, R.id.userName));
        assertEquals(MONITOR, text(page, R.id.userPhone));
        assertEquals("我报修的维修", text(page, R.id.mine_repair));
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_out).getVisibility());

        page.findViewById(R.id.mine_repair).performClick();
        next(MyRepairActivity.class);
        advance(100);
        page.findViewById(R.id.update_psw).performClick();
        ShadowActivity.IntentForResult reset = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ResetPasswordActivity.class.getName(), reset.intent.getComponent().getClassName());
        assertEquals(1003, reset.requestCode);
        advance(100);
        logOut(page);
        assertTrue(main.isFinishing());
    }

    /** The picture the avatar view ends up showing, once loaded (Glide fades it in over the placeholder). */
    static Drawable avatar(View page) {
        ImageView header = page.findViewById(R.id.userHeader);
        waitUntil("avatar loaded", () -> header.getDrawable() instanceof TransitionDrawable);
        return ((TransitionDrawable) header.getDrawable()).getDrawable(1).getCurrent();
    }

    @Test
    public void pickedAvatarIsUploadedAndShownAfterTheNextLogin() throws Exception {
        Activity main = login(CLEANER);
        View page = profileTab(main);

        page.findViewById(R.id.userHeader).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Files.write(image.toPath(), PNG);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitForToast("头像更新成功！");
        // the picked 1x1 picture, not the 64 px placeholder
        assertEquals(1, avatar(page).getIntrinsicWidth());

        // The server now names the uploaded file as the account's avatar: the profile shows it after logging in again.
        advance(100);
        View again = profileTab(logIn(logOut(page), CLEANER, PASSWORD));
        assertEquals(1, avatar(again).getIntrinsicWidth());
    }
}
