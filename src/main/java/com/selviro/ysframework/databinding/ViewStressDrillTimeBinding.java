/*
 * Binds the view_stress_drill_time layout: a LinearLayout root with increase and reduce image
 * views and a text view. inflate builds the tree, optionally adds it to a parent, and passes its
 * root to bind. bind finds the three children by ID and constructs the binding only if all exist;
 * otherwise it throws with the name of the first missing ID.
 */
package com.selviro.ysframework.databinding;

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

import com.selviro.ysframework.R;

public final class ViewStressDrillTimeBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout's outermost element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTimeIncrease;

  @NonNull
  public final ImageView ivTimeReduce;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private ViewStressDrillTimeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTimeIncrease, @NonNull ImageView ivTimeReduce,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivTimeIncrease = ivTimeIncrease;
    this.ivTimeReduce = ivTimeReduce;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStressDrillTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStressDrillTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root. A requested
    // attachment happens next via addView and fails with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.view_stress_drill_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStressDrillTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, if iv_time_reduce is missing, iv_time_increase is found, id becomes
    // R.id.iv_time_reduce, and the null result jumps past the return to the error path.
    missingId: {
      id = R.id.iv_time_increase;
      ImageView ivTimeIncrease = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeIncrease == null) {
        break missingId;
      }

      id = R.id.iv_time_reduce;
      ImageView ivTimeReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeReduce == null) {
        break missingId;
      }

      // tv_time is also used in view_numerical_adjustment, but the search is limited to this
      // root's descendants, so the two layouts do not collide.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ViewStressDrillTimeBinding((LinearLayout) rootView, ivTimeIncrease, ivTimeReduce,
          tvTime);
    }
    // Turns the failed ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
