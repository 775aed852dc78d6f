/*
 * Satisfies ViewBinding by returning its private FrameLayout rootView field from getRoot, typed as
 * FrameLayout for callers.
 */
package com.kd.smartwatch.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImageDetailPagerBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
