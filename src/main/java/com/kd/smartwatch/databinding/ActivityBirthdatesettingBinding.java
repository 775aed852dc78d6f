/*
 * View binding for the activity_birthdatesetting layout. bind resolves the birthday EditText, the
 * footTitle child (wrapped as a FootTitleBinding) and two TextViews by id under a LinearLayout
 * root. Any missing id stops the lookups and raises NullPointerException with that id's resource
 * name. The inflate overloads inflate the layout and delegate to bind.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kd.smartwatch.R;

public final class ActivityBirthdatesettingBinding implements ViewBinding {
    @NonNull
    public final EditText birthdayEdit;

    @NonNull
    public final FootTitleBinding footTitle;

    /**
     * Root view; bind casts its argument to LinearLayout, so a root of another type throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    /**
     * The arguments come in the order root, birthdayEdit, footer binding, textOne, textTwo, and
     * bind passes them in that order.
     */
    private ActivityBirthdatesettingBinding(@NonNull LinearLayout rootView,
                                            @NonNull EditText birthdayEdit,
                                            @NonNull FootTitleBinding footTitle,
                                            @NonNull TextView textOne, @NonNull TextView textTwo) {

        this.rootView = rootView;
        this.birthdayEdit = birthdayEdit;
        this.footTitle = footTitle;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @NonNull
    public static ActivityBirthdatesettingBinding bind(@NonNull View rootView) {

        int id;

        // The checked order is birthdayEdit, footTitle, textOne, textTwo; if textOne and textTwo
        // are both absent, the exception names textOne.
        missingId:
        {

            EditText birthdayEdit = ViewBindings.findChildViewById(rootView, R.id.birthdayEdit);

            if (birthdayEdit == null) {
                id = R.id.birthdayEdit;

                break missingId;
            }

            View footTitle = ViewBindings.findChildViewById(rootView, R.id.footTitle);

            if (footTitle == null) {
                id = R.id.footTitle;

                break missingId;
            }

            // The footer view becomes its own nested binding here, before the two text lookups.
            FootTitleBinding footTitleBinding = FootTitleBinding.bind(footTitle);

            TextView textOne = ViewBindings.findChildViewById(rootView, R.id.textOne);

            if (textOne == null) {
                id = R.id.textOne;

                break missingId;
            }

            TextView textTwo = ViewBindings.findChildViewById(rootView, R.id.textTwo);

            if (textTwo == null) {
                id = R.id.textTwo;

                break missingId;
            }

            return new ActivityBirthdatesettingBinding((LinearLayout) rootView, birthdayEdit,
                    footTitleBinding, textOne, textTwo);
        }

        // Reached only after a break; getResourceName turns the id into its package:type/name
        // text.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityBirthdatesettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBirthdatesettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only supplies layout params; a true attachToParent
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_birthdatesetting, parent, false);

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
