/*
 * Binds the five views of the recovery_drill_activity layout to typed final fields: a start
 * button, a line chart, two NumericalAdjustmentView controls and a scheme-count label. Both
 * inflate overloads inflate the layout and hand its root to bind. bind looks up each id in order
 * and builds the object only when all are found; otherwise it throws with the name of the first
 * missing id. The root must be a LinearLayout.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.selviro.ysframework.R;
import com.selviro.ysframework.widget.NumericalAdjustmentView;

public final class RecoveryDrillActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnStart;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final NumericalAdjustmentView strengthView;

  @NonNull
  public final NumericalAdjustmentView timeView;

  @NonNull
  public final TextView tvSchemeCount;

  private RecoveryDrillActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnStart, @NonNull LineChart lineChart,
      @NonNull NumericalAdjustmentView strengthView, @NonNull NumericalAdjustmentView timeView,
      @NonNull TextView tvSchemeCount) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.lineChart = lineChart;
    this.strengthView = strengthView;
    this.timeView = timeView;
    this.tvSchemeCount = tvSchemeCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecoveryDrillActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecoveryDrillActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's root for bind; attaching
    // afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.recovery_drill_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecoveryDrillActivityBinding bind(@NonNull View rootView) {
    // Any view that cannot be found breaks out to the error below with its id.
    int id;
    // A failed lookup leaves id set to the id just tried; for example, with strength_view absent
    // the message names strength_view, and time_view and tv_scheme_count are not searched.
    missingId: {
      id = R.id.btn_start;
      AppCompatButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.line_chart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.strength_view;
      // Both adjustment controls must be NumericalAdjustmentView or a subclass; another class
      // under these ids throws ClassCastException here, not the missing-view error.
      NumericalAdjustmentView strengthView = ViewBindings.findChildViewById(rootView, id);
      if (strengthView == null) {
        break missingId;
      }

      id = R.id.time_view;
      NumericalAdjustmentView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tv_scheme_count;
      TextView tvSchemeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSchemeCount == null) {
        break missingId;
      }

      return new RecoveryDrillActivityBinding((LinearLayout) rootView, btnStart, lineChart,
          strengthView, timeView, tvSchemeCount);
    }
    // Only reached through a break, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
