/*
 * Lets content draw edge to edge while keeping it clear of the system bars. applyWindowInsets
 * installs a listener that pads the content root by the current insets, and requests insets at
 * once. The listener runs again whenever insets change, for example when the keyboard opens.
 * setFitsSystemWindows controls whether the decor view fits the system windows itself.
 */
package app.util;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class SystemBarUtils {

    public static void applyWindowInsets(Activity activity, boolean top, boolean bottom) {
        View rootView = activity.findViewById(android.R.id.content);
        if (rootView != null) {
            // Replaces any insets listener already set on the content view.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> applyPadding(top, bottom, v, windowInsets));
            // Requests insets now, so padding is applied without waiting for the next inset
            // change.
            ViewCompat.requestApplyInsets(rootView);
        }
    }

    private static WindowInsetsCompat applyPadding(boolean top, boolean bottom, View v, WindowInsetsCompat windowInsets) {
        int left;
        int statusBarTop;
        int right;
        int bottomPadding = 0;
        // From API 29 the side padding also covers display cutouts, so landscape content clears
        // them; the top always uses only the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Insets insetsWithCutout = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()).toPlatformInsets();
            left = insetsWithCutout.left;
            statusBarTop = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            right = insetsWithCutout.right;
        } else {
            left = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).left;
            statusBarTop = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            right = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).right;
        }
        // Takes the larger of the navigation bar and keyboard heights. A 48px bar and a 300px
        // keyboard give 300, so open input stays visible.
        int bottomInset = Math.max(windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom, windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom);
        int topPadding = top ? statusBarTop : 0;
        if (bottom) {
            bottomPadding = bottomInset;
        }
        v.setPadding(left, topPadding, right, bottomPadding);
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets;
    }

    public static void setFitsSystemWindows(Activity activity, boolean fits) {
        // On API 35 and later a request to stop fitting is skipped; only true is passed on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && !fits) return;
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), fits);
    }
}
