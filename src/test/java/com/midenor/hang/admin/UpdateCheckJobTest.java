package com.midenor.hang.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.midenor.hang.admin.ui.activity.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J08 update check on entering the main screen, J09 from the profile, J10 the server's version text
 * on the profile. The server offers version 2 at files/zngc_admin.apk; the installed version is 1.
 */
public class UpdateCheckJobTest extends JobTestBase {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void newerVersionOnEnteringMainDownloadsTheApk() throws Exception {
        login(CLEANER);
        waitUntil("update dialog", () -> updateDialog() != null);
        updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitUntil("download finished", () -> "下载成功，点击安装".equals(notificationText()));
        File apk = new File(Environment.getExternalStorageDirectory(), "zngc_apk/zngc_amdin_release.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/files/zngc_admin.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void profileCheckShowsTheUpdateDialog() {
        Activity main = login(CLEANER);
        waitUntil("update dialog on entering", () -> updateDialog() != null);
        AlertDialog first = updateDialog();
        first.dismiss();

        click(main, R.id.navigation_notifications);
        click(main, R.id.checkVersionLayout);
        waitUntil("update dialog from the profile", () -> updateDialog() != null);
        assertNotSame(first, updateDialog());
    }

    @Test
    public void profileShowsTheServerVersionText() {
        Activity main = login(CLEANER);
        click(main, R.id.navigation_notifications);
        waitUntil("version text", () -> "1.0.1".equals(text(main, R.id.checkVersionValue)));
    }

    @Test
    public void sameOrOlderServerVersionOffersNoUpdate() {
        // Requests run on the calling thread, so each answer is in once the main looper is idle.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        installedVersion(2);
        Activity main = login(CLEANER);
        ShadowLooper.idleMainLooper();
        assertNull("same version, on entering", updateDialog());
        click(main, R.id.navigation_notifications);
        assertNull("same version, from the profile", checkFromProfile(main));

        installedVersion(3);
        launch();
        next(MainActivity.class);
        ShadowLooper.idleMainLooper();
        assertNull("older version, on entering", updateDialog());
        assertNull("older version, from the profile", checkFromProfile(main));

        installedVersion(1);
        assertNotNull("newer version, from the profile", checkFromProfile(main));
    }

    private static AlertDialog checkFromProfile(Activity main) {
        click(main, R.id.checkVersionLayout);
        ShadowLooper.idleMainLooper();
        return updateDialog();
    }

    /** The update dialog on screen, if any. */
    private static AlertDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && String.valueOf(shadowOf((AlertDialog) dialog).getTitle()).startsWith("发现新版本")) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static void installedVersion(int versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = versionCode;
    }

    private static String notificationText() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
            return text == null ? null : text.toString();
        }
        return null;
    }
}
