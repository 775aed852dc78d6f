/*
 * Lets the user pick a step goal from three presets or type a custom one, then returns it in the
 * "goaltag" int extra. initViews loads the starting goal, 7000 if the extra is missing, and styles
 * the three buttons through updateIcons. Each preset tap sets stepGoal, the label and the same
 * button styling directly. Tapping the value, its label or its unit opens a dialog whose OK
 * handler parses the entry into stepGoal. The save button writes stepGoal back into the launching
 * intent and finishes.
 */
package com.kd.smartwatch.function.bodydata;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kd.smartwatch.R;
import com.kd.smartwatch.activity.BaseAppCompatActivity;
import com.kd.smartwatch.databinding.ActivityGoalstepssettingBinding;

public class GoalStepsSettingActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Goal sent back on save. The starting extra, the preset buttons and the dialog all write it.
     */
    private int stepGoal = 5000;
    /**
     * Set each time the dialog is built, and read by its OK listener.
     */
    private EditText goalInput = null;
    private ActivityGoalstepssettingBinding binding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGoalstepssettingBinding.inflate(getLayoutInflater());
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

    private void showGoalDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        View dialogView = View.inflate(this, R.layout.dialog_goalsteps_setting, null);
        builder.setView(dialogView);
        // Not cancelable, so the dialog closes only through its OK or Cancel button.
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.custom_goalsteps));
        goalInput = dialogView.findViewById(R.id.auto_complete_text);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String stepCount = goalInput.getText().toString().trim();
                // A blank entry closes the dialog with the goal unchanged.
                if (stepCount == null || "".equals(stepCount)) {
                    return;
                }
                // Text that is not an int, including values beyond Integer.MAX_VALUE, leaves this
                // 5000 default in place.
                int stepTemp = 5000;
                try {
                    stepTemp = Integer.parseInt(stepCount);
                } catch (NumberFormatException e) {
                    // not a number: fall back to the default goal
                }
                // stepGoal takes the value even when it is zero or negative, but the label and
                // icons are updated only for positive values.
                stepGoal = stepTemp;
                if (stepTemp > 0) {
                    binding.stepsLabelText.setText(stepTemp + "");
                    updateIcons(stepTemp);
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Picks the three button backgrounds by tier. Up to 7000, all use the default art. From 7001
     * to 10000, the increase and confirm buttons are selected. Above 10000, the increase and
     * decrease buttons are selected. For example, 8000 falls in the middle tier.
     */
    private void updateIcons(int step) {
        if (step <= 7000) {
            binding.increaseButton.setBackgroundResource(R.drawable.btn_increase_icon_default);
            binding.confirmButton.setBackgroundResource(R.drawable.btn_confirm_icon_model_default);
            binding.decreaseButton.setBackgroundResource(R.drawable.btn_decrease_icon_default);
        } else if (step > 7000 && step <= 10000) {
            binding.increaseButton.setBackgroundResource(R.drawable.btn_increase_icon_select);
            binding.confirmButton.setBackgroundResource(R.drawable.btn_confirm_icon_model_select);
            binding.decreaseButton.setBackgroundResource(R.drawable.btn_decrease_icon_default);
        } else if (step > 10000) {
            binding.increaseButton.setBackgroundResource(R.drawable.btn_increase_icon_select);
            binding.confirmButton.setBackgroundResource(R.drawable.btn_confirm_icon_model_default);
            binding.decreaseButton.setBackgroundResource(R.drawable.btn_decrease_icon_select);
        }
    }

    private void initViews() {
        intent = getIntent();
        if (intent != null) {
            // A missing extra gives 7000, not the field's 5000 default.
            stepGoal = intent.getIntExtra("goaltag", 7000);
        }
        TextView tv = findViewById(R.id.title_text);
        if (tv != null) {
            tv.setText(getResources().getString(R.string.goal_step));
        }
        // Styling comes before the label so both reflect the incoming goal from the first frame.
        updateIcons(stepGoal);
        binding.stepsLabelText.setText(stepGoal + "");
        binding.footTitle.leftIcon.setOnClickListener(this);
        binding.increaseButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
        binding.decreaseButton.setOnClickListener(this);
        binding.stepsLabelText.setOnClickListener(this);
        binding.stepsValueText.setOnClickListener(this);
        binding.unitText.setOnClickListener(this);
        findViewById(R.id.second_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm_button) {
            // The 15000 preset uses the same styling updateIcons gives values above 10000.
            binding.increaseButton.setBackgroundResource(R.drawable.btn_increase_icon_select);
            binding.confirmButton.setBackgroundResource(R.drawable.btn_confirm_icon_model_default);
            binding.decreaseButton.setBackgroundResource(R.drawable.btn_decrease_icon_select);
            stepGoal = 15000;
            binding.stepsLabelText.setText("15000");
        } else if (id == R.id.back_button || id == R.id.left_icon) {
            finish();
        } else if (id == R.id.decrease_button) {
            // The 10000 preset matches updateIcons' 7001 to 10000 tier.
            binding.increaseButton.setBackgroundResource(R.drawable.btn_increase_icon_select);
            binding.confirmButton.setBackgroundResource(R.drawable.btn_confirm_icon_model_select);
            binding.decreaseButton.setBackgroundResource(R.drawable.btn_decrease_icon_default);
            stepGoal = 10000;
            binding.stepsLabelText.setText("10000");
        } else if (id == R.id.increase_button) {
            // The 5000 preset matches updateIcons' lowest tier.
            binding.increaseButton.setBackgroundResource(R.drawable.btn_increase_icon_default);
            binding.confirmButton.setBackgroundResource(R.drawable.btn_confirm_icon_model_default);
            binding.decreaseButton.setBackgroundResource(R.drawable.btn_decrease_icon_default);
            stepGoal = 5000;
            binding.stepsLabelText.setText("5000");
        } else if (id == R.id.second_button) {
            if (intent != null) {
                // Whatever stepGoal holds is returned as is, including a value typed in the
                // dialog.
                intent.putExtra("goaltag", stepGoal);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == R.id.steps_label_text || id == R.id.steps_value_text || id == R.id.unit_text) {
            // A tap on the steps value, its label or its unit opens the custom-goal dialog.
            showGoalDialog();
        }
    }
}
