/*
 * Binds TrainOkDialog's six views from a root view, all of them required, and forwards taps on
 * sure and cancel to onViewClicked(View). The one-argument constructor searches the dialog
 * window's decor view. unbind nulls the fields and removes both listeners, and a second call
 * throws.
 */
package com.selviro.ysframework.activity.game.gamedialog.beardialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.ysframework.R;

public class TrainOkDialog_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null after that marks the bindings as cleared.
   */
  private TrainOkDialog target;

  private View sureView;

  private View cancelView;

  @UiThread
  public TrainOkDialog_ViewBinding(TrainOkDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainOkDialog_ViewBinding(final TrainOkDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not the stated type, so the
    // layout must contain all six views.
    target.refreshCode = Utils.findRequiredViewAsType(source, R.id.refresh_code, "field 'refreshCode'", TextView.class);
    target.thisScore = Utils.findRequiredViewAsType(source, R.id.this_score, "field 'thisScore'", TextView.class);
    target.topScore = Utils.findRequiredViewAsType(source, R.id.top_score, "field 'topScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sureView = view;
    // The debouncing listener ignores taps that follow too closely, so a quick double tap on sure
    // calls onViewClicked, and with it finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // delete is bound but gets no listener, so tapping it does nothing through this binding.
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainOkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshCode = null;
    target.thisScore = null;
    target.topScore = null;
    target.sure = null;
    target.cancel = null;
    target.delete = null;

    // Only sure and cancel have listeners, so only they are detached; this drops each listener's
    // reference to the dialog.
    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
