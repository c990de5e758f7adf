/*
 * Simulates tapping a push notification by sending the broadcast the app's receiver listens for,
 * then reads which activity it started. The extra is a JSON string whose Type and Id pick the
 * screen and its extras. The logged-in role decides between an approval detail, approval records
 * and the splash screen, and malformed JSON starts nothing.
 */
package com.midenor.hang.admin;

import android.content.Intent;
import android.os.Looper;

import com.midenor.hang.admin.ui.activity.FlashActivity;
import com.midenor.hang.admin.ui.activity.approve.ApproveDetailActivity;
import com.midenor.hang.admin.ui.activity.approve.record.ApproveRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J55: a tapped push notification opens the screen for the stored account's role. */
public class PushJobTest extends JobTestBase {

    /** Taps a notification: the broadcast the push service sends, as the manifest registers JpushReceiver for it. */
    private static Intent tap(String extra) {
        dropStartedActivities(); // the screens opened before the tap
        // Uses this app's package as the category and carries the JSON payload under the push
        // extra key.
        Intent broadcast = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra);
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        // Idling the main looper delivers the broadcast, so the receiver has run before the queue
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the receiver started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void monitorGetsTheApprovalDetail() {
        login(MONITOR);
        Intent opened = tap("{\"Type\":\"1\",\"Id\":\"7\"}");
        assertNotNull("nothing opened", opened);
        assertEquals(ApproveDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Type and Id arrive as strings in the JSON but are passed on as ints.
        assertEquals(1, opened.getIntExtra("approveType", -1));
        assertEquals(7, opened.getIntExtra("approveId", -1));
    }

    @Test
    public void cleanerGetsTheApprovalRecords() {
        login(CLEANER);
        Intent opened = tap("{\"Type\":\"0\",\"Id\":\"7\"}");
        assertNotNull("nothing opened", opened);
        assertEquals(ApproveRecordActivity.class.getName(), opened.getComponent().getClassName());
        // A cleaner gets the records screen with the type; no id is checked here.
        assertEquals(0, opened.getIntExtra("approveType", -1));
    }

    @Test
    public void othersGetTheSplashAndBrokenJsonOpensNothing() {
        login(REPAIRMAN);
        // This JSON ends partway through the object, so nothing starts.
        assertNull(tap("{\"Type\":\"1\",\"Id\""));
        Intent opened = tap("{\"Type\":\"1\",\"Id\":\"7\"}");
        assertNotNull("nothing opened", opened);
        // For a repair man, the same well-formed payload opens the splash screen.
        assertEquals(FlashActivity.class.getName(), opened.getComponent().getClassName());
    }
}
