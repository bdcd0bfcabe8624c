/*
 * Holds the eight child views of the item_h_customized_params layout, rooted at a
 * ConstraintLayout: seven text views and one LinearLayout. A caller gets an instance from an
 * inflate overload, which inflates the layout and then binds its root, or by passing an existing
 * root to bind. bind looks up the children in declaration order, which here is alphabetical by id
 * name, and throws on the first one missing, so the reported child is the earliest absent one in
 * that order. A returned instance always has every field set, and nothing else is stored.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;

public final class ItemHCustomizedParamsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemCustomFreq;

  @NonNull
  public final TextView itemCustomHastenTime;

  @NonNull
  public final LinearLayout itemCustomLl;

  @NonNull
  public final TextView itemCustomName;

  @NonNull
  public final TextView itemCustomPulse;

  @NonNull
  public final TextView itemCustomRestTime;

  @NonNull
  public final TextView itemCustomRunTime;

  @NonNull
  public final TextView itemCustomType;

  /**
   * Private; every argument has passed the null check in bind before it arrives here.
   */
  private ItemHCustomizedParamsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemCustomFreq, @NonNull TextView itemCustomHastenTime,
      @NonNull LinearLayout itemCustomLl, @NonNull TextView itemCustomName,
      @NonNull TextView itemCustomPulse, @NonNull TextView itemCustomRestTime,
      @NonNull TextView itemCustomRunTime, @NonNull TextView itemCustomType) {
    this.rootView = rootView;
    this.itemCustomFreq = itemCustomFreq;
    this.itemCustomHastenTime = itemCustomHastenTime;
    this.itemCustomLl = itemCustomLl;
    this.itemCustomName = itemCustomName;
    this.itemCustomPulse = itemCustomPulse;
    this.itemCustomRestTime = itemCustomRestTime;
    this.itemCustomRunTime = itemCustomRunTime;
    this.itemCustomType = itemCustomType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHCustomizedParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout parameters; the caller must add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHCustomizedParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, which bind needs; the parent only shapes
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.item_h_customized_params, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, else this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHCustomizedParamsBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.itemCustomFreq;
      TextView itemCustomFreq = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomFreq == null) {
        break missingId;
      }

      id = R.id.itemCustomHastenTime;
      TextView itemCustomHastenTime = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomHastenTime == null) {
        break missingId;
      }

      id = R.id.itemCustomLl;
      // itemCustomLl is the only LinearLayout child; any other class carrying that id throws
      // ClassCastException at this assignment, before the null check.
      LinearLayout itemCustomLl = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomLl == null) {
        break missingId;
      }

      id = R.id.itemCustomName;
      TextView itemCustomName = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomName == null) {
        break missingId;
      }

      id = R.id.itemCustomPulse;
      TextView itemCustomPulse = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomPulse == null) {
        break missingId;
      }

      id = R.id.itemCustomRestTime;
      TextView itemCustomRestTime = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomRestTime == null) {
        break missingId;
      }

      id = R.id.itemCustomRunTime;
      TextView itemCustomRunTime = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomRunTime == null) {
        break missingId;
      }

      id = R.id.itemCustomType;
      TextView itemCustomType = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomType == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, so bind fails with ClassCastException
      // on any other root even after all eight children are found.
      return new ItemHCustomizedParamsBinding((ConstraintLayout) rootView, itemCustomFreq,
          itemCustomHastenTime, itemCustomLl, itemCustomName, itemCustomPulse, itemCustomRestTime,
          itemCustomRunTime, itemCustomType);
    }
    // Example: if itemCustomFreq through itemCustomPulse are found but itemCustomRestTime is
    // missing, id holds R.id.itemCustomRestTime and the message ends in
    // package:id/itemCustomRestTime, whatever the state of the two later children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
