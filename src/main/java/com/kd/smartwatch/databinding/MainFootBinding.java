/*
 * Satisfies ViewBinding by returning its private RelativeLayout rootView field from getRoot, typed
 * as RelativeLayout for callers.
 */
package com.kd.smartwatch.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MainFootBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
