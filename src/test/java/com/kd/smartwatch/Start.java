/*
 * Takes whatever activity the launcher forwards to as the first screen, so the printout follows
 * the app's real routing instead of a fixed class.
 */
package com.kd.smartwatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kd.smartwatch.activity.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: Android's start of the app under Robolectric (MApplication and the
 * launcher from the manifest), then prints what the first screen shows.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LauncherActivity.class, launcher).setup();
        // The launcher only forwards, so the screen to show is the next started activity that
        // Robolectric recorded.
        Intent first = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(first.getComponent().getClassName())
                .asSubclass(Activity.class), first).setup().get();
        idle();
        System.out.println("== " + app.getString(R.string.app_name) + ": " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is hidden or detached, so a hidden
        // container drops its whole subtree from the printout.
        if (!view.isShown()) return;
        // Empty labels are skipped, and children are visited depth first in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
