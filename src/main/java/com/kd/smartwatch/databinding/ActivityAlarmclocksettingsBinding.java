/*
 * View binding for the activity_alarmclocksettings layout. bind looks up the add button, the
 * footTitle child (wrapped in a FootTitleBinding) and the alarm ListView, in that order. It either
 * returns a binding over the LinearLayout root or throws NullPointerException naming the first
 * missing id. The inflate overloads inflate the layout and pass its root to bind.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kd.smartwatch.R;

public final class ActivityAlarmclocksettingsBinding implements ViewBinding {
    @NonNull
    public final Button addButton;

    @NonNull
    public final ListView alarmList;

    @NonNull
    public final FootTitleBinding footTitle;

    @NonNull
    private final LinearLayout rootView;

    /**
     * The parameter order is root, add button, footer binding, then list, and bind passes them in
     * that order.
     */
    private ActivityAlarmclocksettingsBinding(@NonNull LinearLayout rootView,
                                              @NonNull Button addButton,
                                              @NonNull FootTitleBinding footTitle,
                                              @NonNull ListView alarmList) {

        this.rootView = rootView;
        this.addButton = addButton;
        this.footTitle = footTitle;
        this.alarmList = alarmList;
    }

    @NonNull
    public static ActivityAlarmclocksettingsBinding bind(@NonNull View rootView) {

        int id;

        missingId:
        {

            Button addButton = ViewBindings.findChildViewById(rootView, R.id.addButton);

            if (addButton == null) {
                id = R.id.addButton;

                break missingId;
            }

            View footTitle = ViewBindings.findChildViewById(rootView, R.id.footTitle);

            if (footTitle == null) {
                id = R.id.footTitle;

                break missingId;
            }

            // The footTitle view found above is wrapped in a nested FootTitleBinding before the
            // alarmList lookup; if both the footer and the list are missing, only footTitle is
            // reported.
            FootTitleBinding footTitleBinding = FootTitleBinding.bind(footTitle);

            ListView alarmList = ViewBindings.findChildViewById(rootView, R.id.alarmList);

            if (alarmList == null) {
                id = R.id.alarmList;

                break missingId;
            }

            return new ActivityAlarmclocksettingsBinding((LinearLayout) rootView, addButton,
                    footTitleBinding, alarmList);
        }

        // Reached only through a break above; getResourceName yields the readable name of the
        // missing id.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityAlarmclocksettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlarmclocksettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent adds the root through addView and so needs a non-null parent;
        // otherwise the parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_alarmclocksettings, parent, false);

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
