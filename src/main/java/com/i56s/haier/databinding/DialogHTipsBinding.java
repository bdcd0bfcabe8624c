/*
 * Binds the dialog_h_tips layout: a ShapeConstraintLayout root with an inner ConstraintLayout and
 * four TextViews for title, content, cancel and ok. inflate passes the inflated root to bind. bind
 * checks each of the five children in a fixed order and calls the private constructor only when
 * all of them are present, so no public field is ever null.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.i56s.haier.R;

public final class DialogHTipsBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextView tipsCancel;

  @NonNull
  public final TextView tipsContent;

  @NonNull
  public final TextView tipsOk;

  @NonNull
  public final TextView tipsTitle;

  /**
   * Private: bind is the only caller, and it calls this only after all null checks pass.
   */
  private DialogHTipsBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull TextView tipsCancel,
      @NonNull TextView tipsContent, @NonNull TextView tipsOk, @NonNull TextView tipsTitle) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.tipsCancel = tipsCancel;
    this.tipsContent = tipsContent;
    this.tipsOk = tipsOk;
    this.tipsTitle = tipsTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only yields layout parameters; a requested attach goes
    // through addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_h_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHTipsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A break carries the failed id to the throw. If tipsTitle, the last lookup, is missing, the
    // four other views are all found first and the message names R.id.tipsTitle.
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.tipsCancel;
      TextView tipsCancel = ViewBindings.findChildViewById(rootView, id);
      if (tipsCancel == null) {
        break missingId;
      }

      id = R.id.tipsContent;
      TextView tipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tipsContent == null) {
        break missingId;
      }

      id = R.id.tipsOk;
      TextView tipsOk = ViewBindings.findChildViewById(rootView, id);
      if (tipsOk == null) {
        break missingId;
      }

      id = R.id.tipsTitle;
      TextView tipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitle == null) {
        break missingId;
      }

      // The root must be a ShapeConstraintLayout, or the cast throws ClassCastException.
      return new DialogHTipsBinding((ShapeConstraintLayout) rootView, constraintLayout3, tipsCancel,
          tipsContent, tipsOk, tipsTitle);
    }
    // getResourceName returns the full package:type/entry form of the id, which the message
    // appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
