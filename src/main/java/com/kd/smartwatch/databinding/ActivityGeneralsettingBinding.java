/*
 * Binds the activity_generalsetting layout to two RelativeLayout rows, a title TextView and the
 * included foot title. inflate inflates the layout and hands its root to bind. bind looks up every
 * view by id and throws, naming the first one missing, instead of returning a partial binding.
 * getRoot returns the root LinearLayout for use as content.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kd.smartwatch.R;

public final class ActivityGeneralsettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the id generalFirstRow; the field name drops the general prefix used by all three
   * ids in this layout.
   */
  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final FootTitleBinding footTitle;

  @NonNull
  public final RelativeLayout secondRow;

  /**
   * Filled from generalTitleText, which is looked up after the footer even though it is declared
   * after it here.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, so every argument is non-null by the time the fields are set.
   */
  private ActivityGeneralsettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout firstRow, @NonNull FootTitleBinding footTitle,
      @NonNull RelativeLayout secondRow, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.footTitle = footTitle;
    this.secondRow = secondRow;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralsettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply layout params without adding the view; attaching
    // is done only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_generalsetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralsettingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to the id searched for, so the exception after the block
    // names exactly that view.
    missingId: {
      id = R.id.generalFirstRow;
      RelativeLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.footTitle;
      View footTitle = ViewBindings.findChildViewById(rootView, id);
      if (footTitle == null) {
        break missingId;
      }
      // The included footer is bound as soon as it is found, before the title and second row are
      // checked.
      FootTitleBinding binding_footTitle = FootTitleBinding.bind(footTitle);

      id = R.id.generalTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only if the first row, footer and title were all
      // found.
      id = R.id.generalSecondRow;
      RelativeLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      return new ActivityGeneralsettingBinding((LinearLayout) rootView, firstRow, binding_footTitle,
          secondRow, titleText);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
