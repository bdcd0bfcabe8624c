/*
 * Binds the about dialog's content and back views to its fields and sends clicks on both to
 * onViewClicked. unbind undoes this once; a second call throws IllegalStateException.
 */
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

  private View contentView;

  private View backView;

  public AboutGameDialog_ViewBinding(AboutGameDialog target) {
    // Looks views up in the dialog window's decor view, so the dialog's layout must already be set
    // or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AboutGameDialog_ViewBinding(AboutGameDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onViewClicked'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", TextView.class);
    contentView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before it re-enables itself on
    // the main thread, so a rapid double tap calls onViewClicked once.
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
  }

  @Override
  public void unbind() {
    AboutGameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails at the check above instead of touching
    // released views.
    this.target = null;

    target.content = null;
    target.back = null;

    // Removing the listeners drops their references to the dialog.
    contentView.setOnClickListener(null);
    contentView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
