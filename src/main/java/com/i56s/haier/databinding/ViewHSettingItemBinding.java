/*
 * Binds the view_h_setting_item layout: a ConstraintLayout root with two ImageViews, settingGo and
 * settingIcon, and two TextViews, settingName and settingText. The inflate overloads build the
 * view tree and pass it to bind, which finds each child or throws. A returned instance therefore
 * always holds all four views, fixed for its lifetime.
 */
package com.i56s.haier.databinding;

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

import com.i56s.haier.R;

public final class ViewHSettingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingGo;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final TextView settingName;

  @NonNull
  public final TextView settingText;

  private ViewHSettingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView settingGo, @NonNull ImageView settingIcon, @NonNull TextView settingName,
      @NonNull TextView settingText) {
    this.rootView = rootView;
    this.settingGo = settingGo;
    this.settingIcon = settingIcon;
    this.settingName = settingName;
    this.settingText = settingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, if requested, happens through addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_h_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHSettingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the view being looked up; when one lookup returns null, control jumps past the
    // return with id still set, so the message names that view. For example, a layout lacking
    // settingText reports R.id.settingText.
    missingId: {
      id = R.id.settingGo;
      ImageView settingGo = ViewBindings.findChildViewById(rootView, id);
      if (settingGo == null) {
        break missingId;
      }

      id = R.id.settingIcon;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.settingName;
      TextView settingName = ViewBindings.findChildViewById(rootView, id);
      if (settingName == null) {
        break missingId;
      }

      id = R.id.settingText;
      TextView settingText = ViewBindings.findChildViewById(rootView, id);
      if (settingText == null) {
        break missingId;
      }

      return new ViewHSettingItemBinding((ConstraintLayout) rootView, settingGo, settingIcon,
          settingName, settingText);
    }
    // Reached only after a break, so id always holds the first missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
