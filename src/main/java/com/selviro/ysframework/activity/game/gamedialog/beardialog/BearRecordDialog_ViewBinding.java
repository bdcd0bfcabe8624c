/*
 * Binds a BearRecordDialog's list, refresh container and back button from the given root view into
 * the dialog's fields, and sends taps on back to the dialog's no-argument onViewClicked. unbind
 * clears those fields and the listener, and it throws if called again afterwards.
 */
package com.selviro.ysframework.activity.game.gamedialog.beardialog;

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

public class BearRecordDialog_ViewBinding implements Unbinder {
  private BearRecordDialog target;

  private View backView;

  @UiThread
  public BearRecordDialog_ViewBinding(BearRecordDialog target) {
    // Without an explicit root, the views are searched in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BearRecordDialog_ViewBinding(final BearRecordDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Because the target method takes no arguments, the tapped view is not passed on; quick
    // repeated taps are debounced into one.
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
    BearRecordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.back = null;
    target.refreshLayout = null;

    // Detaching the listener drops the anonymous class's reference to the dialog.
    backView.setOnClickListener(null);
    backView = null;
  }
}
