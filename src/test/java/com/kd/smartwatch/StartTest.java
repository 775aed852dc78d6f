/*
 * Walks a first launch from start to end: the launcher forwards to the privacy statement, agreeing
 * clears the consent flag and opens MainActivity, and confirming its first dialog starts the time
 * service and asks for notification permission. It then cycles MainActivity through stop and
 * restart, and launches again to check that consent is not asked a second time.
 */
package com.kd.smartwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.kd.smartwatch.activity.LauncherActivity;
import com.kd.smartwatch.activity.MainActivity;
import com.kd.smartwatch.activity.PrivacyStatementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    /**
     * Builds the launcher with the system's launch intent, requires that it finish at once, and
     * returns the activity it forwarded to.
     */
    private Intent launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class, launcher).setup();
        assertTrue(c.get().isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsConsentThenMainStartsTheWatchServiceAndAsksForNotifications() {
        Intent next = launch();
        assertEquals(PrivacyStatementActivity.class.getName(), next.getComponent().getClassName());
        PrivacyStatementActivity privacy = Robolectric.buildActivity(PrivacyStatementActivity.class, next).setup().get();
        TextView statement = privacy.findViewById(R.id.statement_text);
        assertTrue(statement.getText().toString().contains(privacy.getString(R.string.privacy_title)));
        Button agree = privacy.findViewById(R.id.agree_button);
        assertTrue(agree.isShown());
        agree.performClick();
        assertFalse(prefs.isNeedPrivacy());
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // Notifications are denied so that MainActivity has to request them, which is asserted
        // after the dialog.
        shadowOf((Application) app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        MainActivity main = controller.get();
        assertTrue(WatchLinkTest.dialogShows(main.getString(R.string.login_success_tip)));
        // The time service must not start before the first-start dialog is confirmed.
        assertNull(app.getTimeService());
        WatchLinkTest.clickDialog(R.id.dialog_positive);
        assertFalse(prefs.isFirstStart());
        assertNotNull(app.getTimeService());
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Stopping and restarting must keep the link status text, and with no watch bound it reads
        // disconnected.
        controller.pause().saveInstanceState(new Bundle()).stop();
        controller.restart().resume();
        idle();
        assertTrue(WatchLinkTest.shows(main.getWindow().getDecorView(), main.getString(R.string.disconnected)));
        // With consent already given, a new launch skips the privacy screen and goes straight to
        // MainActivity, and no toast may appear anywhere in the flow.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
