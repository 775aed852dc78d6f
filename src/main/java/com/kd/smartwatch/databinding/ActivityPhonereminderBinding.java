/*
 * Binds the activity_phonereminder layout. inflate builds the tree and passes it to bind, which
 * looks up three reminder item layouts, the included foot title, a time row and three text views,
 * in that order. The first id that cannot be found ends the lookups and is reported by resource
 * name in a NullPointerException. The foot title is kept as a nested FootTitleBinding, and getRoot
 * returns the root LinearLayout that bind casts from the view it receives.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kd.smartwatch.R;

public final class ActivityPhonereminderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding made from the view with id foot_title, not that view itself.
     */
    @NonNull
    public final FootTitleBinding footTitle;

    @NonNull
    public final LinearLayout reminderItemOne;

    @NonNull
    public final LinearLayout reminderItemThree;

    @NonNull
    public final LinearLayout reminderItemTwo;

    @NonNull
    public final TextView reminderLabelText;

    @NonNull
    public final TextView reminderStatusText;

    @NonNull
    public final TextView reminderTimeText;

    @NonNull
    public final RelativeLayout timeRowLayout;

    /**
     * Private and called only from bind. The parameter order mirrors bind's lookups rather than
     * the field declarations, so both must change together.
     */
    private ActivityPhonereminderBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout reminderItemOne, @NonNull LinearLayout reminderItemTwo,
            @NonNull LinearLayout reminderItemThree, @NonNull FootTitleBinding footTitle,
            @NonNull RelativeLayout timeRowLayout, @NonNull TextView reminderTimeText,
            @NonNull TextView reminderLabelText, @NonNull TextView reminderStatusText) {
        this.rootView = rootView;
        this.reminderItemOne = reminderItemOne;
        this.reminderItemTwo = reminderItemTwo;
        this.reminderItemThree = reminderItemThree;
        this.footTitle = footTitle;
        this.timeRowLayout = timeRowLayout;
        this.reminderTimeText = reminderTimeText;
        this.reminderLabelText = reminderLabelText;
        this.reminderStatusText = reminderStatusText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, leaving the root without parent-derived layout params and
     * unattached.
     */
    @NonNull
    public static ActivityPhonereminderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches the view itself. The view is added through addView only when
     * attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static ActivityPhonereminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_phonereminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * For example, with reminder_item_two missing, reminder_item_one is found, id is then set to
     * R.id.reminder_item_two, and the break fires. foot_title, time_row_layout and the three text
     * views are never looked up, and the message names id/reminder_item_two.
     */
    @NonNull
    public static ActivityPhonereminderBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.reminder_item_one;
            LinearLayout reminderItemOne = ViewBindings.findChildViewById(rootView, id);
            if (reminderItemOne == null) {
                break missingId;
            }

            id = R.id.reminder_item_two;
            LinearLayout reminderItemTwo = ViewBindings.findChildViewById(rootView, id);
            if (reminderItemTwo == null) {
                break missingId;
            }

            id = R.id.reminder_item_three;
            LinearLayout reminderItemThree = ViewBindings.findChildViewById(rootView, id);
            if (reminderItemThree == null) {
                break missingId;
            }

            id = R.id.foot_title;
            View footTitle = ViewBindings.findChildViewById(rootView, id);
            if (footTitle == null) {
                break missingId;
            }
            // The include is bound as soon as it is found, so anything FootTitleBinding.bind
            // throws comes before the time row and text lookups.
            FootTitleBinding bindingFootTitle = FootTitleBinding.bind(footTitle);

            id = R.id.time_row_layout;
            RelativeLayout timeRowLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeRowLayout == null) {
                break missingId;
            }

            id = R.id.reminder_time_text;
            TextView reminderTimeText = ViewBindings.findChildViewById(rootView, id);
            if (reminderTimeText == null) {
                break missingId;
            }

            id = R.id.reminder_label_text;
            TextView reminderLabelText = ViewBindings.findChildViewById(rootView, id);
            if (reminderLabelText == null) {
                break missingId;
            }

            id = R.id.reminder_status_text;
            TextView reminderStatusText = ViewBindings.findChildViewById(rootView, id);
            if (reminderStatusText == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's top view is not a
            // LinearLayout.
            return new ActivityPhonereminderBinding((LinearLayout) rootView, reminderItemOne,
                    reminderItemTwo, reminderItemThree, bindingFootTitle, timeRowLayout,
                    reminderTimeText, reminderLabelText, reminderStatusText);
        }
        // Only a break reaches this line, with id naming the view that was not found.
        // getResourceName turns it into the readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
