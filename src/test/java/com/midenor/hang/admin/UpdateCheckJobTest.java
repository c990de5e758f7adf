/*
 * Checks the update flow against the seeded server. Entering the main screen, or tapping the
 * profile's check row, shows an AlertDialog found by its new-version title prefix. Its positive
 * button downloads the APK into external storage and reports through a notification whose tap
 * installs or retries. Helpers set the installed versionCode through the package manager's shadow
 * and read the first posted notification. FileProvider's static cache is cleared before each test
 * and RxJava's hooks are reset after each, since both outlive a single test.
 */
package com.midenor.hang.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.midenor.hang.admin.ui.activity.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J08 update check on entering the main screen, J09 from the profile, J10 the server's version text
 * on the profile. The server offers version 2 at files/zngc_admin.apk; the installed version is 1.
 */
public class UpdateCheckJobTest extends JobTestBase {

    /**
     * Relative to the test run's working directory; the bytes the server serves and the download
     * must reproduce.
     */
    private static final Path SERVED_APK = Paths.get("stubs/backend/files/zngc_admin.apk");

    @After
    public void resetSchedulers() {
        // One test swaps the IO scheduler for trampoline; resetting keeps that from reaching later
        // tests in the same process.
        RxJavaPlugins.reset();
    }

    /**
     * FileProvider keeps each authority's roots for the life of the process, while each test here
     * has its own external storage directory.
     */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // sCache is a private static map, so it is reached by reflection. Once cleared, the next
        // lookup builds the roots again from the current storage directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void newerVersionOnEnteringMainDownloadsTheApkAndOffersItForInstall() throws Exception {
        login(CLEANER);
        waitUntil("update dialog", () -> updateDialog() != null);
        // The positive button starts the download; its progress and outcome are visible only
        // through the notification text.
        updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitUntil("download finished", () -> "下载成功，点击安装".equals(notificationText()));
        assertDownloaded();
        // a tap on the notification opens the file for install, through the app's FileProvider
        PendingIntent tap = notification().contentIntent;
        // The tap must view a content URI under the app's FileProvider authority, as an APK, with
        // read permission granted. Reading that URI must give the served bytes.
        assertTrue(shadowOf(tap).isActivityIntent());
        Intent install = shadowOf(tap).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.midenor.hang.admin.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(Files.readAllBytes(SERVED_APK), in.readAllBytes());
        }
    }

    @Test
    public void profileCheckDownloadsTheServersApkAndATapRetriesAFailure() throws Exception {
        Activity main = login(CLEANER);
        waitUntil("update dialog on entering", () -> updateDialog() != null);
        AlertDialog first = updateDialog();
        // Dismissing the first dialog lets the profile check's dialog be told apart; assertNotSame
        // proves a new one was shown.
        first.dismiss();

        click(main, R.id.navigation_notifications);
        click(main, R.id.checkVersionLayout);
        waitUntil("update dialog from the profile", () -> updateDialog() != null);
        assertNotSame(first, updateDialog());

        // backendDown returns the action that restores the server. Running it in finally keeps a
        // failed wait from leaving the server down for other tests.
        Runnable backendUp = backendDown();
        try {
            updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitUntil("download failed", () -> "下载失败，点击重新下载".equals(notificationText()));
        } finally {
            backendUp.run();
        }
        // Sending the notification's content intent is the tap, which here retries the failed
        // download.
        notification().contentIntent.send();
        waitUntil("download finished", () -> "下载成功，点击安装".equals(notificationText()));
        assertDownloaded();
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
        // Installed version 2 matches the server's offer, so no dialog shows. Later, 3 is above it
        // and also gets no dialog, and only version 1 makes the profile check show one.
        installedVersion(2);
        Activity main = login(CLEANER);
        ShadowLooper.idleMainLooper();
        assertNull("same version, on entering", updateDialog());
        click(main, R.id.navigation_notifications);
        assertNull("same version, from the profile", checkFromProfile(main));

        installedVersion(3);
        // launch starts the app again so the check on entering runs under version 3.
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
            // Only dialogs still showing count, matched by title prefix; dismissed or other
            // dialogs are skipped, and null means none matched.
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && String.valueOf(shadowOf((AlertDialog) dialog).getTitle()).startsWith("发现新版本")) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static void installedVersion(int versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        // Changing this PackageInfo changes the versionCode the app reads from the package
        // manager.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = versionCode;
    }

    /** The server's APK, as the download stored it. */
    private static void assertDownloaded() throws IOException {
        // The download is expected under this fixed name in external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "zngc_apk/zngc_amdin_release.apk");
        assertArrayEquals(Files.readAllBytes(SERVED_APK), Files.readAllBytes(apk.toPath()));
    }

    private static Notification notification() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Only the first notification is read; null when nothing has been posted.
        return all.isEmpty() ? null : all.get(0);
    }

    private static String notificationText() {
        Notification notification = notification();
        // null both without a notification and without text, so waitUntil simply keeps polling.
        CharSequence text = notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        return text == null ? null : text.toString();
    }
}
