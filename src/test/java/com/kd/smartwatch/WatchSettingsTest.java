package com.kd.smartwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import com.kd.smartwatch.activity.DeviceSettingActivity;
import com.kd.smartwatch.function.alarmclock.AddAlarmClockTaskActivity;
import com.kd.smartwatch.function.alarmclock.AlarmClockSettingsActivity;
import com.kd.smartwatch.sqlite.litepalsupport.model.AlarmClock;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;

import app.prefs.DeviceSettings;
import watch.StandInWatch;

public class WatchSettingsTest extends AppTest {

    private AddAlarmClockTaskActivity addAlarm(AlarmClockSettingsActivity list) {
        aSecondLater();
        list.findViewById(R.id.addButton).performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddAlarmClockTaskActivity add = Robolectric.buildActivity(AddAlarmClockTaskActivity.class, intent).setup().get();
        add.findViewById(R.id.okImage).performClick();
        return add;
    }

    @Test
    public void alarmIsSavedOnlyWhenTheWatchAccepts() {
        StandInWatch watch = new StandInWatch("KEYTIME", WatchLinkTest.MAC);
        connectedMain(watch);
        AlarmClockSettingsActivity list = Robolectric.buildActivity(AlarmClockSettingsActivity.class).setup().get();
        AddAlarmClockTaskActivity add = addAlarm(list);
        waitFor(add::isFinishing);
        assertEquals(1, LitePal.findAll(AlarmClock.class).size());
        assertEquals(0, watch.last(0x08)[1]);
        AddAlarmClockTaskActivity second = addAlarm(list);
        waitFor(second::isFinishing);
        assertEquals(1, LitePal.findAll(AlarmClock.class).get(1).getAlclockid());
        watch.refuse = true;
        AddAlarmClockTaskActivity refused = addAlarm(list);
        waitFor(() -> WatchLinkTest.dialogShows(refused.getString(R.string.string_373)));
        assertFalse(refused.isFinishing());
        assertEquals(2, LitePal.findAll(AlarmClock.class).size());
    }

    @Test
    public void watchSwitchIsStoredOnlyWhenTheWatchAccepts() {
        StandInWatch watch = new StandInWatch("KEYTIME", WatchLinkTest.MAC);
        connectedMain(watch);
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        Switch lowBattery = settings.findViewById(R.id.switchSeven);
        lowBattery.setPressed(true);
        lowBattery.performClick();
        waitFor(() -> new DeviceSettings(app).isLowBattery());
        assertEquals(1, watch.last(0x05)[1] & 1);
        watch.refuse = true;
        Switch light = settings.findViewById(R.id.switchFive);
        light.setPressed(true);
        light.performClick();
        waitFor(() -> watch.last(0x05)[1] == 3);
        idle();
        assertFalse(new DeviceSettings(app).isLightScreen());
    }

    @Test
    public void commandsWithoutAWatchSayThereIsNoConnection() {
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        settings.findViewById(R.id.thirdRow).performClick();
        assertTrue(WatchLinkTest.dialogShows(settings.getString(R.string.no_bluetooth_connection)));
    }
}
