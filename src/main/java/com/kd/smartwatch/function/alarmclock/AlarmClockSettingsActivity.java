/*
 * Shows the stored alarms and keeps the watch and the local LitePal table in step when alarms are
 * toggled, deleted or added. loadAlarmClocks reads all rows asynchronously into alarmClocks and
 * passes them to AlarmClockAdapter, which reports row actions back through the
 * OnAlarmClockActionListener methods. A switch change or a confirmed delete first sends a command
 * to the watch and changes the database only when the watch reports success; after a delete, the
 * list reloads. Adding and editing open AddAlarmClockTaskActivity with request code 1001, and a
 * RESULT_OK reply triggers a reload.
 */
package com.kd.smartwatch.function.alarmclock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kd.smartwatch.R;
import com.kd.smartwatch.activity.BaseAppCompatActivity;
import com.kd.smartwatch.databinding.ActivityAlarmclocksettingsBinding;
import com.kd.smartwatch.sqlite.litepalsupport.model.AlarmClock;
import com.dalvanex.blesdk.encapsulation.ble.SNBLEManager;
import com.dalvanex.blesdk.encapsulation.cmd.SNCMD;
import com.dalvanex.blesdk.interfaces.OnDeviceCommStatusListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class AlarmClockSettingsActivity extends BaseAppCompatActivity implements View.OnClickListener, AlarmClockAdapter.OnAlarmClockActionListener {
    /**
     * Filled only by loadAlarmClocks. The adapter holds its own list of the same AlarmClock
     * objects, so changes to an object show in both.
     */
    private List<AlarmClock> alarmClocks = null;
    // 视图绑定
    private ActivityAlarmclocksettingsBinding binding = null;

    //显示闹钟相关信息
    AlarmClockAdapter adapter;

    /**
     * Clears this list at once but refills it only in the async callback; until then, the adapter
     * still shows its previous copy. A null result leaves the adapter unchanged.
     */
    private void loadAlarmClocks() {
        if (alarmClocks != null) {
            alarmClocks.clear();
        } else {
            alarmClocks = new ArrayList<>();
        }

        LitePal.findAllAsync(AlarmClock.class).listen(new FindMultiCallback() {
            @Override
            public void onFinish(List list) {
                if (list != null) {
                    alarmClocks.addAll(list);
                    adapter.setAlarmClocks(alarmClocks);
                }
            }
        });
    }

    private void initViews() {
        //初始化副标题
        TextView subtitle = findViewById(R.id.title_text);
        if (subtitle != null) {
            subtitle.setText(getResources().getString(R.string.string_666));
        }

        // The adapter must exist before loadAlarmClocks runs, because its callback hands the rows
        // to the adapter.
        adapter = new AlarmClockAdapter(getApplicationContext(), this);
        binding.alarmList.setAdapter(adapter);

        loadAlarmClocks();

        binding.footTitle.leftIcon.setOnClickListener(this);
        binding.addButton.setOnClickListener(this);
    }

    /**
     * Deletes an alarm by sending it to the watch as disabled, with no weekdays, under its id. The
     * local row is removed only if the watch accepts.
     */
    private void removeAlarmClock(AlarmClock alarmClock) {
        int iAlarmId = alarmClock.getAlclockid();
        int iHour = alarmClock.getHour();
        int iMinute = alarmClock.getMinute();
        boolean[] alweek = new boolean[7];
        showWaitDialog();
        SNBLEManager.getInstance().sendCMD(SNCMD.getInstance().setAlarmReminderInfo(false, iAlarmId,
                alweek, iHour, iMinute, 0), new OnDeviceCommStatusListener() {
            @Override
            public void onResponse(boolean isSuccess) {
                // Removed on the first response so the listener runs once per command.
                SNBLEManager.getInstance().removeListener(this);
                dismissWaitDialog();
                if (isSuccess) {
                    deleteAlarmClockById(iAlarmId);
                } else {
                    showErrorDialog(0);
                    if (messageDialog != null && messageDialog.isShowing()) {
                        messageDialog.setMessage(getResources().getString(R.string.string_373));
                    }
                }
            }
        });
    }

    /**
     * Deletes every row with this alclockid, then reloads the list whatever the affected row
     * count.
     */
    private void deleteAlarmClockById(int iAlClockId) {
        String[] delKeys = new String[]{"alclockid=?", "" + iAlClockId};
        LitePal.deleteAllAsync(AlarmClock.class, delKeys).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                loadAlarmClocks();
            }
        });
    }

    /**
     * Stores the alarm under its alclockid, updating the matching row or inserting one. The result
     * is ignored, and unlike the method of the same name in AddAlarmClockTaskActivity, this one
     * neither reloads nor closes the screen.
     */
    private void saveAlarmClock(int alclockid, int hour, int minute, boolean[] alweek, boolean status) {
        //将数据存入到对象中
        AlarmClock tempAlarmClock = new AlarmClock();
        tempAlarmClock.setAlclockid(alclockid);
        tempAlarmClock.setHour(hour);
        tempAlarmClock.setMinute(minute);
        if (alweek != null && alweek.length >= 7) {
            tempAlarmClock.setSunday(alweek[0]);
            tempAlarmClock.setMonday(alweek[1]);
            tempAlarmClock.setTuesday(alweek[2]);
            tempAlarmClock.setWednesday(alweek[3]);
            tempAlarmClock.setThursday(alweek[4]);
            tempAlarmClock.setFriday(alweek[5]);
            tempAlarmClock.setSaturday(alweek[6]);
        }
        tempAlarmClock.setStatus(status);
        tempAlarmClock.saveOrUpdateAsync("alclockid=?", ""+tempAlarmClock.getAlclockid()).listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) { }
        });
    }

    /*
     * 闹钟列表项的点击事件
     * */
    @Override
    public void onItemClick(AlarmClock alarmClock) {
        // Reuses the intent field from the base activity. editflag true, plus the alarm in
        // beanflag, tells AddAlarmClockTaskActivity to preload that alarm.
        Bundle bundle = new Bundle();
        if (intent != null) {
            intent.setClass(AlarmClockSettingsActivity.this, AddAlarmClockTaskActivity.class);
            bundle.putBoolean("editflag", true);
            bundle.putSerializable("beanflag", alarmClock);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * Sends the alarm with its stored time and weekdays and the new on/off state. The row is
     * saved only when the watch accepts.
     */
    @Override
    public void onStatusChanged(AlarmClock alarmClock, boolean enabled) {
        int iAlarmId = alarmClock.getAlclockid();
        int iHour = alarmClock.getHour();
        int iMinute = alarmClock.getMinute();
        // Filled Sunday at 0 through Saturday at 6, the same order AddAlarmClockTaskActivity
        // sends.
        boolean[] alweek = new boolean[7];
        alweek[0] = alarmClock.isSunday();
        alweek[1] = alarmClock.isMonday();
        alweek[2] = alarmClock.isTuesday();
        alweek[3] = alarmClock.isWednesday();
        alweek[4] = alarmClock.isThursday();
        alweek[5] = alarmClock.isFriday();
        alweek[6] = alarmClock.isSaturday();
        showWaitDialog();
        SNBLEManager.getInstance().sendCMD(SNCMD.getInstance().setAlarmReminderInfo(enabled, iAlarmId,
                alweek, iHour, iMinute, 0), new OnDeviceCommStatusListener() {
            @Override
            public void onResponse(boolean isSuccess) {
                SNBLEManager.getInstance().removeListener(this);
                dismissWaitDialog();
                if (isSuccess) {
                    // Updates the same object the adapter row holds, so the row keeps the new
                    // state without a reload.
                    alarmClock.setStatus(enabled);
                    saveAlarmClock(iAlarmId, iHour, iMinute, alweek, enabled);
                } else {
                    // Rebinding the rows puts the switch back to the alarm's unchanged state.
                    adapter.notifyDataSetChanged();
                    showErrorDialog(0);
                    if (messageDialog != null && messageDialog.isShowing()) {
                        messageDialog.setMessage(getResources().getString(R.string.string_373));
                    }
                }
            }
        });
    }

    @Override
    public void onItemLongClick(AlarmClock alarmClock) {
        if (alarmClock != null) {
            // The dialog opened by showErrorDialog(0) is reused as a delete confirmation with its
            // own buttons; if messageDialog is not showing, nothing is deleted.
            showErrorDialog(0);
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.setPositiveButton(getResources().getString(R.string.string_715), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reference is cleared before removing, since a failed send in
                        // removeAlarmClock shows an error through messageDialog again.
                        messageDialog = null;
                        removeAlarmClock(alarmClock);
                    }
                });
                messageDialog.setNegativeButton(getResources().getString(R.string.string_428), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog = null;
                    }
                });
                messageDialog.setMessage(getResources().getString(R.string.string_124));
                messageDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed save in AddAlarmClockTaskActivity sets RESULT_OK, so backing out of
        // that screen does not reload the list.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            loadAlarmClocks();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addButton:
                if (intent != null) {
                    intent.setClass(AlarmClockSettingsActivity.this, AddAlarmClockTaskActivity.class);
                    // editflag false makes AddAlarmClockTaskActivity pick a free id and preselect
                    // the next minute. A leftover beanflag extra on the reused intent is read only
                    // in edit mode, so it has no effect.
                    intent.putExtra("editflag", false);
                    startActivityForResult(intent, 1001);
                }
                break;
            case R.id.left_icon:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before initViews, which reaches the list and buttons through it.
        binding = ActivityAlarmclocksettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
