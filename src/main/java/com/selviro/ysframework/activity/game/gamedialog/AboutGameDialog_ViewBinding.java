package com.selviro.ysframework.activity.game.gamedialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.ysframework.R;

public class AboutGameDialog_ViewBinding implements Unbinder {
  private AboutGameDialog target;

  private View view2131296452;

  private View view2131296354;

  /**
   * Binds against the decor view, so the dialog's layout must already be set or the required
   * lookups fail.
   */
  public AboutGameDialog_ViewBinding(AboutGameDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutGameDialog_ViewBinding(AboutGameDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source.
    view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onViewClicked'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", TextView.class);
    // Kept so unbind can detach the listener later.
    view2131296452 = view;
    // The debouncing listener ignores repeated clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutGameDialog target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.back = null;

    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
