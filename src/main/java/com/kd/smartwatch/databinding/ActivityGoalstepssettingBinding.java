/*
 * Holds typed references to the views of the activity_goalstepssetting layout. inflate builds the
 * view tree and hands it to bind, which looks up each required child by id in a fixed order and
 * stops at the first one that is missing. The included foot title is wrapped in its own
 * FootTitleBinding rather than kept as a plain view. The root must be a LinearLayout because bind
 * casts it, and getRoot returns that same view.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kd.smartwatch.R;
import com.kd.smartwatch.view.TrapezoidImageButton;

public final class ActivityGoalstepssettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * This is a nested binding built from the view with id foot_title, not the view itself.
     */
    @NonNull
    public final FootTitleBinding footTitle;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TrapezoidImageButton confirmButton;

    @NonNull
    public final TrapezoidImageButton decreaseButton;

    @NonNull
    public final TrapezoidImageButton increaseButton;

    @NonNull
    public final TextView stepsValueText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final RelativeLayout stepsRowLayout;

    @NonNull
    public final TextView stepsLabelText;

    /**
     * Only bind calls this constructor. The arguments come in bind's lookup order, which differs
     * from the field order, so a new view needs a parameter at the matching position in both
     * places.
     */
    private ActivityGoalstepssettingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull FootTitleBinding footTitle,
            @NonNull TextView stepsValueText, @NonNull RelativeLayout stepsRowLayout,
            @NonNull TextView stepsLabelText, @NonNull ImageView iconImage,
            @NonNull TextView unitText, @NonNull TrapezoidImageButton decreaseButton,
            @NonNull TrapezoidImageButton increaseButton,
            @NonNull TrapezoidImageButton confirmButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.footTitle = footTitle;
        this.stepsValueText = stepsValueText;
        this.unitText = unitText;
        this.iconImage = iconImage;
        this.stepsRowLayout = stepsRowLayout;
        this.stepsLabelText = stepsLabelText;
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes get no parent to build layout
     * params from, and the view is not attached.
     */
    @NonNull
    public static ActivityGoalstepssettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent lets the inflater build layout params for the root. The view is still
     * inflated unattached and is only added through addView when attachToParent is true, so
     * passing true requires a non-null parent.
     */
    @NonNull
    public static ActivityGoalstepssettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_goalstepssetting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Before each lookup under rootView, id is set to the view being sought, so on a break it
     * names the missing view. For example, if unit_text is absent, the lookups for content_layout
     * through icon_image succeed, id is R.id.unit_text at the break, and the exception message
     * ends with id/unit_text.
     */
    @NonNull
    public static ActivityGoalstepssettingBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.foot_title;
            View footTitle = ViewBindings.findChildViewById(rootView, id);
            if (footTitle == null) {
                break missingId;
            }
            // The included layout is bound before the remaining lookups run, so a failure inside
            // FootTitleBinding.bind surfaces ahead of any later missing id.
            FootTitleBinding bindingFootTitle = FootTitleBinding.bind(footTitle);

            id = R.id.steps_value_text;
            TextView stepsValueText = ViewBindings.findChildViewById(rootView, id);
            if (stepsValueText == null) {
                break missingId;
            }

            id = R.id.steps_row_layout;
            RelativeLayout stepsRowLayout = ViewBindings.findChildViewById(rootView, id);
            if (stepsRowLayout == null) {
                break missingId;
            }

            id = R.id.steps_label_text;
            TextView stepsLabelText = ViewBindings.findChildViewById(rootView, id);
            if (stepsLabelText == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.unit_text;
            TextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }

            id = R.id.decrease_button;
            TrapezoidImageButton decreaseButton = ViewBindings.findChildViewById(rootView, id);
            if (decreaseButton == null) {
                break missingId;
            }

            id = R.id.increase_button;
            TrapezoidImageButton increaseButton = ViewBindings.findChildViewById(rootView, id);
            if (increaseButton == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            TrapezoidImageButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException when the layout's root is not a
            // LinearLayout.
            return new ActivityGoalstepssettingBinding((LinearLayout) rootView, contentLayout,
                    bindingFootTitle, stepsValueText, stepsRowLayout, stepsLabelText, iconImage,
                    unitText, decreaseButton, increaseButton, confirmButton);
        }
        // This line is reached only through a break. getResourceName turns the numeric id into its
        // readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
