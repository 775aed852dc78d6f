/*
 * Holds typed references to the views of the activity_login layout. inflate creates the tree, and
 * bind resolves each required child by id, stopping at the first missing one and throwing with its
 * resource name. formLayout is not searched for: bind reuses the root view for it, so formLayout
 * and getRoot return the same LinearLayout. All views are collected in one pass into final public
 * fields, so removing or retyping an id in the layout makes bind fail at runtime instead of
 * leaving a field null.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.kd.smartwatch.R;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * getRoot returns this field. It is the same object as formLayout, because bind passes the
     * cast root for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final EditText accountEdit;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final TextView agreementText;

    @NonNull
    public final TextView linkText;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final ImageView eyeIcon;

    /**
     * This field is set from the cast root in bind rather than from an id lookup, so it is
     * identical to rootView.
     */
    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final LinearLayout emailLoginLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView forgotPasswordText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final LinearLayout phoneLoginLayout;

    @NonNull
    public final TextView registerText;

    @NonNull
    public final LinearLayout socialLoginLayout;

    /**
     * Material components TabLayout. It is found by the tab_layout id like the other widgets.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final EditText passwordEdit;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView titleText;

    /**
     * Typed as a plain View, so any widget carrying the divider_view id satisfies its lookup.
     */
    @NonNull
    public final View dividerView;

    /**
     * Only bind calls this constructor, passing arguments in its lookup order. formLayout and
     * rootView receive the same object.
     */
    private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button loginButton,
            @NonNull EditText accountEdit, @NonNull EditText passwordEdit,
            @NonNull LinearLayout formLayout, @NonNull ImageView logoImage,
            @NonNull LinearLayout socialLoginLayout, @NonNull LinearLayout phoneLoginLayout,
            @NonNull LinearLayout emailLoginLayout, @NonNull TextView titleText,
            @NonNull TextView hintText, @NonNull TextView linkText,
            @NonNull TextView forgotPasswordText, @NonNull TextView registerText,
            @NonNull TextView agreementText, @NonNull TextView footerText,
            @NonNull View dividerView, @NonNull ImageView eyeIcon, @NonNull ImageView clearIcon,
            @NonNull LinearLayout bottomLayout, @NonNull TextView tipText,
            @NonNull TextView actionText, @NonNull TabLayout tabLayout,
            @NonNull LinearLayout footerLayout) {
        this.rootView = rootView;
        this.loginButton = loginButton;
        this.accountEdit = accountEdit;
        this.passwordEdit = passwordEdit;
        this.formLayout = formLayout;
        this.logoImage = logoImage;
        this.socialLoginLayout = socialLoginLayout;
        this.phoneLoginLayout = phoneLoginLayout;
        this.emailLoginLayout = emailLoginLayout;
        this.titleText = titleText;
        this.hintText = hintText;
        this.linkText = linkText;
        this.forgotPasswordText = forgotPasswordText;
        this.registerText = registerText;
        this.agreementText = agreementText;
        this.footerText = footerText;
        this.dividerView = dividerView;
        this.eyeIcon = eyeIcon;
        this.clearIcon = clearIcon;
        this.bottomLayout = bottomLayout;
        this.tipText = tipText;
        this.actionText = actionText;
        this.tabLayout = tabLayout;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_* attributes have no parent to build layout
     * params from and nothing is attached.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if any, is used only to build the root's layout params during inflation. The
     * view is attached afterwards through addView, and only when attachToParent is true, which
     * then requires a non-null parent.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in a fixed order, starting with login_button, account_edit and
     * password_edit. If password_edit is missing, id holds R.id.password_edit at the break, the
     * message ends with id/password_edit, and later ids such as logo_image are never checked. A
     * view found under an id but of another type fails at the implicit cast of that lookup with
     * ClassCastException, not with the missing-view exception.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.login_button;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.account_edit;
            EditText accountEdit = ViewBindings.findChildViewById(rootView, id);
            if (accountEdit == null) {
                break missingId;
            }

            id = R.id.password_edit;
            EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
            if (passwordEdit == null) {
                break missingId;
            }

            // The form layout is the root view itself.
            LinearLayout formLayout = (LinearLayout) rootView;

            // By this point the root has already been cast for formLayout. A root that is not a
            // LinearLayout therefore throws ClassCastException before any of the lookups from here
            // on run.
            id = R.id.logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.social_login_layout;
            LinearLayout socialLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (socialLoginLayout == null) {
                break missingId;
            }

            id = R.id.phone_login_layout;
            LinearLayout phoneLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneLoginLayout == null) {
                break missingId;
            }

            id = R.id.email_login_layout;
            LinearLayout emailLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLoginLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.link_text;
            TextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            id = R.id.forgot_password_text;
            TextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordText == null) {
                break missingId;
            }

            id = R.id.register_text;
            TextView registerText = ViewBindings.findChildViewById(rootView, id);
            if (registerText == null) {
                break missingId;
            }

            id = R.id.agreement_text;
            TextView agreementText = ViewBindings.findChildViewById(rootView, id);
            if (agreementText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.eye_icon;
            ImageView eyeIcon = ViewBindings.findChildViewById(rootView, id);
            if (eyeIcon == null) {
                break missingId;
            }

            id = R.id.clear_icon;
            ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.tip_text;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // A view under tab_layout that is not a TabLayout fails at this assignment's implicit
            // cast.
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // This is the last required lookup. The binding is constructed only once footer_layout
            // is found as well.
            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // Both formLayout and the root argument come from the same cast, so the constructor
            // receives one LinearLayout twice.
            return new ActivityLoginBinding((LinearLayout) rootView, loginButton, accountEdit,
                    passwordEdit, formLayout, logoImage, socialLoginLayout, phoneLoginLayout,
                    emailLoginLayout, titleText, hintText, linkText, forgotPasswordText,
                    registerText, agreementText, footerText, dividerView, eyeIcon, clearIcon,
                    bottomLayout, tipText, actionText, tabLayout, footerLayout);
        }
        // This line is reached only by a break from the block above, with id still naming the view
        // that was not found. getResourceName converts it to its readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
