/*
 * Holds typed, final references to the views of the stress_drill_activity layout, so callers reach
 * each widget without looking it up themselves. Control runs from inflate to bind to the private
 * constructor. inflate builds the view tree from the layout resource, optionally adds it to a
 * parent, and passes the root to bind. bind finds each of the twenty-three required child views by
 * ID and builds the object only after all of them are found. If any view is absent, bind throws
 * instead of returning a partly filled binding, so every public field of an instance is non-null.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.hjq.shape.view.ShapeButton;
import com.selviro.ysframework.R;
import com.selviro.ysframework.widget.NumericalAdjustmentView;
import com.selviro.ysframework.widget.TickView;

public final class StressDrillActivityBinding implements ViewBinding {
  /**
   * Top of the inflated tree, exposed only through getRoot. bind casts the view it receives to
   * LinearLayout, so the layout's outermost element must be a LinearLayout or bind fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once in the constructor and never reassigned, so a holder
   * of the binding always sees the same view instances for that inflated tree.
   */
  @NonNull
  public final ShapeButton btnSetDrillCommand;

  @NonNull
  public final AppCompatButton btnStart;

  @NonNull
  public final Button gear;

  /**
   * Typed as a ConstraintLayout Group rather than as a container. bind only requires that a view
   * with this ID and of this class exists somewhere under the root.
   */
  @NonNull
  public final Group layoutDashboard;

  @NonNull
  public final LinearLayout layoutLineChart;

  @NonNull
  public final LinearLayout layoutXCount;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LinearLayout sressCountLl;

  @NonNull
  public final TickView tickView;

  @NonNull
  public final NumericalAdjustmentView timeView;

  @NonNull
  public final TextView tvActionName;

  @NonNull
  public final TextView tvActionTime;

  @NonNull
  public final TextView tvAirInflate;

  @NonNull
  public final TextView tvAirStatus;

  @NonNull
  public final TextView tvAirValue;

  @NonNull
  public final TextView tvDrillCount;

  @NonNull
  public final TextView tvDrillHint;

  @NonNull
  public final TextView tvSchemeCount;

  @NonNull
  public final TextView tvTitleDrillCount;

  @NonNull
  public final TextView tvTitleXCount;

  @NonNull
  public final TextView tvXCount;

  @NonNull
  public final LinearLayout vRelexLl;

  @NonNull
  public final LinearLayout vTickValueLl;

  /**
   * Private, so the only way to get an instance is through bind, which checks all twenty-three
   * views first. The parameters follow the same order as the fields.
   */
  private StressDrillActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton btnSetDrillCommand, @NonNull AppCompatButton btnStart,
      @NonNull Button gear, @NonNull Group layoutDashboard, @NonNull LinearLayout layoutLineChart,
      @NonNull LinearLayout layoutXCount, @NonNull LineChart lineChart,
      @NonNull LinearLayout sressCountLl, @NonNull TickView tickView,
      @NonNull NumericalAdjustmentView timeView, @NonNull TextView tvActionName,
      @NonNull TextView tvActionTime, @NonNull TextView tvAirInflate, @NonNull TextView tvAirStatus,
      @NonNull TextView tvAirValue, @NonNull TextView tvDrillCount, @NonNull TextView tvDrillHint,
      @NonNull TextView tvSchemeCount, @NonNull TextView tvTitleDrillCount,
      @NonNull TextView tvTitleXCount, @NonNull TextView tvXCount, @NonNull LinearLayout vRelexLl,
      @NonNull LinearLayout vTickValueLl) {
    this.rootView = rootView;
    this.btnSetDrillCommand = btnSetDrillCommand;
    this.btnStart = btnStart;
    this.gear = gear;
    this.layoutDashboard = layoutDashboard;
    this.layoutLineChart = layoutLineChart;
    this.layoutXCount = layoutXCount;
    this.lineChart = lineChart;
    this.sressCountLl = sressCountLl;
    this.tickView = tickView;
    this.timeView = timeView;
    this.tvActionName = tvActionName;
    this.tvActionTime = tvActionTime;
    this.tvAirInflate = tvAirInflate;
    this.tvAirStatus = tvAirStatus;
    this.tvAirValue = tvAirValue;
    this.tvDrillCount = tvDrillCount;
    this.tvDrillHint = tvDrillHint;
    this.tvSchemeCount = tvSchemeCount;
    this.tvTitleDrillCount = tvTitleDrillCount;
    this.tvTitleXCount = tvTitleXCount;
    this.tvXCount = tvXCount;
    this.vRelexLl = vRelexLl;
    this.vTickValueLl = vTickValueLl;
  }

  /**
   * Returns the same view that bind received, already narrowed to LinearLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root is built without parent layout params and is left unattached,
   * for callers that attach it themselves.
   */
  @NonNull
  public static StressDrillActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StressDrillActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the attach flag always false, even when attaching is requested. Passing parent
    // still lets the inflater create layout params for the root from the parent. Because the flag
    // is false, the returned view is the layout's own top view and not the parent, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.stress_drill_activity, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent the addView call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static StressDrillActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: each step stores its ID in id before searching, and the first null result
    // breaks out, leaving id on the view that was missing. For example, if gear is absent, both
    // buttons are found, id becomes R.id.gear, the lookup returns null, and control skips the
    // return and goes to the error path with that ID.
    missingId: {
      id = R.id.btn_set_drill_command;
      // findChildViewById searches only the descendants of rootView, so the same ID in other
      // layouts cannot collide. The result is cast to the local variable's type, so a view with
      // this ID but a different class throws a ClassCastException rather than giving null.
      ShapeButton btnSetDrillCommand = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDrillCommand == null) {
        break missingId;
      }

      id = R.id.btn_start;
      AppCompatButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.gear;
      Button gear = ViewBindings.findChildViewById(rootView, id);
      if (gear == null) {
        break missingId;
      }

      id = R.id.layout_dashboard;
      Group layoutDashboard = ViewBindings.findChildViewById(rootView, id);
      if (layoutDashboard == null) {
        break missingId;
      }

      id = R.id.layout_line_chart;
      LinearLayout layoutLineChart = ViewBindings.findChildViewById(rootView, id);
      if (layoutLineChart == null) {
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

      id = R.id.sressCountLl;
      LinearLayout sressCountLl = ViewBindings.findChildViewById(rootView, id);
      if (sressCountLl == null) {
        break missingId;
      }

      id = R.id.tick_view;
      TickView tickView = ViewBindings.findChildViewById(rootView, id);
      if (tickView == null) {
        break missingId;
      }

      id = R.id.time_view;
      NumericalAdjustmentView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tv_action_name;
      TextView tvActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvActionName == null) {
        break missingId;
      }

      id = R.id.tv_action_time;
      TextView tvActionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTime == null) {
        break missingId;
      }

      id = R.id.tv_air_inflate;
      TextView tvAirInflate = ViewBindings.findChildViewById(rootView, id);
      if (tvAirInflate == null) {
        break missingId;
      }

      id = R.id.tv_air_status;
      TextView tvAirStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAirStatus == null) {
        break missingId;
      }

      id = R.id.tv_air_value;
      TextView tvAirValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAirValue == null) {
        break missingId;
      }

      id = R.id.tv_drill_count;
      TextView tvDrillCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDrillCount == null) {
        break missingId;
      }

      id = R.id.tv_drill_hint;
      TextView tvDrillHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDrillHint == null) {
        break missingId;
      }

      id = R.id.tv_scheme_count;
      TextView tvSchemeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSchemeCount == null) {
        break missingId;
      }

      id = R.id.tv_title_drill_count;
      TextView tvTitleDrillCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDrillCount == null) {
        break missingId;
      }

      id = R.id.tv_title_x_count;
      TextView tvTitleXCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleXCount == null) {
        break missingId;
      }

      id = R.id.tv_x_count;
      TextView tvXCount = ViewBindings.findChildViewById(rootView, id);
      if (tvXCount == null) {
        break missingId;
      }

      id = R.id.v_relex_ll;
      LinearLayout vRelexLl = ViewBindings.findChildViewById(rootView, id);
      if (vRelexLl == null) {
        break missingId;
      }

      id = R.id.v_tick_value_ll;
      LinearLayout vTickValueLl = ViewBindings.findChildViewById(rootView, id);
      if (vTickValueLl == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all arguments are non-null. The unchecked
      // cast requires the root to be a LinearLayout.
      return new StressDrillActivityBinding((LinearLayout) rootView, btnSetDrillCommand, btnStart,
          gear, layoutDashboard, layoutLineChart, layoutXCount, lineChart, sressCountLl, tickView,
          timeView, tvActionName, tvActionTime, tvAirInflate, tvAirStatus, tvAirValue, tvDrillCount,
          tvDrillHint, tvSchemeCount, tvTitleDrillCount, tvTitleXCount, tvXCount, vRelexLl,
          vTickValueLl);
    }
    // id still holds the first ID that could not be found. getResourceName turns it into the full
    // resource name of the form package:id/entry, so the message names the missing view, ending in
    // id/gear in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout that lost or renamed a required view breaks when it is bound,
    // not later when one of its fields is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
