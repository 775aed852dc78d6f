/*
 * Profile tab that shows five stored values and edits each one on its own screen. A tap sends the
 * current value, or a default, to that screen with request code 11 to 15. onActivityResult stores
 * the returned value in the "kdwatch_saveUser" preferences under the matching code, then
 * showValues redraws all rows. Gender, birth year, height and weight are written through
 * saveUpperCaseEntry and read back under upper-case keys; the goal uses setGoalSteps and
 * getGoalSteps.
 */
package com.kd.smartwatch.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kd.smartwatch.R;
import com.kd.smartwatch.activity.AboutActivity;
import com.kd.smartwatch.activity.ShareAppActivity;
import com.kd.smartwatch.function.bodydata.BirthDateSettingActivity;
import com.kd.smartwatch.function.bodydata.BodyHeighSettingActivity;
import com.kd.smartwatch.function.bodydata.BodyWeightSettingActivity;
import com.kd.smartwatch.function.bodydata.GenderSettingActivity;
import com.kd.smartwatch.function.bodydata.GoalStepsSettingActivity;

import app.prefs.AppPreferences;

/**
 * Me tab: gender, birth year, height, weight and step goal, each edited on its own screen and kept
 * here (the goal as the step goal, the others as upper-case entries), then About and Share.
 */
public class MeV2Fragment extends BaseFragment implements View.OnClickListener {
    private AppPreferences prefs;
    private TextView genderText;
    private TextView birthText;
    private TextView heightText;
    private TextView weightText;
    private TextView goalText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me_v2, container, false);
        prefs = new AppPreferences(requireContext(), "kdwatch_saveUser");
        genderText = view.findViewById(R.id.me_gender);
        birthText = view.findViewById(R.id.me_birth);
        heightText = view.findViewById(R.id.me_height);
        weightText = view.findViewById(R.id.me_weight);
        goalText = view.findViewById(R.id.me_goal);
        for (int id : new int[]{R.id.me_gender, R.id.me_birth, R.id.me_height, R.id.me_weight, R.id.me_goal,
                R.id.me_about, R.id.me_share}) {
            view.findViewById(id).setOnClickListener(this);
        }
        showValues();
        return view;
    }

    private void showValues() {
        String gender = prefs.getStringByKey("GENDER");
        // A missing value shows as not set; any stored gender other than "FEMALE" shows as male.
        row(genderText, R.string.gender_setting, gender == null ? null : getString("FEMALE".equals(gender) ? R.string.female : R.string.male));
        row(birthText, R.string.birth_setting, prefs.getStringByKey("YEARFLAG"));
        row(heightText, R.string.body_height_setting, prefs.getStringByKey("HEIGHFLAG"));
        row(weightText, R.string.weight_setting, prefs.getStringByKey("WEIGHTFLAG"));
        // getGoalSteps always yields a number, so the goal row never shows not set.
        row(goalText, R.string.goal_step, "" + prefs.getGoalSteps());
    }

    private void row(TextView view, int label, String value) {
        // Joins the label and the value through row_format, putting not_set in place of a null
        // value.
        view.setText(getString(R.string.row_format, getString(label), value == null ? getString(R.string.not_set) : value));
    }

    private int intValue(String key, int defValue) {
        String value = prefs.getStringByKey(key);
        // onActivityResult stores height and weight as decimal strings, so parseInt reads them
        // back; an absent key gives the default.
        return value == null ? defValue : Integer.parseInt(value);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.me_gender) {
            startActivityForResult(new Intent(getActivity(), GenderSettingActivity.class), 11);
        } else if (id == R.id.me_birth) {
            String year = prefs.getStringByKey("YEARFLAG");
            // The birth screen gets the year as a string, "1990" when none is stored; height and
            // weight go as ints with defaults 170 and 60.
            startActivityForResult(new Intent(getActivity(), BirthDateSettingActivity.class)
                    .putExtra("yearflag", year == null ? "1990" : year), 12);
        } else if (id == R.id.me_height) {
            startActivityForResult(new Intent(getActivity(), BodyHeighSettingActivity.class)
                    .putExtra("heighflag", intValue("HEIGHFLAG", 170)), 13);
        } else if (id == R.id.me_weight) {
            startActivityForResult(new Intent(getActivity(), BodyWeightSettingActivity.class)
                    .putExtra("weightflag", intValue("WEIGHTFLAG", 60)), 14);
        } else if (id == R.id.me_goal) {
            startActivityForResult(new Intent(getActivity(), GoalStepsSettingActivity.class)
                    .putExtra("goaltag", prefs.getGoalSteps()), 15);
        } else if (id == R.id.me_about) {
            startActivity(new Intent(getActivity(), AboutActivity.class));
        } else if (id == R.id.me_share) {
            startActivity(new Intent(getActivity(), ShareAppActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one with no result intent, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 11) {
            // The gender screen returns a boolean, true meaning female. It is saved as "female" or
            // "male" and matched as "FEMALE" in showValues.
            prefs.saveUpperCaseEntry("gender", data.getBooleanExtra("gender", false) ? "female" : "male");
        } else if (requestCode == 12) {
            prefs.saveUpperCaseEntry("yearflag", data.getStringExtra("yearflag"));
        } else if (requestCode == 13) {
            // If the extra is missing, 170 or 60 is stored; a missing goal extra keeps the current
            // goal.
            prefs.saveUpperCaseEntry("heighflag", "" + data.getIntExtra("heighflag", 170));
        } else if (requestCode == 14) {
            prefs.saveUpperCaseEntry("weightflag", "" + data.getIntExtra("weightflag", 60));
        } else if (requestCode == 15) {
            prefs.setGoalSteps(data.getIntExtra("goaltag", prefs.getGoalSteps()));
        }
        // Redraws every row so the value just edited shows at once.
        showValues();
    }
}
