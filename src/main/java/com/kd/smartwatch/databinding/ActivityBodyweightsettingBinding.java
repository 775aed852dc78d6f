/*
 * Binds the activity_bodyweightsetting layout to typed fields: a title, an editable input, a unit
 * label and the included foot title. inflate inflates the layout and delegates to bind, which
 * resolves each view by id and throws naming the first one it cannot find. getRoot returns the
 * root LinearLayout for use as the screen's content.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kd.smartwatch.R;

public final class ActivityBodyweightsettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FootTitleBinding footTitle;

  @NonNull
  public final TextView titleText;

  /**
   * The editable field; reading or changing its text is up to the caller.
   */
  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView unitText;

  private ActivityBodyweightsettingBinding(@NonNull LinearLayout rootView,
      @NonNull FootTitleBinding footTitle, @NonNull TextView titleText,
      @NonNull EditText inputField, @NonNull TextView unitText) {
    this.rootView = rootView;
    this.footTitle = footTitle;
    this.titleText = titleText;
    this.inputField = inputField;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBodyweightsettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodyweightsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only provides layout params. addView is then called
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bodyweightsetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodyweightsettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on a break, the failing id is the one reported after
    // the block.
    missingId: {
      id = R.id.footTitle;
      View footTitle = ViewBindings.findChildViewById(rootView, id);
      if (footTitle == null) {
        break missingId;
      }
      FootTitleBinding binding_footTitle = FootTitleBinding.bind(footTitle);

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The unitText field is filled from the view whose id is valueText; the layout has to
      // declare a view with that id, and no unitText id is searched for.
      id = R.id.valueText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // Arguments are positional and follow the constructor's order, not the lookup order, so a
      // change to one must be matched in the other.
      return new ActivityBodyweightsettingBinding((LinearLayout) rootView, binding_footTitle,
          titleText, inputField, unitText);
    }
    // getResourceName throws Resources.NotFoundException if the id is not a known resource,
    // instead of producing this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
