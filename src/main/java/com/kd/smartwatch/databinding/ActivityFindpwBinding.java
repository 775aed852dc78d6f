/*
 * A minimal ViewBinding whose getRoot returns the private rootView field unchanged; it declares no
 * factory methods.
 */
package com.kd.smartwatch.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityFindpwBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
