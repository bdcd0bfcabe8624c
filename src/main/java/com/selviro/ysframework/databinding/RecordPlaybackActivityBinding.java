/*
 * Binds the views of the record_playback_activity layout to typed final fields, so screen code can
 * reach two line charts, two seek bars, the play and stop images, the speed label, the time and
 * title labels and eight data labels without its own lookups. Both inflate overloads end in bind,
 * and bind can also be called on a root inflated elsewhere. bind resolves each id in a fixed order
 * and builds the object only when every lookup succeeds. Otherwise it throws, naming the first id
 * it could not find. The layout's root must be a LinearLayout because bind casts it.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.hjq.shape.view.ShapeTextView;
import com.selviro.ysframework.R;

/**
 * Each field is final and set once in the private constructor, so a binding always points at one
 * view tree; binding another tree means calling inflate or bind again, which repeats every lookup.
 */
public final class RecordPlaybackActivityBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout so getRoot can return the root without a cast; it is
   * the view passed to bind, not one found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView group2;

  @NonNull
  public final ImageView ivPlayStartPause;

  @NonNull
  public final ImageView ivPlayStop;

  @NonNull
  public final ConstraintLayout layoutChartInfo1;

  @NonNull
  public final CardView layoutData;

  /**
   * Both charts are MPAndroidChart LineChart instances; a layout that declares another view class
   * under line_chart or line_chart2 fails in bind with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LineChart lineChart2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final CardView playBtnCv;

  @NonNull
  public final AppCompatSeekBar seekBarPlay;

  @NonNull
  public final AppCompatSeekBar seekBarPlay2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvData1;

  @NonNull
  public final TextView tvData2;

  @NonNull
  public final TextView tvData3;

  @NonNull
  public final TextView tvData4;

  @NonNull
  public final TextView tvData5;

  @NonNull
  public final TextView tvData6;

  @NonNull
  public final TextView tvData7;

  @NonNull
  public final TextView tvData8;

  /**
   * Unlike the other labels this one is a ShapeTextView, so the view with id tv_play_speed must be
   * that class or a subclass; a plain TextView there is rejected by the cast at its lookup in
   * bind.
   */
  @NonNull
  public final ShapeTextView tvPlaySpeed;

  @NonNull
  public final TextView tvPlayTimeCurrent;

  @NonNull
  public final TextView tvPlayTimeCurrent2;

  @NonNull
  public final TextView tvPlayTimeTotal;

  @NonNull
  public final TextView tvPlayTimeTotal2;

  @NonNull
  public final TextView tvTitleChart;

  @NonNull
  public final TextView tvTitleChart2;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView unit2;

  /**
   * view, view2 and view3 are typed as plain View, so any widget class under those ids passes
   * bind; callers needing a specific type must cast themselves.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  private RecordPlaybackActivityBinding(@NonNull LinearLayout rootView, @NonNull CardView group2,
      @NonNull ImageView ivPlayStartPause, @NonNull ImageView ivPlayStop,
      @NonNull ConstraintLayout layoutChartInfo1, @NonNull CardView layoutData,
      @NonNull LineChart lineChart, @NonNull LineChart lineChart2,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull CardView playBtnCv, @NonNull AppCompatSeekBar seekBarPlay,
      @NonNull AppCompatSeekBar seekBarPlay2, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView tvData1,
      @NonNull TextView tvData2, @NonNull TextView tvData3, @NonNull TextView tvData4,
      @NonNull TextView tvData5, @NonNull TextView tvData6, @NonNull TextView tvData7,
      @NonNull TextView tvData8, @NonNull ShapeTextView tvPlaySpeed,
      @NonNull TextView tvPlayTimeCurrent, @NonNull TextView tvPlayTimeCurrent2,
      @NonNull TextView tvPlayTimeTotal, @NonNull TextView tvPlayTimeTotal2,
      @NonNull TextView tvTitleChart, @NonNull TextView tvTitleChart2, @NonNull TextView unit,
      @NonNull TextView unit2, @NonNull View view, @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.group2 = group2;
    this.ivPlayStartPause = ivPlayStartPause;
    this.ivPlayStop = ivPlayStop;
    this.layoutChartInfo1 = layoutChartInfo1;
    this.layoutData = layoutData;
    this.lineChart = lineChart;
    this.lineChart2 = lineChart2;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.playBtnCv = playBtnCv;
    this.seekBarPlay = seekBarPlay;
    this.seekBarPlay2 = seekBarPlay2;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.tvData1 = tvData1;
    this.tvData2 = tvData2;
    this.tvData3 = tvData3;
    this.tvData4 = tvData4;
    this.tvData5 = tvData5;
    this.tvData6 = tvData6;
    this.tvData7 = tvData7;
    this.tvData8 = tvData8;
    this.tvPlaySpeed = tvPlaySpeed;
    this.tvPlayTimeCurrent = tvPlayTimeCurrent;
    this.tvPlayTimeCurrent2 = tvPlayTimeCurrent2;
    this.tvPlayTimeTotal = tvPlayTimeTotal;
    this.tvPlayTimeTotal2 = tvPlayTimeTotal2;
    this.tvTitleChart = tvTitleChart;
    this.tvTitleChart2 = tvTitleChart2;
    this.unit = unit;
    this.unit2 = unit2;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout handed to bind, whether or not it was attached to a parent.
    return rootView;
  }

  @NonNull
  public static RecordPlaybackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes from the XML are dropped; whoever adds the root to a container later decides its
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordPlaybackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is left false because
    // inflating with attach true would return the parent instead of the layout's root, and bind
    // needs the root.
    View root = inflater.inflate(R.layout.record_playback_activity, parent, false);
    // Attaching is done by hand after inflation, so a true flag with a null parent fails with a
    // NullPointerException at addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same lookups whether or not the root was attached, since it searches below the
    // root it is given.
    return bind(root);
  }

  @NonNull
  public static RecordPlaybackActivityBinding bind(@NonNull View rootView) {
    // Any view that cannot be found breaks out to the error below with its id.
    int id;
    // Labeled block used as a single exit: each failed lookup breaks out past the return to the
    // throw, and because id is assigned just before each lookup it holds the id that failed.
    // Example: if group2 is found but iv_play_start_pause is not, id equals
    // R.id.iv_play_start_pause, the message names it, and later ids are never looked up.
    missingId: {
      id = R.id.group2;
      // findChildViewById searches the descendants of rootView and returns null when none carries
      // the id, so a root that is not a ViewGroup fails on this first lookup and the error names
      // group2.
      CardView group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.iv_play_start_pause;
      ImageView ivPlayStartPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayStartPause == null) {
        break missingId;
      }

      id = R.id.iv_play_stop;
      ImageView ivPlayStop = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayStop == null) {
        break missingId;
      }

      id = R.id.layout_chart_info_1;
      ConstraintLayout layoutChartInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutChartInfo1 == null) {
        break missingId;
      }

      id = R.id.layout_data;
      CardView layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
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

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.playBtnCv;
      CardView playBtnCv = ViewBindings.findChildViewById(rootView, id);
      if (playBtnCv == null) {
        break missingId;
      }

      id = R.id.seek_bar_play;
      AppCompatSeekBar seekBarPlay = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPlay == null) {
        break missingId;
      }

      id = R.id.seek_bar_play2;
      AppCompatSeekBar seekBarPlay2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPlay2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The eight data labels are checked in numeric order, so with several of them missing the
      // error names the lowest-numbered one.
      id = R.id.tv_data_1;
      TextView tvData1 = ViewBindings.findChildViewById(rootView, id);
      if (tvData1 == null) {
        break missingId;
      }

      id = R.id.tv_data_2;
      TextView tvData2 = ViewBindings.findChildViewById(rootView, id);
      if (tvData2 == null) {
        break missingId;
      }

      id = R.id.tv_data_3;
      TextView tvData3 = ViewBindings.findChildViewById(rootView, id);
      if (tvData3 == null) {
        break missingId;
      }

      id = R.id.tv_data_4;
      TextView tvData4 = ViewBindings.findChildViewById(rootView, id);
      if (tvData4 == null) {
        break missingId;
      }

      id = R.id.tv_data_5;
      TextView tvData5 = ViewBindings.findChildViewById(rootView, id);
      if (tvData5 == null) {
        break missingId;
      }

      id = R.id.tv_data_6;
      TextView tvData6 = ViewBindings.findChildViewById(rootView, id);
      if (tvData6 == null) {
        break missingId;
      }

      id = R.id.tv_data_7;
      TextView tvData7 = ViewBindings.findChildViewById(rootView, id);
      if (tvData7 == null) {
        break missingId;
      }

      id = R.id.tv_data_8;
      TextView tvData8 = ViewBindings.findChildViewById(rootView, id);
      if (tvData8 == null) {
        break missingId;
      }

      id = R.id.tv_play_speed;
      ShapeTextView tvPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaySpeed == null) {
        break missingId;
      }

      // The time labels with and without the 2 suffix are separate required views; each is checked
      // on its own, so the layout must declare all four.
      id = R.id.tv_play_time_current;
      TextView tvPlayTimeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTimeCurrent == null) {
        break missingId;
      }

      id = R.id.tv_play_time_current2;
      TextView tvPlayTimeCurrent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTimeCurrent2 == null) {
        break missingId;
      }

      id = R.id.tv_play_time_total;
      TextView tvPlayTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTimeTotal == null) {
        break missingId;
      }

      id = R.id.tv_play_time_total2;
      TextView tvPlayTimeTotal2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTimeTotal2 == null) {
        break missingId;
      }

      id = R.id.tv_title_chart;
      TextView tvTitleChart = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleChart == null) {
        break missingId;
      }

      id = R.id.tv_title_chart2;
      TextView tvTitleChart2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleChart2 == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.unit2;
      TextView unit2 = ViewBindings.findChildViewById(rootView, id);
      if (unit2 == null) {
        break missingId;
      }

      // Typed as View, these last three lookups only need the id to exist; no cast can fail for
      // them.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded; the cast to LinearLayout is the last
      // check, so a root of another class throws a ClassCastException here instead of the
      // missing-view error.
      return new RecordPlaybackActivityBinding((LinearLayout) rootView, group2, ivPlayStartPause,
          ivPlayStop, layoutChartInfo1, layoutData, lineChart, lineChart2, linearLayout,
          linearLayout2, playBtnCv, seekBarPlay, seekBarPlay2, textView, textView2, textView4,
          textView5, tvData1, tvData2, tvData3, tvData4, tvData5, tvData6, tvData7, tvData8,
          tvPlaySpeed, tvPlayTimeCurrent, tvPlayTimeCurrent2, tvPlayTimeTotal, tvPlayTimeTotal2,
          tvTitleChart, tvTitleChart2, unit, unit2, view, view2, view3);
    }
    // getResourceName turns the failed id into its full package:type/entry name; for example, a
    // missing view3 reads as a name ending in id/view3, which is easier to trace than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built on a fixed non-null prefix, so concat cannot fail; the exception leaves
    // bind without returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
