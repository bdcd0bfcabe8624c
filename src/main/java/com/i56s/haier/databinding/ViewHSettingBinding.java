/*
 * Binds the view_h_setting layout: a ConstraintLayout root holding a name TextView, a content
 * TextView, a divider-like View and a right-side ImageView. The inflate methods create the tree
 * and call bind, which fills the final fields through the private constructor or throws if any
 * child id is absent. Calling bind on an existing tree skips inflation.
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

public final class ViewHSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView settingContent;

  /**
   * Typed as plain View, so whatever widget carries this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View settingLine;

  @NonNull
  public final TextView settingName;

  @NonNull
  public final ImageView settingRightIcon;

  private ViewHSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView settingContent, @NonNull View settingLine, @NonNull TextView settingName,
      @NonNull ImageView settingRightIcon) {
    this.rootView = rootView;
    this.settingContent = settingContent;
    this.settingLine = settingLine;
    this.settingName = settingName;
    this.settingRightIcon = settingRightIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; with attachToParent true it must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.view_h_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are resolved in the order settingContent, settingLine, settingName,
    // settingRightIcon. The first null exits the block with id unchanged, and that id is what the
    // exception reports.
    missingId: {
      id = R.id.settingContent;
      TextView settingContent = ViewBindings.findChildViewById(rootView, id);
      if (settingContent == null) {
        break missingId;
      }

      id = R.id.settingLine;
      View settingLine = ViewBindings.findChildViewById(rootView, id);
      if (settingLine == null) {
        break missingId;
      }

      id = R.id.settingName;
      TextView settingName = ViewBindings.findChildViewById(rootView, id);
      if (settingName == null) {
        break missingId;
      }

      id = R.id.settingRightIcon;
      ImageView settingRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingRightIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs after all four lookups succeed.
      return new ViewHSettingBinding((ConstraintLayout) rootView, settingContent, settingLine,
          settingName, settingRightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
