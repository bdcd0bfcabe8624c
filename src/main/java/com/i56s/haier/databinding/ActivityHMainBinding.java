/*
 * Binds the activity_h_main layout: a FrameLayout, a RadioGroup and four RadioButton fields under
 * a ConstraintLayout root. Callers either inflate through the inflate overloads or hand an
 * existing root to bind. Both paths reach bind, which finds the six ids in order and throws with
 * the name of the first one missing. Otherwise it builds a fixed set of references.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;

public final class ActivityHMainBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final FrameLayout mainFl;

/**
 * The group and the four menu buttons are each bound by their own id. Bind checks only that each
 * id resolves under the root, not that the buttons sit inside mainRg.
 */
@NonNull
public final RadioGroup mainRg;

@NonNull
public final RadioButton menuHome;

@NonNull
public final RadioButton menuKnowledge;

@NonNull
public final RadioButton menuMine;

@NonNull
public final RadioButton menuRecord;

/**
 * Only bind calls this constructor, after every lookup has succeeded, so no field is null.
 */
private ActivityHMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout mainFl,
    @NonNull RadioGroup mainRg, @NonNull RadioButton menuHome, @NonNull RadioButton menuKnowledge,
    @NonNull RadioButton menuMine, @NonNull RadioButton menuRecord) {
  this.rootView = rootView;
  this.mainFl = mainFl;
  this.mainRg = mainRg;
  this.menuHome = menuHome;
  this.menuKnowledge = menuKnowledge;
  this.menuMine = menuMine;
  this.menuRecord = menuRecord;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityHMainBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityHMainBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating with attachToRoot false makes the inflater return the layout root itself. A parent,
  // if given, only supplies layout params and must be non-null when attachToParent is true.
  View root = inflater.inflate(R.layout.activity_h_main, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityHMainBinding bind(@NonNull View rootView) {
  int id;
  // A missing id breaks out with id still set to it. For example, if menuKnowledge is missing,
  // menuMine and menuRecord are never looked up.
  missingId: {
    id = R.id.mainFl;
    FrameLayout mainFl = ViewBindings.findChildViewById(rootView, id);
    if (mainFl == null) {
      break missingId;
    }

    id = R.id.mainRg;
    RadioGroup mainRg = ViewBindings.findChildViewById(rootView, id);
    if (mainRg == null) {
      break missingId;
    }

    id = R.id.menuHome;
    RadioButton menuHome = ViewBindings.findChildViewById(rootView, id);
    if (menuHome == null) {
      break missingId;
    }

    id = R.id.menuKnowledge;
    RadioButton menuKnowledge = ViewBindings.findChildViewById(rootView, id);
    if (menuKnowledge == null) {
      break missingId;
    }

    id = R.id.menuMine;
    RadioButton menuMine = ViewBindings.findChildViewById(rootView, id);
    if (menuMine == null) {
      break missingId;
    }

    id = R.id.menuRecord;
    RadioButton menuRecord = ViewBindings.findChildViewById(rootView, id);
    if (menuRecord == null) {
      break missingId;
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new ActivityHMainBinding((ConstraintLayout) rootView, mainFl, mainRg, menuHome,
        menuKnowledge, menuMine, menuRecord);
  }
  // Resolves the id to its resource name so the message names the missing view.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
