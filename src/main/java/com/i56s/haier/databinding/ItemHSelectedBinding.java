/*
 * Gives typed access to the single text view, tvPickerName, of an item_h_selected row. inflate
 * builds the row and bind finds the view by id, throwing with its resource name when it is absent.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;

/**
 * Binding for item_h_selected. All of its views are required.
 */
public final class ItemHSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPickerName;

  private ItemHSelectedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPickerName) {
    this.rootView = rootView;
    this.tvPickerName = tvPickerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHSelectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, and the row joins the parent through addView only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_h_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHSelectedBinding bind(@NonNull View rootView) {
    int id;
    // With one view the labelled block has a single exit: a null tvPickerName jumps to the throw
    // with id still set to its id.
    missingId: {
      id = R.id.tvPickerName;
      TextView tvPickerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPickerName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root must be one.
      return new ItemHSelectedBinding((LinearLayout) rootView, tvPickerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
