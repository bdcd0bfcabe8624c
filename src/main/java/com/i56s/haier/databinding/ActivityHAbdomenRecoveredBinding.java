/*
 * Holds a LinearLayout root and its two TextViews. Both inflate overloads end in bind, which looks
 * up each child by id in order and builds the holder only when every child is found; otherwise it
 * throws, naming the first missing id.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;

/**
 * Binding for activity_h_abdomen_recovered. All of its views are required.
 */
public final class ActivityHAbdomenRecoveredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView abdomenRect;

  @NonNull
  public final TextView abdomenUterus;

  /**
   * Private, so instances come only from bind after its lookups succeed.
   */
  private ActivityHAbdomenRecoveredBinding(@NonNull LinearLayout rootView, @NonNull TextView abdomenRect, @NonNull TextView abdomenUterus) {
    this.rootView = rootView;
    this.abdomenRect = abdomenRect;
    this.abdomenUterus = abdomenUterus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHAbdomenRecoveredBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHAbdomenRecoveredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached and adds the root below instead, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_h_abdomen_recovered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHAbdomenRecoveredBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so the error below can name it.
    int id;
    missingId: {
      id = R.id.abdomenRect;
      TextView abdomenRect = ViewBindings.findChildViewById(rootView, id);
      if (abdomenRect == null) {
        break missingId;
      }

      id = R.id.abdomenUterus;
      TextView abdomenUterus = ViewBindings.findChildViewById(rootView, id);
      if (abdomenUterus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new ActivityHAbdomenRecoveredBinding((LinearLayout) rootView, abdomenRect, abdomenUterus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: without abdomenUterus, the message ends with its full resource name, such as
    // package:id/abdomenUterus.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
