/*
 * Binds the view_h_numerical_adjustment layout: a ConstraintLayout root with add and subtract
 * ShapeImageViews, a background AppCompatImageView, a name TextView and a ShapeTextView for time.
 * Callers reach the widgets through the public final fields. The inflate overloads build the tree
 * and delegate to bind, which resolves all five children before the private constructor runs.
 * Either every field is set or no binding is created.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.i56s.haier.R;

public final class ViewHNumericalAdjustmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeImageView adjAdd;

  @NonNull
  public final AppCompatImageView adjBg;

  @NonNull
  public final TextView adjName;

  @NonNull
  public final ShapeImageView adjSub;

  @NonNull
  public final ShapeTextView adjTime;

  private ViewHNumericalAdjustmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeImageView adjAdd, @NonNull AppCompatImageView adjBg, @NonNull TextView adjName,
      @NonNull ShapeImageView adjSub, @NonNull ShapeTextView adjTime) {
    this.rootView = rootView;
    this.adjAdd = adjAdd;
    this.adjBg = adjBg;
    this.adjName = adjName;
    this.adjSub = adjSub;
    this.adjTime = adjTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHNumericalAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHNumericalAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater size the root for that
    // parent without adding it. The addView call below does the adding, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_h_numerical_adjustment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHNumericalAdjustmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id set to that view's id. Views are checked in the order
    // adjAdd, adjBg, adjName, adjSub, adjTime, so if both adjName and adjTime are absent, only
    // adjName is named in the exception.
    missingId: {
      id = R.id.adjAdd;
      ShapeImageView adjAdd = ViewBindings.findChildViewById(rootView, id);
      if (adjAdd == null) {
        break missingId;
      }

      id = R.id.adjBg;
      AppCompatImageView adjBg = ViewBindings.findChildViewById(rootView, id);
      if (adjBg == null) {
        break missingId;
      }

      id = R.id.adjName;
      TextView adjName = ViewBindings.findChildViewById(rootView, id);
      if (adjName == null) {
        break missingId;
      }

      id = R.id.adjSub;
      ShapeImageView adjSub = ViewBindings.findChildViewById(rootView, id);
      if (adjSub == null) {
        break missingId;
      }

      id = R.id.adjTime;
      ShapeTextView adjTime = ViewBindings.findChildViewById(rootView, id);
      if (adjTime == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only at this point; a root of another class throws
      // ClassCastException even when all five children exist.
      return new ViewHNumericalAdjustmentBinding((ConstraintLayout) rootView, adjAdd, adjBg,
          adjName, adjSub, adjTime);
    }
    // The numeric id is turned into its full resource name so the message shows which layout entry
    // is missing, not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
