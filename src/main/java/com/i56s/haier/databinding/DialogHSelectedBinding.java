/*
 * Binds the dialog_h_selected layout: a ShapeLinearLayout root with cancel and confirm TextViews
 * and a RecyclerView list. inflate gives the inflated root to bind, which looks up the three
 * children in order and only then builds the instance, so every field is non-null.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.i56s.haier.R;

public final class DialogHSelectedBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final TextView selectedCancel;

  @NonNull
  public final TextView selectedConfirm;

  /**
   * This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView selectedList;

  private DialogHSelectedBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull TextView selectedCancel, @NonNull TextView selectedConfirm,
      @NonNull RecyclerView selectedList) {
    this.rootView = rootView;
    this.selectedCancel = selectedCancel;
    this.selectedConfirm = selectedConfirm;
    this.selectedList = selectedList;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand when asked; parent may be null only if
    // attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_h_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHSelectedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out with id naming it. For example, a missing
    // selectedConfirm gives a message with R.id.selectedConfirm even though selectedCancel was
    // found.
    missingId: {
      id = R.id.selectedCancel;
      TextView selectedCancel = ViewBindings.findChildViewById(rootView, id);
      if (selectedCancel == null) {
        break missingId;
      }

      id = R.id.selectedConfirm;
      TextView selectedConfirm = ViewBindings.findChildViewById(rootView, id);
      if (selectedConfirm == null) {
        break missingId;
      }

      id = R.id.selectedList;
      RecyclerView selectedList = ViewBindings.findChildViewById(rootView, id);
      if (selectedList == null) {
        break missingId;
      }

      // The cast requires a ShapeLinearLayout root; any other root throws ClassCastException.
      return new DialogHSelectedBinding((ShapeLinearLayout) rootView, selectedCancel,
          selectedConfirm, selectedList);
    }
    // getResourceName converts the id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
