/*
 * Wraps a platform Dialog that holds only a spinner. build creates it, and show, dismiss and
 * cancel act on it, so build must come first.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown while the app waits for the watch or a download.
 */
public class LoadingDialog {
    private final Context context;
    private Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public LoadingDialog build() {
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        // Not cancelable, so back and outside taps leave it up until the code dismisses it.
        dialog.setCancelable(false);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void cancel() {
        dialog.cancel();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
