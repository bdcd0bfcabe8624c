/*
 * Binds the view_numerical_adjustment layout: a ConstraintLayout root holding two image views and
 * two text views. inflate creates the tree and passes its root to bind. bind finds the four
 * children by ID, in order, and builds the binding only if all are present; otherwise it throws
 * with the name of the first missing ID.
 */
package com.selviro.ysframework.databinding;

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

import com.selviro.ysframework.R;

public final class ViewNumericalAdjustmentBinding implements ViewBinding {
  /**
   * bind casts the incoming view to ConstraintLayout, so the layout's top element must be that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTimeAdd;

  @NonNull
  public final ImageView ivTimeSub;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances only come from bind once the four views are known to exist.
   */
  private ViewNumericalAdjustmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTimeAdd, @NonNull ImageView ivTimeSub, @NonNull TextView tvName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivTimeAdd = ivTimeAdd;
    this.ivTimeSub = ivTimeSub;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNumericalAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNumericalAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root even when a parent is
    // given. Attaching, if asked for, happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_numerical_adjustment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNumericalAdjustmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, if iv_time_sub is missing, iv_time_add is found, id becomes R.id.iv_time_sub,
    // the lookup returns null, and the break skips the return. The ID tv_time also appears in
    // another layout, but lookups only search under rootView, so the two do not collide.
    missingId: {
      id = R.id.iv_time_add;
      ImageView ivTimeAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeAdd == null) {
        break missingId;
      }

      id = R.id.iv_time_sub;
      ImageView ivTimeSub = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeSub == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ViewNumericalAdjustmentBinding((ConstraintLayout) rootView, ivTimeAdd, ivTimeSub,
          tvName, tvTime);
    }
    // id holds the ID of the first missing view, and getResourceName gives its full name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
