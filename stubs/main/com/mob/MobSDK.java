/*
 * Stand-in for MobSDK (the Mob share service is not served here): keeps the app context and the
 * user's answer to the share service's privacy policy.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    /**
     * appKey and appSecret are ignored here; MobSDK itself uses them to identify the app to Mob's
     * service.
     */
    public static void init(Context ctx, String appKey, String appSecret) {
        context = ctx.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) callback.onComplete(null);
    }
}
