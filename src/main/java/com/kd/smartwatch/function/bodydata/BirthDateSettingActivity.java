/*
 * Lets the user enter a birth year and hands it back to the caller. initViews reads the year from
 * the "yearflag" string extra, using 1990 if that fails, and shows it in the edit field. onClick
 * checks the typed text and, if it passes, writes it into the same intent under "yearflag" before
 * calling setResult and finish. The intent field is inherited and is assigned in initViews, so the
 * save path relies on initViews having run first.
 */
package com.kd.smartwatch.function.bodydata;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.kd.smartwatch.R;
import com.kd.smartwatch.activity.BaseAppCompatActivity;
import com.kd.smartwatch.databinding.ActivityBirthdatesettingBinding;

public class BirthDateSettingActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Year shown when the launching intent has no "yearflag" extra that can be parsed.
     */
    private int birthYear = 1990;
    private ActivityBirthdatesettingBinding binding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBirthdatesettingBinding.inflate(getLayoutInflater());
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
            try {
                // getStringExtra returns null when the extra is missing, and Integer.valueOf(null)
                // throws NumberFormatException, so a missing extra also ends in the 1990 fallback
                // below.
                birthYear = Integer.valueOf(intent.getStringExtra("yearflag"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                birthYear = 1990;
            }
        }
        TextView tv = findViewById(R.id.title_text);
        if (tv != null) {
            tv.setText(getResources().getString(R.string.birth_setting));
        }
        setupBackButton();
        // The year is shown as plain text, so 1990 becomes "1990".
        binding.birthdayEdit.setText(birthYear + "");
        binding.footTitle.leftIcon.setOnClickListener(this);
        findViewById(R.id.second_button).setOnClickListener(this);
        binding.textTwo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
            case R.id.left_icon:
                finish();
                break;
            case R.id.second_button:
                // Empty, unparsable and out-of-range input all get the same snackbar, and the
                // screen stays open.
                if (TextUtils.isEmpty(binding.birthdayEdit.getText())) {
                    Snackbar.make(binding.birthdayEdit, getResources().getString(R.string.input_error_tip), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                int birth;
                try {
                    birth = Integer.parseInt(binding.birthdayEdit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    Snackbar.make(binding.birthdayEdit, getResources().getString(R.string.input_error_tip), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // Both bounds are exclusive: 1901 to 2049 pass, while 1900 and 2050 are rejected.
                if (birth <= 1900 || birth >= 2050) {
                    Snackbar.make(binding.birthdayEdit, getResources().getString(R.string.input_error_tip), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (intent != null) {
                    // The year goes back as a string to match how initViews reads it, because
                    // getStringExtra does not return an int extra.
                    intent.putExtra("yearflag", birth + "");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }

    }
}
