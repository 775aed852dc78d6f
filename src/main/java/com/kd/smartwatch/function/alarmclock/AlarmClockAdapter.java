/*
 * Backs the alarm list. It keeps its own list of the alarms and draws each row with the
 * zero-padded time, the repeat days and an on/off switch. Clicks, long clicks and switch changes
 * are forwarded, with the row's AlarmClock, to the OnAlarmClockActionListener given at
 * construction. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.kd.smartwatch.function.alarmclock;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.kd.smartwatch.R;
import com.kd.smartwatch.sqlite.litepalsupport.model.AlarmClock;

import java.util.ArrayList;
import java.util.List;

public class AlarmClockAdapter extends BaseAdapter {
    private Context context;
    /**
     * Created once in the constructor and never replaced; setAlarmClocks only changes its
     * contents.
     */
    private List<AlarmClock> alarmClocks;
    // 创建ViewHolder类
    final class ViewHolder {
        TextView timeText;
        TextView repeatText;
        Switch statusSwitch;
        LinearLayout itemLayout;
    }

    // 定义接口
    public interface OnAlarmClockActionListener {
        void onItemClick(AlarmClock alarmClock);
        void onStatusChanged(AlarmClock alarmClock, boolean enabled);
        void onItemLongClick(AlarmClock alarmClock);
    }

    private AlarmClockAdapter.OnAlarmClockActionListener listener;

    public AlarmClockAdapter(Context context, OnAlarmClockActionListener listener) {
        this.context = context;
        alarmClocks = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Copies the caller's references, so adding or removing items in the caller's list later does
     * not change this list. The AlarmClock objects themselves are shared. A null list leaves the
     * adapter empty.
     */
    public void setAlarmClocks(List<AlarmClock> list) {
        alarmClocks.clear();
        if (list != null) {
            alarmClocks.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return alarmClocks.size();
    }

    @Override
    public Object getItem(int position) {
        // Equivalent to alarmClocks.get(position), because getItemId returns the position.
        return alarmClocks.get((int)getItemId(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 自定义视图
        ViewHolder holder = null;
        // A row is inflated only when there is no view to recycle; its child views are cached in
        // the tag so recycled rows skip the lookups.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_listitem_alarmclock, parent, false);
            holder.timeText = convertView.findViewById(R.id.text_lalarmclock_time);
            holder.repeatText = convertView.findViewById(R.id.text_lalarmclock_repeat);
            holder.statusSwitch = convertView.findViewById(R.id.switch_lalarmclock_status);
            holder.itemLayout = convertView.findViewById(R.id.layout_lalarmclock);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        if (alarmClocks != null && alarmClocks.size() >= 1) {
            String hour = "" + alarmClocks.get(position).getHour();
            // Pads to two digits, so 7:05 shows as "07:05".
            if (hour.length() < 2) {
                hour = ("00" + hour).substring(hour.length());
            }
            String minute = "" + alarmClocks.get(position).getMinute();
            if (minute.length() < 2) {
                minute = ("00" + minute).substring(minute.length());
            }
            holder.timeText.setText(hour + ":" + minute);

            // Day names are appended from Sunday through Saturday with no separator added here. An
            // alarm with no days shows the string_672 text instead.
            String sRepeat = "";
            if (alarmClocks.get(position).isSunday()) {
                sRepeat = context.getResources().getString(R.string.string_145);
            }
            if (alarmClocks.get(position).isMonday()) {
                sRepeat += context.getResources().getString(R.string.string_32);
            }
            if (alarmClocks.get(position).isTuesday()) {
                sRepeat += context.getResources().getString(R.string.string_133);
            }
            if (alarmClocks.get(position).isWednesday()) {
                sRepeat += context.getResources().getString(R.string.string_139);
            }
            if (alarmClocks.get(position).isThursday()) {
                sRepeat += context.getResources().getString(R.string.string_140);
            }
            if (alarmClocks.get(position).isFriday()) {
                sRepeat += context.getResources().getString(R.string.string_29);
            }
            if (alarmClocks.get(position).isSaturday()) {
                sRepeat += context.getResources().getString(R.string.string_138);
            }
            if (TextUtils.isEmpty(sRepeat)) {
                sRepeat = context.getResources().getString(R.string.string_672);
                holder.repeatText.setText(sRepeat);
                holder.repeatText.setVisibility(View.VISIBLE);
            } else {
                holder.repeatText.setText(sRepeat);
                holder.repeatText.setVisibility(View.VISIBLE);
            }

            // The old listener is detached before setChecked. Otherwise a recycled switch would
            // report this programmatic change for the new row to onStatusChanged as if the user
            // had toggled it.
            holder.statusSwitch.setOnCheckedChangeListener(null);
            holder.statusSwitch.setChecked(alarmClocks.get(position).isStatus());

            // Each listener captures this row's position and reads the alarm from the current list
            // when it fires.
            holder.statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onStatusChanged(alarmClocks.get(position), isChecked);
                    }
                }
            });
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(alarmClocks.get(position));
                    }
                }
            });
            holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(alarmClocks.get(position));
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        return convertView;
    }
}
