/*
 * View binding for the activity_about layout. It resolves each required child view by id once and
 * holds them in final fields, with the RelativeLayout root returned by getRoot. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks the children up in a fixed
 * order and either builds the binding or throws NullPointerException naming the first missing id.
 * The footTitle child is wrapped in its own FootTitleBinding rather than held as a plain view.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kd.smartwatch.R;

public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView copyrightText;

    @NonNull
    public final TextView feedbackText;

    @NonNull
    public final RelativeLayout feedbackLayout;

    /**
     * Nested binding for the footer view, built by FootTitleBinding.bind from the footTitle child.
     */
    @NonNull
    public final FootTitleBinding footTitle;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView updateText;

    @NonNull
    public final RelativeLayout updateLayout;

    @NonNull
    public final RelativeLayout versionLayout;

    @NonNull
    public final TextView versionText;

    /**
     * Layout root; bind casts the view it receives to RelativeLayout, so a root of another type
     * fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The parameters come in a different order from the field declarations, and bind must pass
     * them in this constructor order, not in field order.
     */
    private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull Button firstButton,
                                 @NonNull Button secondButton, @NonNull ImageView logoImage,
                                 @NonNull LinearLayout contentLayout,
                                 @NonNull RelativeLayout versionLayout,
                                 @NonNull RelativeLayout updateLayout,
                                 @NonNull RelativeLayout feedbackLayout,
                                 @NonNull FootTitleBinding footTitle, @NonNull TextView nameText,
                                 @NonNull TextView versionText, @NonNull TextView updateText,
                                 @NonNull TextView feedbackText, @NonNull TextView copyrightText,
                                 @NonNull LinearLayout bottomLayout) {

        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.logoImage = logoImage;
        this.contentLayout = contentLayout;
        this.versionLayout = versionLayout;
        this.updateLayout = updateLayout;
        this.feedbackLayout = feedbackLayout;
        this.footTitle = footTitle;
        this.nameText = nameText;
        this.versionText = versionText;
        this.updateText = updateText;
        this.feedbackText = feedbackText;
        this.copyrightText = copyrightText;
        this.bottomLayout = bottomLayout;
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {

        // Holds the id of the first view that was not found; it is set only on the paths that
        // break out of the labeled block.
        int id;

        // Each lookup either continues or breaks out of this block, and only the final return
        // skips the exception after it. Lookup order decides the reported id: if firstButton and
        // nameText are both missing, firstButton is checked first and is the one named.
        missingId:
        {

            // findChildViewById returns null when no descendant of rootView carries this id, which
            // leads to the missingId break.
            Button firstButton = ViewBindings.findChildViewById(rootView, R.id.firstButton);

            if (firstButton == null) {
                id = R.id.firstButton;

                break missingId;
            }

            Button secondButton = ViewBindings.findChildViewById(rootView, R.id.secondButton);

            if (secondButton == null) {
                id = R.id.secondButton;

                break missingId;
            }

            ImageView logoImage = ViewBindings.findChildViewById(rootView, R.id.logoImage);

            if (logoImage == null) {
                id = R.id.logoImage;

                break missingId;
            }

            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);

            if (contentLayout == null) {
                id = R.id.contentLayout;

                break missingId;
            }

            RelativeLayout versionLayout = ViewBindings.findChildViewById(rootView, R.id.versionLayout);

            if (versionLayout == null) {
                id = R.id.versionLayout;

                break missingId;
            }

            RelativeLayout updateLayout = ViewBindings.findChildViewById(rootView, R.id.updateLayout);

            if (updateLayout == null) {
                id = R.id.updateLayout;

                break missingId;
            }

            RelativeLayout feedbackLayout = ViewBindings.findChildViewById(rootView, R.id.feedbackLayout);

            if (feedbackLayout == null) {
                id = R.id.feedbackLayout;

                break missingId;
            }

            View footTitle = ViewBindings.findChildViewById(rootView, R.id.footTitle);

            if (footTitle == null) {
                id = R.id.footTitle;

                break missingId;
            }

            // The footTitle view found above is handed to FootTitleBinding.bind before the
            // remaining lookups continue.
            FootTitleBinding footTitleBinding = FootTitleBinding.bind(footTitle);

            TextView nameText = ViewBindings.findChildViewById(rootView, R.id.nameText);

            if (nameText == null) {
                id = R.id.nameText;

                break missingId;
            }

            TextView versionText = ViewBindings.findChildViewById(rootView, R.id.versionText);

            if (versionText == null) {
                id = R.id.versionText;

                break missingId;
            }

            TextView updateText = ViewBindings.findChildViewById(rootView, R.id.updateText);

            if (updateText == null) {
                id = R.id.updateText;

                break missingId;
            }

            TextView feedbackText = ViewBindings.findChildViewById(rootView, R.id.feedbackText);

            if (feedbackText == null) {
                id = R.id.feedbackText;

                break missingId;
            }

            TextView copyrightText = ViewBindings.findChildViewById(rootView, R.id.copyrightText);

            if (copyrightText == null) {
                id = R.id.copyrightText;

                break missingId;
            }

            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomLayout);

            if (bottomLayout == null) {
                id = R.id.bottomLayout;

                break missingId;
            }

            return new ActivityAboutBinding((RelativeLayout) rootView, firstButton, secondButton,
                    logoImage, contentLayout, versionLayout, updateLayout, feedbackLayout, footTitleBinding,
                    nameText, versionText, updateText, feedbackText, copyrightText, bottomLayout);
        }

        // getResourceName turns the numeric id into its full package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToParent false, so the parent only supplies
        // layout params. Attaching, when requested, is done by addView below, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_about, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the same root view that bind received.
        return rootView;
    }
}
