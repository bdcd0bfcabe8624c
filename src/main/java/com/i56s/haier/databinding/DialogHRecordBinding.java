/*
 * Binds the dialog_h_record layout: a ShapeConstraintLayout root with an inner ConstraintLayout
 * and three TextViews, one for content and two for cancel and ok. Its set of views matches
 * DialogHTipsBinding without tipsTitle. inflate passes the inflated root to bind, which checks the
 * four children in order before the private constructor runs.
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

public final class DialogHRecordBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * It is found by id just like the text views, so a layout without it fails to bind even if no
   * caller uses it.
   */
  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextView tipsCancel;

  @NonNull
  public final TextView tipsContent;

  @NonNull
  public final TextView tipsOk;

  private DialogHRecordBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull TextView tipsCancel,
      @NonNull TextView tipsContent, @NonNull TextView tipsOk) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.tipsCancel = tipsCancel;
    this.tipsContent = tipsContent;
    this.tipsOk = tipsOk;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the manual addView does the attaching and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_h_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHRecordBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Any break reaches the throw with id set to the view that is missing. If tipsContent is
    // absent, the message names R.id.tipsContent and tipsOk is never looked up.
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

      // The root must be a ShapeConstraintLayout, or the cast throws ClassCastException.
      return new DialogHRecordBinding((ShapeConstraintLayout) rootView, constraintLayout3,
          tipsCancel, tipsContent, tipsOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
