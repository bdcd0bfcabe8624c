/*
 * Holds typed references to the views of the dialog_h_consumables layout: a ShapeConstraintLayout
 * root, one inner ConstraintLayout and six TextViews. Both inflate overloads inflate the layout
 * and pass its root to bind, and bind can also be called on a root that is already inflated. bind
 * checks each child in a fixed order before it calls the private constructor, so every public
 * field is non-null once an instance exists.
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

public final class DialogHConsumablesBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextView dialogConCount;

  @NonNull
  public final TextView dialogConDate;

  @NonNull
  public final TextView dialogConName;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView tipsCancel;

  @NonNull
  public final TextView tipsOk;

  /**
   * Private, so bind is the only caller, and every argument has already been checked for null.
   */
  private DialogHConsumablesBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull TextView dialogConCount,
      @NonNull TextView dialogConDate, @NonNull TextView dialogConName,
      @NonNull TextView dialogTitle, @NonNull TextView tipsCancel, @NonNull TextView tipsOk) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.dialogConCount = dialogConCount;
    this.dialogConDate = dialogConDate;
    this.dialogConName = dialogConName;
    this.dialogTitle = dialogTitle;
    this.tipsCancel = tipsCancel;
    this.tipsOk = tipsOk;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHConsumablesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHConsumablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only shapes the root's layout parameters and
    // the attach is done by hand below; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_h_consumables, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHConsumablesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Every break skips the return and reaches the throw with id still holding the lookup that
    // failed. Example: if constraintLayout3 and dialogConCount are found but dialogConDate is not,
    // id equals R.id.dialogConDate and the message names that view.
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.dialogConCount;
      TextView dialogConCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogConCount == null) {
        break missingId;
      }

      id = R.id.dialogConDate;
      TextView dialogConDate = ViewBindings.findChildViewById(rootView, id);
      if (dialogConDate == null) {
        break missingId;
      }

      id = R.id.dialogConName;
      TextView dialogConName = ViewBindings.findChildViewById(rootView, id);
      if (dialogConName == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.tipsCancel;
      TextView tipsCancel = ViewBindings.findChildViewById(rootView, id);
      if (tipsCancel == null) {
        break missingId;
      }

      id = R.id.tipsOk;
      TextView tipsOk = ViewBindings.findChildViewById(rootView, id);
      if (tipsOk == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ShapeConstraintLayout; any other root type
      // throws ClassCastException.
      return new DialogHConsumablesBinding((ShapeConstraintLayout) rootView, constraintLayout3,
          dialogConCount, dialogConDate, dialogConName, dialogTitle, tipsCancel, tipsOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
