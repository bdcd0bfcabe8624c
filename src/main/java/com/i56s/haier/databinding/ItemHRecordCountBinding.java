/*
 * Holds the image, two text views and a plain View of the item_h_record_count layout under its
 * ConstraintLayout root. Instances come only from bind, either directly or via an inflate
 * overload, and bind throws on the first of countImg, countName, countNum and viewLine5 that it
 * cannot find, so all four fields are non-null in any instance.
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

public final class ItemHRecordCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView countImg;

  @NonNull
  public final TextView countName;

  @NonNull
  public final TextView countNum;

  @NonNull
  public final View viewLine5;

  /**
   * Private; bind has confirmed every view before this runs.
   */
  private ItemHRecordCountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView countImg,
      @NonNull TextView countName, @NonNull TextView countNum, @NonNull View viewLine5) {
    this.rootView = rootView;
    this.countImg = countImg;
    this.countName = countName;
    this.countNum = countNum;
    this.viewLine5 = viewLine5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHRecordCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHRecordCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the item root instead of the parent, as bind requires;
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_h_record_count, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHRecordCountBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.countImg;
      ImageView countImg = ViewBindings.findChildViewById(rootView, id);
      if (countImg == null) {
        break missingId;
      }

      id = R.id.countName;
      TextView countName = ViewBindings.findChildViewById(rootView, id);
      if (countName == null) {
        break missingId;
      }

      id = R.id.countNum;
      TextView countNum = ViewBindings.findChildViewById(rootView, id);
      if (countNum == null) {
        break missingId;
      }

      id = R.id.viewLine5;
      // Being a plain View, viewLine5 accepts any view class, so only an absent id makes this
      // lookup fail.
      View viewLine5 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine5 == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new ItemHRecordCountBinding((ConstraintLayout) rootView, countImg, countName, countNum,
          viewLine5);
    }
    // id holds the last id looked up, so with countImg and countName found but countNum missing
    // the message ends in package:id/countNum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
