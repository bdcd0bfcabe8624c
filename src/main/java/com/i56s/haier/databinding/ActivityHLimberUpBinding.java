/*
 * Binds the activity_h_limber_up layout: a line chart, a progress view, a title view, a card view
 * with its own image, mark and skip views, and a set of text views under a ConstraintLayout root.
 * The two inflate overloads inflate the layout without attaching it, optionally add it to a
 * parent, and hand the root to bind. Bind checks the eighteen child ids in field order and throws
 * on the first missing one. Otherwise it fills the final fields through the private constructor,
 * which gives a fixed set of non-null references.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.i56s.haier.R;
import com.i56s.ktlib.views.ProgressView;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHLimberUpBinding implements ViewBinding {
/**
 * Kept private and exposed only through getRoot, which returns it already typed as a
 * ConstraintLayout.
 */
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final LineChart collectChart;

@NonNull
public final ShapeTextView collectCommand;

/**
 * The card and the three collectDialog views below are separate fields. Bind looks up each one by
 * its own id under the root rather than through the card, so all four ids must exist in the
 * layout.
 */
@NonNull
public final CardView collectDialog;

@NonNull
public final ImageView collectDialogImage;

@NonNull
public final View collectDialogMark;

@NonNull
public final TextView collectDialogSkip;

@NonNull
public final ProgressView collectProgress;

@NonNull
public final TextView collectRealFj;

@NonNull
public final TextView collectRealPdj;

@NonNull
public final TextView collectStart;

@NonNull
public final TextView collectTimeEnd;

@NonNull
public final TextView collectTimeStart;

@NonNull
public final TitleView collectTitle;

@NonNull
public final ShapeConstraintLayout constraintLayout1;

@NonNull
public final TextView textView12;

@NonNull
public final TextView textView14;

@NonNull
public final TextView textView15;

/**
 * Typed as a plain View, so any view class that carries this id satisfies bind.
 */
@NonNull
public final View viewLine4;

private ActivityHLimberUpBinding(@NonNull ConstraintLayout rootView,
    @NonNull LineChart collectChart, @NonNull ShapeTextView collectCommand,
    @NonNull CardView collectDialog, @NonNull ImageView collectDialogImage,
    @NonNull View collectDialogMark, @NonNull TextView collectDialogSkip,
    @NonNull ProgressView collectProgress, @NonNull TextView collectRealFj,
    @NonNull TextView collectRealPdj, @NonNull TextView collectStart,
    @NonNull TextView collectTimeEnd, @NonNull TextView collectTimeStart,
    @NonNull TitleView collectTitle, @NonNull ShapeConstraintLayout constraintLayout1,
    @NonNull TextView textView12, @NonNull TextView textView14, @NonNull TextView textView15,
    @NonNull View viewLine4) {
  this.rootView = rootView;
  this.collectChart = collectChart;
  this.collectCommand = collectCommand;
  this.collectDialog = collectDialog;
  this.collectDialogImage = collectDialogImage;
  this.collectDialogMark = collectDialogMark;
  this.collectDialogSkip = collectDialogSkip;
  this.collectProgress = collectProgress;
  this.collectRealFj = collectRealFj;
  this.collectRealPdj = collectRealPdj;
  this.collectStart = collectStart;
  this.collectTimeEnd = collectTimeEnd;
  this.collectTimeStart = collectTimeStart;
  this.collectTitle = collectTitle;
  this.constraintLayout1 = constraintLayout1;
  this.textView12 = textView12;
  this.textView14 = textView14;
  this.textView15 = textView15;
  this.viewLine4 = viewLine4;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

/**
 * This shorthand passes no parent and no attachment, so the root's layout params are not resolved
 * against any container.
 */
@NonNull
public static ActivityHLimberUpBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityHLimberUpBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating with attachToRoot false makes the inflater return the layout root itself. Bind needs
  // that root, not the parent it would otherwise return.
  View root = inflater.inflate(R.layout.activity_h_limber_up, parent, false);
  // Attachment happens only after inflation. A true flag with a null parent fails at addView.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * Accepts a root the caller inflated itself. The root must be a ConstraintLayout holding all
 * eighteen ids, or this method throws.
 */
@NonNull
public static ActivityHLimberUpBinding bind(@NonNull View rootView) {
  // Each step assigns the id before its lookup, so the value left here after a break identifies
  // the missing view.
  int id;
  // Any break skips the return and falls through to the throw. For example, if collectDialogMark
  // is missing, collectDialogSkip and every later id are never looked up.
  missingId: {
    id = R.id.collectChart;
    LineChart collectChart = ViewBindings.findChildViewById(rootView, id);
    if (collectChart == null) {
      break missingId;
    }

    id = R.id.collectCommand;
    ShapeTextView collectCommand = ViewBindings.findChildViewById(rootView, id);
    if (collectCommand == null) {
      break missingId;
    }

    id = R.id.collectDialog;
    CardView collectDialog = ViewBindings.findChildViewById(rootView, id);
    if (collectDialog == null) {
      break missingId;
    }

    id = R.id.collectDialogImage;
    ImageView collectDialogImage = ViewBindings.findChildViewById(rootView, id);
    if (collectDialogImage == null) {
      break missingId;
    }

    id = R.id.collectDialogMark;
    View collectDialogMark = ViewBindings.findChildViewById(rootView, id);
    if (collectDialogMark == null) {
      break missingId;
    }

    id = R.id.collectDialogSkip;
    TextView collectDialogSkip = ViewBindings.findChildViewById(rootView, id);
    if (collectDialogSkip == null) {
      break missingId;
    }

    id = R.id.collectProgress;
    ProgressView collectProgress = ViewBindings.findChildViewById(rootView, id);
    if (collectProgress == null) {
      break missingId;
    }

    id = R.id.collectRealFj;
    TextView collectRealFj = ViewBindings.findChildViewById(rootView, id);
    if (collectRealFj == null) {
      break missingId;
    }

    id = R.id.collectRealPdj;
    TextView collectRealPdj = ViewBindings.findChildViewById(rootView, id);
    if (collectRealPdj == null) {
      break missingId;
    }

    id = R.id.collectStart;
    TextView collectStart = ViewBindings.findChildViewById(rootView, id);
    if (collectStart == null) {
      break missingId;
    }

    id = R.id.collectTimeEnd;
    TextView collectTimeEnd = ViewBindings.findChildViewById(rootView, id);
    if (collectTimeEnd == null) {
      break missingId;
    }

    id = R.id.collectTimeStart;
    TextView collectTimeStart = ViewBindings.findChildViewById(rootView, id);
    if (collectTimeStart == null) {
      break missingId;
    }

    id = R.id.collectTitle;
    TitleView collectTitle = ViewBindings.findChildViewById(rootView, id);
    if (collectTitle == null) {
      break missingId;
    }

    id = R.id.constraintLayout1;
    ShapeConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(rootView, id);
    if (constraintLayout1 == null) {
      break missingId;
    }

    id = R.id.textView12;
    TextView textView12 = ViewBindings.findChildViewById(rootView, id);
    if (textView12 == null) {
      break missingId;
    }

    id = R.id.textView14;
    TextView textView14 = ViewBindings.findChildViewById(rootView, id);
    if (textView14 == null) {
      break missingId;
    }

    id = R.id.textView15;
    TextView textView15 = ViewBindings.findChildViewById(rootView, id);
    if (textView15 == null) {
      break missingId;
    }

    id = R.id.viewLine4;
    View viewLine4 = ViewBindings.findChildViewById(rootView, id);
    if (viewLine4 == null) {
      break missingId;
    }

    // The root is cast rather than looked up, so a layout with a different top-level type throws
    // ClassCastException here.
    return new ActivityHLimberUpBinding((ConstraintLayout) rootView, collectChart, collectCommand,
        collectDialog, collectDialogImage, collectDialogMark, collectDialogSkip, collectProgress,
        collectRealFj, collectRealPdj, collectStart, collectTimeEnd, collectTimeStart, collectTitle,
        constraintLayout1, textView12, textView14, textView15, viewLine4);
  }
  // Resolves the failing id to its resource name so the message names the view instead of a bare
  // integer.
  String missingId = rootView.getResources().getResourceName(id);
  // Failing here keeps a layout that lacks any required view from producing a binding with a null
  // field.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
