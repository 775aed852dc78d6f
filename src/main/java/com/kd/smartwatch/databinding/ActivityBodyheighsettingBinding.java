/*
 * Holds typed references to the views of the activity_bodyheighsetting layout, so callers do not
 * have to look up each id themselves. Callers can call inflate, which inflates the layout and
 * hands its root to bind. They can also call bind directly on a root that is already inflated.
 * bind finds every required child by id and only then builds the holder through the private
 * constructor. If any child is missing it throws rather than returning a partial binding, so every
 * public field is set once and never null.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kd.smartwatch.R;

public final class ActivityBodyheighsettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  /**
   * Found as a plain View under R.id.footTitle and wrapped by FootTitleBinding.bind, so callers
   * reach the included layout's own views through it.
   */
  @NonNull
  public final FootTitleBinding footTitle;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView thirdIcon;

  /**
   * Only bind calls this, after all lookups have succeeded.
   */
  private ActivityBodyheighsettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView firstIcon, @NonNull FootTitleBinding footTitle,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull ImageView secondIcon,
      @NonNull TextView valueText, @NonNull ImageView thirdIcon) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.footTitle = footTitle;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.secondIcon = secondIcon;
    this.valueText = valueText;
    this.thirdIcon = thirdIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBodyheighsettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodyheighsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only supplies layout params; attaching is done
    // separately below. attachToParent true therefore requires a non-null parent, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_bodyheighsetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodyheighsettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found, and the code after the block reports it. Lookup order decides which missing view
    // is reported when several are absent.
    missingId: {
      id = R.id.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.footTitle;
      View footTitle = ViewBindings.findChildViewById(rootView, id);
      if (footTitle == null) {
        break missingId;
      }
      // Binding the included layout right away means a problem inside it surfaces here, before the
      // remaining views are looked up.
      FootTitleBinding binding_footTitle = FootTitleBinding.bind(footTitle);

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityBodyheighsettingBinding((LinearLayout) rootView, firstIcon,
          binding_footTitle, subtitleText, titleText, secondIcon, valueText, thirdIcon);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
