/*
 * Binds the ten required child views of the activity_period_drill layout to public fields; among
 * them are three CheckBox fields, two NumericalAdjustmentView fields, a TickView and a button.
 * inflate inflates the layout and passes its root to bind. bind checks each id in turn and throws
 * NullPointerException naming the first one absent, so a returned instance has every field set.
 * The layout ids mix styles, such as btn_start and cbHeight, and bind uses them as they are while
 * the fields use camel case.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.widget.NumericalAdjustmentView;
import com.selviro.ysframework.widget.TickView;

public final class ActivityPeriodDrillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnStart;

  @NonNull
  public final CheckBox cbHeight;

  @NonNull
  public final CheckBox cbLow;

  @NonNull
  public final CheckBox cbTepidity;

  @NonNull
  public final ImageView periodGif;

  /**
   * Same type as timeView; only the ids strength_view and time_view tell the two apart.
   */
  @NonNull
  public final NumericalAdjustmentView strengthView;

  @NonNull
  public final LinearLayout tepidityLl;

  @NonNull
  public final TickView tickView;

  @NonNull
  public final NumericalAdjustmentView timeView;

  @NonNull
  public final TitleBar titleBar;

  private ActivityPeriodDrillBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnStart, @NonNull CheckBox cbHeight, @NonNull CheckBox cbLow,
      @NonNull CheckBox cbTepidity, @NonNull ImageView periodGif,
      @NonNull NumericalAdjustmentView strengthView, @NonNull LinearLayout tepidityLl,
      @NonNull TickView tickView, @NonNull NumericalAdjustmentView timeView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.cbHeight = cbHeight;
    this.cbLow = cbLow;
    this.cbTepidity = cbTepidity;
    this.periodGif = periodGif;
    this.strengthView = strengthView;
    this.tepidityLl = tepidityLl;
    this.tickView = tickView;
    this.timeView = timeView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPeriodDrillBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPeriodDrillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when a parent is given, so the parent only shapes the
    // layout params. Adding it to the parent happens below on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_period_drill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPeriodDrillBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path below knows which view was missing.
    int id;
    missingId: {
      id = R.id.btn_start;
      AppCompatButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cbHeight;
      CheckBox cbHeight = ViewBindings.findChildViewById(rootView, id);
      if (cbHeight == null) {
        break missingId;
      }

      id = R.id.cbLow;
      CheckBox cbLow = ViewBindings.findChildViewById(rootView, id);
      if (cbLow == null) {
        break missingId;
      }

      id = R.id.cbTepidity;
      CheckBox cbTepidity = ViewBindings.findChildViewById(rootView, id);
      if (cbTepidity == null) {
        break missingId;
      }

      id = R.id.periodGif;
      ImageView periodGif = ViewBindings.findChildViewById(rootView, id);
      if (periodGif == null) {
        break missingId;
      }

      id = R.id.strength_view;
      NumericalAdjustmentView strengthView = ViewBindings.findChildViewById(rootView, id);
      if (strengthView == null) {
        break missingId;
      }

      id = R.id.tepidityLl;
      LinearLayout tepidityLl = ViewBindings.findChildViewById(rootView, id);
      if (tepidityLl == null) {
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

      // This layout names the id titleBar, unlike title_bar in the activity_dfu binding, so the
      // two layouts do not share one id for their title bars.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires a ConstraintLayout root,
      // otherwise ClassCastException is thrown.
      return new ActivityPeriodDrillBinding((ConstraintLayout) rootView, btnStart, cbHeight, cbLow,
          cbTepidity, periodGif, strengthView, tepidityLl, tickView, timeView, titleBar);
    }
    // Example: if tick_view is absent, the first seven lookups succeed and id equals
    // R.id.tick_view at the break, so the message ends in id/tick_view; time_view and titleBar are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
