/*
 * Binds the view_record_item layout, which has a ConstraintLayout root, a shape-library
 * ConstraintLayout inside it, an icon and a name label. inflate creates the tree, optionally
 * attaches it, and passes the root to bind. bind looks up the three children by ID and calls the
 * private constructor only when all are present. A missing view ends in an exception that names
 * its resource ID.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.selviro.ysframework.R;

public final class ViewRecordItemBinding implements ViewBinding {
  /**
   * Outer root returned by getRoot, distinct from the inner constraintLayout field below; bind
   * casts the view it is given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the root by ID, so it must be a descendant of the root view passed to bind, not
   * the root itself.
   */
  @NonNull
  public final ShapeConstraintLayout constraintLayout;

  @NonNull
  public final ImageView recordIcon;

  @NonNull
  public final TextView recordName;

  /**
   * Private, so every instance passes through the lookups in bind.
   */
  private ViewRecordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout constraintLayout, @NonNull ImageView recordIcon,
      @NonNull TextView recordName) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.recordIcon = recordIcon;
    this.recordName = recordName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false, so the inflater returns the item's own root. When the caller asks
    // to attach, the addView below does it and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecordItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, if recordName is missing, the first two lookups succeed, id becomes
    // R.id.recordName, and the null result breaks out of the block before the return.
    missingId: {
      id = R.id.constraintLayout;
      ShapeConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.recordIcon;
      ImageView recordIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.recordName;
      TextView recordName = ViewBindings.findChildViewById(rootView, id);
      if (recordName == null) {
        break missingId;
      }

      return new ViewRecordItemBinding((ConstraintLayout) rootView, constraintLayout, recordIcon,
          recordName);
    }
    // The exception message carries the full resource name of that first missing ID, of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
