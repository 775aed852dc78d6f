/*
 * Implements ViewBinding with a single private LinearLayout field, rootView, which getRoot returns
 * as the binding's root view.
 */
package com.kd.smartwatch.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityKdbrowserUrlBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
