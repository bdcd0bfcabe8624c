/*
 * Binds the activity_h_game layout: two ImageView fields and a TitleView, under a LinearLayout
 * root. Both inflate overloads lead to bind, which resolves the three ids in order and constructs
 * the binding only if all of them are present.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHGameBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final ImageView gameBear;

@NonNull
public final ImageView gameShark;

@NonNull
public final TitleView gameTitle;

/**
 * Only bind calls this constructor, after its null checks, so none of the three view fields is
 * ever null.
 */
private ActivityHGameBinding(@NonNull LinearLayout rootView, @NonNull ImageView gameBear,
    @NonNull ImageView gameShark, @NonNull TitleView gameTitle) {
  this.rootView = rootView;
  this.gameBear = gameBear;
  this.gameShark = gameShark;
  this.gameTitle = gameTitle;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityHGameBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityHGameBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot stays false so the returned view is the layout's root, not the parent. A given
  // parent only supplies layout params, and it must be non-null when attachToParent is true.
  View root = inflater.inflate(R.layout.activity_h_game, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityHGameBinding bind(@NonNull View rootView) {
  int id;
  // A failed lookup leaves this block with id still set to that view. For example, a missing
  // gameShark skips the gameTitle lookup, and the error names gameShark.
  missingId: {
    id = R.id.gameBear;
    ImageView gameBear = ViewBindings.findChildViewById(rootView, id);
    if (gameBear == null) {
      break missingId;
    }

    id = R.id.gameShark;
    ImageView gameShark = ViewBindings.findChildViewById(rootView, id);
    if (gameShark == null) {
      break missingId;
    }

    id = R.id.gameTitle;
    TitleView gameTitle = ViewBindings.findChildViewById(rootView, id);
    if (gameTitle == null) {
      break missingId;
    }

    // The cast throws ClassCastException if the bound root is not a LinearLayout.
    return new ActivityHGameBinding((LinearLayout) rootView, gameBear, gameShark, gameTitle);
  }
  // Resolves the id to its resource name so the exception message names the view rather than
  // giving a bare integer.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
