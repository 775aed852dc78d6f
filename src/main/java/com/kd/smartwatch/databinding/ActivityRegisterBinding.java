/*
 * Binds the activity_register layout to typed fields. inflate builds the tree, and bind resolves
 * the views by id in a fixed order, throwing with the name of the first missing one. Several
 * fields are found under ids that differ from their names: passwordEdit uses
 * register_password_edit, checkIcon uses clear_icon, and submitLayout uses bottom_layout.
 * checkLayout is not looked up at all; bind reuses the root view for it, so checkLayout and
 * getRoot return the same LinearLayout.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kd.smartwatch.R;

public final class ActivityRegisterBinding implements ViewBinding {
    /**
     * getRoot returns this field, which is the same object as checkLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView agreementText;

    /**
     * Looked up under the clear_icon id.
     */
    @NonNull
    public final ImageView checkIcon;

    /**
     * Set from the cast root in bind, not from an id, so it is identical to rootView.
     */
    @NonNull
    public final LinearLayout checkLayout;

    @NonNull
    public final EditText confirmPasswordEdit;

    @NonNull
    public final View dividerView;

    @NonNull
    public final FootTitleBinding footTitle;

    @NonNull
    public final LinearLayout inputLayout;

    @NonNull
    public final EditText passwordEdit;

    /**
     * Looked up under the bottom_layout id.
     */
    @NonNull
    public final LinearLayout submitLayout;

    @NonNull
    public final EditText userNameEdit;

    /**
     * Only bind calls this constructor. The arguments follow bind's lookup order, and rootView and
     * checkLayout receive the same object.
     */
    private ActivityRegisterBinding(@NonNull LinearLayout rootView,
            @NonNull EditText userNameEdit, @NonNull EditText passwordEdit,
            @NonNull EditText confirmPasswordEdit, @NonNull LinearLayout inputLayout,
            @NonNull FootTitleBinding footTitle, @NonNull TextView agreementText,
            @NonNull View dividerView, @NonNull LinearLayout checkLayout,
            @NonNull ImageView checkIcon, @NonNull LinearLayout submitLayout) {
        this.rootView = rootView;
        this.userNameEdit = userNameEdit;
        this.passwordEdit = passwordEdit;
        this.confirmPasswordEdit = confirmPasswordEdit;
        this.inputLayout = inputLayout;
        this.footTitle = footTitle;
        this.agreementText = agreementText;
        this.dividerView = dividerView;
        this.checkLayout = checkLayout;
        this.checkIcon = checkIcon;
        this.submitLayout = submitLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout params during inflation. The view is added through
     * addView only when attachToParent is true, so true with a null parent fails.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its id, so a break leaves the missing one in id. For example, if
     * confirm_password_edit is absent, user_name_edit and register_password_edit are found, the
     * break fires with R.id.confirm_password_edit, and input_layout onward is never checked.
     */
    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.user_name_edit;
            EditText userNameEdit = ViewBindings.findChildViewById(rootView, id);
            if (userNameEdit == null) {
                break missingId;
            }

            id = R.id.register_password_edit;
            EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
            if (passwordEdit == null) {
                break missingId;
            }

            id = R.id.confirm_password_edit;
            EditText confirmPasswordEdit = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordEdit == null) {
                break missingId;
            }

            id = R.id.input_layout;
            LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.foot_title;
            View footTitle = ViewBindings.findChildViewById(rootView, id);
            if (footTitle == null) {
                break missingId;
            }
            // The include is bound before the later lookups, so a failure in FootTitleBinding.bind
            // surfaces ahead of them.
            FootTitleBinding bindingFootTitle = FootTitleBinding.bind(footTitle);

            // agreementText has its own id: the included foot title holds a title_text too.
            id = R.id.agreement_text;
            TextView agreementText = ViewBindings.findChildViewById(rootView, id);
            if (agreementText == null) {
                break missingId;
            }

            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The check layout is the root view itself.
            LinearLayout checkLayout = (LinearLayout) rootView;

            // The root has already been cast for checkLayout at this point. A root that is not a
            // LinearLayout therefore throws ClassCastException before clear_icon and bottom_layout
            // are looked up.
            id = R.id.clear_icon;
            ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
            if (submitLayout == null) {
                break missingId;
            }

            // rootView is cast again here. The cast cannot fail at this point, since the
            // checkLayout cast of the same view already succeeded.
            return new ActivityRegisterBinding((LinearLayout) rootView, userNameEdit, passwordEdit,
                    confirmPasswordEdit, inputLayout, bindingFootTitle, agreementText, dividerView,
                    checkLayout, checkIcon, submitLayout);
        }
        // Only a break reaches this line, with id naming the view that was not found.
        // getResourceName gives its readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
