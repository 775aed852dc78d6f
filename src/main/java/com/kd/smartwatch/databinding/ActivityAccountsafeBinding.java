/*
 * View binding for the activity_accountsafe layout, with a LinearLayout root. bind finds each
 * required child by id, wraps the footTitle child in a FootTitleBinding and fills the final
 * fields, or throws NullPointerException naming the first id it could not find. Both inflate
 * overloads inflate the layout and hand its root to bind. Several fields carry names unlike the
 * ids they are filled from.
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

public final class ActivityAccountsafeBinding implements ViewBinding {
    @NonNull
    public final Button button;

    /**
     * Filled from the view with id accountLayout, not from an id named bottomLayout.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final FootTitleBinding footTitle;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RelativeLayout layoutOne;

    @NonNull
    public final RelativeLayout layoutTwo;

    /**
     * Root view; bind casts its argument to LinearLayout, so a root of another type throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the view with id accountText.
     */
    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textThree;

    /**
     * Filled from the view with id updateText.
     */
    @NonNull
    public final TextView textTwo;

    /**
     * The constructor order, not the field order, sets the argument order that bind passes.
     */
    private ActivityAccountsafeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
                                       @NonNull RelativeLayout layoutOne,
                                       @NonNull FootTitleBinding footTitle,
                                       @NonNull RelativeLayout layoutTwo, @NonNull Button button,
                                       @NonNull TextView textOne, @NonNull TextView textTwo,
                                       @NonNull TextView textThree,
                                       @NonNull LinearLayout bottomLayout) {

        this.rootView = rootView;
        this.imageView = imageView;
        this.layoutOne = layoutOne;
        this.footTitle = footTitle;
        this.layoutTwo = layoutTwo;
        this.button = button;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.bottomLayout = bottomLayout;
    }

    @NonNull
    public static ActivityAccountsafeBinding bind(@NonNull View rootView) {

        int id;

        // Lookups run top to bottom, and the first null breaks out of this block to the exception.
        // For example, if button and textThree are both missing, only button is reported.
        missingId:
        {

            ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);

            if (imageView == null) {
                id = R.id.imageView;

                break missingId;
            }

            RelativeLayout layoutOne = ViewBindings.findChildViewById(rootView, R.id.layoutOne);

            if (layoutOne == null) {
                id = R.id.layoutOne;

                break missingId;
            }

            View footTitle = ViewBindings.findChildViewById(rootView, R.id.footTitle);

            if (footTitle == null) {
                id = R.id.footTitle;

                break missingId;
            }

            // The footTitle view becomes a nested FootTitleBinding before the remaining lookups.
            FootTitleBinding footTitleBinding = FootTitleBinding.bind(footTitle);

            RelativeLayout layoutTwo = ViewBindings.findChildViewById(rootView, R.id.layoutTwo);

            if (layoutTwo == null) {
                id = R.id.layoutTwo;

                break missingId;
            }

            Button button = ViewBindings.findChildViewById(rootView, R.id.button);

            if (button == null) {
                id = R.id.button;

                break missingId;
            }

            TextView textOne = ViewBindings.findChildViewById(rootView, R.id.accountText);

            if (textOne == null) {
                id = R.id.accountText;

                break missingId;
            }

            TextView textTwo = ViewBindings.findChildViewById(rootView, R.id.updateText);

            if (textTwo == null) {
                id = R.id.updateText;

                break missingId;
            }

            TextView textThree = ViewBindings.findChildViewById(rootView, R.id.textThree);

            if (textThree == null) {
                id = R.id.textThree;

                break missingId;
            }

            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.accountLayout);

            if (bottomLayout == null) {
                id = R.id.accountLayout;

                break missingId;
            }

            return new ActivityAccountsafeBinding((LinearLayout) rootView, imageView, layoutOne,
                    footTitleBinding, layoutTwo, button, textOne, textTwo, textThree, bottomLayout);
        }

        // Resolves the numeric id to its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityAccountsafeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountsafeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false, so the parent only supplies layout params; a true
        // flag attaches the root through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_accountsafe, parent, false);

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
