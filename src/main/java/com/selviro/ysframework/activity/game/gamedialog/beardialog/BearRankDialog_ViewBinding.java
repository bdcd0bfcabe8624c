/*
 * Connects a BearRankDialog to its layout. It looks up the list, the refresh container and three
 * clickable views in the given root, stores them in the dialog's fields, and routes taps on
 * record, share and back to the dialog's onViewClicked(View). The one-argument constructor uses
 * the dialog window's decor view as the root. unbind undoes this work and can succeed only once
 * per instance.
 */
package com.selviro.ysframework.activity.game.gamedialog.beardialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selviro.ysframework.R;

public class BearRankDialog_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null after that marks the bindings as cleared.
   */
  private BearRankDialog target;

  private View recordView;

  private View shareView;

  private View backView;

  @UiThread
  public BearRankDialog_ViewBinding(BearRankDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BearRankDialog_ViewBinding(final BearRankDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout or the view has another type,
    // so a layout change fails here rather than at first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.record, "field 'record' and method 'onViewClicked'");
    target.record = Utils.castView(view, R.id.record, "field 'record'", TextView.class);
    recordView = view;
    // The debouncing listener ignores taps that follow too closely, so a quick double tap calls
    // onViewClicked once. The tapped view is passed so the dialog can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BearRankDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.recyclerView = null;
    target.record = null;
    target.share = null;
    target.back = null;
    target.refreshLayout = null;

    // Removing each listener drops the anonymous class's reference to the dialog, which the
    // listener captured as target.
    recordView.setOnClickListener(null);
    recordView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
