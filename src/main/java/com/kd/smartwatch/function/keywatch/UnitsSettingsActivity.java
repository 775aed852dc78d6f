/*
 * Four switches edit the length, temperature, time and weight units stored in DeviceSettings.
 * onCreate sets each switch from the stored value before attaching the listener. Every later
 * toggle is written back at once through the matching setter, so the screen has no save step.
 */
package com.kd.smartwatch.function.keywatch;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.kd.smartwatch.R;
import com.kd.smartwatch.activity.BaseAppCompatActivity;

import app.prefs.DeviceSettings;

/**
 * The watch's units. Each unit is 1 (metric, Celsius, 24-hour, kilograms) or 2 (miles,
 * Fahrenheit, 12-hour, pounds); a switch that is on stands for 2.
 */
public class UnitsSettingsActivity extends BaseAppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private DeviceSettings settings;
    private Switch lengthSwitch;
    private Switch temperatureSwitch;
    private Switch timeSwitch;
    private Switch weightSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_units);
        // Built with the application context, so the settings object gets no reference to this
        // activity.
        settings = new DeviceSettings(getApplicationContext());
        ((TextView) findViewById(R.id.title_text)).setText(R.string.setting);
        findViewById(R.id.left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lengthSwitch = findViewById(R.id.unit_length);
        temperatureSwitch = findViewById(R.id.unit_temperature);
        timeSwitch = findViewById(R.id.unit_time);
        weightSwitch = findViewById(R.id.unit_weight);
        // A stored 2 turns the switch on; 1 or any other value leaves it off.
        lengthSwitch.setChecked(settings.getLengthUnit() == 2);
        temperatureSwitch.setChecked(settings.getTemperatureUnit() == 2);
        timeSwitch.setChecked(settings.getTimeUnit() == 2);
        weightSwitch.setChecked(settings.getWeightUnit() == 2);
        // The listeners are attached only after the first setChecked calls, so showing the stored
        // values writes nothing back.
        lengthSwitch.setOnCheckedChangeListener(this);
        temperatureSwitch.setOnCheckedChangeListener(this);
        timeSwitch.setOnCheckedChangeListener(this);
        weightSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        // E.g. turning the temperature switch on stores 2 (Fahrenheit), and turning it off stores
        // 1 (Celsius).
        int unit = checked ? 2 : 1;
        if (view == lengthSwitch) {
            settings.setLengthUnit(unit);
        } else if (view == temperatureSwitch) {
            settings.setTemperatureUnit(unit);
        } else if (view == timeSwitch) {
            settings.setTimeUnit(unit);
        } else if (view == weightSwitch) {
            settings.setWeightUnit(unit);
        }
    }
}
