/*
 * Device tab that shows the bound watch's name and MAC from the "kdwatch_saveUser" preferences and
 * the link state from SNBLEManager. Its buttons either open other screens or pass a numeric code
 * to the hosting MainActivity's sendCommand, so the fragment must be hosted by MainActivity.
 * updateDeviceInfo fills the info line from an int array handed in by its caller.
 */
package com.kd.smartwatch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvanex.blesdk.encapsulation.ble.SNBLEManager;
import com.kd.smartwatch.R;
import com.kd.smartwatch.activity.DeviceSettingActivity;
import com.kd.smartwatch.activity.MainActivity;
import com.kd.smartwatch.activity.SettingForBleActivity;
import com.kd.smartwatch.function.alarmclock.AlarmClockSettingsActivity;

import app.prefs.AppPreferences;

/**
 * Device tab: the bound watch, its link and the information it reports; binding, find watch, set
 * time, the watch settings and the alarms.
 */
public class DeviceFragment extends BaseFragment implements View.OnClickListener {
    private TextView nameText;
    private TextView stateText;
    private TextView infoText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        nameText = view.findViewById(R.id.device_name);
        stateText = view.findViewById(R.id.device_state);
        infoText = view.findViewById(R.id.device_info);
        view.findViewById(R.id.device_bind).setOnClickListener(this);
        view.findViewById(R.id.device_find).setOnClickListener(this);
        view.findViewById(R.id.device_time).setOnClickListener(this);
        view.findViewById(R.id.device_settings).setOnClickListener(this);
        view.findViewById(R.id.device_alarms).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume so the state is current after coming back from the binding or
        // settings screen.
        refreshUserView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tabs switched by hide and show get no onResume, so showing the tab again refreshes here.
        if (!hidden) {
            refreshUserView();
        }
    }

    /**
     * Shows the bound watch and its link; a connected watch is asked for its device information.
     */
    public void refreshUserView() {
        AppPreferences prefs = new AppPreferences(requireContext(), "kdwatch_saveUser");
        String mac = prefs.getLastMac();
        // An empty saved MAC means no watch is bound; otherwise the line reads the name, then the
        // MAC in parentheses.
        nameText.setText("".equals(mac) ? getString(R.string.no_device) : prefs.getLastName() + " (" + mac + ")");
        boolean connected = SNBLEManager.getInstance().isConnected();
        stateText.setText(connected ? R.string.connected : R.string.disconnected);
        // Only a connected watch is asked, with code 1004. When the watch is disconnected the old
        // info is cleared so it is not shown as current.
        if (connected) {
            ((MainActivity) requireActivity()).sendCommand(1004);
        } else {
            infoText.setText("");
        }
    }

    public void updateDeviceInfo(int[] data) {
        // Uses the first two array entries, so the array must hold at least two.
        infoText.setText(getString(R.string.device_info_format, data[0], data[1]));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.device_bind) {
            // Request codes 1 and 2 tell the binding and settings screens apart; the alarms screen
            // is opened without a request code.
            startActivityForResult(new Intent(getActivity(), SettingForBleActivity.class), 1);
        } else if (id == R.id.device_find) {
            ((MainActivity) requireActivity()).sendCommand(1001);
        } else if (id == R.id.device_time) {
            ((MainActivity) requireActivity()).sendCommand(1002);
        } else if (id == R.id.device_settings) {
            startActivityForResult(new Intent(getActivity(), DeviceSettingActivity.class), 2);
        } else if (id == R.id.device_alarms) {
            startActivity(new Intent(getActivity(), AlarmClockSettingsActivity.class));
        }
    }
}
