/*
 * Binds the activity_dfu layout: an action button, a HorizontalProgressBarWithNumber, status,
 * percent and hint texts, and the included foot title. inflate inflates the layout and delegates
 * to bind. bind looks each view up by id and builds the holder only if all are present; otherwise
 * it throws, naming the first missing id. getRoot returns the root LinearLayout.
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
import com.kd.smartwatch.view.HorizontalProgressBarWithNumber;

public final class ActivityDfuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FootTitleBinding footTitle;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView percentText;

  /**
   * Typed as the app's own HorizontalProgressBarWithNumber, so the view under R.id.progressBar
   * must be that class or a subclass.
   */
  @NonNull
  public final HorizontalProgressBarWithNumber progressBar;

  @NonNull
  public final TextView statusText;

  /**
   * Private, so a binding can only come from bind, where every argument has already been checked
   * for null.
   */
  private ActivityDfuBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull FootTitleBinding footTitle, @NonNull TextView hintText,
      @NonNull TextView percentText, @NonNull HorizontalProgressBarWithNumber progressBar,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.footTitle = footTitle;
    this.hintText = hintText;
    this.percentText = percentText;
    this.progressBar = progressBar;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDfuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDfuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_dfu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDfuBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, break jumps past the return with id holding the id that was searched
    // for.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Assigning to the custom type narrows the generic result; a view of another class under
      // this id throws ClassCastException here.
      HorizontalProgressBarWithNumber progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.footTitle;
      View footTitle = ViewBindings.findChildViewById(rootView, id);
      if (footTitle == null) {
        break missingId;
      }
      // Built from the included view right away, before the text views are checked.
      FootTitleBinding binding_footTitle = FootTitleBinding.bind(footTitle);

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.percentText;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Constructor arguments follow the constructor's declared order, which differs from the
      // lookup order above.
      return new ActivityDfuBinding((LinearLayout) rootView, actionButton, binding_footTitle,
          hintText, percentText, progressBar, statusText);
    }
    // Converts the numeric id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
