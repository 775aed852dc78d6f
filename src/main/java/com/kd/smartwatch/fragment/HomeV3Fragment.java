/*
 * Home tab that polls the watch through the hosting MainActivity and shows the results. onResume
 * posts the sync runnable at once, which sends codes 2000 and 1003 and reposts itself after 5000
 * ms until onPause removes it. updateStats takes new step, distance and calorie values.
 * refreshLinkState redraws the link state and the goal from the "kdwatch_saveUser" preferences.
 */
package com.kd.smartwatch.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvanex.blesdk.encapsulation.ble.SNBLEManager;
import com.kd.smartwatch.R;
import com.kd.smartwatch.activity.MainActivity;
import com.kd.smartwatch.view.CircleProgress;

import app.prefs.AppPreferences;

/**
 * Home tab: today's steps against the goal in the ring, distance, calories and whether the watch
 * is connected. While the tab is resumed it asks every five seconds for the watch's real-time
 * sport data, and reconnects the saved watch when the link is down.
 */
public class HomeV3Fragment extends BaseFragment {
    private CircleProgress progress;
    private TextView stateText;
    private TextView goalText;
    private TextView distanceText;
    private TextView caloriesText;
    /**
     * A main-looper handler, so sync runs on the UI thread and may use the activity.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sync = new Runnable() {
        @Override
        public void run() {
            MainActivity main = (MainActivity) getActivity();
            // getActivity is null once the fragment is detached; the runnable then skips the
            // commands but still reposts.
            if (main != null) {
                main.sendCommand(2000);
                main.sendCommand(1003);
            }
            // Reposting from inside run makes the loop. removeCallbacks in onPause is the only
            // stop, so hiding the tab without pausing leaves it running.
            handler.postDelayed(this, 5000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_v3, container, false);
        progress = view.findViewById(R.id.home_progress);
        stateText = view.findViewById(R.id.home_state);
        goalText = view.findViewById(R.id.home_goal);
        distanceText = view.findViewById(R.id.home_distance);
        caloriesText = view.findViewById(R.id.home_calories);
        // Sets the ring and labels to zero before any data arrives.
        updateStats(0, 0, 0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // No immediate request here, because the sync posted next sends 1003 at once anyway.
        refreshLinkState(false);
        handler.post(sync);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(sync);
    }

    /**
     * Shows the link state and the goal. With refresh the watch is asked for its sport data at
     * once.
     */
    public void refreshLinkState(boolean refresh) {
        boolean connected = SNBLEManager.getInstance().isConnected();
        stateText.setText(connected ? R.string.connected : R.string.disconnected);
        int goal = new AppPreferences(requireContext(), "kdwatch_saveUser").getGoalSteps();
        // The goal becomes the ring's maximum, so a step count equal to the goal fills it.
        progress.setMaxValue(goal);
        goalText.setText(getString(R.string.goal_format, goal));
        if (refresh && connected) {
            ((MainActivity) requireActivity()).sendCommand(1003);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshLinkState(true);
        }
    }

    /**
     * Today's steps are the number in the ring; the ring fills up to the goal.
     */
    public void updateStats(int steps, int distance, int calories) {
        progress.setHint(String.valueOf(steps));
        progress.setValue(steps);
        // The distance is divided by 1000 before formatting, e.g. 2500 shows as 2.5.
        distanceText.setText(getString(R.string.distance_format, distance / 1000f));
        caloriesText.setText(getString(R.string.calories_format, calories));
    }
}
