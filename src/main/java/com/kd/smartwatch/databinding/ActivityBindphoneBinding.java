/*
 * View binding for the activity_bindphone layout, with a LinearLayout root. bind finds the phone
 * and code edit fields, phoneLayout and the footTitle child, wrapping the footTitle child in a
 * FootTitleBinding. It throws NullPointerException naming the first id it cannot find.
 * bottomLayout is not looked up at all: it is the root view itself.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kd.smartwatch.R;

public final class ActivityBindphoneBinding implements ViewBinding {
    /**
     * The same object as rootView, since bind passes the root for both.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final EditText codeEdit;

    @NonNull
    public final FootTitleBinding footTitle;

    @NonNull
    public final LinearLayout phoneLayout;

    @NonNull
    public final EditText phoneEdit;

    @NonNull
    private final LinearLayout rootView;

    private ActivityBindphoneBinding(@NonNull LinearLayout rootView, @NonNull EditText phoneEdit,
                                     @NonNull EditText codeEdit,
                                     @NonNull LinearLayout phoneLayout,
                                     @NonNull FootTitleBinding footTitle,
                                     @NonNull LinearLayout bottomLayout) {

        this.rootView = rootView;
        this.phoneEdit = phoneEdit;
        this.codeEdit = codeEdit;
        this.phoneLayout = phoneLayout;
        this.footTitle = footTitle;
        this.bottomLayout = bottomLayout;
    }

    @NonNull
    public static ActivityBindphoneBinding bind(@NonNull View rootView) {

        int id;

        missingId:
        {

            // Lookups run in the order phoneEdit, codeEdit, phoneLayout, footTitle; if codeEdit
            // and footTitle are both missing, the exception names codeEdit.
            EditText phoneEdit = ViewBindings.findChildViewById(rootView, R.id.phoneEdit);

            if (phoneEdit == null) {
                id = R.id.phoneEdit;

                break missingId;
            }

            EditText codeEdit = ViewBindings.findChildViewById(rootView, R.id.codeEdit);

            if (codeEdit == null) {
                id = R.id.codeEdit;

                break missingId;
            }

            LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, R.id.phoneLayout);

            if (phoneLayout == null) {
                id = R.id.phoneLayout;

                break missingId;
            }

            View footTitle = ViewBindings.findChildViewById(rootView, R.id.footTitle);

            if (footTitle == null) {
                id = R.id.footTitle;

                break missingId;
            }

            FootTitleBinding footTitleBinding = FootTitleBinding.bind(footTitle);

            // bottomLayout gets no lookup and no null check because the root is reused, so this
            // step cannot fail the way the others can.
            LinearLayout bottomLayout = (LinearLayout) rootView;

            return new ActivityBindphoneBinding((LinearLayout) rootView, phoneEdit, codeEdit,
                    phoneLayout, footTitleBinding, bottomLayout);
        }

        // Turns the missing numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityBindphoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindphoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only supplies layout params; a true attachToParent
        // adds the root through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_bindphone, parent, false);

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
