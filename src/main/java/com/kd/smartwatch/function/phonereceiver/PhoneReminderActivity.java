/*
 * Shows whether the app holds the phone state, call log and contacts permissions, and lets the
 * user grant them. refreshPermissionState checks each of requiredPermissions and writes an on or
 * off label into three rows. When any permission is missing and isShowDialog is true, it also
 * turns the inherited message dialog into a prompt that requests them at runtime. Tapping any row
 * opens a dialog that sends the user to the system app details screen. Returning from that screen,
 * or from a runtime request, runs the check again. Back and the title bar's left icon both finish
 * with RESULT_OK.
 */
package com.kd.smartwatch.function.phonereceiver;

import dialog.MessageDialog;

import app.permission.PermissionUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.kd.smartwatch.R;
import com.kd.smartwatch.activity.BaseAppCompatActivity;
import com.kd.smartwatch.databinding.ActivityPhonereminderBinding;

import java.util.ArrayList;
import java.util.List;

public class PhoneReminderActivity extends BaseAppCompatActivity implements OnClickListener {

    private ActivityPhonereminderBinding binding = null;

    /**
     * Order matters: refreshPermissionState maps index 0, 1 and 2 to the label, status and time
     * rows.
     */
    private final String[] requiredPermissions = { Manifest.permission.READ_PHONE_STATE,  Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS };

    private final String[] phoneStatePermissions = { Manifest.permission.READ_PHONE_STATE };

    /**
     * Cleared and refilled on every refreshPermissionState call, so it only ever holds the
     * permissions that were not granted at the last check.
     */
    private final List<String> missingPermissions = new ArrayList<>();

    /**
     * Reset to requiredPermissions on each refresh, so the prompt's OK button requests all three
     * permissions, granted ones included.
     */
    String[] currentPermissions = null;

    // 引导用户前往应用详情页手动开启权限
    private void showPermissionDialog() {
        String message = getResources().getString(R.string.access_read_phone);
        new MessageDialog(this).build().setTitle("").setCancelable(false).setMessage(message)
                .setPositiveButton(getResources().getString(R.string.OK), new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                // Request code 2001 is matched in onActivityResult, which checks the permissions
                // again when the user comes back from the settings screen.
                startActivityForResult(intent, 2001);
            }

        }).setNegativeButton(getResources().getString(R.string.Cancel), new OnClickListener() {

            @Override
            public void onClick(View v) {
            }

        }).show();
    }

    private void requestMissingPermissions(String[] reqPermissions) {
        PermissionUtils.requestPermissions(this, reqPermissions);
    }

    private void initViews() {
        TextView tv = findViewById(R.id.title_text);
        if (tv != null) {
            tv.setText(getResources().getString(R.string.enable_permission));
        }
        // Runs with isShowDialog true, so opening the screen while a permission is missing brings
        // up the prompt at once.
        refreshPermissionState(true);
        binding.footTitle.leftIcon.setOnClickListener(this);
        binding.reminderItemTwo.setOnClickListener(this);
        binding.reminderItemThree.setOnClickListener(this);
        binding.reminderItemOne.setOnClickListener(this);
    }

    public void refreshPermissionState(boolean isShowDialog) {
        missingPermissions.clear();
        currentPermissions = requiredPermissions;
        // Below API 23 nothing is checked, so the list stays empty and all three rows read on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < currentPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, currentPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(currentPermissions[i]);
                }
            }
        }

        if (missingPermissions.isEmpty()) {
            binding.reminderLabelText.setText(getResources().getString(R.string.on_permission));
            binding.reminderStatusText.setText(getResources().getString(R.string.on_permission));
            binding.reminderTimeText.setText(getResources().getString(R.string.on_permission));

        } else {
            // Each row is set on its own so a partial grant shows. For example, with phone state
            // and call log granted but contacts denied, the rows read on, on, off.
            if (ContextCompat.checkSelfPermission(this, currentPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
                binding.reminderLabelText.setText(getResources().getString(R.string.on_permission));
            }
            else{
                binding.reminderLabelText.setText(getResources().getString(R.string.off_permission));
            }

            if(currentPermissions.length>=2){
                if (ContextCompat.checkSelfPermission(this, currentPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
                    binding.reminderStatusText.setText(getResources().getString(R.string.on_permission));
                }
                else{
                    binding.reminderStatusText.setText(getResources().getString(R.string.off_permission));
                }

                if (ContextCompat.checkSelfPermission(this, currentPermissions[2]) == PackageManager.PERMISSION_GRANTED) {
                    binding.reminderTimeText.setText(getResources().getString(R.string.on_permission));
                }
                else{
                    binding.reminderTimeText.setText(getResources().getString(R.string.off_permission));
                }

            }

            // The inherited dialog is only rewired if it is showing after showErrorDialog(0). Its
            // buttons and message are replaced so that OK requests the permissions and Cancel
            // drops it.
            if (isShowDialog) {
                showErrorDialog(0);
                if (messageDialog != null) {
                    if (messageDialog.isShowing()) {
                        messageDialog.setPositiveButton(getResources().getString(R.string.OK), new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The field is cleared on either button before anything else runs,
                                // so a later refresh starts from whatever showErrorDialog leaves
                                // there.
                                messageDialog = null;
                                requestMissingPermissions(currentPermissions);
                            }

                        });

                        messageDialog.setNegativeButton(getResources().getString(R.string.Cancel), new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                messageDialog = null;
                            }

                        });
                        messageDialog.setMessage(getResources().getString(R.string.access_read_phone));
                        messageDialog.refresh();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing false re-reads the grants and updates the rows without popping the prompt again
        // right after the user returns from settings.
        if (requestCode == 2001)
            refreshPermissionState(false);
    }

    @Override
    public void onBackPressed() {
        this.setResult(Activity.RESULT_OK, new Intent());
        finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The title bar's back icon behaves like the back key, returning RESULT_OK with an empty
        // intent.
        case R.id.left_icon:
            setResult(Activity.RESULT_OK, new Intent());
            finish();
            break;

        // All three rows lead to the same settings dialog, whichever permission they show.
        case R.id.reminder_item_one:
        case R.id.reminder_item_two:
        case R.id.reminder_item_three:
            showPermissionDialog();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding  = ActivityPhonereminderBinding.inflate(getLayoutInflater());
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is ignored. Re-checking with the dialog enabled means any permission
        // still denied brings the prompt straight back.
        refreshPermissionState(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
