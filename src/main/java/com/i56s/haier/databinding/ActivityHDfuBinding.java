/*
 * Binds the activity_h_dfu layout to its root ConstraintLayout and twelve child views, among them
 * a ConstraintLayout Group and a ProgressCircleView. inflate creates the tree and hands it to
 * bind. bind resolves each id in order and constructs the binding only if none is missing,
 * otherwise throwing an exception that names the id. The result exposes the views as final fields,
 * plus getRoot for the top view.
 */
package com.i56s.haier.databinding;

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

import com.i56s.haier.R;
import com.i56s.haier.views.ProgressCircleView;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHDfuBinding implements ViewBinding {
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
   * A Group draws nothing itself; ConstraintLayout applies its visibility and elevation to every
   * view it references, so changing this one field affects all of them together.
   */
  @NonNull
  public final Group dfuUpdateIds;

  @NonNull
  public final TextView dfuUpdateTips;

  @NonNull
  public final ImageView imageViewBg;

  @NonNull
  public final TextView textView1;

  /**
   * The field is camelCase but bind looks it up under the id title_bar; renaming either side must
   * keep the two in step.
   */
  @NonNull
  public final TitleView titleBar;

  /**
   * Private and reached only from bind, so all twelve references are already non-null when stored.
   */
  private ActivityHDfuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dfuHardwareVersion, @NonNull TextView dfuName,
      @NonNull ProgressCircleView dfuProgress, @NonNull TextView dfuProgressText,
      @NonNull TextView dfuSoftwareVersion, @NonNull TextView dfuSoftwareVersionNew,
      @NonNull AppCompatButton dfuStart, @NonNull Group dfuUpdateIds,
      @NonNull TextView dfuUpdateTips, @NonNull ImageView imageViewBg, @NonNull TextView textView1,
      @NonNull TitleView titleBar) {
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
  public static ActivityHDfuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; layout_ attributes on the root are
    // then not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHDfuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so bind receives the inflated ConstraintLayout; an attaching inflate
    // would return parent and the cast in bind would not apply to it.
    View root = inflater.inflate(R.layout.activity_h_dfu, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHDfuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // Each lookup overwrites id first, so at a break it names the failing view; with everything up
    // to dfuStart present but no dfuUpdateIds, seven lookups succeed and id is R.id.dfuUpdateIds.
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

      // Last lookup; it uses the title_bar id even though the field is called titleBar.
      id = R.id.title_bar;
      TitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout, even with all twelve children found.
      return new ActivityHDfuBinding((ConstraintLayout) rootView, dfuHardwareVersion, dfuName,
          dfuProgress, dfuProgressText, dfuSoftwareVersion, dfuSoftwareVersionNew, dfuStart,
          dfuUpdateIds, dfuUpdateTips, imageViewBg, textView1, titleBar);
    }
    // getResourceName yields the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
