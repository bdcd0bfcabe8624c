/*
 * Binds the dialog_h_message_loading layout, a FrameLayout root that holds a LoadingView, a plain
 * View named msgMask and a message TextView. inflate hands the inflated root to bind, which
 * requires all three children before it builds the instance.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;
import com.i56s.ktlib.views.LoadingView;

public final class DialogHMessageLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView msgLoading;

  /**
   * Typed only as View, so callers get just the base View API for it.
   */
  @NonNull
  public final View msgMask;

  @NonNull
  public final TextView msgText;

  private DialogHMessageLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView msgLoading, @NonNull View msgMask, @NonNull TextView msgText) {
    this.rootView = rootView;
    this.msgLoading = msgLoading;
    this.msgMask = msgMask;
    this.msgText = msgText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHMessageLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHMessageLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a requested attach is done by addView, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_h_message_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHMessageLoadingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // On a break, the throw below names whichever of the three ids was being looked up. For
    // example, a missing msgMask leaves id as R.id.msgMask, and msgText is not searched for.
    missingId: {
      id = R.id.msgLoading;
      LoadingView msgLoading = ViewBindings.findChildViewById(rootView, id);
      if (msgLoading == null) {
        break missingId;
      }

      id = R.id.msgMask;
      View msgMask = ViewBindings.findChildViewById(rootView, id);
      if (msgMask == null) {
        break missingId;
      }

      id = R.id.msgText;
      TextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new DialogHMessageLoadingBinding((FrameLayout) rootView, msgLoading, msgMask, msgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
