/*
 * Binds the views of the activity_dfu layout to typed public fields so callers reach them without
 * their own lookups. Callers get an instance in one of two ways: through either inflate method,
 * which inflates the layout and passes its root to bind, or by calling bind on a view already
 * inflated. bind checks the twelve required child ids in a fixed order and throws
 * NullPointerException naming the first absent one, so a returned instance has no null field.
 * getRoot returns the same view bind received, typed as ConstraintLayout.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.widget.ProgressCircleView;

public final class ActivityDfuBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the exact view passed to bind, which bind casts to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dfuHardwareVersion;

  @NonNull
  public final TextView dfuName;

  @NonNull
  public final ProgressCircleView dfuProgress;

  @NonNull
  public final TextView dfuProgressText;

  @NonNull
  public final TextView dfuSoftwareVersion;

  @NonNull
  public final TextView dfuSoftwareVersionNew;

  @NonNull
  public final AppCompatButton dfuStart;

  /**
   * A ConstraintLayout Group: changing its visibility changes the visibility of the views it
   * references in the layout.
   */
  @NonNull
  public final Group dfuUpdateIds;

  @NonNull
  public final TextView dfuUpdateTips;

  @NonNull
  public final ImageView imageViewBg;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TitleBar titleBar;

  private ActivityDfuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dfuHardwareVersion,
      @NonNull TextView dfuName, @NonNull ProgressCircleView dfuProgress,
      @NonNull TextView dfuProgressText, @NonNull TextView dfuSoftwareVersion,
      @NonNull TextView dfuSoftwareVersionNew, @NonNull AppCompatButton dfuStart,
      @NonNull Group dfuUpdateIds, @NonNull TextView dfuUpdateTips, @NonNull ImageView imageViewBg,
      @NonNull TextView textView1, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.dfuHardwareVersion = dfuHardwareVersion;
    this.dfuName = dfuName;
    this.dfuProgress = dfuProgress;
    this.dfuProgressText = dfuProgressText;
    this.dfuSoftwareVersion = dfuSoftwareVersion;
    this.dfuSoftwareVersionNew = dfuSoftwareVersionNew;
    this.dfuStart = dfuStart;
    this.dfuUpdateIds = dfuUpdateIds;
    this.dfuUpdateTips = dfuUpdateTips;
    this.imageViewBg = imageViewBg;
    this.textView1 = textView1;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDfuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container, so
    // the caller must add getRoot to its own window or parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDfuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout params for that
    // parent type without adding the root; attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_dfu, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDfuBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the id of the view that was
    // missing.
    int id;
    // Each failed check breaks out of this block and skips the constructor. The label and the
    // String below share a name without clashing, because labels and variables use separate
    // namespaces.
    missingId: {
      id = R.id.dfuHardwareVersion;
      TextView dfuHardwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (dfuHardwareVersion == null) {
        break missingId;
      }

      id = R.id.dfuName;
      TextView dfuName = ViewBindings.findChildViewById(rootView, id);
      if (dfuName == null) {
        break missingId;
      }

      id = R.id.dfuProgress;
      ProgressCircleView dfuProgress = ViewBindings.findChildViewById(rootView, id);
      if (dfuProgress == null) {
        break missingId;
      }

      id = R.id.dfuProgressText;
      TextView dfuProgressText = ViewBindings.findChildViewById(rootView, id);
      if (dfuProgressText == null) {
        break missingId;
      }

      id = R.id.dfuSoftwareVersion;
      TextView dfuSoftwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (dfuSoftwareVersion == null) {
        break missingId;
      }

      id = R.id.dfuSoftwareVersionNew;
      TextView dfuSoftwareVersionNew = ViewBindings.findChildViewById(rootView, id);
      if (dfuSoftwareVersionNew == null) {
        break missingId;
      }

      id = R.id.dfuStart;
      AppCompatButton dfuStart = ViewBindings.findChildViewById(rootView, id);
      if (dfuStart == null) {
        break missingId;
      }

      id = R.id.dfuUpdateIds;
      Group dfuUpdateIds = ViewBindings.findChildViewById(rootView, id);
      if (dfuUpdateIds == null) {
        break missingId;
      }

      id = R.id.dfuUpdateTips;
      TextView dfuUpdateTips = ViewBindings.findChildViewById(rootView, id);
      if (dfuUpdateTips == null) {
        break missingId;
      }

      id = R.id.imageViewBg;
      ImageView imageViewBg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBg == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityDfuBinding((ConstraintLayout) rootView, dfuHardwareVersion, dfuName,
          dfuProgress, dfuProgressText, dfuSoftwareVersion, dfuSoftwareVersionNew, dfuStart,
          dfuUpdateIds, dfuUpdateTips, imageViewBg, textView1, titleBar);
    }
    // Converts the numeric id to its full resource name in the form package:id/entry. Example: if
    // dfuName is absent, the first lookup succeeds, the second breaks with id equal to
    // R.id.dfuName, and the message ends in id/dfuName; the ten later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
