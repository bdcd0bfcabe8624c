/*
 * Wires BearLevelDialog's views. The low and high rows are found, cast and stored in the dialog's
 * fields. All four clickable ids (both rows, Start and back) forward to the single onViewClicked,
 * which switches on the view id. unbind clears the two fields and all four listeners.
 */
package com.selviro.ysframework.activity.game.gamedialog.beardialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.ysframework.R;

public class BearLevelDialog_ViewBinding implements Unbinder {
  private BearLevelDialog target;

  private View llLevelLowView;

  private View llLevelHeightView;

  private View llLevelStartView;

  private View icBackView;

  public BearLevelDialog_ViewBinding(BearLevelDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BearLevelDialog_ViewBinding(final BearLevelDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id throws, naming the field and the method in the message.
    view = Utils.findRequiredView(source, R.id.ll_level_low, "field 'll_level_low' and method 'onViewClicked'");
    target.ll_level_low = Utils.castView(view, R.id.ll_level_low, "field 'll_level_low'", LinearLayout.class);
    llLevelLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and onViewClicked tells the rows apart by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_level_height, "field 'll_level_height' and method 'onViewClicked'");
    target.ll_level_height = Utils.castView(view, R.id.ll_level_height, "field 'll_level_height'", LinearLayout.class);
    llLevelHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Start and back have no field in the dialog, so only a listener is set and the view is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_level_start, "method 'onViewClicked'");
    llLevelStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BearLevelDialog target = this.target;
    // target is nulled first, so a later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_level_low = null;
    target.ll_level_height = null;

    // Removing each listener drops the anonymous classes that reach the dialog.
    llLevelLowView.setOnClickListener(null);
    llLevelLowView = null;
    llLevelHeightView.setOnClickListener(null);
    llLevelHeightView = null;
    llLevelStartView.setOnClickListener(null);
    llLevelStartView = null;
    icBackView.setOnClickListener(null);
    icBackView = null;
  }
}
