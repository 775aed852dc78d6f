/*
 * Drives binding, connection and command flows between the app's screens and StandInWatch
 * instances, which advertise, accept or refuse links, and record the commands they receive by
 * opcode. The static helpers here search visible view trees and shown dialogs for exact text and
 * click dialog buttons, and StartTest and SharedPartsTest reuse them. Most tests start from
 * connectedMain or from a scan on SettingForBleActivity, then tap, idle or wait until a text or a
 * recorded command appears.
 */
package com.kd.smartwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanex.blesdk.encapsulation.ble.SNBLEManager;
import com.dalvanex.blesdk.encapsulation.entity.SNBLEDevice;
import com.kd.smartwatch.activity.DeviceSettingActivity;
import com.kd.smartwatch.activity.MainActivity;
import com.kd.smartwatch.activity.SettingForBleActivity;
import com.kd.smartwatch.service.SNNotificationService;
import com.kd.smartwatch.view.CircleProgress;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import watch.StandInWatch;

public class WatchLinkTest extends AppTest {
    /**
     * Address of the watch that each test binds to or connects.
     */
    static final String MAC = "00:11:22:33:44:55";

    /**
     * Depth-first search for a TextView whose whole text equals text; a view that is not VISIBLE
     * ends the search down that branch, so text under a hidden parent never matches.
     */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Joins every TextView's text with a "|" after each one, whether visible or not, so callers
     * use contains to find a message inside longer text.
     */
    static String dump(View view) {
        String s = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s += dump(((ViewGroup) view).getChildAt(i));
        return s;
    }

    /**
     * The isShowing check skips dialogs in the list that are no longer on screen.
     */
    static boolean dialogShows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && shows(d.getWindow().getDecorView(), text)) return true;
        }
        return false;
    }

    /**
     * Acts on the latest dialog only, so call it right after the dialog to be answered appears;
     * idle then runs the work the click posts.
     */
    static void clickDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    private SettingForBleActivity scan(boolean force, StandInWatch... watches) {
        // Each watch advertises 10 weaker than the one before it, so -40, -50, -60 in argument
        // order.
        for (int i = 0; i < watches.length; i++) watches[i].advertise(-40 - 10 * i);
        // forceflag is passed through so a test can choose between a plain bind and a forced pick.
        Intent intent = new Intent(app, SettingForBleActivity.class).putExtra("forceflag", force);
        SettingForBleActivity screen = Robolectric.buildActivity(SettingForBleActivity.class, intent).setup().get();
        // The next button starts the scan, and the list fills from the advertisements made above.
        screen.findViewById(R.id.bind_device_next).performClick();
        idle();
        return screen;
    }

    private void tapFirst(SettingForBleActivity screen) {
        ListView list = screen.findViewById(R.id.devicelist);
        // Clicks the first row, then confirms the dialog that the tap opens.
        list.performItemClick(null, 0, 0);
        clickDialog(R.id.dialog_positive);
    }

    @Test
    public void bindListsOnlyWatchesInOrderAndConnects() {
        laterStart();
        StandInWatch ota = new StandInWatch("XW_OTA", "00:11:22:33:44:77");
        StandInWatch other = new StandInWatch("OTHER", "00:11:22:33:44:66");
        StandInWatch watch = new StandInWatch("KEYTIME", MAC);
        // Three watches advertise but only two rows appear, and the strongest, MAC at -40, comes
        // first.
        SettingForBleActivity screen = scan(false, watch, other, ota);
        ListView list = screen.findViewById(R.id.devicelist);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(MAC, ((SNBLEDevice) list.getAdapter().getItem(0)).mDeviceAddress);
        tapFirst(screen);
        // The connection completes asynchronously, so the test waits for the screen to finish
        // before reading its result.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // A successful bind stores the address and name of the watch.
        assertEquals(MAC, prefs.getLastMac());
        assertEquals("KEYTIME", prefs.getLastName());
        assertTrue(SNBLEManager.getInstance().isConnected());
    }

    @Test
    public void failedConnectionShowsItsMessage() {
        laterStart();
        StandInWatch watch = new StandInWatch("KEYTIME", MAC);
        // With withoutService set the link fails, and the screen must stay open showing
        // m_user_scnoservice with no address stored.
        watch.withoutService = true;
        SettingForBleActivity screen = scan(false, watch);
        tapFirst(screen);
        waitFor(() -> dump(screen.getWindow().getDecorView()).contains(screen.getString(R.string.m_user_scnoservice)));
        assertFalse(screen.isFinishing());
        assertEquals("", prefs.getLastMac());
    }

    @Test
    public void forcedPickReturnsTheWatchWithoutConnecting() {
        laterStart();
        // A forced pick returns the tapped watch as addressflag and nameflag, with the name's case
        // kept as advertised, and finishes without opening a link.
        SettingForBleActivity screen = scan(true, new StandInWatch("keytime", MAC));
        tapFirst(screen);
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(MAC, result.getStringExtra("addressflag"));
        assertEquals("keytime", result.getStringExtra("nameflag"));
        assertFalse(SNBLEManager.getInstance().isConnected());
    }

    @Test
    public void watchWaitingForUpdateOffersTheFirmwareScreen() {
        laterStart();
        // An XW_OTA name leads to the update warning instead of a connection, and confirming it
        // opens DfuActivity with forceflag set.
        SettingForBleActivity screen = scan(false, new StandInWatch("XW_OTA", MAC));
        tapFirst(screen);
        assertTrue(dialogShows(screen.getString(R.string.m_widget_update_warm)));
        clickDialog(R.id.dialog_positive);
        Intent dfu = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.kd.smartwatch.function.dfu.DfuActivity", dfu.getComponent().getClassName());
        assertTrue(dfu.getBooleanExtra("forceflag", false));
        assertFalse(SNBLEManager.getInstance().isConnected());
    }

    @Test
    public void laterStartConnectsAndCommandsReachTheTabs() {
        StandInWatch watch = new StandInWatch("KEYTIME", MAC);
        // The goal set here is the target that the home ring's value is measured against.
        prefs.setGoalSteps(10000);
        MainActivity main = connectedMain(watch);
        // 1003 and 1004 are passed to sendCommand as they stand, and the texts they must produce
        // are checked by waiting for them.
        main.sendCommand(1003);
        waitFor(() -> shows(main.getWindow().getDecorView(), main.getString(R.string.distance_format, 6.15f)));
        // Three seconds of delayed main-thread work run before the ring is read, so its value has
        // settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        CircleProgress ring = main.findViewById(R.id.home_progress);
        // The ring must hold 8642 within 1 and draw that number as its first drawn text.
        assertEquals(8642, ring.getValue(), 1);
        Canvas canvas = new Canvas(Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        assertEquals("8642", shadowOf(canvas).getDrawnTextEvent(0).text);
        main.findViewById(R.id.rb_babel_main_tab_1).performClick();
        idle();
        main.sendCommand(1004);
        waitFor(() -> shows(main.getWindow().getDecorView(), main.getString(R.string.device_info_format, 122, 87)));
        main.findViewById(R.id.device_find).performClick();
        // Find-device must send opcode 0x01 and show start_find_device.
        waitFor(() -> watch.last(0x01) != null && dialogShows(main.getString(R.string.start_find_device)));
        // From here on the watch refuses, so the time tap must end in calibrate_time_fail, while
        // the command it recorded under 0x02 is still 8 bytes long.
        watch.refuse = true;
        main.findViewById(R.id.device_time).performClick();
        waitFor(() -> dialogShows(main.getString(R.string.calibrate_time_fail)));
        assertEquals(8, watch.last(0x02).length);
        // Returning to the home tab must still show the distance received earlier.
        main.findViewById(R.id.rb_babel_main_tab_0).performClick();
        idle();
        assertTrue(shows(main.getWindow().getDecorView(), main.getString(R.string.distance_format, 6.15f)));
    }

    @Test
    public void aTabShownAgainShowsTheLinkAsItIsNow() {
        StandInWatch watch = new StandInWatch("KEYTIME", MAC);
        MainActivity main = connectedMain(watch);
        View screen = main.getWindow().getDecorView();
        main.findViewById(R.id.rb_babel_main_tab_1).performClick();
        waitFor(() -> shows(screen, main.getString(R.string.device_info_format, 122, 87)));
        main.findViewById(R.id.rb_babel_main_tab_0).performClick();
        idle();
        // The link drops while the device tab is hidden.
        watch.dropLink();
        waitFor(() -> shows(screen, main.getString(R.string.disconnected)));
        main.findViewById(R.id.rb_babel_main_tab_1).performClick();
        idle();
        // Shown again, the device tab must read disconnected and show none of the device info from
        // before the drop.
        assertTrue(shows(screen, main.getString(R.string.disconnected)));
        assertFalse(dump(screen).contains(main.getString(R.string.device_info_format, 122, 87)));
        // After five seconds of idle time the link is expected back, and both tabs must then show
        // connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> shows(screen, main.getString(R.string.connected)));
        main.findViewById(R.id.rb_babel_main_tab_0).performClick();
        idle();
        assertTrue(shows(screen, main.getString(R.string.connected)));
    }

    @Test
    public void aSlowWatchConnectsAndASilentOneEndsInTheTimeoutMessage() {
        StandInWatch slow = new StandInWatch("KEYTIME", MAC);
        // The watch answers after 7000 ms, which the eight one-second steps pass, and the saved
        // MAC and name let MainActivity reconnect without any tap.
        slow.connectDelayMillis = 7000;
        prefs.setLastMac(MAC);
        prefs.setLastName("KEYTIME");
        laterStart();
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 8; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> SNBLEManager.getInstance().isConnected());

        StandInWatch silent = new StandInWatch("KEYTIME", "00:11:22:33:44:66");
        // With a delay of -1 no connection is expected, and 16 seconds of idle time must end in
        // m_user_scgatt with no link.
        silent.connectDelayMillis = -1;
        SettingForBleActivity bind = fromDeviceTab(R.id.device_bind, SettingForBleActivity.class).get();
        silent.advertise(-40);
        bind.findViewById(R.id.bind_device_next).performClick();
        idle();
        tapFirst(bind);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(dump(bind.getWindow().getDecorView()).contains(bind.getString(R.string.m_user_scgatt)));
        assertFalse(SNBLEManager.getInstance().isConnected());
    }

    @Test
    public void bindWithoutBluetoothPermissionsShowsTheNoBluetoothIcon() {
        laterStart();
        // Scan and connect permissions are denied before MainActivity is built.
        shadowOf((Application) app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        SettingForBleActivity screen = fromDeviceTab(R.id.device_bind, SettingForBleActivity.class).get();
        // The first dialog on the bind screen leads to the permission request once confirmed.
        clickDialog(R.id.dialog_positive);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Robolectric does not answer permission requests, so the denial is fed back with the same
        // request code and a DENIED entry for each permission asked.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        idle();
        assertTrue(dialogShows(screen.getString(R.string.m_user_slocated)));
        ImageView icon = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_icon);
        // The dialog shown after the denial must use the no_bluetooth image.
        assertEquals(R.mipmap.no_bluetooth, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void droppedLinkIsShownAndResumeKeepsALiveLink() {
        StandInWatch watch = new StandInWatch("KEYTIME", MAC);
        MainActivity main = connectedMain(watch);
        // A second MainActivity is built on top, and with the time service stopped the link must
        // still be up.
        Robolectric.buildActivity(MainActivity.class).setup();
        timeService.stop();
        assertTrue(SNBLEManager.getInstance().isConnected());
        watch.dropLink();
        // A dropped link must still reach the first MainActivity's screen.
        waitFor(() -> shows(main.getWindow().getDecorView(), main.getString(R.string.disconnected)));
    }

    @Test
    public void notificationsReachTheWatchOnlyWhileSwitchedOn() {
        StandInWatch watch = new StandInWatch("KEYTIME", MAC);
        connectedMain(watch);
        SNNotificationService service = Robolectric.buildService(SNNotificationService.class).create().get();
        SpannableString styled = new SpannableString("Anna");
        // The title is styled bold, but the watch must receive its plain characters.
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        Notification n = new Notification.Builder(app, "file_saved_channel").setContentTitle(styled).setContentText("Lunch?").build();
        service.onNotificationPosted(new StatusBarNotification("com.other", "com.other", 1, null, 1000, 0, n, Process.myUserHandle(), null, 0));
        waitFor(() -> watch.last(0x07) != null);
        byte[] cmd = watch.last(0x07);
        // Byte 1 of the 0x07 command holds the title's length, and the title starts at byte 2.
        assertEquals("Anna", new String(cmd, 2, cmd[1]));
        // Recorded commands are cleared so the checks below see only what follows the switch.
        watch.commands.clear();
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        android.widget.Switch notify = settings.findViewById(R.id.switchFour);
        // The notification switch starts on, and one click turns it off.
        assertTrue(notify.isChecked());
        notify.setPressed(true);
        notify.performClick();
        service.onNotificationPosted(new StatusBarNotification("com.other", "com.other", 2, null, 1000, 0, n, Process.myUserHandle(), null, 0));
        idle();
        // With the switch off, a posted notification must send neither 0x07 nor 0x05.
        assertNull(watch.last(0x07));
        assertNull(watch.last(0x05));
    }

    @Test
    public void unbindDropsTheLinkAndForgetsTheWatch() {
        connectedMain(new StandInWatch("KEYTIME", MAC));
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        // Unbinding needs the dialog's confirmation, and afterwards the screen finishes, the link
        // is down and the saved address is empty.
        settings.findViewById(R.id.disconnect_button).performClick();
        clickDialog(R.id.dialog_positive);
        assertTrue(settings.isFinishing());
        assertFalse(SNBLEManager.getInstance().isConnected());
        assertEquals("", prefs.getLastMac());
        assertNotNull(settings);
    }
}
