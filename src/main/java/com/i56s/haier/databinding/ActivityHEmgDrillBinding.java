/*
 * Gives typed, non-null access to the views of the activity_h_emg_drill layout: two line charts,
 * four NumericalAdjustmentHView controls, a ProgressView, a TitleView, and several text and shape
 * views under a ConstraintLayout root. A caller either inflates the layout through one of the
 * inflate overloads or passes an already inflated root to bind. Both paths end in bind, which
 * looks up the twenty child ids in a fixed order and builds the object only if every one is found.
 * Every field is final and set once by the private constructor, so the references never change
 * after binding.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.i56s.haier.R;
import com.i56s.haier.views.NumericalAdjustmentHView;
import com.i56s.ktlib.views.ProgressView;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHEmgDrillBinding implements ViewBinding {
/**
 * The layout's top-level view. It is private and reached only through getRoot, which returns it
 * already typed as a ConstraintLayout.
 */
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ShapeConstraintLayout constraintLayout2;

@NonNull
public final LineChart emgChart;

@NonNull
public final LineChart emgChart2;

@NonNull
public final ShapeTextView emgCommand;

@NonNull
public final ShapeTextView emgFjHeight;

/**
 * This is one of four NumericalAdjustmentHView fields, along with emgPdjyz, emgStrength and
 * emgTime. Each is matched purely by its id, so a field holds whichever view carries that id in
 * the layout.
 */
@NonNull
public final NumericalAdjustmentHView emgFjyz;

@NonNull
public final NumericalAdjustmentHView emgPdjyz;

@NonNull
public final ProgressView emgProgress;

@NonNull
public final TextView emgRealFj;

@NonNull
public final TextView emgRealPdj;

@NonNull
public final TextView emgStart;

@NonNull
public final NumericalAdjustmentHView emgStrength;

@NonNull
public final NumericalAdjustmentHView emgTime;

@NonNull
public final TextView emgTimeEnd;

@NonNull
public final TextView emgTimeStart;

@NonNull
public final TitleView emgTitle;

@NonNull
public final TextView emgTitleText;

@NonNull
public final TextView textView23;

@NonNull
public final TextView textView24;

@NonNull
public final View viewLine4;

private ActivityHEmgDrillBinding(@NonNull ConstraintLayout rootView,
    @NonNull ShapeConstraintLayout constraintLayout2, @NonNull LineChart emgChart,
    @NonNull LineChart emgChart2, @NonNull ShapeTextView emgCommand,
    @NonNull ShapeTextView emgFjHeight, @NonNull NumericalAdjustmentHView emgFjyz,
    @NonNull NumericalAdjustmentHView emgPdjyz, @NonNull ProgressView emgProgress,
    @NonNull TextView emgRealFj, @NonNull TextView emgRealPdj, @NonNull TextView emgStart,
    @NonNull NumericalAdjustmentHView emgStrength, @NonNull NumericalAdjustmentHView emgTime,
    @NonNull TextView emgTimeEnd, @NonNull TextView emgTimeStart, @NonNull TitleView emgTitle,
    @NonNull TextView emgTitleText, @NonNull TextView textView23, @NonNull TextView textView24,
    @NonNull View viewLine4) {
  this.rootView = rootView;
  this.constraintLayout2 = constraintLayout2;
  this.emgChart = emgChart;
  this.emgChart2 = emgChart2;
  this.emgCommand = emgCommand;
  this.emgFjHeight = emgFjHeight;
  this.emgFjyz = emgFjyz;
  this.emgPdjyz = emgPdjyz;
  this.emgProgress = emgProgress;
  this.emgRealFj = emgRealFj;
  this.emgRealPdj = emgRealPdj;
  this.emgStart = emgStart;
  this.emgStrength = emgStrength;
  this.emgTime = emgTime;
  this.emgTimeEnd = emgTimeEnd;
  this.emgTimeStart = emgTimeStart;
  this.emgTitle = emgTitle;
  this.emgTitleText = emgTitleText;
  this.textView23 = textView23;
  this.textView24 = textView24;
  this.viewLine4 = viewLine4;
}

/**
 * Returns the same view that bind received. The cast in bind has already failed with a
 * ClassCastException if the layout's root is not a ConstraintLayout.
 */
@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

/**
 * This shorthand passes no parent, so the inflater has no parent to build layout params from, and
 * nothing is attached.
 */
@NonNull
public static ActivityHEmgDrillBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityHEmgDrillBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent is passed only so the inflater can build layout params for the root, and
  // attachToRoot is always false. Attaching is done by hand below, so bind always receives the
  // layout's own root rather than the parent.
  View root = inflater.inflate(R.layout.activity_h_emg_drill, parent, false);
  // When attachToParent is true, parent must not be null, because addView is called on it
  // directly.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * Accepts a root inflated elsewhere. The root must be a ConstraintLayout and every listed id must
 * resolve under it, or this method throws.
 */
@NonNull
public static ActivityHEmgDrillBinding bind(@NonNull View rootView) {
  // This is assigned before each lookup, so after a break it still holds the id of the view that
  // was not found.
  int id;
  // Each break jumps past the return to the throw below, so the return is reached only when all
  // twenty lookups succeed. Lookups run in field order, so if several views are missing, only the
  // first in that order is reported.
  missingId: {
    id = R.id.constraintLayout2;
    ShapeConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
    if (constraintLayout2 == null) {
      break missingId;
    }

    id = R.id.emgChart;
    LineChart emgChart = ViewBindings.findChildViewById(rootView, id);
    if (emgChart == null) {
      break missingId;
    }

    id = R.id.emgChart2;
    LineChart emgChart2 = ViewBindings.findChildViewById(rootView, id);
    if (emgChart2 == null) {
      break missingId;
    }

    id = R.id.emgCommand;
    ShapeTextView emgCommand = ViewBindings.findChildViewById(rootView, id);
    if (emgCommand == null) {
      break missingId;
    }

    id = R.id.emgFjHeight;
    ShapeTextView emgFjHeight = ViewBindings.findChildViewById(rootView, id);
    if (emgFjHeight == null) {
      break missingId;
    }

    id = R.id.emgFjyz;
    NumericalAdjustmentHView emgFjyz = ViewBindings.findChildViewById(rootView, id);
    if (emgFjyz == null) {
      break missingId;
    }

    id = R.id.emgPdjyz;
    NumericalAdjustmentHView emgPdjyz = ViewBindings.findChildViewById(rootView, id);
    if (emgPdjyz == null) {
      break missingId;
    }

    id = R.id.emgProgress;
    ProgressView emgProgress = ViewBindings.findChildViewById(rootView, id);
    if (emgProgress == null) {
      break missingId;
    }

    id = R.id.emgRealFj;
    TextView emgRealFj = ViewBindings.findChildViewById(rootView, id);
    if (emgRealFj == null) {
      break missingId;
    }

    id = R.id.emgRealPdj;
    TextView emgRealPdj = ViewBindings.findChildViewById(rootView, id);
    if (emgRealPdj == null) {
      break missingId;
    }

    id = R.id.emgStart;
    TextView emgStart = ViewBindings.findChildViewById(rootView, id);
    if (emgStart == null) {
      break missingId;
    }

    id = R.id.emgStrength;
    NumericalAdjustmentHView emgStrength = ViewBindings.findChildViewById(rootView, id);
    if (emgStrength == null) {
      break missingId;
    }

    id = R.id.emgTime;
    NumericalAdjustmentHView emgTime = ViewBindings.findChildViewById(rootView, id);
    if (emgTime == null) {
      break missingId;
    }

    id = R.id.emgTimeEnd;
    TextView emgTimeEnd = ViewBindings.findChildViewById(rootView, id);
    if (emgTimeEnd == null) {
      break missingId;
    }

    id = R.id.emgTimeStart;
    TextView emgTimeStart = ViewBindings.findChildViewById(rootView, id);
    if (emgTimeStart == null) {
      break missingId;
    }

    id = R.id.emgTitle;
    TitleView emgTitle = ViewBindings.findChildViewById(rootView, id);
    if (emgTitle == null) {
      break missingId;
    }

    id = R.id.emgTitleText;
    TextView emgTitleText = ViewBindings.findChildViewById(rootView, id);
    if (emgTitleText == null) {
      break missingId;
    }

    id = R.id.textView23;
    TextView textView23 = ViewBindings.findChildViewById(rootView, id);
    if (textView23 == null) {
      break missingId;
    }

    id = R.id.textView24;
    TextView textView24 = ViewBindings.findChildViewById(rootView, id);
    if (textView24 == null) {
      break missingId;
    }

    id = R.id.viewLine4;
    View viewLine4 = ViewBindings.findChildViewById(rootView, id);
    if (viewLine4 == null) {
      break missingId;
    }

    // The root itself is cast, not looked up. Only the child views go through findChildViewById.
    return new ActivityHEmgDrillBinding((ConstraintLayout) rootView, constraintLayout2, emgChart,
        emgChart2, emgCommand, emgFjHeight, emgFjyz, emgPdjyz, emgProgress, emgRealFj, emgRealPdj,
        emgStart, emgStrength, emgTime, emgTimeEnd, emgTimeStart, emgTitle, emgTitleText, textView23,
        textView24, viewLine4);
  }
  // Converts the numeric id to its resource name so the message names the view. For example, a
  // missing emgChart2 is reported by its full resource name rather than as a bare integer.
  String missingId = rootView.getResources().getResourceName(id);
  // The method fails here at bind time, instead of leaving a null field that would fail later on
  // first use.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
