/*
 * Binds the views of the dialog_h_update layout to typed fields, so callers can reach them without
 * repeated id lookups. Either inflate overload inflates that layout and hands the root to bind,
 * and bind can also be called directly on a tree that already exists. bind resolves nine children
 * by id and throws a NullPointerException naming the first one that is absent. Only when all nine
 * are found does it build the holder, whose getRoot returns the ConstraintLayout root.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.i56s.haier.R;

public final class DialogHUpdateBinding implements ViewBinding {
  /**
   * Root handed to bind, exposed only through getRoot; each public field below is a view found
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeView bgView;

  @NonNull
  public final AppCompatImageView imageView1;

  /**
   * Declared as a plain ImageView while imageView1 is an AppCompatImageView. The lookup result is
   * cast to the declared field type, so a view class in the layout that does not fit that type
   * fails with a ClassCastException in bind.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ProgressBar pbUpdateProgress;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final ShapeTextView tvUpdateClose;

  @NonNull
  public final AppCompatTextView tvUpdateContent;

  @NonNull
  public final AppCompatTextView tvUpdateName;

  @NonNull
  public final ShapeTextView tvUpdateUpdate;

  /**
   * Private so instances come only from bind, after it has checked every argument for null.
   */
  private DialogHUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeView bgView,
      @NonNull AppCompatImageView imageView1, @NonNull ImageView imageView2,
      @NonNull ProgressBar pbUpdateProgress, @NonNull AppCompatTextView textView1,
      @NonNull ShapeTextView tvUpdateClose, @NonNull AppCompatTextView tvUpdateContent,
      @NonNull AppCompatTextView tvUpdateName, @NonNull ShapeTextView tvUpdateUpdate) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.pbUpdateProgress = pbUpdateProgress;
    this.textView1 = textView1;
    this.tvUpdateClose = tvUpdateClose;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateName = tvUpdateName;
    this.tvUpdateUpdate = tvUpdateUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root itself; a
    // non-null parent only supplies layout params for it.
    View root = inflater.inflate(R.layout.dialog_h_update, parent, false);
    if (attachToParent) {
      // Attaching here rather than in inflate keeps root pointing at the layout root; parent must
      // be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHUpdateBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.bgView;
      ShapeView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.pbUpdateProgress;
      ProgressBar pbUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateProgress == null) {
        break missingId;
      }

      id = R.id.textView1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tvUpdateClose;
      ShapeTextView tvUpdateClose = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateClose == null) {
        break missingId;
      }

      id = R.id.tvUpdateContent;
      AppCompatTextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.tvUpdateName;
      AppCompatTextView tvUpdateName = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateName == null) {
        break missingId;
      }

      id = R.id.tvUpdateUpdate;
      ShapeTextView tvUpdateUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateUpdate == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the tree's root to be a
      // ConstraintLayout, so a missing child is reported before a wrong root type.
      return new DialogHUpdateBinding((ConstraintLayout) rootView, bgView, imageView1, imageView2,
          pbUpdateProgress, textView1, tvUpdateClose, tvUpdateContent, tvUpdateName, tvUpdateUpdate);
    }
    // id still holds the value set just before the break, e.g. R.id.pbUpdateProgress when that is
    // the first absent view, and is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
