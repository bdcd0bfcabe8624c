/*
 * Binds the dialog_h_input layout: a ShapeLinearLayout root with a title, a ShapeEditText for
 * entry, and cancel and confirm TextViews. Callers go through inflate, which passes the inflated
 * root to bind, or they call bind on a root they inflated themselves. bind finds all four children
 * before it constructs the instance, so the public fields are never null.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;
import com.i56s.haier.R;

public final class DialogHInputBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final TextView inputCancel;

  @NonNull
  public final TextView inputConfirm;

  @NonNull
  public final ShapeEditText inputText;

  @NonNull
  public final TextView inputTitle;

  /**
   * Private: only bind constructs an instance, and only after its null checks pass.
   */
  private DialogHInputBinding(@NonNull ShapeLinearLayout rootView, @NonNull TextView inputCancel,
      @NonNull TextView inputConfirm, @NonNull ShapeEditText inputText,
      @NonNull TextView inputTitle) {
    this.rootView = rootView;
    this.inputCancel = inputCancel;
    this.inputConfirm = inputConfirm;
    this.inputText = inputText;
    this.inputTitle = inputTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent supplies layout parameters only; when attachToParent is
    // true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_h_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHInputBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first gap. If only inputText is missing, id
    // is R.id.inputText at the break and the message names it.
    missingId: {
      id = R.id.inputCancel;
      TextView inputCancel = ViewBindings.findChildViewById(rootView, id);
      if (inputCancel == null) {
        break missingId;
      }

      id = R.id.inputConfirm;
      TextView inputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirm == null) {
        break missingId;
      }

      id = R.id.inputText;
      ShapeEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.inputTitle;
      TextView inputTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputTitle == null) {
        break missingId;
      }

      // Needs a ShapeLinearLayout root; otherwise the cast throws ClassCastException.
      return new DialogHInputBinding((ShapeLinearLayout) rootView, inputCancel, inputConfirm,
          inputText, inputTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
