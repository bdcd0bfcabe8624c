/*
 * Gives typed access to the two text views, customizedName and customizedNum, of an
 * item_h_recovered_custom row. inflate builds the row and hands it to bind, which finds both views
 * by id and throws naming the first one missing, so the fields are never null.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;

/**
 * Binding for item_h_recovered_custom. All of its views are required.
 */
public final class ItemHRecoveredCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customizedName;

  @NonNull
  public final TextView customizedNum;

  private ItemHRecoveredCustomBinding(@NonNull LinearLayout rootView, @NonNull TextView customizedName, @NonNull TextView customizedNum) {
    this.rootView = rootView;
    this.customizedName = customizedName;
    this.customizedNum = customizedNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHRecoveredCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHRecoveredCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false and attached afterwards only if asked, so a parent can lend
    // layout params without the row being added to it.
    View root = inflater.inflate(R.layout.item_h_recovered_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHRecoveredCustomBinding bind(@NonNull View rootView) {
    int id;
    // customizedName is looked up first, so when both ids are missing the exception names
    // customizedName.
    missingId: {
      id = R.id.customizedName;
      TextView customizedName = ViewBindings.findChildViewById(rootView, id);
      if (customizedName == null) {
        break missingId;
      }

      id = R.id.customizedNum;
      TextView customizedNum = ViewBindings.findChildViewById(rootView, id);
      if (customizedNum == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout.
      return new ItemHRecoveredCustomBinding((LinearLayout) rootView, customizedName, customizedNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
