package com.midenor.hang.admin;

import com.midenor.hang.admin.ui.activity.MainActivity;
import com.midenor.hang.admin.ui.activity.login.LoginActivity;

import org.junit.Test;

/** J01: the splash routes on after 3 s, by the stored token. */
public class LaunchJobTest extends JobTestBase {

    @Test
    public void splashWithoutTokenGoesToLogin() {
        launch();
        next(LoginActivity.class);
    }

    @Test
    public void splashWithTokenGoesToMain() {
        login(CLEANER);
        launch();
        next(MainActivity.class);
    }
}
