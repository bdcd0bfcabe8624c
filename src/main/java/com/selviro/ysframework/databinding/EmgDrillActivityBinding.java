/*
 * Binds the emg_drill_activity layout to typed fields so callers reach its views without doing
 * their own id lookups. Either inflate overload builds the view tree from that layout and passes
 * its root to bind. bind looks up each required child by id, in a fixed order, and builds an
 * instance only when every one is found. The first absent id stops the search and raises a
 * NullPointerException that names it, so a layout edit that drops or renames a listed view fails
 * at bind time rather than later. An instance holds only these view references and keeps no other
 * state.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.selviro.ysframework.R;
import com.selviro.ysframework.widget.NumericalAdjustmentView;

public final class EmgDrillActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the passed view to LinearLayout, so
   * the layout's top-level element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnStart;

  @NonNull
  public final LinearLayout emgDrillLl;

  @NonNull
  public final TextView emgExceedCount;

  @NonNull
  public final LinearLayout emgFjyzLl;

  /**
   * Every field below is required: bind returns no instance unless each of these views is present
   * under the root.
   */
  @NonNull
  public final Placeholder emgFjyzPl;

  @NonNull
  public final TextView emgPdjExceedCount;

  @NonNull
  public final TextView emgPdjMax;

  @NonNull
  public final TextView emgPdjMin;

  @NonNull
  public final NumericalAdjustmentView emgPdjyz;

  @NonNull
  public final LinearLayout emgPdjyzLl;

  @NonNull
  public final TextView emgPgTime;

  @NonNull
  public final LinearLayout emgPgTimeLl;

  @NonNull
  public final NumericalAdjustmentView emgStrength;

  @NonNull
  public final LinearLayout emgStrengthLl;

  /**
   * emgThreshold and emgThreshold2 share the NumericalAdjustmentView type with emgPdjyz,
   * emgStrength and emgTime. The constructor takes them by position, so their order in the call
   * from bind matters.
   */
  @NonNull
  public final NumericalAdjustmentView emgThreshold;

  @NonNull
  public final NumericalAdjustmentView emgThreshold2;

  @NonNull
  public final NumericalAdjustmentView emgTime;

  @NonNull
  public final CardView emgVFj;

  @NonNull
  public final CardView emgVMould;

  @NonNull
  public final CardView emgVPdj;

  @NonNull
  public final CardView emgVPdj2;

  @NonNull
  public final CardView emgVTime;

  @NonNull
  public final TextView fjTitle;

  @NonNull
  public final LinearLayout layoutXCount;

  /**
   * The two LineChart fields and their ConstraintLayout holders, lineChartLl and lineChart2Ll, are
   * looked up separately, so each needs its own id in the layout.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LineChart lineChart2;

  @NonNull
  public final ConstraintLayout lineChart2Ll;

  @NonNull
  public final ConstraintLayout lineChartLl;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ConstraintLayout nsView;

  @NonNull
  public final TextView pdjTitle;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Holds the same object as rootView. bind takes it from the passed root by a cast, not by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout rootViewLl;

  @NonNull
  public final TextView tvAmplitudeValueFj;

  @NonNull
  public final TextView tvAmplitudeValuePdj;

  @NonNull
  public final TextView tvDrillLevel;

  @NonNull
  public final TextView tvFjYz;

  @NonNull
  public final TextView tvLiveValueFj;

  @NonNull
  public final TextView tvLiveValuePdj;

  @NonNull
  public final TextView tvTitleXCount;

  @NonNull
  public final TextView tvXCount;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter
   * after checking each lookup. Many parameters share a type, so a swapped argument in that call
   * would still compile and bind the wrong view.
   */
  private EmgDrillActivityBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnStart,
      @NonNull LinearLayout emgDrillLl, @NonNull TextView emgExceedCount,
      @NonNull LinearLayout emgFjyzLl, @NonNull Placeholder emgFjyzPl,
      @NonNull TextView emgPdjExceedCount, @NonNull TextView emgPdjMax, @NonNull TextView emgPdjMin,
      @NonNull NumericalAdjustmentView emgPdjyz, @NonNull LinearLayout emgPdjyzLl,
      @NonNull TextView emgPgTime, @NonNull LinearLayout emgPgTimeLl,
      @NonNull NumericalAdjustmentView emgStrength, @NonNull LinearLayout emgStrengthLl,
      @NonNull NumericalAdjustmentView emgThreshold,
      @NonNull NumericalAdjustmentView emgThreshold2, @NonNull NumericalAdjustmentView emgTime,
      @NonNull CardView emgVFj, @NonNull CardView emgVMould, @NonNull CardView emgVPdj,
      @NonNull CardView emgVPdj2, @NonNull CardView emgVTime, @NonNull TextView fjTitle,
      @NonNull LinearLayout layoutXCount, @NonNull LineChart lineChart,
      @NonNull LineChart lineChart2, @NonNull ConstraintLayout lineChart2Ll,
      @NonNull ConstraintLayout lineChartLl, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull ConstraintLayout nsView,
      @NonNull TextView pdjTitle, @NonNull RelativeLayout relativeLayout,
      @NonNull LinearLayout rootViewLl, @NonNull TextView tvAmplitudeValueFj,
      @NonNull TextView tvAmplitudeValuePdj, @NonNull TextView tvDrillLevel,
      @NonNull TextView tvFjYz, @NonNull TextView tvLiveValueFj,
      @NonNull TextView tvLiveValuePdj, @NonNull TextView tvTitleXCount, @NonNull TextView tvXCount) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.emgDrillLl = emgDrillLl;
    this.emgExceedCount = emgExceedCount;
    this.emgFjyzLl = emgFjyzLl;
    this.emgFjyzPl = emgFjyzPl;
    this.emgPdjExceedCount = emgPdjExceedCount;
    this.emgPdjMax = emgPdjMax;
    this.emgPdjMin = emgPdjMin;
    this.emgPdjyz = emgPdjyz;
    this.emgPdjyzLl = emgPdjyzLl;
    this.emgPgTime = emgPgTime;
    this.emgPgTimeLl = emgPgTimeLl;
    this.emgStrength = emgStrength;
    this.emgStrengthLl = emgStrengthLl;
    this.emgThreshold = emgThreshold;
    this.emgThreshold2 = emgThreshold2;
    this.emgTime = emgTime;
    this.emgVFj = emgVFj;
    this.emgVMould = emgVMould;
    this.emgVPdj = emgVPdj;
    this.emgVPdj2 = emgVPdj2;
    this.emgVTime = emgVTime;
    this.fjTitle = fjTitle;
    this.layoutXCount = layoutXCount;
    this.lineChart = lineChart;
    this.lineChart2 = lineChart2;
    this.lineChart2Ll = lineChart2Ll;
    this.lineChartLl = lineChartLl;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.nsView = nsView;
    this.pdjTitle = pdjTitle;
    this.relativeLayout = relativeLayout;
    this.rootViewLl = rootViewLl;
    this.tvAmplitudeValueFj = tvAmplitudeValueFj;
    this.tvAmplitudeValuePdj = tvAmplitudeValuePdj;
    this.tvDrillLevel = tvDrillLevel;
    this.tvFjYz = tvFjYz;
    this.tvLiveValueFj = tvLiveValueFj;
    this.tvLiveValuePdj = tvLiveValuePdj;
    this.tvTitleXCount = tvTitleXCount;
    this.tvXCount = tvXCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmgDrillActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and adds the root to parent when attachToParent is true. In that case
   * parent must be non-null, or the addView call throws a NullPointerException.
   */
  @NonNull
  public static EmgDrillActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the layout's own root rather than parent. A non-null parent
    // still supplies the layout params type, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.emg_drill_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree. A root of another type that holds every listed
   * id fails with a ClassCastException at the cast below.
   */
  @NonNull
  public static EmgDrillActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Each step stores the id before searching, so after a break id still names the view that
    // failed. Later views are not checked, so only the first missing one is reported. For example,
    // if btn_start is found but emgDrillLl is absent, id holds R.id.emgDrillLl and the lookups
    // from emgExceedCount on never run.
    missingId: {
      id = R.id.btn_start;
      // findChildViewById returns null when no match exists. The result type is taken from the
      // variable, so a view with this id but another class fails with a ClassCastException here
      // instead of taking the null branch.
      AppCompatButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.emgDrillLl;
      LinearLayout emgDrillLl = ViewBindings.findChildViewById(rootView, id);
      if (emgDrillLl == null) {
        break missingId;
      }

      id = R.id.emgExceedCount;
      TextView emgExceedCount = ViewBindings.findChildViewById(rootView, id);
      if (emgExceedCount == null) {
        break missingId;
      }

      id = R.id.emgFjyzLl;
      LinearLayout emgFjyzLl = ViewBindings.findChildViewById(rootView, id);
      if (emgFjyzLl == null) {
        break missingId;
      }

      id = R.id.emgFjyzPl;
      Placeholder emgFjyzPl = ViewBindings.findChildViewById(rootView, id);
      if (emgFjyzPl == null) {
        break missingId;
      }

      id = R.id.emgPdjExceedCount;
      TextView emgPdjExceedCount = ViewBindings.findChildViewById(rootView, id);
      if (emgPdjExceedCount == null) {
        break missingId;
      }

      id = R.id.emgPdjMax;
      TextView emgPdjMax = ViewBindings.findChildViewById(rootView, id);
      if (emgPdjMax == null) {
        break missingId;
      }

      id = R.id.emgPdjMin;
      TextView emgPdjMin = ViewBindings.findChildViewById(rootView, id);
      if (emgPdjMin == null) {
        break missingId;
      }

      id = R.id.emgPdjyz;
      NumericalAdjustmentView emgPdjyz = ViewBindings.findChildViewById(rootView, id);
      if (emgPdjyz == null) {
        break missingId;
      }

      id = R.id.emgPdjyzLl;
      LinearLayout emgPdjyzLl = ViewBindings.findChildViewById(rootView, id);
      if (emgPdjyzLl == null) {
        break missingId;
      }

      id = R.id.emgPgTime;
      TextView emgPgTime = ViewBindings.findChildViewById(rootView, id);
      if (emgPgTime == null) {
        break missingId;
      }

      id = R.id.emgPgTimeLl;
      LinearLayout emgPgTimeLl = ViewBindings.findChildViewById(rootView, id);
      if (emgPgTimeLl == null) {
        break missingId;
      }

      id = R.id.emgStrength;
      NumericalAdjustmentView emgStrength = ViewBindings.findChildViewById(rootView, id);
      if (emgStrength == null) {
        break missingId;
      }

      id = R.id.emgStrengthLl;
      LinearLayout emgStrengthLl = ViewBindings.findChildViewById(rootView, id);
      if (emgStrengthLl == null) {
        break missingId;
      }

      id = R.id.emgThreshold;
      NumericalAdjustmentView emgThreshold = ViewBindings.findChildViewById(rootView, id);
      if (emgThreshold == null) {
        break missingId;
      }

      id = R.id.emgThreshold2;
      NumericalAdjustmentView emgThreshold2 = ViewBindings.findChildViewById(rootView, id);
      if (emgThreshold2 == null) {
        break missingId;
      }

      id = R.id.emgTime;
      NumericalAdjustmentView emgTime = ViewBindings.findChildViewById(rootView, id);
      if (emgTime == null) {
        break missingId;
      }

      id = R.id.emgVFj;
      CardView emgVFj = ViewBindings.findChildViewById(rootView, id);
      if (emgVFj == null) {
        break missingId;
      }

      id = R.id.emgVMould;
      CardView emgVMould = ViewBindings.findChildViewById(rootView, id);
      if (emgVMould == null) {
        break missingId;
      }

      id = R.id.emgVPdj;
      CardView emgVPdj = ViewBindings.findChildViewById(rootView, id);
      if (emgVPdj == null) {
        break missingId;
      }

      id = R.id.emgVPdj2;
      CardView emgVPdj2 = ViewBindings.findChildViewById(rootView, id);
      if (emgVPdj2 == null) {
        break missingId;
      }

      id = R.id.emgVTime;
      CardView emgVTime = ViewBindings.findChildViewById(rootView, id);
      if (emgVTime == null) {
        break missingId;
      }

      id = R.id.fjTitle;
      TextView fjTitle = ViewBindings.findChildViewById(rootView, id);
      if (fjTitle == null) {
        break missingId;
      }

      id = R.id.layout_x_count;
      LinearLayout layoutXCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutXCount == null) {
        break missingId;
      }

      id = R.id.line_chart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.line_chart2;
      LineChart lineChart2 = ViewBindings.findChildViewById(rootView, id);
      if (lineChart2 == null) {
        break missingId;
      }

      id = R.id.line_chart2_ll;
      ConstraintLayout lineChart2Ll = ViewBindings.findChildViewById(rootView, id);
      if (lineChart2Ll == null) {
        break missingId;
      }

      id = R.id.line_chart_ll;
      ConstraintLayout lineChartLl = ViewBindings.findChildViewById(rootView, id);
      if (lineChartLl == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.nsView;
      ConstraintLayout nsView = ViewBindings.findChildViewById(rootView, id);
      if (nsView == null) {
        break missingId;
      }

      id = R.id.pdjTitle;
      TextView pdjTitle = ViewBindings.findChildViewById(rootView, id);
      if (pdjTitle == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The root is not searched for by id; it is cast directly. If rootView is not a
      // LinearLayout, this throws a ClassCastException here, after the lookups above have all
      // succeeded.
      LinearLayout rootViewLl = (LinearLayout) rootView;

      id = R.id.tv_amplitude_value_fj;
      TextView tvAmplitudeValueFj = ViewBindings.findChildViewById(rootView, id);
      if (tvAmplitudeValueFj == null) {
        break missingId;
      }

      id = R.id.tv_amplitude_value_pdj;
      TextView tvAmplitudeValuePdj = ViewBindings.findChildViewById(rootView, id);
      if (tvAmplitudeValuePdj == null) {
        break missingId;
      }

      id = R.id.tv_drill_level;
      TextView tvDrillLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvDrillLevel == null) {
        break missingId;
      }

      id = R.id.tv_fj_yz;
      TextView tvFjYz = ViewBindings.findChildViewById(rootView, id);
      if (tvFjYz == null) {
        break missingId;
      }

      id = R.id.tv_live_value_fj;
      TextView tvLiveValueFj = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveValueFj == null) {
        break missingId;
      }

      id = R.id.tv_live_value_pdj;
      TextView tvLiveValuePdj = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveValuePdj == null) {
        break missingId;
      }

      id = R.id.tv_title_x_count;
      TextView tvTitleXCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleXCount == null) {
        break missingId;
      }

      // Last required lookup. Only after this check is every local known to be non-null.
      id = R.id.tv_x_count;
      TextView tvXCount = ViewBindings.findChildViewById(rootView, id);
      if (tvXCount == null) {
        break missingId;
      }

      // rootView is cast again for the private rootView field, so it and rootViewLl refer to the
      // same object.
      return new EmgDrillActivityBinding((LinearLayout) rootView, btnStart, emgDrillLl,
          emgExceedCount, emgFjyzLl, emgFjyzPl, emgPdjExceedCount, emgPdjMax, emgPdjMin, emgPdjyz,
          emgPdjyzLl, emgPgTime, emgPgTimeLl, emgStrength, emgStrengthLl, emgThreshold,
          emgThreshold2, emgTime, emgVFj, emgVMould, emgVPdj, emgVPdj2, emgVTime, fjTitle,
          layoutXCount, lineChart, lineChart2, lineChart2Ll, lineChartLl, linearLayout1,
          linearLayout2, nsView, pdjTitle, relativeLayout, rootViewLl, tvAmplitudeValueFj,
          tvAmplitudeValuePdj, tvDrillLevel, tvFjYz, tvLiveValueFj, tvLiveValuePdj, tvTitleXCount,
          tvXCount);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message ends in id/btn_start when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException, and no partial binding is returned. Callers that must cope
    // with a layout lacking these views have to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
