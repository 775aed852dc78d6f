/*
 * Wraps a platform Dialog built from R.layout.dialog_message. build inflates that layout and keeps
 * its five views, and the chained setters write into those views, so build must run before any
 * setter, show or setCancelable. refresh keeps the title and message hidden while they are empty,
 * and each button's click closes the dialog before its own listener runs.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kd.smartwatch.R;

/**
 * A prompt with an optional icon, title, message and up to two buttons. Every setter returns the
 * dialog and also updates it while it is showing. A button runs its listener and closes the
 * dialog.
 */
public class MessageDialog {
    private final Context context;
    private Dialog dialog;
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public MessageDialog build() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_message);
        iconView = dialog.findViewById(R.id.dialog_icon);
        titleView = dialog.findViewById(R.id.dialog_title);
        messageView = dialog.findViewById(R.id.dialog_message);
        positiveButton = dialog.findViewById(R.id.dialog_positive);
        negativeButton = dialog.findViewById(R.id.dialog_negative);
        // Hides the title and the message right away if the layout leaves them empty.
        refresh();
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public MessageDialog setTitle(String title) {
        // Null or empty text leaves the title hidden, through refresh.
        titleView.setText(title);
        return refresh();
    }

    public MessageDialog setMessage(String message) {
        messageView.setText(message);
        return refresh();
    }

    /**
     * No refresh is needed here: the icon is shown whenever one is set, and this class never hides
     * it again.
     */
    public MessageDialog setIcon(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(positiveButton, text, listener);
    }

    public MessageDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(negativeButton, text, listener);
    }

    private MessageDialog setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // The listener is wrapped, so a button always closes the dialog first; with a null
        // listener the button only closes it.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because it dismisses first, a listener that shows this dialog or another one
                // does so after this one is gone.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * Hides the title and message while they are empty.
     */
    public MessageDialog refresh() {
        titleView.setVisibility(TextUtils.isEmpty(titleView.getText()) ? View.GONE : View.VISIBLE);
        messageView.setVisibility(TextUtils.isEmpty(messageView.getText()) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Shows nothing once the activity that owns the dialog is finishing.
     */
    public void show() {
        // A second show while the dialog is already showing does nothing.
        if (isReady() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isReady() {
        // False before build; a context that is not an Activity never counts as finishing.
        return dialog != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Does nothing before build or once the dialog is closed.
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
