/*
 * Checks single screens of the app on their own: the me tab's settings rows, each body-data entry
 * screen, the about, privacy, share and image pager screens, and the device tab's buttons. Most
 * tests build a screen directly with Robolectric and the extras it expects, then tap views and
 * read the result intent, toast, dialog or file it produces. Only the debug-command test starts
 * the full app with a connected watch, through the helpers of AppTest.
 */
package com.kd.smartwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.kd.smartwatch.activity.AboutActivity;
import com.kd.smartwatch.activity.KdBrowsersActivity;
import com.kd.smartwatch.activity.MainActivity;
import com.kd.smartwatch.activity.PrivacyStatementActivity;
import com.kd.smartwatch.activity.ShareAppActivity;
import com.kd.smartwatch.function.bodydata.BirthDateSettingActivity;
import com.kd.smartwatch.function.bodydata.BodyHeighSettingActivity;
import com.kd.smartwatch.function.bodydata.BodyWeightSettingActivity;
import com.kd.smartwatch.function.bodydata.GenderSettingActivity;
import com.kd.smartwatch.function.bodydata.GoalStepsSettingActivity;
import com.kd.smartwatch.function.previewlargerimg.ImagePagerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import watch.StandInWatch;

public class ScreensTest extends AppTest {

    /**
     * Clears the consent and first-start flags, then sets up the main screen without restarting
     * the application or binding a watch.
     */
    private MainActivity main() {
        prefs.setNeedPrivacy(false);
        prefs.setFirstStart(false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the me tab's row, returns the screen's result to the tab and reads the row. */
    private String meRow(MainActivity main, int row, Class<?> screen, Intent result) {
        main.findViewById(R.id.rb_babel_main_tab_3).performClick();
        idle();
        main.findViewById(row).performClick();
        // The settings screen is never built: its start is only checked by class and is answered
        // here with RESULT_OK and the given intent.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        // Idling lets the tab apply the result before the row is read.
        idle();
        return ((TextView) main.findViewById(row)).getText().toString();
    }

    @Test
    public void meTabKeepsAndShowsEachResult() {
        MainActivity main = main();
        // A gender extra of true is expected to read as female in the row.
        assertTrue(meRow(main, R.id.me_gender, GenderSettingActivity.class,
                new Intent().putExtra("gender", true)).endsWith(main.getString(R.string.female)));
        assertTrue(meRow(main, R.id.me_birth, BirthDateSettingActivity.class, new Intent().putExtra("yearflag", "1988")).endsWith("1988"));
        assertTrue(meRow(main, R.id.me_weight, BodyWeightSettingActivity.class, new Intent().putExtra("weightflag", 72)).endsWith("72"));
        assertTrue(meRow(main, R.id.me_goal, GoalStepsSettingActivity.class, new Intent().putExtra("goaltag", 12000)).endsWith("12000"));
        // Besides the rows, the goal steps and the birth year must also reach the saved
        // preferences.
        assertEquals(12000, prefs.getGoalSteps());
        assertEquals("1988", prefs.getStringByKey("YEARFLAG"));
    }

    @Test
    public void birthYearSavesOrSaysWhatIsWrong() {
        Intent in = new Intent(app, BirthDateSettingActivity.class).putExtra("yearflag", "1990");
        BirthDateSettingActivity screen = Robolectric.buildActivity(BirthDateSettingActivity.class, in).setup().get();
        EditText year = screen.findViewById(R.id.birthdayEdit);
        // One year that is too early and one that is too long; each must keep the screen open and
        // show the input error text in its view tree.
        for (String wrong : new String[]{"1800", "19850000000"}) {
            year.setText(wrong);
            screen.findViewById(R.id.second_button).performClick();
            idle();
            // The window is searched as text for the error message, wherever on the screen it
            // appears.
            assertTrue(!screen.isFinishing() && WatchLinkTest.dump(screen.getWindow().getDecorView()).contains(screen.getString(R.string.input_error_tip)));
        }
        year.setText("1985");
        screen.findViewById(R.id.second_button).performClick();
        // A valid year finishes the screen with RESULT_OK and hands the year back as a string.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("1985", shadowOf(screen).getResultIntent().getStringExtra("yearflag"));
    }

    @Test
    public void weightRefusesTooHeavyAndBackCloses() {
        BodyWeightSettingActivity screen = Robolectric.buildActivity(BodyWeightSettingActivity.class,
                new Intent(app, BodyWeightSettingActivity.class).putExtra("weightflag", 60)).setup().get();
        ((EditText) screen.findViewById(R.id.inputField)).setText("250");
        // 250 is refused, though this test checks only that the screen stays open.
        screen.findViewById(R.id.second_button).performClick();
        assertTrue(!screen.isFinishing());
        ((EditText) screen.findViewById(R.id.inputField)).setText(".");
        // A lone point is not a number and must bring up the error text.
        screen.findViewById(R.id.second_button).performClick();
        idle();
        assertTrue(!screen.isFinishing() && WatchLinkTest.dump(screen.getWindow().getDecorView()).contains(screen.getString(R.string.input_error_tip)));
        // The back icon closes the screen without needing a valid entry.
        screen.findViewById(R.id.left_icon).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void genderAndHeightAreReturnedAsChosen() {
        GenderSettingActivity gender = Robolectric.buildActivity(GenderSettingActivity.class,
                new Intent(app, GenderSettingActivity.class)).setup().get();
        // Choosing female sets the result's gender extra to true at once, with no save tap.
        gender.findViewById(R.id.female_option).performClick();
        assertTrue(shadowOf(gender).getResultIntent().getBooleanExtra("gender", false));
        // Built with no extras at all, the screen must still close from its back icon.
        GenderSettingActivity unchanged = Robolectric.buildActivity(GenderSettingActivity.class).setup().get();
        unchanged.findViewById(R.id.left_icon).performClick();
        assertTrue(unchanged.isFinishing());
        BodyHeighSettingActivity height = Robolectric.buildActivity(BodyHeighSettingActivity.class,
                new Intent(app, BodyHeighSettingActivity.class).putExtra("heighflag", 113)).setup().visible().get();
        idle();
        // Height is kept in centimetres and shown in metres with two decimals, so 113 becomes
        // 1.13.
        assertEquals("1.13", ((TextView) height.findViewById(R.id.titleText)).getText().toString());
        height.findViewById(R.id.second_button).performClick();
        assertEquals(113, shadowOf(height).getResultIntent().getIntExtra("heighflag", 0));
        Locale before = Locale.getDefault();
        // Under a German default locale the same format uses a comma, so 170 becomes 1,70, while
        // the returned extra stays an integer.
        Locale.setDefault(Locale.GERMANY);
        try {
            BodyHeighSettingActivity comma = Robolectric.buildActivity(BodyHeighSettingActivity.class,
                    new Intent(app, BodyHeighSettingActivity.class).putExtra("heighflag", 170)).setup().visible().get();
            idle();
            assertEquals("1,70", ((TextView) comma.findViewById(R.id.titleText)).getText().toString());
            comma.findViewById(R.id.second_button).performClick();
            assertEquals(170, shadowOf(comma).getResultIntent().getIntExtra("heighflag", 0));
        } finally {
            // Restored in finally so that other tests keep the locale they started with.
            Locale.setDefault(before);
        }
    }

    @Test
    public void goalPresetIsReturned() {
        GoalStepsSettingActivity screen = Robolectric.buildActivity(GoalStepsSettingActivity.class,
                new Intent(app, GoalStepsSettingActivity.class).putExtra("goaltag", 5000)).setup().get();
        // After one tap of decrease from a start of 5000, the returned goal must be 10000.
        screen.findViewById(R.id.decrease_button).performClick();
        screen.findViewById(R.id.second_button).performClick();
        assertEquals(10000, shadowOf(screen).getResultIntent().getIntExtra("goaltag", 0));
        GoalStepsSettingActivity custom = Robolectric.buildActivity(GoalStepsSettingActivity.class).setup().get();
        // Tapping the unit text opens a dialog for a custom goal; the latest dialog Robolectric
        // saw is taken to be that one.
        custom.findViewById(R.id.unit_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.auto_complete_text)).setText("8000");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's work finish before saving.
        idle();
        custom.findViewById(R.id.second_button).performClick();
        assertEquals(8000, shadowOf(custom).getResultIntent().getIntExtra("goaltag", 0));
    }

    @Test
    public void aboutOpensHelpRevealsDebugAndAsksForALink() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version and feedback rows both open the in-app browser; aSecondLater sits between
        // them so the second tap is not dropped as too quick.
        about.findViewById(R.id.versionLayout).performClick();
        assertEquals(KdBrowsersActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        aSecondLater();
        about.findViewById(R.id.feedbackLayout).performClick();
        assertEquals(KdBrowsersActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        // A long press on the logo must make the debug area visible.
        about.findViewById(R.id.logoImage).performLongClick();
        assertEquals(View.VISIBLE, about.findViewById(R.id.contentLayout).getVisibility());
        // With no watch connected, the first debug button must answer with a dialog asking the
        // user to connect.
        about.findViewById(R.id.firstButton).performClick();
        assertTrue(WatchLinkTest.dialogShows("Please Connect first!"));
        // From here on Robolectric refuses starts that no installed activity can handle, so
        // opening the store fails and the screen must show its error toast.
        shadowOf((Application) app).checkActivities(true);
        aSecondLater();
        about.findViewById(R.id.updateLayout).performClick();
        assertEquals(about.getString(R.string.open_market_error), ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.left_icon).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void aboutDebugButtonSendsItsCommandToAConnectedWatch() {
        StandInWatch watch = new StandInWatch("KEYTIME", WatchLinkTest.MAC);
        connectedMain(watch);
        // Drops the commands sent while connecting, so that only the button's command is counted.
        watch.commands.clear();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.logoImage).performLongClick();
        about.findViewById(R.id.secondButton).performClick();
        // The command goes out on the SDK's own thread, hence the polling.
        waitFor(() -> watch.commands.size() == 1);
        // The second debug button is expected to send a command with an empty payload.
        assertEquals(0, watch.commands.get(0).length);
    }

    @Test
    public void deviceTabOpensBindingSettingsAndAlarms() {
        MainActivity main = main();
        main.findViewById(R.id.rb_babel_main_tab_1).performClick();
        idle();
        main.findViewById(R.id.device_bind).performClick();
        // Binding and settings are started for a result and alarms by a plain start; each is
        // matched by its class name.
        assertEquals("com.kd.smartwatch.activity.SettingForBleActivity",
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        main.findViewById(R.id.device_settings).performClick();
        assertEquals("com.kd.smartwatch.activity.DeviceSettingActivity",
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        main.findViewById(R.id.device_alarms).performClick();
        assertEquals("com.kd.smartwatch.function.alarmclock.AlarmClockSettingsActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyLinksOpenTheirPageInTheBrowser() {
        PrivacyStatementActivity privacy = Robolectric.buildActivity(PrivacyStatementActivity.class).setup().get();
        TextView statement = privacy.findViewById(R.id.statement_text);
        // The statement text carries clickable spans, and the first two are expected in the same
        // order as the pages array.
        ClickableSpan[] links = ((Spanned) statement.getText()).getSpans(0, statement.length(), ClickableSpan.class);
        String[] pages = {"https://docs.example/pri/AppPrivacy.html", "https://docs.example/pri/AppAgreement.html"};
        for (int i = 0; i < 2; i++) {
            // Each link opens a screen, so the one-second guard is reset before every click.
            aSecondLater();
            links[i].onClick(statement);
            Intent open = shadowOf(privacy).getNextStartedActivity();
            // The browser is built from the very intent the link started and must load that link's
            // page.
            KdBrowsersActivity browser = Robolectric.buildActivity(KdBrowsersActivity.class, open).setup().get();
            assertEquals(pages[i], shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void shareAsksForStorageThenHandsTheScreenToTheShareSheet() {
        // With storage denied, the first tap must ask for it and start no chooser.
        shadowOf((Application) app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareAppActivity share = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        share.findViewById(R.id.sharebutton).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(share).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_CHOOSER.equals(shadowOf(share).getNextStartedActivity().getAction()));
        aSecondLater();
        // Granting the permission and tapping again, after the one-second guard, must reach the
        // chooser.
        shadowOf((Application) app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.sharebutton).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped send intent carries the subject, the share text and a JPEG type.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(share.getString(R.string.share), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(share.getString(R.string.share_content)));
        assertEquals("image/jpeg", send.getType());
        // The captured screen must be written, non-empty, to the app's own pictures folder.
        assertTrue(new File(share.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "keytime_share.jpg").length() > 0);
        // The share button must still be visible after the share starts.
        assertEquals(View.VISIBLE, share.findViewById(R.id.sharebutton).getVisibility());
    }

    @Test
    public void imagePagerCountsPagesAndSavesTheShownImage() throws Exception {
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // A real 4 by 4 PNG is written so that the second address points at a readable image.
        dir.mkdirs();
        File image = new File(dir, "watch.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first address names a file that does not exist; the second names the image just
        // written.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("file:///missing.png", "file://" + image.getAbsolutePath()));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, new Intent(app, ImagePagerActivity.class)
                .putStringArrayListExtra("image_urls", urls).putExtra("image_index", 0)).setup().get();
        TextView indicator = pager.findViewById(R.id.indicator);
        // The indicator counts from 1, so index 0 of two images reads 1/2.
        assertEquals("1/2", indicator.getText().toString());
        pager.findViewById(R.id.save_to_local_btn).performClick();
        // Loading runs off the main thread, so the test waits for the failure toast for the absent
        // image.
        waitFor(() -> pager.getString(R.string.image_load_fail).equals(ShadowToast.getTextOfLatestToast()));
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/2", indicator.getText().toString());
        pager.findViewById(R.id.save_to_local_btn).performClick();
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(0);
        // Saved files are named by the hex hash code of the address plus .jpg, in the same folder.
        waitFor(new File(dir, Integer.toHexString(urls.get(1).hashCode()) + ".jpg")::exists);
        // The absent image must never produce a file.
        assertFalse(new File(dir, Integer.toHexString(urls.get(0).hashCode()) + ".jpg").exists());
    }
}
