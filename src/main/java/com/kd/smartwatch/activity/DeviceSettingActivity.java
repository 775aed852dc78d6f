/*
 * Device settings screen that copies stored preferences onto seven switches and pushes watch
 * settings over SNBLEManager. initViews loads DeviceSettings and the language from userStorage
 * into the switches. onCheckedChanged reacts only to user presses: it stores the phone-notify and
 * language switches locally and sends the full device config for the other five. A config change
 * is saved to DeviceSettings only after the watch reports success. Rows open other screens through
 * the shared base Intent, and the restart and disconnect buttons turn the base message dialog into
 * an OK/cancel confirmation. refreshPermissionStatus shows whether the phone permissions are
 * granted and runs again when request code 2001 returns.
 */
package com.kd.smartwatch.activity;

import app.prefs.DeviceSettings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.kd.smartwatch.R;
import com.kd.smartwatch.databinding.ActivityDavicesettingBinding;
import com.kd.smartwatch.function.dfu.DfuActivity;
import com.kd.smartwatch.function.keywatch.UnitsSettingsActivity;
import com.kd.smartwatch.function.phonereceiver.PhoneReminderActivity;
import com.dalvanex.blesdk.encapsulation.ble.SNBLEManager;
import com.dalvanex.blesdk.encapsulation.cmd.SNCMD;
import com.dalvanex.blesdk.interfaces.OnDeviceCommStatusListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceSettingActivity extends BaseAppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Created in initViews and null before that, which the null checks in the save and change
     * paths guard against.
     */
    private DeviceSettings settingsStore = null;
    private ActivityDavicesettingBinding binding = null;
    /**
     * The runtime permissions whose grant state decides the status text in
     * refreshPermissionStatus.
     */
    private final String[] requiredPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS
    };
    private final String[] phonePermissions = {
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Rebuilt from empty on every refresh, so it never holds stale or duplicate entries.
     */
    private final List<String> missingPermissions = new ArrayList<>();
    String[] currentPermissions = null;

    /**
     * Persists the five values sent by sendDeviceConfig and is called only from its success
     * callback; phone-notify and language are stored elsewhere.
     */
    private void saveSettings(boolean lowBattery, boolean lightScreen, boolean heartRate,
                              boolean cutScreen, boolean antiLost) {
        if (settingsStore != null) {
            settingsStore.setLowBattery(lowBattery);
            settingsStore.setLightScreen(lightScreen);
            settingsStore.setHeartRateAutoDetect(heartRate);
            settingsStore.setCutScreen(cutScreen);
            settingsStore.setAntiLost(antiLost);
        }
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);

        TextView pageTitle = findViewById(R.id.title_text);
        if (pageTitle != null) {
            pageTitle.setText(getResources().getString(R.string.setting));
        }
        setupBackButton();

        settingsStore = new DeviceSettings(getApplicationContext());

        findViewById(R.id.clear_data_button).setOnClickListener(this);
        findViewById(R.id.disconnect_button).setOnClickListener(this);
        // Listeners are attached before the setChecked calls below; the isPressed guard in
        // onCheckedChanged stops those programmatic changes from sending a command.
        binding.switchSeven.setOnCheckedChangeListener(this);
        binding.switchFive.setOnCheckedChangeListener(this);
        binding.switchTwo.setOnCheckedChangeListener(this);
        binding.switchOne.setOnCheckedChangeListener(this);
        binding.switchSix.setOnCheckedChangeListener(this);
        binding.switchFour.setOnCheckedChangeListener(this);
        binding.switchThree.setOnCheckedChangeListener(this);

        if (settingsStore != null) {
            // Switch mapping: Seven is low battery, Five light screen, Two heart-rate auto detect,
            // One anti-lost, Six cut screen, Four phone message notify, and Three (below)
            // language.
            binding.switchSeven.setChecked(settingsStore.isLowBattery());
            binding.switchFive.setChecked(settingsStore.isLightScreen());
            binding.switchTwo.setChecked(settingsStore.isHeartRateAutoDetect());
            binding.switchOne.setChecked(settingsStore.isAntiLost());
            binding.switchSix.setChecked(settingsStore.isCutScreen());
            binding.switchFour.setChecked(settingsStore.isPhoneMsgNotify());
        }

        refreshPermissionStatus();

        if (userStorage != null) {
            int language = userStorage.getLanguage();
            // Checked means language 0. onCheckedChanged writes 0 when checked and 1 when cleared,
            // so a stored 1, or any other non-zero value, shows as unchecked.
            binding.switchThree.setChecked(language == 0);
        }

        binding.thirdRow.setOnClickListener(this);
        binding.sixthRow.setOnClickListener(this);
        binding.firstRow.setOnClickListener(this);
        binding.secondRow.setOnClickListener(this);
    }

    private void sendDeviceConfig() {
        // All five switches are read, not just the one toggled, because the command carries the
        // whole configuration.
        final boolean lowBattery = binding.switchSeven.isChecked();
        final boolean lightScreen = binding.switchFive.isChecked();
        final boolean heartRate = binding.switchTwo.isChecked();
        final boolean cutScreen = binding.switchSix.isChecked();
        final boolean antiLost = binding.switchOne.isChecked();
        if (SNBLEManager.getInstance().isConnected()) {
            // The config call takes anti-lost third, before heart rate and cut screen, which
            // differs from the parameter order of saveSettings; the last argument is fixed at 0.
            SNBLEManager.getInstance().sendCMD(SNCMD.getInstance().setDeviceConfigInfo(
                    lowBattery,
                    lightScreen,
                    antiLost,
                    heartRate,
                    cutScreen,
                    0), new OnDeviceCommStatusListener() {
                @Override
                public void onResponse(boolean status) {
                    // One-shot listener: it unregisters on its first response.
                    SNBLEManager.getInstance().removeListener(this);

                    // On failure the switch keeps its new position while DeviceSettings keeps the
                    // old value, so the next initViews shows the stored state again.
                    if (status) {
                        saveSettings(lowBattery, lightScreen, heartRate, cutScreen, antiLost);
                        Snackbar.make(binding.container,
                                getResources().getString(R.string.notify_success),
                                Snackbar.LENGTH_SHORT).show();
                    } else {
                        Snackbar.make(binding.container,
                                getResources().getString(R.string.notify_failure),
                                Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Without a connection nothing is sent or saved, and the switch stays where the user
            // moved it.
            showErrorDialog(0);
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.setMessage(getResources().getString(R.string.no_bluetooth_connection));
            }
        }
    }

    public void refreshPermissionStatus() {
        missingPermissions.clear();

        currentPermissions = requiredPermissions;

        // Below Android 6, permissions are granted at install, so the loop is skipped, the list
        // stays empty and the status reads enabled.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < currentPermissions.length; i++) {
                String permission = currentPermissions[i];
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(currentPermissions[i]);
                }
            }
        }

        // Enabled only when all three are granted; for example, with READ_CALL_LOG denied and the
        // others granted, the list holds one entry and the disabled text is shown.
        if(missingPermissions.isEmpty()) {
            binding.statusText.setText(getResources().getString(R.string.permission_manager_enabled));
        } else {
            binding.statusText.setText(getResources().getString(R.string.permission_manager_disabled));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDavicesettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean enable) {

        // isPressed is true only for user touches, so setChecked calls from initViews return here
        // without acting.
        if (!buttonView.isPressed()) {
            return;
        }

        switch (buttonView.getId()) {
            // Phone notify is only stored locally; nothing is sent to the watch.
            case R.id.switchFour:
                if (settingsStore != null) {
                    settingsStore.setPhoneMsgNotify(enable);
                }
                break;

            case R.id.switchThree: {
                if (enable) {
                    if (userStorage != null) {
                        userStorage.setLanguage(0);
                    }
                } else {
                    if (userStorage != null) {
                        userStorage.setLanguage(1);
                    }
                }
            }
                break;

            default:
                // switchSeven, switchFive, switchTwo, switchOne and switchSix reach this branch,
                // and each sends the whole config.
                sendDeviceConfig();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2001 matches the request code used when firstRow opens PhoneReminderActivity, so
        // permission status is rechecked on return whatever the result code.
        if (requestCode == 2001) {
            refreshPermissionStatus();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly with RESULT_CANCELED without calling super.onBackPressed, the same as
        // the back view.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.firstRow: {
                if (intent != null) {
                    intent.setClass(this, PhoneReminderActivity.class);
                    // Goes through the base startActivityForResult, so a quick repeat tap is
                    // dropped.
                    startActivityForResult(intent, 2001);
                }
            }
            break;

            case R.id.back:
                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;

            case R.id.secondRow: {
                if (intent != null) {
                    intent.setClass(this, UnitsSettingsActivity.class);
                    startActivity(intent);
                }
                break;
            }

            case R.id.thirdRow: {
                // The connection is checked when the row is tapped; the restart command is sent
                // later from the OK handler without checking again.
                if (SNBLEManager.getInstance().isConnected()) {
                    showErrorDialog(0);
                    if (messageDialog != null && messageDialog.isShowing()) {
                        // Sets this screen's own OK and cancel handlers on the shared dialog; each
                        // one clears messageDialog so a later showErrorDialog builds a fresh
                        // dialog without them.
                        messageDialog.setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                messageDialog = null;

                                SNBLEManager.getInstance().sendCMD(SNCMD.getInstance().setDeviceRestart(), new OnDeviceCommStatusListener() {
                                    @Override
                                    public void onResponse(boolean status) {
                                        SNBLEManager.getInstance().removeListener(this);

                                        if (status) {
                                            Snackbar.make(binding.container,
                                                    getResources().getString(R.string.notify_success),
                                                    Snackbar.LENGTH_SHORT).show();
                                        } else {
                                            Snackbar.make(binding.container,
                                                    getResources().getString(R.string.notify_failure),
                                                    Snackbar.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        });

                        messageDialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                messageDialog = null;
                            }
                        });
                        messageDialog.setMessage(getResources().getString(R.string.device_restart_confirm));
                        messageDialog.show();
                    }
                } else {
                    showErrorDialog(0);
                    if (messageDialog != null && messageDialog.isShowing()) {
                        messageDialog.setMessage(getResources().getString(R.string.no_bluetooth_connection));
                    }
                }
                break;
            }

            case R.id.disconnect_button: {
                // Same confirmation pattern as thirdRow, but offered even when no device is
                // connected.
                showErrorDialog(0);
                if (messageDialog != null && messageDialog.isShowing()) {
                    messageDialog.setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog = null;

                            // Disconnects only if connected, then always clears the stored last
                            // device name and MAC before closing the screen.
                            if (SNBLEManager.getInstance().isConnected()) {
                                SNBLEManager.getInstance().disconnect();
                            }

                            if (userStorage != null) {
                                userStorage.setLastName("");
                                userStorage.setLastMac("");
                            }
                            finish();
                        }
                    });

                    messageDialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog = null;
                        }
                    });
                    messageDialog.setMessage(getResources().getString(R.string.disconnect_confirm));
                    messageDialog.show();
                }
                break;
            }

            case R.id.sixthRow: {
                if (intent != null) {
                    intent.setClass(this, DfuActivity.class);
                    startActivity(intent);
                }
                break;
            }

            case R.id.clear_data_button: {
                    showErrorDialog(0);
                    if (messageDialog != null && messageDialog.isShowing()) {
                        messageDialog.setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                messageDialog = null;
                            }
                        });

                        messageDialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                messageDialog = null;
                            }
                        });
                        messageDialog.setMessage(getResources().getString(R.string.clear_data_confirm));
                        messageDialog.show();
                    }
            }
            break;

            default:
                break;
        }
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

}
