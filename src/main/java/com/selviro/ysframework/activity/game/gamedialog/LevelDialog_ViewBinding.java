/*
 * Wires four views of a LevelDialog's layout to that dialog. Two LinearLayouts are looked up and
 * stored into the dialog's ll_level_low and ll_level_height fields. All four views get a click
 * listener that forwards to the dialog's single onViewClicked(View), which must tell them apart by
 * view id. unbind() reverses this by nulling the two dialog fields and detaching every listener,
 * and it may run only once.
 */
package com.selviro.ysframework.activity.game.gamedialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.ysframework.R;

public class LevelDialog_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses a null here to detect a second
   * call.
   */
  private LevelDialog target;

  /**
   * The four View fields keep the clicked views so unbind can remove their listeners, including
   * the two views that have no field on the dialog.
   */
  private View llLevelLowView;

  private View llLevelHeightView;

  private View llLevelStartView;

  private View icBackView;

  public LevelDialog_ViewBinding(LevelDialog target) {
    // Uses the dialog window's decor view as the root for every lookup, so the dialog's content
    // must already be in place or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LevelDialog_ViewBinding(final LevelDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_level_low, "field 'll_level_low' and method 'onViewClicked'");
    target.ll_level_low = Utils.castView(view, R.id.ll_level_low, "field 'll_level_low'", LinearLayout.class);
    llLevelLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // ll_level_start and ic_back are only clicked and never stored on the dialog, so no cast is
    // done for them.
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
    LevelDialog target = this.target;
    // A second call fails here instead of dereferencing view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_level_low = null;
    target.ll_level_height = null;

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
