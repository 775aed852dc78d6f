/*
 * Implements ViewBinding with one private ConstraintLayout field, rootView, which getRoot returns
 * as the root of the binding.
 */
package com.kd.smartwatch.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
