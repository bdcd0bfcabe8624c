/*
 * Binds the activity_h_electrical_stimulate_drill layout to its root ConstraintLayout and ten
 * child views, including an MPAndroidChart LineChart, a ProgressView, two NumericalAdjustmentHView
 * controls and a Guideline. Both inflate overloads end in bind, which resolves the ids in a fixed
 * order. bind builds the binding only if every lookup succeeds and otherwise throws an exception
 * naming the missing id. The views are then reached through final fields and the root through
 * getRoot.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.i56s.haier.R;
import com.i56s.haier.views.NumericalAdjustmentHView;
import com.i56s.ktlib.views.ProgressView;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHElectricalStimulateDrillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The chart is handed over as found; this class adds no data, axes or styling to it.
   */
  @NonNull
  public final LineChart electricalChart;

  @NonNull
  public final ProgressView electricalProgress;

  @NonNull
  public final TextView electricalStart;

  /**
   * electricalStrength and electricalTime share a type but are separate views found under
   * different ids, so each must exist in the layout on its own.
   */
  @NonNull
  public final NumericalAdjustmentHView electricalStrength;

  @NonNull
  public final NumericalAdjustmentHView electricalTime;

  @NonNull
  public final TextView electricalTimeEnd;

  @NonNull
  public final TextView electricalTimeStart;

  @NonNull
  public final TitleView electricalTitle;

  @NonNull
  public final TextView electricalTitleText;

  /**
   * A Guideline is never drawn, yet it is a view with an id, so bind requires it like any other
   * child and fails if the layout drops it.
   */
  @NonNull
  public final Guideline guideline2;

  /**
   * Stores the ten checked references; private so that only bind can create a binding.
   */
  private ActivityHElectricalStimulateDrillBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart electricalChart, @NonNull ProgressView electricalProgress,
      @NonNull TextView electricalStart, @NonNull NumericalAdjustmentHView electricalStrength,
      @NonNull NumericalAdjustmentHView electricalTime, @NonNull TextView electricalTimeEnd,
      @NonNull TextView electricalTimeStart, @NonNull TitleView electricalTitle,
      @NonNull TextView electricalTitleText, @NonNull Guideline guideline2) {
    this.rootView = rootView;
    this.electricalChart = electricalChart;
    this.electricalProgress = electricalProgress;
    this.electricalStart = electricalStart;
    this.electricalStrength = electricalStrength;
    this.electricalTime = electricalTime;
    this.electricalTimeEnd = electricalTimeEnd;
    this.electricalTimeStart = electricalTimeStart;
    this.electricalTitle = electricalTitle;
    this.electricalTitleText = electricalTitleText;
    this.guideline2 = guideline2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHElectricalStimulateDrillBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHElectricalStimulateDrillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root; parent, when
    // given, only supplies layout parameters until the addView below, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_h_electrical_stimulate_drill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHElectricalStimulateDrillBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // Ten lookups in field order; if only guideline2 is missing, nine succeed and id is
    // R.id.guideline2 when the block is left.
    missingId: {
      id = R.id.electricalChart;
      LineChart electricalChart = ViewBindings.findChildViewById(rootView, id);
      if (electricalChart == null) {
        break missingId;
      }

      id = R.id.electricalProgress;
      ProgressView electricalProgress = ViewBindings.findChildViewById(rootView, id);
      if (electricalProgress == null) {
        break missingId;
      }

      id = R.id.electricalStart;
      TextView electricalStart = ViewBindings.findChildViewById(rootView, id);
      if (electricalStart == null) {
        break missingId;
      }

      id = R.id.electricalStrength;
      NumericalAdjustmentHView electricalStrength = ViewBindings.findChildViewById(rootView, id);
      if (electricalStrength == null) {
        break missingId;
      }

      id = R.id.electricalTime;
      NumericalAdjustmentHView electricalTime = ViewBindings.findChildViewById(rootView, id);
      if (electricalTime == null) {
        break missingId;
      }

      id = R.id.electricalTimeEnd;
      TextView electricalTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (electricalTimeEnd == null) {
        break missingId;
      }

      id = R.id.electricalTimeStart;
      TextView electricalTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (electricalTimeStart == null) {
        break missingId;
      }

      id = R.id.electricalTitle;
      TitleView electricalTitle = ViewBindings.findChildViewById(rootView, id);
      if (electricalTitle == null) {
        break missingId;
      }

      id = R.id.electricalTitleText;
      TextView electricalTitleText = ViewBindings.findChildViewById(rootView, id);
      if (electricalTitleText == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the root cast still needs a ConstraintLayout
      // at the top of the layout.
      return new ActivityHElectricalStimulateDrillBinding((ConstraintLayout) rootView,
          electricalChart, electricalProgress, electricalStart, electricalStrength, electricalTime,
          electricalTimeEnd, electricalTimeStart, electricalTitle, electricalTitleText, guideline2);
    }
    // id holds the failing lookup, and getResourceName turns it into its package:type/entry name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
