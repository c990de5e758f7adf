package com.midenor.hang.admin;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;

import com.midenor.hang.admin.utils.CrashHandler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** J11: an uncaught exception is written by the app's CrashHandler to its log file. */
public class CrashLogJobTest extends JobTestBase {

    private final TimeZone zone = TimeZone.getDefault();

    /** Its last step goes HOME and then ends the process; refusing to start HOME stops it before System.exit. */
    static class Home extends RuntimeException {
        final Intent intent;

        Home(Intent intent) {
            this.intent = intent;
        }
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone); // the handler sets the JVM's zone to Asia/Shanghai
    }

    @Test
    public void uncaughtExceptionIsWrittenToTheLog() throws Exception {
        CrashHandler handler = CrashHandler.getInstance();
        assertSame(handler, appHandler);
        // The handler picks its log folder when the process first creates it; this JVM has run many
        // app starts, so do that again, as a process start with storage mounted would.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Constructor<CrashHandler> processStart = CrashHandler.class.getDeclaredConstructor();
        processStart.setAccessible(true);
        processStart.newInstance();
        handler.setCustomCrashInfo(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                throw new Home(intent);
            }
        });

        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            fail("the handler did not go HOME");
        } catch (Home home) {
            assertTrue(home.intent.hasCategory(Intent.CATEGORY_HOME));
        }
        assertEquals("程序发生异常,即将退出.", ShadowToast.getTextOfLatestToast());
        File[] logs = new File(Environment.getExternalStorageDirectory(), "zngc_log").listFiles();
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName(), logs[0].getName().matches("\\d{4}-\\d{2}-\\d{2}-\\d{2}-\\d{2}-\\d{2}\\.log"));
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.startsWith("---------Crash Log Begin---------"));
        assertTrue(log, log.contains("java.lang.IllegalStateException: boom"));
    }
}
