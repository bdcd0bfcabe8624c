/*
 * Binds BearGameExplainDialog's back and content views from the dialog's decor view and sends back
 * taps to onViewClicked; unbind clears both fields and the listener, and it can run only once.
 */
package com.selviro.ysframework.activity.game.gamedialog.beardialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.ysframework.R;

public class BearGameExplainDialog_ViewBinding implements Unbinder {
  private BearGameExplainDialog target;

  private View backView;

  public BearGameExplainDialog_ViewBinding(BearGameExplainDialog target) {
    // Looks views up in the window's decor view, which holds the content set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public BearGameExplainDialog_ViewBinding(final BearGameExplainDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup, which throws with this description if R.id.back is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // dismisses once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    BearGameExplainDialog target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.content = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
