/*
 * Checks whether the device runs Android 12 (API level 31) or later.
 */
package app.util;

import android.os.Build;

public abstract class BuildUtils {

    public static boolean isAtLeastAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
