/*
 * Binds the view_h_home_item layout: a LinearLayout root holding an icon ImageView and a name
 * TextView. The inflate overloads create the tree and pass it to bind, which finds both children
 * or throws, then returns an instance whose final fields point at them.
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

public final class ViewHHomeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final TextView homeName;

  private ViewHHomeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView homeIcon,
      @NonNull TextView homeName) {
    this.rootView = rootView;
    this.homeIcon = homeIcon;
    this.homeName = homeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; with attachToParent true the root is added below, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.view_h_home_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHHomeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order: homeIcon, then homeName. The first null stops the block with id
    // still set, so only the first missing view is reported.
    missingId: {
      id = R.id.homeIcon;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.homeName;
      TextView homeName = ViewBindings.findChildViewById(rootView, id);
      if (homeName == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout; getRoot returns it with that
      // type, so callers need no cast.
      return new ViewHHomeItemBinding((LinearLayout) rootView, homeIcon, homeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
