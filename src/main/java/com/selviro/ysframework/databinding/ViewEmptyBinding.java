/*
 * View binding for the empty-data layout. bind looks up the text view under a given root and wraps
 * both, failing fast when the view is absent.
 */
package com.selviro.ysframework.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.ysframework.R;

/**
 * Holds the views of R.layout.view_empty (the "no data" view), included by other layouts.
 */
public final class ViewEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private ViewEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull View rootView) {
    // The search runs beneath rootView, so the root passed in must be the layout's top view, not
    // its parent.
    TextView tvText = ViewBindings.findChildViewById(rootView, R.id.tv_text);
    if (tvText == null) {
      // The message carries the resource name of the missing id, so a wrong layout is reported by
      // name.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_text)));
    }
    // The root must really be a LinearLayout, or this cast throws ClassCastException.
    return new ViewEmptyBinding((LinearLayout) rootView, tvText);
  }
}
