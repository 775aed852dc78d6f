/*
 * Runs a firmware update and shows its progress. onCreate registers progressListener with
 * DfuServiceListenerHelper and onDestroy unregisters it, so the bar, percent and status follow the
 * update only while this screen exists. The action button calls startUpdate with the saved watch.
 * With forceflag it first opens the scan screen and starts with the address and name returned
 * under request code 1. startUpdate checks for an address and the firmware file before starting
 * DfuService.
 */
package com.kd.smartwatch.function.dfu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kd.smartwatch.R;
import com.kd.smartwatch.activity.BaseAppCompatActivity;
import com.kd.smartwatch.activity.SettingForBleActivity;
import com.kd.smartwatch.databinding.ActivityDfuBinding;

import java.io.File;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * Firmware update of the watch with Nordic's DFU library. The firmware is the file firmware.zip in
 * the app's files folder. The watch is the bound one; with forceflag (a watch waiting in its
 * update mode) the user picks it on the scan screen first.
 */
public class DfuActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private ActivityDfuBinding binding;
    private boolean forceFlag;

    /**
     * startUpdate disables the button, and completion, abort or error enable it again so the user
     * can retry. None of these callbacks check the device address.
     */
    private final DfuProgressListener progressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            binding.statusText.setText(R.string.dfu_connecting);
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            binding.progressBar.setProgress(percent);
            // The percent is shown as is, e.g. 42 gives "42%".
            binding.percentText.setText(percent + "%");
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            binding.progressBar.setProgress(100);
            binding.percentText.setText("100%");
            binding.statusText.setText(R.string.dfu_completed);
            binding.actionButton.setEnabled(true);
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            binding.statusText.setText(R.string.dfu_aborted);
            binding.actionButton.setEnabled(true);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            binding.statusText.setText(getString(R.string.dfu_error, message));
            binding.actionButton.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDfuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        forceFlag = getIntent().getBooleanExtra("forceflag", false);
        binding.footTitle.titleText.setText(R.string.dfu_start);
        binding.footTitle.leftIcon.setOnClickListener(this);
        binding.actionButton.setText(R.string.dfu_start);
        binding.actionButton.setOnClickListener(this);
        binding.hintText.setText(R.string.dfu_hint);
        DfuServiceListenerHelper.registerProgressListener(this, progressListener);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the action button use this listener, so any other view is the
        // action button.
        if (v == binding.footTitle.leftIcon) {
            finish();
        } else if (forceFlag) {
            startActivityForResult(new Intent(this, SettingForBleActivity.class).putExtra("forceflag", true), 1);
        } else {
            // Uses the last bound watch from userStorage; an empty MAC ends in the no-device
            // message.
            startUpdate(userStorage.getLastMac(), userStorage.getLastName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            startUpdate(data.getStringExtra("addressflag"), data.getStringExtra("nameflag"));
        }
    }

    private void startUpdate(String address, String name) {
        File firmware = new File(getExternalFilesDir(null), "firmware.zip");
        // Both checks only set a message and leave the button enabled.
        if (address == null || "".equals(address)) {
            binding.statusText.setText(R.string.dfu_no_device);
        } else if (!firmware.exists()) {
            binding.statusText.setText(R.string.dfu_no_file);
        } else {
            // The button stays disabled until a progress callback reports the end, which blocks a
            // second start.
            binding.actionButton.setEnabled(false);
            binding.statusText.setText(R.string.dfu_connecting);
            // setKeepBond(false) tells the library not to keep the existing bond. The zip path is
            // handed over and DfuService does the transfer.
            new DfuServiceInitiator(address).setDeviceName(name).setKeepBond(false)
                    .setZip(firmware.getAbsolutePath()).start(this, DfuService.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DfuServiceListenerHelper.unregisterProgressListener(this, progressListener);
    }
}
