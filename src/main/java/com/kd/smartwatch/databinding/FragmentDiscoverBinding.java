/*
 * Satisfies ViewBinding by returning its private LinearLayout rootView field from getRoot, typed
 * as LinearLayout for callers.
 */
package com.kd.smartwatch.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
