/*
 * Picks the first screen by the stored privacy flag and then finishes, so Back from that screen
 * does not return here.
 */
package com.kd.smartwatch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.prefs.AppPreferences;

/**
 * The launcher: the privacy statement while consent is pending, the main screen after.
 */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the flag from the "kdwatch_saveUser" preferences, the same store the tabs use.
        boolean needPrivacy = AppPreferences.getInstance(this, "kdwatch_saveUser").isNeedPrivacy();
        startActivity(new Intent(this, needPrivacy ? PrivacyStatementActivity.class : MainActivity.class));
        finish();
    }
}
