/*
 * Holds the four child views of the item_h_ble layout, rooted at a ConstraintLayout, for code that
 * fills that item. The inflate overloads inflate the layout and pass its root to bind; bind finds
 * bleBtn, bleEdit, bleMac and bleName in that order and throws on the first one missing, so every
 * returned holder has all four set.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;

public final class ItemHBleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bleBtn;

  @NonNull
  public final ImageView bleEdit;

  @NonNull
  public final TextView bleMac;

  @NonNull
  public final TextView bleName;

  private ItemHBleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bleBtn,
      @NonNull ImageView bleEdit, @NonNull TextView bleMac, @NonNull TextView bleName) {
    this.rootView = rootView;
    this.bleBtn = bleBtn;
    this.bleEdit = bleEdit;
    this.bleMac = bleMac;
    this.bleName = bleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHBleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root itself, which bind requires; the
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_h_ble, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHBleBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.bleBtn;
      // bleBtn is declared as a TextView, so whatever view carries R.id.bleBtn must be a TextView
      // or a subclass, or the assignment throws ClassCastException.
      TextView bleBtn = ViewBindings.findChildViewById(rootView, id);
      if (bleBtn == null) {
        break missingId;
      }

      id = R.id.bleEdit;
      ImageView bleEdit = ViewBindings.findChildViewById(rootView, id);
      if (bleEdit == null) {
        break missingId;
      }

      id = R.id.bleMac;
      TextView bleMac = ViewBindings.findChildViewById(rootView, id);
      if (bleMac == null) {
        break missingId;
      }

      id = R.id.bleName;
      TextView bleName = ViewBindings.findChildViewById(rootView, id);
      if (bleName == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; passing another view type to
      // bind throws ClassCastException here.
      return new ItemHBleBinding((ConstraintLayout) rootView, bleBtn, bleEdit, bleMac, bleName);
    }
    // id still holds the value set just before the failing lookup, so the message names that
    // child, e.g. package:id/bleMac when bleBtn and bleEdit were found but bleMac was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
