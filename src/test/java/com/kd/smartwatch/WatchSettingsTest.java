/*
 * Robolectric tests that click through the watch settings screens and then check three places: the
 * AlarmClock rows LitePal keeps, the DeviceSettings and prefs values, and the commands
 * StandInWatch records, read back by command code through last(). Most tests first link
 * MainActivity to a StandInWatch with connectedMain and later set its refuse flag. That shows a
 * refused command leaves the stored value as it was and, for alarms, brings up the string_373
 * dialog. Each next screen is built from the intent the previous one started, so the tests follow
 * the app's own navigation. Saves and watch replies arrive asynchronously, so the tests wait with
 * waitFor and idle instead of asserting at once.
 */
package com.kd.smartwatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kd.smartwatch.activity.DeviceSettingActivity;
import com.kd.smartwatch.activity.MainActivity;
import com.kd.smartwatch.function.alarmclock.AddAlarmClockTaskActivity;
import com.kd.smartwatch.function.alarmclock.AlarmClockSettingsActivity;
import com.kd.smartwatch.function.dfu.DfuActivity;
import com.kd.smartwatch.function.dfu.DfuService;
import com.kd.smartwatch.function.keywatch.UnitsSettingsActivity;
import com.kd.smartwatch.function.phonereceiver.PhoneReminderActivity;
import com.kd.smartwatch.sqlite.litepalsupport.model.AlarmClock;
import com.kd.smartwatch.view.pickByte.PickerbyteDIYView;

import java.io.File;

import no.nordicsemi.android.dfu.DfuBaseService;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.prefs.DeviceSettings;
import watch.StandInWatch;

/**
 * connectedMain, waitFor, idle, aSecondLater, fromDeviceTab, open, back and the app, prefs and
 * mainScreen fields used without a receiver all come from AppTest.
 */
public class WatchSettingsTest extends AppTest {

    /**
     * Opens the editor from the list's add button and presses OK without touching the pickers, so
     * the alarm saved has the editor's default time. The editor is built from the intent the list
     * started for a result, and it is returned so the caller can wait for it to finish or for a
     * refusal dialog.
     */
    private AddAlarmClockTaskActivity addAlarm(AlarmClockSettingsActivity list) {
        aSecondLater();
        list.findViewById(R.id.addButton).performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddAlarmClockTaskActivity add = Robolectric.buildActivity(AddAlarmClockTaskActivity.class, intent).setup().get();
        add.findViewById(R.id.okImage).performClick();
        return add;
    }

    /**
     * Each accepted add stores one row and sends a 0x08 command. With refuse set, the third editor
     * does not finish, shows string_373, and the table still holds two rows.
     */
    @Test
    public void alarmIsSavedOnlyWhenTheWatchAccepts() {
        StandInWatch watch = new StandInWatch("KEYTIME", WatchLinkTest.MAC);
        connectedMain(watch);
        AlarmClockSettingsActivity list = Robolectric.buildActivity(AlarmClockSettingsActivity.class).setup().get();
        AddAlarmClockTaskActivity add = addAlarm(list);
        waitFor(add::isFinishing);
        assertEquals(1, LitePal.findAll(AlarmClock.class).size());
        // Byte 1 of the 0x08 command is the slot the alarm went to, here 0 for the first alarm.
        assertEquals(0, watch.last(0x08)[1]);
        AddAlarmClockTaskActivity second = addAlarm(list);
        waitFor(second::isFinishing);
        // Rows come back in id order, so index 1 is the second alarm, which took the next slot, 1.
        assertEquals(1, LitePal.findAll(AlarmClock.class).get(1).getAlclockid());
        watch.refuse = true;
        AddAlarmClockTaskActivity refused = addAlarm(list);
        waitFor(() -> WatchLinkTest.dialogShows(refused.getString(R.string.string_373)));
        assertFalse(refused.isFinishing());
        assertEquals(2, LitePal.findAll(AlarmClock.class).size());
    }

    /**
     * switchThree only moves the language pref from 0 to 1 and sends no 0x05 command. switchSeven
     * sends 0x05 and stores the low-battery flag. switchFive, with refuse set, sends 0x05 but its
     * light-screen flag stays false.
     */
    @Test
    public void watchSwitchIsStoredOnlyWhenTheWatchAccepts() {
        StandInWatch watch = new StandInWatch("KEYTIME", WatchLinkTest.MAC);
        connectedMain(watch);
        prefs.setLanguage(0);
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        Switch measurement = settings.findViewById(R.id.switchThree);
        assertTrue(measurement.isChecked());
        // The switch is marked pressed before the click, as a touch on the screen would leave it.
        measurement.setPressed(true);
        measurement.performClick();
        assertEquals(1, prefs.getLanguage());
        // last gives null when no command with that code has been recorded.
        assertEquals(null, watch.last(0x05));
        Switch lowBattery = settings.findViewById(R.id.switchSeven);
        lowBattery.setPressed(true);
        lowBattery.performClick();
        waitFor(() -> new DeviceSettings(app).isLowBattery());
        // Bit 0 of byte 1 follows the low-battery switch: with only it turned on, byte 1 & 1 is 1.
        assertEquals(1, watch.last(0x05)[1] & 1);
        watch.refuse = true;
        Switch light = settings.findViewById(R.id.switchFive);
        light.setPressed(true);
        light.performClick();
        // Byte 1 reaches 3 (binary 11): bit 0 is still set from the low-battery switch, plus the
        // bit the light switch adds, so the command carries the combined state and not only the
        // switch clicked.
        waitFor(() -> watch.last(0x05)[1] == 3);
        // Seeing the command go out does not mean the refusal was handled; idle() lets it land
        // first, otherwise the false flag could be read before any store happened and pass for the
        // wrong reason.
        idle();
        assertFalse(new DeviceSettings(app).isLightScreen());
    }

    /**
     * The restart row asks first; only the positive button sends the 0x06 command, which is a
     * single byte, and the screen then shows notify_success.
     */
    @Test
    public void restartAsksThenRestartsTheWatch() {
        StandInWatch watch = new StandInWatch("KEYTIME", WatchLinkTest.MAC);
        connectedMain(watch);
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        settings.findViewById(R.id.thirdRow).performClick();
        assertTrue(WatchLinkTest.dialogShows(settings.getString(R.string.device_restart_confirm)));
        WatchLinkTest.clickDialog(R.id.dialog_positive);
        waitFor(() -> WatchLinkTest.shows(settings.getWindow().getDecorView(), settings.getString(R.string.notify_success)));
        assertEquals(1, watch.last(0x06).length);
    }

    /**
     * No connectedMain here, so no watch is linked: the restart row answers with
     * no_bluetooth_connection instead of its confirm dialog, and after that dialog is closed the
     * clear-data button still opens its own confirm dialog.
     */
    @Test
    public void restartWithoutAWatchSaysNoConnectionAndClearDataAsks() {
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        settings.findViewById(R.id.thirdRow).performClick();
        assertTrue(WatchLinkTest.dialogShows(settings.getString(R.string.no_bluetooth_connection)));
        WatchLinkTest.clickDialog(R.id.dialog_positive);
        settings.findViewById(R.id.clear_data_button).performClick();
        assertTrue(WatchLinkTest.dialogShows(settings.getString(R.string.clear_data_confirm)));
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView, and
     * NullPointerException if the screen has no view with that id.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Seeds slots 0 and 1 at 7:30 and 8:30, then checks that switching, editing and deleting each
     * send a 0x08 command before the store changes, and that a refused delete keeps both rows.
     */
    @Test
    public void alarmSwitchEditAndLongPressDeleteGoThroughTheWatch() {
        StandInWatch watch = new StandInWatch("KEYTIME", WatchLinkTest.MAC);
        connectedMain(watch);
        for (int slot = 0; slot < 2; slot++) {
            AlarmClock alarm = new AlarmClock();
            alarm.setAlclockid(slot);
            alarm.setHour(7 + slot);
            alarm.setMinute(30);
            alarm.setMonday(true);
            alarm.setStatus(true);
            // saveOrUpdate with "alclockid=?" updates the row of that slot when one exists and
            // inserts otherwise, so seeding never duplicates a slot; "" + slot turns the int into
            // the string argument.
            LitePal.saveOrUpdate(alarm, "alclockid=?", "" + slot);
        }
        AlarmClockSettingsActivity list = Robolectric.buildActivity(AlarmClockSettingsActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.alarmList);
        // The list fills its rows asynchronously, so the test waits for both before clicking.
        waitFor(() -> rows.getChildCount() == 2);
        View first = rows.getChildAt(0);
        ((Switch) first.findViewById(R.id.switch_lalarmclock_status)).performClick();
        waitFor(() -> !LitePal.findAll(AlarmClock.class).get(0).isStatus());
        // Byte 2 of 0x08 carries the on/off state: switching slot 0 off sends 0.
        assertEquals(0, watch.last(0x08)[2]);

        rows.getChildAt(1).findViewById(R.id.layout_lalarmclock).performClick();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        AddAlarmClockTaskActivity editor = Robolectric.buildActivity(AddAlarmClockTaskActivity.class, edit).setup().get();
        aSecondLater();
        editor.findViewById(R.id.okImage).performClick();
        waitFor(editor::isFinishing);
        // Bytes 1, 2, 4 and 5 of 0x08 are slot, state, hour and minute: editing slot 1 and
        // pressing OK unchanged sends 1, 1, 8, 30, and the count stays 2, so an edit rewrites its
        // slot instead of adding one.
        assertArrayEquals(new byte[]{1, 1, 8, 30}, new byte[]{watch.last(0x08)[1], watch.last(0x08)[2], watch.last(0x08)[4], watch.last(0x08)[5]});
        assertEquals(2, LitePal.findAll(AlarmClock.class).size());

        watch.refuse = true;
        // The same row view of slot 0 is long-pressed; with refuse set the delete ends in
        // string_373 and both rows remain.
        first.findViewById(R.id.layout_lalarmclock).performLongClick();
        WatchLinkTest.clickDialog(R.id.dialog_positive);
        waitFor(() -> WatchLinkTest.dialogShows(list.getString(R.string.string_373)));
        assertEquals(2, LitePal.findAll(AlarmClock.class).size());
        watch.refuse = false;
        first.findViewById(R.id.layout_lalarmclock).performLongClick();
        WatchLinkTest.clickDialog(R.id.dialog_positive);
        // Accepted this time: the adapter drops to one row and the row left is slot 1, so the
        // deleted one was slot 0.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals(1, LitePal.findAll(AlarmClock.class).get(0).getAlclockid());
    }

    /**
     * Seeds slots 0 and 1 at hours 12 and 13 before connecting. Slot 0 is switched off, then its
     * minute moved to 30. The single command sent must keep it off, and the list's reload
     * afterwards must send nothing more.
     */
    @Test
    public void aSwitchedOffAlarmStaysOffWhenMovedAndAReloadSendsNothing() throws Exception {
        StandInWatch watch = new StandInWatch("KEYTIME", WatchLinkTest.MAC);
        for (int slot = 0; slot < 2; slot++) {
            AlarmClock alarm = new AlarmClock();
            alarm.setAlclockid(slot);
            alarm.setHour(12 + slot);
            alarm.setStatus(true);
            LitePal.saveOrUpdate(alarm, "alclockid=?", "" + slot);
        }
        MainActivity main = connectedMain(watch);
        ActivityController<AlarmClockSettingsActivity> list = fromDeviceTab(R.id.device_alarms, AlarmClockSettingsActivity.class);
        ListView rows = list.get().findViewById(R.id.alarmList);
        waitFor(() -> rows.getChildCount() == 2);
        ((Switch) rows.getChildAt(0).findViewById(R.id.switch_lalarmclock_status)).performClick();
        waitFor(() -> !LitePal.findAll(AlarmClock.class).get(0).isStatus());
        // Refusing the switch of slot 1 raises string_373 on the screen; that dialog is dismissed
        // and refuse cleared so the edit below is accepted.
        watch.refuse = true;
        ((Switch) rows.getChildAt(1).findViewById(R.id.switch_lalarmclock_status)).performClick();
        waitFor(() -> WatchLinkTest.dialogShows(main.getString(R.string.string_373)));
        WatchLinkTest.clickDialog(R.id.dialog_positive);
        watch.refuse = false;

        rows.getChildAt(0).findViewById(R.id.layout_lalarmclock).performClick();
        // Baseline taken before the editor opens; its pickers add timer threads, and the wait
        // below holds until the count is back at this baseline, so the pickers are gone before
        // commands are counted.
        long timers = timerThreads();
        ActivityController<AddAlarmClockTaskActivity> editor = open(list, AddAlarmClockTaskActivity.class);
        ((PickerbyteDIYView) editor.get().findViewById(R.id.minutePicker)).setSelected("30");
        // Cleared so commands.size() counts only what the save and the following reload send.
        watch.commands.clear();
        aSecondLater();
        editor.get().findViewById(R.id.okImage).performClick();
        waitFor(editor.get()::isFinishing);
        back(editor, list);
        waitFor(() -> WatchLinkTest.shows(rows, "12:30") && timerThreads() <= timers);
        // Thirty rounds of idle and a 10 ms sleep, about 300 ms, leave room for any late command
        // from the reload; exactly one, the edit's own, is expected.
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(1, watch.commands.size());
        // Slot 0, state 0, 12:30: the switched-off state travels with the moved alarm instead of
        // being turned back on.
        assertArrayEquals(new byte[]{0, 0, 12, 30}, new byte[]{watch.last(0x08)[1], watch.last(0x08)[2], watch.last(0x08)[4], watch.last(0x08)[5]});
        assertFalse(LitePal.findAll(AlarmClock.class).get(0).isStatus());
        // Back on the main screen the link still reads connected after all the alarm traffic.
        back(list, mainScreen);
        assertTrue(WatchLinkTest.shows(main.getWindow().getDecorView(), main.getString(R.string.connected)));
    }

    /** The pickers' scroll timers: each runs a thread while its picker is on a screen. */
    private static long timerThreads() {
        // java.util.Timer names its threads "Timer-" plus a number when given no name, so this
        // counts every such timer alive in the process, not only the pickers'; callers therefore
        // compare with a baseline, not with zero.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    /**
     * With only READ_PHONE_STATE granted, the device screen reads permission_manager_disabled and
     * the reminder shows one row on and two off. After READ_CALL_LOG and READ_CONTACTS are granted
     * and the settings result comes back, the third row reads on. The device screen reads
     * permission_manager_enabled once the reminder returns RESULT_OK.
     */
    @Test
    public void phoneReminderShowsEachPermissionAsksAndOpensTheAppSettings() {
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        assertEquals(settings.getString(R.string.permission_manager_disabled), text(settings, R.id.deviceStatusText));
        settings.findViewById(R.id.firstRow).performClick();
        ShadowActivity.IntentForResult open = shadowOf(settings).getNextStartedActivityForResult();
        PhoneReminderActivity reminder = Robolectric.buildActivity(PhoneReminderActivity.class, open.intent).setup().get();
        String on = reminder.getString(R.string.on_permission);
        String off = reminder.getString(R.string.off_permission);
        assertArrayEquals(new String[]{on, off, off}, new String[]{text(reminder, R.id.reminder_label_text),
                text(reminder, R.id.reminder_status_text), text(reminder, R.id.reminder_time_text)});
        // The positive button of the dialog shown with the reminder screen leads to a single
        // request for three permissions.
        WatchLinkTest.clickDialog(R.id.dialog_positive);
        assertEquals(3, shadowOf(reminder).getLastRequestedPermission().requestedPermissions.length);
        reminder.findViewById(R.id.reminder_item_two).performClick();
        aSecondLater();
        WatchLinkTest.clickDialog(R.id.dialog_positive);
        ShadowActivity.IntentForResult details = shadowOf(reminder).getNextStartedActivityForResult();
        // Other activities may have been started before the settings page, so this skips them
        // until the app-details intent; if none comes, the queue runs out, details becomes null
        // and the test fails.
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(details.intent.getAction())) {
            details = shadowOf(reminder).getNextStartedActivityForResult();
        }
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        // Robolectric never runs the settings page, so its result is delivered by hand after
        // granting, as returning from it would.
        shadowOf(reminder).receiveResult(details.intent, Activity.RESULT_OK, null);
        assertEquals(on, text(reminder, R.id.reminder_time_text));
        reminder.findViewById(R.id.left_icon).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(reminder).getResultCode());
        // The device screen is handed the reminder's result, with an empty Intent, which refreshes
        // its status text.
        shadowOf(settings).receiveResult(open.intent, Activity.RESULT_OK, new Intent());
        assertEquals(settings.getString(R.string.permission_manager_enabled), text(settings, R.id.deviceStatusText));
    }

    /**
     * A stored time unit of 2 shows the time switch checked; one click makes it 1, and one click
     * on the length switch leaves the length unit at 2.
     */
    @Test
    public void unitsShowAndKeepTheChoice() {
        new DeviceSettings(app).setTimeUnit(2);
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        settings.findViewById(R.id.secondRow).performClick();
        UnitsSettingsActivity units = Robolectric.buildActivity(UnitsSettingsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        Switch time = units.findViewById(R.id.unit_time);
        assertTrue(time.isChecked());
        time.performClick();
        units.findViewById(R.id.unit_length).performClick();
        assertEquals(1, new DeviceSettings(app).getTimeUnit());
        assertEquals(2, new DeviceSettings(app).getLengthUnit());
    }

    /**
     * The start button checks in order for a last MAC (else dfu_no_device), then for firmware.zip
     * in the app's external files folder (else dfu_no_file). Only then does it start DfuService
     * for that MAC, staying disabled while progress broadcasts arrive.
     */
    @Test
    public void firmwareUpdateStartsTheServiceForTheWatchAndFollowsItsProgress() throws Exception {
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        settings.findViewById(R.id.sixthRow).performClick();
        DfuActivity dfu = Robolectric.buildActivity(DfuActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        dfu.findViewById(R.id.actionButton).performClick();
        assertEquals(dfu.getString(R.string.dfu_no_device), text(dfu, R.id.statusText));
        prefs.setLastMac(WatchLinkTest.MAC);
        dfu.findViewById(R.id.actionButton).performClick();
        assertEquals(dfu.getString(R.string.dfu_no_file), text(dfu, R.id.statusText));
        // createNewFile makes an empty file, and the start still goes through, so an empty file is
        // enough here.
        assertTrue(new File(dfu.getExternalFilesDir(null), "firmware.zip").createNewFile());
        dfu.findViewById(R.id.actionButton).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), service.getComponent().getClassName());
        assertEquals(WatchLinkTest.MAC, service.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertFalse(dfu.findViewById(R.id.actionButton).isEnabled());
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // Progress arrives through LocalBroadcastManager with the same device address; 42 shows as
        // "42%" text and as the bar's progress.
        broadcasts.sendBroadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS).putExtra(DfuBaseService.EXTRA_DATA, 42)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, WatchLinkTest.MAC));
        idle();
        assertEquals("42%", text(dfu, R.id.percentText));
        assertEquals(42, ((android.widget.ProgressBar) dfu.findViewById(R.id.progressBar)).getProgress());
        // PROGRESS_COMPLETED ends the run: the status reads dfu_completed and the button is
        // enabled again for another update.
        broadcasts.sendBroadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS).putExtra(DfuBaseService.EXTRA_DATA,
                DfuBaseService.PROGRESS_COMPLETED).putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, WatchLinkTest.MAC));
        idle();
        assertEquals(dfu.getString(R.string.dfu_completed), text(dfu, R.id.statusText));
        assertTrue(dfu.findViewById(R.id.actionButton).isEnabled());
    }

    /**
     * Reached from the device tab so back() can walk down to mainScreen afterwards. No setLastMac
     * here: the connected watch is enough for the start, as the disabled button shows.
     * PROGRESS_ABORTED shows dfu_aborted and enables the button again, and the main screen still
     * reads connected.
     */
    @Test
    public void anAbortedFirmwareUpdateSaysSoAndCanBeStartedAgain() throws Exception {
        MainActivity main = connectedMain(new StandInWatch("KEYTIME", WatchLinkTest.MAC));
        ActivityController<DeviceSettingActivity> settings = fromDeviceTab(R.id.device_settings, DeviceSettingActivity.class);
        settings.get().findViewById(R.id.sixthRow).performClick();
        ActivityController<DfuActivity> screen = open(settings, DfuActivity.class);
        DfuActivity dfu = screen.get();
        assertTrue(new File(dfu.getExternalFilesDir(null), "firmware.zip").createNewFile());
        dfu.findViewById(R.id.actionButton).performClick();
        assertFalse(dfu.findViewById(R.id.actionButton).isEnabled());
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS).putExtra(DfuBaseService.EXTRA_DATA,
                DfuBaseService.PROGRESS_ABORTED).putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, WatchLinkTest.MAC));
        idle();
        assertEquals(dfu.getString(R.string.dfu_aborted), text(dfu, R.id.statusText));
        assertTrue(dfu.findViewById(R.id.actionButton).isEnabled());
        back(screen, settings);
        back(settings, mainScreen);
        assertTrue(WatchLinkTest.shows(main.getWindow().getDecorView(), main.getString(R.string.connected)));
    }
}
