/*
 * Binds the activity_qacenter layout: a content layout, a question list of the
 * IphoneExpandableListView type, the included foot title, an empty_text TextView and a
 * LoadingView. inflate builds the tree, and bind resolves each view by id in that order. bind
 * wraps foot_title in a FootTitleBinding and throws with the resource name of the first missing
 * id.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kd.smartwatch.R;
import com.kd.smartwatch.view.IphoneExpandableListView;
import com.kd.smartwatch.view.LoadingView;

public final class ActivityQacenterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView emptyText;

    /**
     * Nested binding built by FootTitleBinding.bind from the view with id foot_title.
     */
    @NonNull
    public final FootTitleBinding footTitle;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final IphoneExpandableListView questionList;

    /**
     * Private and called only from bind. Its parameter order follows the lookup order, which
     * differs from the field order.
     */
    private ActivityQacenterBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull IphoneExpandableListView questionList,
            @NonNull FootTitleBinding footTitle, @NonNull TextView emptyText,
            @NonNull LoadingView loadingView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.questionList = questionList;
        this.footTitle = footTitle;
        this.emptyText = emptyText;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so no layout params come from a parent and nothing is attached.
     */
    @NonNull
    public static ActivityQacenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent supplies layout params during inflation. Attachment happens separately
     * through addView, only when attachToParent is true, which makes a null parent fail there.
     */
    @NonNull
    public static ActivityQacenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_qacenter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run content_layout, question_list, foot_title, empty_text, loading_view. If
     * loading_view alone is missing, the first four succeed, id is R.id.loading_view at the break,
     * and the message ends with id/loading_view. A found view of the wrong type fails at its
     * implicit cast instead.
     */
    @NonNull
    public static ActivityQacenterBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.question_list;
            IphoneExpandableListView questionList = ViewBindings.findChildViewById(rootView, id);
            if (questionList == null) {
                break missingId;
            }

            id = R.id.foot_title;
            View footTitle = ViewBindings.findChildViewById(rootView, id);
            if (footTitle == null) {
                break missingId;
            }
            // Binding the include here means any failure inside FootTitleBinding.bind comes before
            // the empty_text and loading_view checks.
            FootTitleBinding bindingFootTitle = FootTitleBinding.bind(footTitle);

            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.loading_view;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The cast to LinearLayout throws ClassCastException if the layout's root is another
            // type, after every lookup has passed.
            return new ActivityQacenterBinding((LinearLayout) rootView, contentLayout, questionList,
                    bindingFootTitle, emptyText, loadingView);
        }
        // Reached only through a break. getResourceName converts the numeric id still held in id
        // into the readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
