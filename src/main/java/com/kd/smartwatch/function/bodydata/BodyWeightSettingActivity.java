/*
 * Lets the user type a body weight and returns it as a whole number in the "weightflag" int extra
 * of the launching intent. initViews reads that extra, 60 by default, into a double for display.
 * onClick parses the text and rejects empty, unparsable or too-large values with a snackbar.
 * Otherwise it sets the result and finishes.
 */
package com.kd.smartwatch.function.bodydata;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.kd.smartwatch.R;
import com.kd.smartwatch.activity.BaseAppCompatActivity;
import com.kd.smartwatch.databinding.ActivityBodyweightsettingBinding;

import java.text.DecimalFormat;

public class BodyWeightSettingActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Holds the displayed value at start and the parsed input after a save tap, even when that
     * input is then rejected.
     */
    double weight = 60.0;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private ActivityBodyweightsettingBinding binding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBodyweightsettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        intent = getIntent();
        if (intent != null) {
            // The int extra widens to a double, so the field shows something like "60.0".
            weight = intent.getIntExtra("weightflag", 60);
        }
        TextView tv = findViewById(R.id.title_text);
        if (tv != null) {
            tv.setText(getResources().getString(R.string.weight_setting));
        }
        binding.inputField.setText(weight + "");
        binding.footTitle.leftIcon.setOnClickListener(this);
        findViewById(R.id.second_button).setOnClickListener(this);
        binding.unitText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
            case R.id.left_icon:
                finish();
                break;
            case R.id.second_button:
                if (TextUtils.isEmpty(binding.inputField.getText())) {
                    Snackbar.make(binding.inputField, getResources().getString(R.string.input_error_tip), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Parsing as a double accepts decimals such as 62.5, even though the value
                    // travels back as an int.
                    weight = Double.parseDouble(binding.inputField.getText().toString().trim());
                } catch (NumberFormatException e) {
                    Snackbar.make(binding.inputField, getResources().getString(R.string.input_error_tip), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // Only an upper limit applies: 200 and above are rejected, while 199.9 passes.
                if(weight >=200){
                    Snackbar.make(binding.inputField, getResources().getString(R.string.input_error_tip), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (intent != null) {
                    // The cast truncates toward zero, so 62.9 is returned as 62.
                    intent.putExtra("weightflag", (int) weight);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
