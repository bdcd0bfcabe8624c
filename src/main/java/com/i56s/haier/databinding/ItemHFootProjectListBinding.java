/*
 * Holds the single curingAssess text view of the item_h_foot_project_list layout under its
 * ConstraintLayout root, created through inflate or bind, where bind throws if that child is
 * absent.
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

import com.i56s.haier.R;

public final class ItemHFootProjectListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView curingAssess;

  private ItemHFootProjectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView curingAssess) {
    this.rootView = rootView;
    this.curingAssess = curingAssess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHFootProjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHFootProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view for bind; the parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.item_h_foot_project_list, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHFootProjectListBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.curingAssess;
      TextView curingAssess = ViewBindings.findChildViewById(rootView, id);
      if (curingAssess == null) {
        break missingId;
      }

      // With one child there is one lookup; the root must still be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new ItemHFootProjectListBinding((ConstraintLayout) rootView, curingAssess);
    }
    // Only one id can reach here, so the message always names curingAssess.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
