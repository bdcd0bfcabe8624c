/*
 * Binds RankDialog's recyclerView, record, share, back and refreshLayout from its window and casts
 * each to its expected type. record, share and back also get a click listener that calls the
 * dialog's onViewClicked(View), which picks an action by view id. unbind() nulls those five fields
 * and detaches the three listeners, and it may run only once.
 */
package com.selviro.ysframework.activity.game.gamedialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selviro.ysframework.R;

public class RankDialog_ViewBinding implements Unbinder {
  private RankDialog target;

  private View recordView;

  private View shareView;

  private View backView;

  public RankDialog_ViewBinding(RankDialog target) {
    // The dialog window's decor view is the lookup root, so the dialog's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public RankDialog_ViewBinding(final RankDialog target, View source) {
    this.target = target;

    View view;
    // Finds and casts in one step and throws if the id is missing or the view has a different
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.record, "field 'record' and method 'onViewClicked'");
    target.record = Utils.castView(view, R.id.record, "field 'record'", TextView.class);
    recordView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // refreshLayout gets no listener here; RankDialog installs its own in initRefresh.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RankDialog target = this.target;
    // A second call fails here instead of dereferencing the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.record = null;
    target.share = null;
    target.back = null;
    target.refreshLayout = null;

    // With the dialog fields nulled, these saved references are what let the listeners be cleared.
    recordView.setOnClickListener(null);
    recordView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
