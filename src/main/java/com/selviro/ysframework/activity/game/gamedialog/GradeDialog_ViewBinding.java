/*
 * Finds the grade dialog's seven views and assigns them to its fields, and routes clicks on cancel
 * and sure to onViewClicked; back gets no listener here. unbind clears the fields and both
 * listeners once, and throws if called again.
 */
package com.selviro.ysframework.activity.game.gamedialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.ysframework.R;

public class GradeDialog_ViewBinding implements Unbinder {
  private GradeDialog target;

  private View cancelView;

  private View sureView;

  public GradeDialog_ViewBinding(GradeDialog target) {
    // Searches the dialog window's decor view, so the layout must be set first or the lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public GradeDialog_ViewBinding(GradeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not of the given class.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.refreshCode = Utils.findRequiredViewAsType(source, R.id.refresh_code, "field 'refreshCode'", TextView.class);
    target.thisScore = Utils.findRequiredViewAsType(source, R.id.this_score, "field 'thisScore'", TextView.class);
    target.topScore = Utils.findRequiredViewAsType(source, R.id.top_score, "field 'topScore'", TextView.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    // Kept so unbind can detach this listener later.
    cancelView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before it re-enables itself, so
    // a double tap on sure finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GradeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the check above.
    this.target = null;

    target.back = null;
    target.refreshCode = null;
    target.thisScore = null;
    target.topScore = null;
    target.llTotal = null;
    target.cancel = null;
    target.sure = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
