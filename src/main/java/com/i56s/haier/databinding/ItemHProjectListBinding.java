/*
 * Holds four child views of the item_h_project_list layout under a ConstraintLayout root: the
 * image curingCurve01 and the text views curingLeft1, curingNum1 and curingRight1. inflate creates
 * the layout and passes its root to bind; bind finds the children in that order and throws at the
 * first one missing, so a returned instance always has all four.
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

public final class ItemHProjectListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView curingCurve01;

  @NonNull
  public final TextView curingLeft1;

  @NonNull
  public final TextView curingNum1;

  @NonNull
  public final TextView curingRight1;

  private ItemHProjectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView curingCurve01, @NonNull TextView curingLeft1, @NonNull TextView curingNum1,
      @NonNull TextView curingRight1) {
    this.rootView = rootView;
    this.curingCurve01 = curingCurve01;
    this.curingLeft1 = curingLeft1;
    this.curingNum1 = curingNum1;
    this.curingRight1 = curingRight1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHProjectListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the item root itself, which bind needs; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.item_h_project_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or a NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHProjectListBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.curingCurve01;
      // The generic lookup casts its result to ImageView here, so a non-image view with this id
      // throws ClassCastException rather than being reported as missing.
      ImageView curingCurve01 = ViewBindings.findChildViewById(rootView, id);
      if (curingCurve01 == null) {
        break missingId;
      }

      id = R.id.curingLeft1;
      TextView curingLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (curingLeft1 == null) {
        break missingId;
      }

      id = R.id.curingNum1;
      TextView curingNum1 = ViewBindings.findChildViewById(rootView, id);
      if (curingNum1 == null) {
        break missingId;
      }

      id = R.id.curingRight1;
      TextView curingRight1 = ViewBindings.findChildViewById(rootView, id);
      if (curingRight1 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ItemHProjectListBinding((ConstraintLayout) rootView, curingCurve01, curingLeft1,
          curingNum1, curingRight1);
    }
    // id names the first child not found, e.g. curingNum1 when the curve image and curingLeft1
    // exist, shown as package:id/curingNum1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
