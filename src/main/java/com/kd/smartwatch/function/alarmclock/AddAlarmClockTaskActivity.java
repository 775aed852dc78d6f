/*
 * Lets the user create a new watch alarm or edit an existing one. initViews reads the launch
 * extras ("editflag", and "beanflag" with the AlarmClock to edit), fills the hour and minute
 * pickers, and preselects either the stored time and weekdays or the next minute from now. On OK,
 * onClick works out the alarm id and on/off state and sends them to the watch with the picked time
 * and weekdays. Only after the watch accepts does saveAlarmClock write the row and finish with
 * RESULT_OK. The weekday array is indexed Sunday=0 to Saturday=6, and initViews and
 * getWeekdayChecks must map the checkboxes to days in the same way.
 */
package com.kd.smartwatch.function.alarmclock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kd.smartwatch.R;
import com.kd.smartwatch.activity.BaseAppCompatActivity;
import com.kd.smartwatch.databinding.ActivityAddalarmclockBinding;
import com.kd.smartwatch.sqlite.litepalsupport.model.AlarmClock;
import com.dalvanex.blesdk.encapsulation.ble.SNBLEManager;
import com.dalvanex.blesdk.encapsulation.cmd.SNCMD;
import com.dalvanex.blesdk.interfaces.OnDeviceCommStatusListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;

public class AddAlarmClockTaskActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * True when the screen was launched to edit an alarm; alarmClock then holds the alarm passed
     * in, and its id and on/off state are reused on save.
     */
    private boolean isEditAlarmClock = false;
    private AlarmClock alarmClock = null;
    // 视图绑定
    private ActivityAddalarmclockBinding binding = null;

    /**
     * Inserts or updates the local row with this alclockid. It is called only after the watch
     * confirmed the command.
     */
    private void saveAlarmClock(int alclockid, int hour, int minute, boolean[] alweek, boolean status) {
        //将数据存入到对象中
        AlarmClock tempAlarmClock = new AlarmClock();
        tempAlarmClock.setAlclockid(alclockid);
        tempAlarmClock.setHour(hour);
        tempAlarmClock.setMinute(minute);
        // The weekday fields keep their defaults when the array is null or has fewer than 7
        // entries.
        if(alweek != null && alweek.length >= 7) {
            tempAlarmClock.setSunday(alweek[0]);
            tempAlarmClock.setMonday(alweek[1]);
            tempAlarmClock.setTuesday(alweek[2]);
            tempAlarmClock.setWednesday(alweek[3]);
            tempAlarmClock.setThursday(alweek[4]);
            tempAlarmClock.setFriday(alweek[5]);
            tempAlarmClock.setSaturday(alweek[6]);
        }
        tempAlarmClock.setStatus(status);

        // The condition makes LitePal update the existing row with this alclockid, or insert one
        // if none matches, so editing keeps a single row per id.
        tempAlarmClock.saveOrUpdateAsync("alclockid=?", "" + tempAlarmClock.getAlclockid()).listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                //保存完成之后处理
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
    }

    /**
     * Returns the lowest alclockid from 0 to 4 that no stored alarm uses; for example, stored ids
     * 0, 1 and 3 give 2. With five or more stored alarms, or a null result, it returns 6, which
     * onClick treats as "no free slot" because it is above 5. If no id from 0 to 4 is free, it
     * falls back to 0.
     */
    private int findAvailableId() {
        //查找闹钟
        List<AlarmClock> alarmClocks = LitePal.findAll(AlarmClock.class);
        if (alarmClocks == null || alarmClocks.size() >= 5) {
            return 6;
        }

        //整理数据
        List<Integer> alclockIds = new ArrayList<>();
        for (int i=0; i<alarmClocks.size(); i++) {
            alclockIds.add(alarmClocks.get(i).getAlclockid());
        }

        //检测出空余的主键值
        int insertID = 0;
        for (int i=0; i<5; i++) {
            if (alclockIds.contains(i)) {
                continue;
            }
            insertID = i;
            break;
        }
      return insertID;
    }

    /**
     * Returns the checkbox states in Sunday-to-Saturday order. The boxes are not numbered in day
     * order (repeatBox4 is Sunday, repeatBox2 Monday, and so on), and this mapping matches
     * initViews.
     */
    private boolean[] getWeekdayChecks() {
        return new boolean[] {binding.repeatBox4.isChecked(),
                binding.repeatBox2.isChecked(), binding.repeatBox6.isChecked(),
                binding.repeatBox7.isChecked(), binding.repeatBox5.isChecked(),
                binding.repeatBox1.isChecked(), binding.repeatBox3.isChecked()
        };
    }

    /**
     * Selects the picker entries that equal the given hour and minute text. Single digits are
     * left-padded first: "7" becomes ("00"+"7").substring(1) = "07", which matches a picker item.
     * A value that is not found selects index 0.
     */
    private void setTimeSpinners(String hours, String minutes, String[] hourItems, String[] minuteItems) {
        if (hours.length() < 2) {
            hours = ("00" + hours).substring(hours.length());
        }
        if (minutes.length() < 2) {
            minutes = ("00" + minutes).substring(minutes.length());
        }

        int indexHour = 0;
        for (int i=0; i<hourItems.length; i++) {
            if (hours.equals(hourItems[i])) {
                indexHour = i;
                break;
            }
        }
        binding.hourPicker.setSelected(indexHour);

        int indexMinute = 0;
        for (int i=0; i<minuteItems.length; i++) {
            if (minutes.equals(minuteItems[i])) {
                indexMinute = i;
                break;
            }
        }
        binding.minutePicker.setSelected(indexMinute);
    }

    private void initViews() {
        //初始化启动类型与数据
        intent = getIntent();
        if (intent != null) {
            isEditAlarmClock = intent.getExtras().getBoolean("editflag", false);
            if (isEditAlarmClock) {
                alarmClock = (AlarmClock)(intent.getExtras().getSerializable("beanflag"));
            }
        }

        //初始化副标题
        TextView subtitle = findViewById(R.id.titleText);
        if (subtitle != null) {
            subtitle.setText(getResources().getString(R.string.string_222));
        }

        //初始化小时
        String[] hourDatas = new String[24];
        for (int i=0; i<24; i++) {
            String hour = "" + i;
            if (hour.length() < 2) {
                hour = ("00" + hour).substring(hour.length());
            }
            hourDatas[i] = hour;
        }

        //初始化分钟
        String[] minuteDatas = new String[60];
        for (int i=0; i<60; i++) {
            String minute = "" + i;
            if (minute.length() < 2) {
                minute = ("00" + minute).substring(minute.length());
            }
            minuteDatas[i] = minute;
        }
        binding.hourPicker.setData(hourDatas);
        binding.minutePicker.setData(minuteDatas);

        if (isEditAlarmClock) {
            if (alarmClock != null) {
                // Uses the same box-to-day mapping as getWeekdayChecks, so a loaded alarm is shown
                // and saved with its weekdays unchanged.
                binding.repeatBox4.setChecked(alarmClock.isSunday());
                binding.repeatBox2.setChecked(alarmClock.isMonday());
                binding.repeatBox6.setChecked(alarmClock.isTuesday());
                binding.repeatBox7.setChecked(alarmClock.isWednesday());
                binding.repeatBox5.setChecked(alarmClock.isThursday());
                binding.repeatBox1.setChecked(alarmClock.isFriday());
                binding.repeatBox3.setChecked(alarmClock.isSaturday());

                String hours = "" + alarmClock.getHour();
                String minutes = "" + alarmClock.getMinute();
                setTimeSpinners(hours, minutes, hourDatas, minuteDatas);
            }
        } else {
            //获取当前系统时间
            long nowTime = System.currentTimeMillis(); //获取当前时间
            Date date = new Date(nowTime);  //时间戳转换成时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);//转换格式
            String resultTime = sdf.format(date); //结果
            // Only the "HH:mm" part after the space is used below.
            String[] sdata = resultTime.split(" ");
            if (sdata.length >= 2) {
                String times = sdata[1];
                if (times.contains(":")) {
                    String hours = times.split(":")[0];
                    String minutes = times.split(":")[1];
                    // A new alarm starts at the next minute, in the next hour after minute 59.
                    try {
                        int mins = Integer.valueOf(minutes);
                        // At 14:59, minutes becomes "0" and hours "15"; at 23:59 both become "0".
                        // setTimeSpinners pads these to "00". At 14:30, hours stays "14" as
                        // formatted.
                        minutes = "" + (mins+1) % 60;
                        if (mins == 59) {
                            hours = "" + (Integer.valueOf(hours) + 1) % 24;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    setTimeSpinners(hours, minutes, hourDatas, minuteDatas);
                }
            }
        }

        binding.okImage.setOnClickListener(this);
        binding.backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImage:
                finish();
                break;
            case R.id.okImage:
            {
                // Picker items are zero-padded numbers, so "05" parses to 5.
                int iHour = Integer.parseInt(binding.hourPicker.getCurrentItem());
                int iMinute = Integer.parseInt(binding.minutePicker.getCurrentItem());
                boolean[] alweek = getWeekdayChecks();
                int alarmId = 0;
                boolean enable = true;
                // Editing keeps the alarm's id and its current on/off state; a new alarm gets a
                // free id and starts enabled.
                if (isEditAlarmClock && alarmClock != null) {
                    alarmId = alarmClock.getAlclockid();
                    enable = alarmClock.isStatus();
                } else {
                    alarmId = findAvailableId();
                    // A value of 6 from findAvailableId means all five slots are taken, so an
                    // error dialog is shown and nothing is sent.
                    if (alarmId > 5) {
                        showErrorDialog(0);
                        if (messageDialog != null && messageDialog.isShowing()) {
                            messageDialog.setMessage(getResources().getString(R.string.string_372));
                        }
                        return;
                    }
                }
                // These copies are needed because alarmId and enable are reassigned above and so
                // cannot be captured by the anonymous listener.
                int finalAlarmId = alarmId;
                boolean finalEnable = enable;
                showWaitDialog();
                SNBLEManager.getInstance().sendCMD(SNCMD.getInstance().setAlarmReminderInfo(enable, alarmId,
                        alweek, iHour, iMinute, 0), new OnDeviceCommStatusListener() {
                    @Override
                    public void onResponse(boolean isSuccess) {
                        // Unregisters itself first so that this one-shot listener does not handle
                        // later responses.
                        SNBLEManager.getInstance().removeListener(this);
                        dismissWaitDialog();
                        // The row is saved only after the watch acknowledges, so the database
                        // never records an alarm the watch rejected.
                        if (isSuccess) {
                            saveAlarmClock(finalAlarmId, iHour, iMinute, alweek, finalEnable);
                        } else {
                            showErrorDialog(0);
                            if (messageDialog != null && messageDialog.isShowing()) {
                                messageDialog.setMessage(getResources().getString(R.string.string_373));
                            }
                        }
                    }
                });
            }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before initViews, which reaches every view through it.
        binding = ActivityAddalarmclockBinding.inflate(getLayoutInflater());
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
