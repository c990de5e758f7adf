/*
 * Drives the splash screen under Robolectric and checks where it hands off. With no stored session
 * it goes to the login screen, and after a cleaner has logged in it goes to the main screen. If it
 * is sent to the background partway through the wait, it still hands off exactly once after it
 * returns. JobTestBase helpers launch the app, step the clock and take the next started activity.
 */
package com.midenor.hang.admin;

import android.content.Intent;

import com.midenor.hang.admin.ui.activity.FlashActivity;
import com.midenor.hang.admin.ui.activity.MainActivity;
import com.midenor.hang.admin.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J01: the splash routes on after 3 s, by the stored token. */
public class LaunchJobTest extends JobTestBase {

    @Test
    public void splashWithoutTokenGoesToLogin() {
        launch();
        next(LoginActivity.class);
    }

    @Test
    public void splashWithTokenGoesToMain() {
        // Logging in first leaves a session stored, so the splash launched next takes the
        // main-screen branch.
        login(CLEANER);
        launch();
        next(MainActivity.class);
    }

    @Test
    public void splashSentToTheBackgroundRoutesOnOnceWhenItComesBack() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<FlashActivity> splash = Robolectric.buildActivity(FlashActivity.class, intent).setup();
        // Stopped 1 s into the wait and left stopped for 5 s, well past the 3 s delay; nothing may
        // start while it is in the background.
        advance(1000);
        splash.pause().stop();
        advance(5000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        splash.restart().start().resume();
        // 3.1 s after resuming covers a full 3 s delay counted from the resume. The 5 s that
        // follow must start nothing more, so the handoff happens once.
        advance(3100);
        next(LoginActivity.class);
        advance(5000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
