/*
 * Gives typed access to the view_h_edit_text_cleaner layout: a ShapeConstraintLayout root plus two
 * ImageViews, a TextView and an EditText, held in final fields. Both inflate overloads build the
 * view tree and pass it to bind, which looks up each child once; bind also accepts a tree inflated
 * elsewhere. The private constructor sets every field together, so any instance a caller receives
 * holds all four children.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.i56s.haier.R;

public final class ViewHEditTextCleanerBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView editLeftIcon;

  @NonNull
  public final TextView editName;

  @NonNull
  public final ImageView editRightIcon;

  @NonNull
  public final EditText editText;

  private ViewHEditTextCleanerBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView editLeftIcon, @NonNull TextView editName,
      @NonNull ImageView editRightIcon, @NonNull EditText editText) {
    this.rootView = rootView;
    this.editLeftIcon = editLeftIcon;
    this.editName = editName;
    this.editRightIcon = editRightIcon;
    this.editText = editText;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHEditTextCleanerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHEditTextCleanerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params.
    // Attaching is always done by the explicit addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_h_edit_text_cleaner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHEditTextCleanerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and the block is left, id
    // still names that view. For example, a missing editName yields a message with the resource
    // name of R.id.editName.
    missingId: {
      id = R.id.editLeftIcon;
      ImageView editLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (editLeftIcon == null) {
        break missingId;
      }

      id = R.id.editName;
      TextView editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editRightIcon;
      ImageView editRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (editRightIcon == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root of another type fails
      // here with ClassCastException, not the missing-view error.
      return new ViewHEditTextCleanerBinding((ShapeConstraintLayout) rootView, editLeftIcon,
          editName, editRightIcon, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
