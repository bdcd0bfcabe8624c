/*
 * Binds the window_drill_float layout: a ConstraintLayout root with a close ImageView, a
 * ShapeConstraintLayout content container, two logo ImageViews and TextViews for name, time, unit
 * and value. The inflate overloads create the tree and call bind, which resolves the eight
 * children one by one before building the binding. If any child is missing, bind throws instead of
 * returning a partial binding. bind also wraps a tree that callers inflated themselves.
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

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.i56s.haier.R;

public final class WindowDrillFloatBinding implements ViewBinding {
  /**
   * The root is a plain ConstraintLayout, while the nested windowContent is a
   * ShapeConstraintLayout. getRoot exposes the outer one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView windowClose;

  /**
   * Found as a descendant of the root, so it may hold some of the other views, but bind searches
   * the whole tree and does not depend on that nesting.
   */
  @NonNull
  public final ShapeConstraintLayout windowContent;

  @NonNull
  public final ImageView windowMaxLogo;

  @NonNull
  public final TextView windowName;

  @NonNull
  public final ImageView windowSmallLogo;

  @NonNull
  public final TextView windowTime;

  @NonNull
  public final TextView windowUnit;

  @NonNull
  public final TextView windowValue;

  private WindowDrillFloatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView windowClose, @NonNull ShapeConstraintLayout windowContent,
      @NonNull ImageView windowMaxLogo, @NonNull TextView windowName,
      @NonNull ImageView windowSmallLogo, @NonNull TextView windowTime,
      @NonNull TextView windowUnit, @NonNull TextView windowValue) {
    this.rootView = rootView;
    this.windowClose = windowClose;
    this.windowContent = windowContent;
    this.windowMaxLogo = windowMaxLogo;
    this.windowName = windowName;
    this.windowSmallLogo = windowSmallLogo;
    this.windowTime = windowTime;
    this.windowUnit = windowUnit;
    this.windowValue = windowValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowDrillFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowDrillFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through the addView below, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.window_drill_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowDrillFloatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups run in field order, each rewriting id first. The first null exits the block,
    // so with windowName and windowUnit both missing, only windowName is reported.
    missingId: {
      id = R.id.windowClose;
      ImageView windowClose = ViewBindings.findChildViewById(rootView, id);
      if (windowClose == null) {
        break missingId;
      }

      id = R.id.windowContent;
      ShapeConstraintLayout windowContent = ViewBindings.findChildViewById(rootView, id);
      if (windowContent == null) {
        break missingId;
      }

      id = R.id.windowMaxLogo;
      ImageView windowMaxLogo = ViewBindings.findChildViewById(rootView, id);
      if (windowMaxLogo == null) {
        break missingId;
      }

      id = R.id.windowName;
      TextView windowName = ViewBindings.findChildViewById(rootView, id);
      if (windowName == null) {
        break missingId;
      }

      id = R.id.windowSmallLogo;
      ImageView windowSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (windowSmallLogo == null) {
        break missingId;
      }

      id = R.id.windowTime;
      TextView windowTime = ViewBindings.findChildViewById(rootView, id);
      if (windowTime == null) {
        break missingId;
      }

      id = R.id.windowUnit;
      TextView windowUnit = ViewBindings.findChildViewById(rootView, id);
      if (windowUnit == null) {
        break missingId;
      }

      id = R.id.windowValue;
      TextView windowValue = ViewBindings.findChildViewById(rootView, id);
      if (windowValue == null) {
        break missingId;
      }

      // All eight children are found before rootView is cast, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new WindowDrillFloatBinding((ConstraintLayout) rootView, windowClose, windowContent,
          windowMaxLogo, windowName, windowSmallLogo, windowTime, windowUnit, windowValue);
    }
    // Runs only when a lookup failed; getResourceName turns the stored id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
