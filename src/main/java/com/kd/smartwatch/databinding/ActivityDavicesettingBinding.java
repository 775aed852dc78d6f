/*
 * Binds the activity_davicesetting layout: six RelativeLayout rows, seven Switch controls, a
 * status TextView and the included foot title. inflate builds the view tree and passes its root to
 * bind. bind resolves each child by id in a fixed order and throws as soon as one is missing. The
 * root LinearLayout is exposed twice, as getRoot and as the container field, so both refer to the
 * same object. Callers are expected to wire the switches and rows themselves after getting the
 * binding.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kd.smartwatch.R;

public final class ActivityDavicesettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not searched by id: bind sets it to the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final RelativeLayout fifthRow;

  @NonNull
  public final RelativeLayout fourthRow;

  @NonNull
  public final FootTitleBinding footTitle;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final RelativeLayout sixthRow;

  /**
   * Filled from the view with id deviceStatusText, not from an id named statusText.
   */
  @NonNull
  public final TextView statusText;

  @NonNull
  public final Switch switchFive;

  @NonNull
  public final Switch switchFour;

  @NonNull
  public final Switch switchOne;

  @NonNull
  public final Switch switchSeven;

  @NonNull
  public final Switch switchSix;

  @NonNull
  public final Switch switchThree;

  @NonNull
  public final Switch switchTwo;

  @NonNull
  public final RelativeLayout thirdRow;

  /**
   * Parameters come in a different order from the lookups in bind; every call site must pass them
   * by position in this order.
   */
  private ActivityDavicesettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RelativeLayout firstRow,
      @NonNull RelativeLayout fifthRow, @NonNull RelativeLayout fourthRow,
      @NonNull FootTitleBinding footTitle, @NonNull RelativeLayout secondRow,
      @NonNull RelativeLayout sixthRow, @NonNull TextView statusText, @NonNull Switch switchFive,
      @NonNull Switch switchFour, @NonNull Switch switchOne, @NonNull Switch switchSeven,
      @NonNull Switch switchSix, @NonNull Switch switchThree, @NonNull Switch switchTwo,
      @NonNull RelativeLayout thirdRow) {
    this.rootView = rootView;
    this.container = container;
    this.firstRow = firstRow;
    this.fifthRow = fifthRow;
    this.fourthRow = fourthRow;
    this.footTitle = footTitle;
    this.secondRow = secondRow;
    this.sixthRow = sixthRow;
    this.statusText = statusText;
    this.switchFive = switchFive;
    this.switchFour = switchFour;
    this.switchOne = switchOne;
    this.switchSeven = switchSeven;
    this.switchSix = switchSix;
    this.switchThree = switchThree;
    this.switchTwo = switchTwo;
    this.thirdRow = thirdRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDavicesettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDavicesettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate from adding the view; the parent is only used for layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_davicesetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDavicesettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout doubles as the container view
      final LinearLayout container = (LinearLayout) rootView;

      // Rows are checked first, so if a row and a switch are both missing, the row's id is the one
      // reported.
      id = R.id.firstRow;
      RelativeLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.secondRow;
      RelativeLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.thirdRow;
      RelativeLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.fourthRow;
      RelativeLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      // The include is located as a plain View and then wrapped in its own binding, so callers
      // reach its children through footTitle.
      id = R.id.footTitle;
      View footTitle = ViewBindings.findChildViewById(rootView, id);
      if (footTitle == null) {
        break missingId;
      }
      // Called before the remaining rows and switches are checked, so a failure inside the
      // included layout surfaces ahead of them.
      FootTitleBinding binding_footTitle = FootTitleBinding.bind(footTitle);

      id = R.id.fifthRow;
      RelativeLayout fifthRow = ViewBindings.findChildViewById(rootView, id);
      if (fifthRow == null) {
        break missingId;
      }

      id = R.id.sixthRow;
      RelativeLayout sixthRow = ViewBindings.findChildViewById(rootView, id);
      if (sixthRow == null) {
        break missingId;
      }

      // The seven switches are looked up one by one; each must exist and be a Switch, or the
      // assignment fails with ClassCastException.
      id = R.id.switchOne;
      Switch switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = R.id.switchTwo;
      Switch switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = R.id.switchThree;
      Switch switchThree = ViewBindings.findChildViewById(rootView, id);
      if (switchThree == null) {
        break missingId;
      }

      id = R.id.switchFour;
      Switch switchFour = ViewBindings.findChildViewById(rootView, id);
      if (switchFour == null) {
        break missingId;
      }

      id = R.id.switchFive;
      Switch switchFive = ViewBindings.findChildViewById(rootView, id);
      if (switchFive == null) {
        break missingId;
      }

      id = R.id.switchSix;
      Switch switchSix = ViewBindings.findChildViewById(rootView, id);
      if (switchSix == null) {
        break missingId;
      }

      id = R.id.switchSeven;
      Switch switchSeven = ViewBindings.findChildViewById(rootView, id);
      if (switchSeven == null) {
        break missingId;
      }

      // Uses the id deviceStatusText; the layout must declare that id for the statusText field to
      // be filled.
      id = R.id.deviceStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // rootView is cast a second time here, and it is the same object as container, so getRoot
      // and container return the same view.
      return new ActivityDavicesettingBinding((LinearLayout) rootView, container, firstRow,
          fifthRow, fourthRow, binding_footTitle, secondRow, sixthRow, statusText, switchFive,
          switchFour, switchOne, switchSeven, switchSix, switchThree, switchTwo, thirdRow);
    }
    // Reached only after a break; id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
