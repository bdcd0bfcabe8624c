/*
 * Gives typed access to the three text views and one image view of an item_h_train_illustrate row.
 * inflate builds the row and passes it to bind, which looks the four views up in order and throws
 * naming the first id it cannot find. Every field is therefore non-null once the binding is
 * constructed.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;

/**
 * Binding for item_h_train_illustrate. All of its views are required.
 */
public final class ItemHTrainIllustrateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView illDescribe;

  @NonNull
  public final TextView illDescribe2;

  @NonNull
  public final ImageView illImg;

  @NonNull
  public final TextView illName;

  private ItemHTrainIllustrateBinding(@NonNull LinearLayout rootView, @NonNull TextView illDescribe, @NonNull TextView illDescribe2, @NonNull ImageView illImg, @NonNull TextView illName) {
    this.rootView = rootView;
    this.illDescribe = illDescribe;
    this.illDescribe2 = illDescribe2;
    this.illImg = illImg;
    this.illName = illName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHTrainIllustrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHTrainIllustrateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false, and addView attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_h_train_illustrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHTrainIllustrateBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id the exception names when several are absent:
    // illDescribe comes first and illName last.
    missingId: {
      id = R.id.illDescribe;
      TextView illDescribe = ViewBindings.findChildViewById(rootView, id);
      if (illDescribe == null) {
        break missingId;
      }

      id = R.id.illDescribe2;
      TextView illDescribe2 = ViewBindings.findChildViewById(rootView, id);
      if (illDescribe2 == null) {
        break missingId;
      }

      id = R.id.illImg;
      // findChildViewById is generic and its result is cast to the variable's type, so illImg must
      // be an ImageView in the layout. A view of another type under that id fails with a
      // ClassCastException instead of the missing-view error.
      ImageView illImg = ViewBindings.findChildViewById(rootView, id);
      if (illImg == null) {
        break missingId;
      }

      id = R.id.illName;
      TextView illName = ViewBindings.findChildViewById(rootView, id);
      if (illName == null) {
        break missingId;
      }

      // Reached only when all four views have been found.
      return new ItemHTrainIllustrateBinding((LinearLayout) rootView, illDescribe, illDescribe2, illImg, illName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
