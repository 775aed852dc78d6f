/*
 * Binds the activity_gendersetting layout: two LinearLayout options and the included foot title.
 * inflate inflates the layout and delegates to bind. bind finds both options and the footer by id,
 * or throws naming the first missing one. The female and male option ids use underscores in the
 * layout, while the fields use camel case; the mapping is fixed in bind.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kd.smartwatch.R;

public final class ActivityGendersettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.female_option; a layout that renames that id makes bind throw.
   */
  @NonNull
  public final LinearLayout femaleOption;

  @NonNull
  public final FootTitleBinding footTitle;

  @NonNull
  public final LinearLayout maleOption;

  /**
   * Constructor order is femaleOption, footTitle, maleOption, which differs from the lookup order
   * in bind.
   */
  private ActivityGendersettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout femaleOption, @NonNull FootTitleBinding footTitle,
      @NonNull LinearLayout maleOption) {
    this.rootView = rootView;
    this.femaleOption = femaleOption;
    this.footTitle = footTitle;
    this.maleOption = maleOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGendersettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGendersettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here. When attachToParent is true, the root is
    // added below, so the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_gendersetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGendersettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both options are checked before the footer, so if female_option is missing it is reported
      // even when footTitle is missing too.
      id = R.id.female_option;
      LinearLayout femaleOption = ViewBindings.findChildViewById(rootView, id);
      if (femaleOption == null) {
        break missingId;
      }

      id = R.id.male_option;
      LinearLayout maleOption = ViewBindings.findChildViewById(rootView, id);
      if (maleOption == null) {
        break missingId;
      }

      id = R.id.footTitle;
      View footTitle = ViewBindings.findChildViewById(rootView, id);
      if (footTitle == null) {
        break missingId;
      }
      // The footer's own binding is created only after both option views have been found.
      FootTitleBinding binding_footTitle = FootTitleBinding.bind(footTitle);

      // The cast needs the layout's root to be a LinearLayout; otherwise it throws
      // ClassCastException, not the missing-view error.
      return new ActivityGendersettingBinding((LinearLayout) rootView, femaleOption,
          binding_footTitle, maleOption);
    }
    // id still holds the last id searched for, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
