/*
 * Binds the my_plan_item layout, a LinearLayout with two ImageViews, six TextViews and one plain
 * View, to public final fields. inflate produces the root and always passes it to bind. bind
 * checks the nine children in declaration order and throws for the first one that is absent, so a
 * returned instance has every field set. getRoot returns the LinearLayout those children were
 * found under.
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

public final class MyPlanItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStatusArrow;

  @NonNull
  public final ImageView ivStatusDone;

  @NonNull
  public final TextView planCreateTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFirstDrillTime;

  @NonNull
  public final TextView tvLastDrillTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View viewLine;

  /**
   * Called only from bind, after all nine lookups have succeeded.
   */
  private MyPlanItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStatusArrow,
      @NonNull ImageView ivStatusDone, @NonNull TextView planCreateTime,
      @NonNull TextView tvDuration, @NonNull TextView tvFirstDrillTime,
      @NonNull TextView tvLastDrillTime, @NonNull TextView tvName, @NonNull TextView tvStatus,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivStatusArrow = ivStatusArrow;
    this.ivStatusDone = ivStatusDone;
    this.planCreateTime = planCreateTime;
    this.tvDuration = tvDuration;
    this.tvFirstDrillTime = tvFirstDrillTime;
    this.tvLastDrillTime = tvLastDrillTime;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container; whoever adds getRoot later decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns this layout's root rather than parent.
    View root = inflater.inflate(R.layout.my_plan_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPlanItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding that view's ID.
    int id;
    // id is set again before each search, so on a break it names the view just found missing. The
    // order here decides which ID is reported when several are absent: with both tv_duration and
    // tv_name missing, tv_duration is reported.
    missingId: {
      id = R.id.iv_status_arrow;
      ImageView ivStatusArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusArrow == null) {
        break missingId;
      }

      id = R.id.iv_status_done;
      ImageView ivStatusDone = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusDone == null) {
        break missingId;
      }

      id = R.id.planCreateTime;
      // As with every lookup, a view under this ID that is not a TextView fails the cast with
      // ClassCastException rather than breaking out.
      TextView planCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (planCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_first_drill_time;
      TextView tvFirstDrillTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstDrillTime == null) {
        break missingId;
      }

      id = R.id.tv_last_drill_time;
      TextView tvLastDrillTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDrillTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.view_line;
      // View is the target type, so only absence can fail this check.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new MyPlanItemBinding((LinearLayout) rootView, ivStatusArrow, ivStatusDone,
          planCreateTime, tvDuration, tvFirstDrillTime, tvLastDrillTime, tvName, tvStatus,
          viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name resolved on the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
