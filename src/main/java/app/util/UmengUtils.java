/*
 * Sets up Umeng statistics in two steps. preInit can run at every start. init runs only once
 * AppPreferences shows the privacy statement was accepted.
 */
package app.util;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import app.prefs.AppPreferences;

/**
 * Umeng statistics. preInit collects nothing; init starts collecting and runs only after the user
 * accepted the privacy statement.
 */
public abstract class UmengUtils {
    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String CHANNEL = "official";

    public static void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL);
    }

    public static void init(Context context, AppPreferences prefs) {
        // A missing preferences object counts as privacy not yet accepted, so nothing starts.
        if (prefs == null || prefs.isNeedPrivacy()) {
            return;
        }
        // The grant is submitted before init, so collection starts with the user's consent already
        // recorded.
        UMConfigure.submitPolicyGrantResult(context, true);
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
