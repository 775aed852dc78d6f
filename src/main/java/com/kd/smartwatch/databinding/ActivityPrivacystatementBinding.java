/*
 * Binds the activity_privacystatement layout to typed fields for two buttons, a content layout and
 * a statement text. inflate creates the tree, and bind resolves the four views by id, agree_button
 * first and statement_text last. bind throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kd.smartwatch.R;

public final class ActivityPrivacystatementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button agreeButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final Button disagreeButton;

    @NonNull
    public final TextView statementText;

    /**
     * Only bind calls this constructor, with arguments in its lookup order.
     */
    private ActivityPrivacystatementBinding(@NonNull LinearLayout rootView,
            @NonNull Button agreeButton, @NonNull Button disagreeButton,
            @NonNull LinearLayout contentLayout, @NonNull TextView statementText) {
        this.rootView = rootView;
        this.agreeButton = agreeButton;
        this.disagreeButton = disagreeButton;
        this.contentLayout = contentLayout;
        this.statementText = statementText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivacystatementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached, with the parent used only for layout params. It is added
     * through addView only when attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static ActivityPrivacystatementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_privacystatement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only one missing view is ever reported. If both disagree_button and statement_text are
     * absent, agree_button is found, the break happens at disagree_button, and statement_text is
     * never checked.
     */
    @NonNull
    public static ActivityPrivacystatementBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.agree_button;
            Button agreeButton = ViewBindings.findChildViewById(rootView, id);
            if (agreeButton == null) {
                break missingId;
            }

            id = R.id.disagree_button;
            Button disagreeButton = ViewBindings.findChildViewById(rootView, id);
            if (disagreeButton == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.statement_text;
            TextView statementText = ViewBindings.findChildViewById(rootView, id);
            if (statementText == null) {
                break missingId;
            }

            // The root is cast here, so a root that is not a LinearLayout throws
            // ClassCastException only after all four lookups succeed.
            return new ActivityPrivacystatementBinding((LinearLayout) rootView, agreeButton,
                    disagreeButton, contentLayout, statementText);
        }
        // Reached only by a break, with id still holding the failed lookup. getResourceName turns
        // it into the readable name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
