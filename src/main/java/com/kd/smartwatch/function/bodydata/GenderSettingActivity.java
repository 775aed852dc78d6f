/*
 * Offers two options and returns the choice as a boolean "gender" extra: true for the female
 * option, false for the male one. Either option writes into the inherited intent field, sets
 * RESULT_OK and finishes. The left icon finishes without calling setResult.
 */
package com.kd.smartwatch.function.bodydata;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kd.smartwatch.R;
import com.kd.smartwatch.activity.BaseAppCompatActivity;
import com.kd.smartwatch.databinding.ActivityGendersettingBinding;

public class GenderSettingActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private ActivityGendersettingBinding binding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGendersettingBinding.inflate(getLayoutInflater());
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

    /**
     * No starting value is read from the launching intent on this screen.
     */
    private void initViews() {
        TextView tv = findViewById(R.id.title_text);
        if (tv != null) {
            tv.setText(getResources().getString(R.string.gender_setting));
        }
        binding.footTitle.leftIcon.setOnClickListener(this);
        binding.maleOption.setOnClickListener(this);
        binding.femaleOption.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.female_option:
                // Each option acts only when the inherited intent field is non-null; otherwise the
                // tap does nothing.
                if (intent != null) {
                    intent.putExtra("gender", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.left_icon:
                finish();
                break;
            case R.id.male_option:
                if (intent != null) {
                    intent.putExtra("gender", false);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
