/*
 * Fills RecordDialog's view fields from a root view and wires its back button, then undoes both in
 * unbind. The one-argument constructor uses the dialog window's decor view as that root.
 * findRequiredView throws when an id is missing, so a layout without recycler_view, back or
 * refreshLayout fails at binding. unbind may run only once, after which target is null.
 */
package com.selviro.ysframework.activity.game.gamedialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selviro.ysframework.R;

/**
 * Binds the shark record dialog's list, back button and refresh layout, as ButterKnife.bind
 * looks it up (the sources carry the bindings; the build runs no annotation processor).
 */
public class RecordDialog_ViewBinding implements Unbinder {
  private RecordDialog target;

  private View backView;

  @UiThread
  public RecordDialog_ViewBinding(RecordDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDialog_ViewBinding(final RecordDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.back = null;
    target.refreshLayout = null;

    // Removing the listener as well means the view no longer reaches the dialog through the click
    // callback.
    backView.setOnClickListener(null);
    backView = null;
  }
}
