/*
 * View binding for the activity_addalarmclock layout. Its LinearLayout root holds seven repeat
 * check boxes, back and confirm images, a title and two PickerbyteDIYView pickers named for hour
 * and minute. bind looks each child up by id in a fixed order and builds the binding when all
 * twelve are found; otherwise it throws NullPointerException naming the first absent id. Both
 * inflate overloads inflate the layout and hand its root to bind.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kd.smartwatch.R;
import com.kd.smartwatch.view.pickByte.PickerbyteDIYView;

public final class ActivityAddalarmclockBinding implements ViewBinding {
    @NonNull
    public final ImageView backImage;

    /**
     * Bound by id like any other view; findChildViewById is generic over View, so a view of a
     * different actual type would fail with ClassCastException at the assignment in bind.
     */
    @NonNull
    public final PickerbyteDIYView hourPicker;

    @NonNull
    public final PickerbyteDIYView minutePicker;

    @NonNull
    public final ImageView okImage;

    /**
     * repeatBox1 through repeatBox7 are seven separate fields, each bound to its own id; no array
     * or list groups them.
     */
    @NonNull
    public final CheckBox repeatBox1;

    @NonNull
    public final CheckBox repeatBox2;

    @NonNull
    public final CheckBox repeatBox3;

    @NonNull
    public final CheckBox repeatBox4;

    @NonNull
    public final CheckBox repeatBox5;

    @NonNull
    public final CheckBox repeatBox6;

    @NonNull
    public final CheckBox repeatBox7;

    /**
     * Root view; bind casts its argument to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * The arguments follow this order, check boxes first, and bind must pass them to match.
     */
    private ActivityAddalarmclockBinding(@NonNull LinearLayout rootView,
                                         @NonNull CheckBox repeatBox1,
                                         @NonNull CheckBox repeatBox2,
                                         @NonNull CheckBox repeatBox3,
                                         @NonNull CheckBox repeatBox4,
                                         @NonNull CheckBox repeatBox5,
                                         @NonNull CheckBox repeatBox6,
                                         @NonNull CheckBox repeatBox7, @NonNull ImageView backImage,
                                         @NonNull TextView titleText, @NonNull ImageView okImage,
                                         @NonNull PickerbyteDIYView hourPicker,
                                         @NonNull PickerbyteDIYView minutePicker) {

        this.rootView = rootView;
        this.repeatBox1 = repeatBox1;
        this.repeatBox2 = repeatBox2;
        this.repeatBox3 = repeatBox3;
        this.repeatBox4 = repeatBox4;
        this.repeatBox5 = repeatBox5;
        this.repeatBox6 = repeatBox6;
        this.repeatBox7 = repeatBox7;
        this.backImage = backImage;
        this.titleText = titleText;
        this.okImage = okImage;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
    }

    @NonNull
    public static ActivityAddalarmclockBinding bind(@NonNull View rootView) {

        int id;

        // The first null lookup breaks to the exception below. For example, if repeatBox3 and
        // minutePicker are both missing, the message names repeatBox3, which is checked third
        // rather than twelfth.
        missingId:
        {

            // findChildViewById returns null when no descendant of the root has this id.
            CheckBox repeatBox1 = ViewBindings.findChildViewById(rootView, R.id.repeatBox1);

            if (repeatBox1 == null) {
                id = R.id.repeatBox1;

                break missingId;
            }

            CheckBox repeatBox2 = ViewBindings.findChildViewById(rootView, R.id.repeatBox2);

            if (repeatBox2 == null) {
                id = R.id.repeatBox2;

                break missingId;
            }

            CheckBox repeatBox3 = ViewBindings.findChildViewById(rootView, R.id.repeatBox3);

            if (repeatBox3 == null) {
                id = R.id.repeatBox3;

                break missingId;
            }

            CheckBox repeatBox4 = ViewBindings.findChildViewById(rootView, R.id.repeatBox4);

            if (repeatBox4 == null) {
                id = R.id.repeatBox4;

                break missingId;
            }

            CheckBox repeatBox5 = ViewBindings.findChildViewById(rootView, R.id.repeatBox5);

            if (repeatBox5 == null) {
                id = R.id.repeatBox5;

                break missingId;
            }

            CheckBox repeatBox6 = ViewBindings.findChildViewById(rootView, R.id.repeatBox6);

            if (repeatBox6 == null) {
                id = R.id.repeatBox6;

                break missingId;
            }

            CheckBox repeatBox7 = ViewBindings.findChildViewById(rootView, R.id.repeatBox7);

            if (repeatBox7 == null) {
                id = R.id.repeatBox7;

                break missingId;
            }

            ImageView backImage = ViewBindings.findChildViewById(rootView, R.id.backImage);

            if (backImage == null) {
                id = R.id.backImage;

                break missingId;
            }

            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);

            if (titleText == null) {
                id = R.id.titleText;

                break missingId;
            }

            ImageView okImage = ViewBindings.findChildViewById(rootView, R.id.okImage);

            if (okImage == null) {
                id = R.id.okImage;

                break missingId;
            }

            PickerbyteDIYView hourPicker = ViewBindings.findChildViewById(rootView, R.id.hourPicker);

            if (hourPicker == null) {
                id = R.id.hourPicker;

                break missingId;
            }

            PickerbyteDIYView minutePicker = ViewBindings.findChildViewById(rootView, R.id.minutePicker);

            if (minutePicker == null) {
                id = R.id.minutePicker;

                break missingId;
            }

            return new ActivityAddalarmclockBinding((LinearLayout) rootView, repeatBox1, repeatBox2,
                    repeatBox3, repeatBox4, repeatBox5, repeatBox6, repeatBox7, backImage, titleText,
                    okImage, hourPicker, minutePicker);
        }

        // Converts the numeric id to its package:type/name string for the exception message.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityAddalarmclockBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddalarmclockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only supplies layout params. If attachToParent is
        // true, the root is then added with addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_addalarmclock, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
