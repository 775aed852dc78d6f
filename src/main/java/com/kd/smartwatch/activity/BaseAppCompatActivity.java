/*
 * Base activity that the screens extend for shared setup and dialog helpers. onCreate hides the
 * action bar, builds the fields subclasses rely on (a reusable Intent, the MApplication, a loading
 * dialog and a preferences store) and registers the activity with the application; onDestroy
 * undoes that registration. Subclasses must call super.onCreate before touching these fields.
 * showErrorDialog builds messageDialog lazily, and button handlers set it back to null so the next
 * call builds a fresh one. Calls to the two-argument startActivityForResult are dropped while
 * AppUtils.isFastClick reports true.
 */
package com.kd.smartwatch.activity;

import dialog.LoadingDialog;
import dialog.MessageDialog;
import app.prefs.AppPreferences;
import app.util.ActivityUtils;
import app.util.AppUtils;
import app.util.BuildUtils;
import app.util.SystemBarUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kd.smartwatch.R;
import com.kd.smartwatch.application.MApplication;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Shared by subclasses, which retarget it with setClass before each start instead of creating
     * a new Intent.
     */
    protected Intent                intent          = null;
    protected MApplication          application     = null;
    /**
     * Created on demand by showErrorDialog; null means the next call builds a new dialog.
     */
    protected MessageDialog         messageDialog = null;
    protected LoadingDialog         waitDialog = null;
    protected AppPreferences userStorage   = null;

    protected void setupBackButton() {
        ImageView backIconButton = findViewById(R.id.exit_image);
        if (backIconButton != null) {
            backIconButton.setVisibility(View.VISIBLE);
            // A tap calls finishAllActivities on the application instead of only finishing this
            // activity; nothing happens if the application field is null.
            backIconButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (application != null) {
                        application.finishAllActivities();
                    }
                }
            });
        }
    }

    protected void setStatusBarColor() {
        SystemBarUtils.applyWindowInsets(this,true, true);
    }

    protected void requestBluetoothPermissions() {
        // Requests BLUETOOTH_SCAN and BLUETOOTH_CONNECT together; a grant needs no action here.
        XXPermissions.with(BaseAppCompatActivity.this).permission(Manifest.permission.BLUETOOTH_SCAN)
                .permission(Manifest.permission.BLUETOOTH_CONNECT)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {}

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The denial is handled on the UI thread because it shows and edits a
                        // dialog.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(0);
                                if (messageDialog != null && messageDialog.isShowing()) {
                                    messageDialog.setMessage(getResources().getString(R.string.permission_bluetooth_deny));
                                    messageDialog.setIcon(R.mipmap.no_bluetooth);
                                }
                            }
                        });
                    }
                });
    }

    protected SortedMap buildDeviceInfo(Context context) {
        // TreeMap orders entries by key, so iteration yields phoneModel, phoneOs, requestTime,
        // versionCode whatever the insertion order; requestTime is read on each call, so every map
        // gets a fresh value.
        SortedMap infoMap = new TreeMap();
        infoMap.put("phoneOs", AppUtils.getPlatformId());
        infoMap.put("phoneModel", AppUtils.getDeviceModel());
        infoMap.put("requestTime", AppUtils.getTimestamp());
        infoMap.put("versionCode", AppUtils.getAppVersion());
        return infoMap;
    }

    protected void dismissWaitDialog() {
        // Both wait-dialog helpers check isShowing, so repeated calls never show or dismiss the
        // dialog twice.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * On first use this builds a dialog with an empty title and message, and callers then check
     * isShowing and set their own message. The code is captured only when the dialog is built: -1
     * finishes with the close animation, 200 also sets RESULT_OK, and any other value only clears
     * the reference. A reused dialog keeps the handler from its first build, so a different code
     * has no effect until messageDialog is nulled.
     */
    protected void showErrorDialog(int code) {
        if (messageDialog == null) {
            messageDialog = new MessageDialog(this)
                    .build().setCancelable(false)
                    .setTitle("")
                    .setMessage("")
                    .setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the field makes the next showErrorDialog build a new dialog
                            // that uses the code from that call.
                            messageDialog = null;
                            if (code == -1) {
                                finish();
                                overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
                            } else if (code == 200) {
                                setResult(RESULT_OK);
                                finish();
                                overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
                            }
                        }
                    });
            if (messageDialog != null && !messageDialog.isShowing()) {
                messageDialog.show();
            }
        } else if (messageDialog != null && !messageDialog.isShowing()) {
            // A dialog that is already showing is left as it is, and the caller then overwrites
            // its message.
            messageDialog.setTitle("");
            messageDialog.show();
        }
    }

    protected boolean checkBluetoothPermission() {
        // Below Android 12 the check always passes, and only BLUETOOTH_CONNECT is tested, not
        // BLUETOOTH_SCAN.
        if (BuildUtils.isAtLeastAndroid12() && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    protected void setLightStatusBar() {
        SystemBarUtils.setFitsSystemWindows(this, false);
    }

    protected void showWaitDialog() {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar returns null when the theme has no action bar, hence the check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        intent          = new Intent();
        application     = (MApplication) this.getApplication();
        waitDialog      = new LoadingDialog(this).build();
        // The preferences are opened on the application context under a fixed name, so every
        // screen reads the same stored user data.
        userStorage     = new AppPreferences(getApplicationContext(), "kdwatch_saveUser");

        if (application != null) {
            application.addActivity(this);
        }
        setLightStatusBar();
        setStatusBarColor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever any subclass screen leaves the foreground.
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addActivity call made in onCreate.
        if (application != null) {
            application.removeActivity(this);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // When isFastClick is true, the request is silently dropped: nothing starts and no result
        // comes back.
        if (!AppUtils.isFastClick()) {
            super.startActivityForResult(intent, requestCode);
        }
    }

}
