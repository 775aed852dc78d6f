/*
 * Two activity helpers: one hides the soft keyboard from the focused view, the other draws the
 * window into a bitmap.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class ActivityUtils {

    public static void hideKeyboard(Activity activity) {
        // With no focused view there is no window token, and the keyboard is left as it is.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Draws the activity's window as it is now into a new bitmap of the window's size.
     */
    public static Bitmap captureScreen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Before the first layout the decor view has width or height 0, and createBitmap then
        // throws IllegalArgumentException, so call this only once the window is laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }
}
