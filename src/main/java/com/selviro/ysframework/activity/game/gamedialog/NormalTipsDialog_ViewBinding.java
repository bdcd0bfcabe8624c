/*
 * Binds NormalTipsDialog's text, back, left, right and fl1 views from its window and casts each to
 * its expected type. back, left and right also get a click listener that calls the dialog's
 * onViewClicked(View). unbind() nulls those five fields and detaches the three listeners, and a
 * second call throws.
 */
package com.selviro.ysframework.activity.game.gamedialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.ysframework.R;

public class NormalTipsDialog_ViewBinding implements Unbinder {
  private NormalTipsDialog target;

  private View backView;

  private View leftView;

  private View rightView;

  public NormalTipsDialog_ViewBinding(NormalTipsDialog target) {
    // The dialog window's decor view is the lookup root, so the dialog's content must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  public NormalTipsDialog_ViewBinding(final NormalTipsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; text and fl1 are never clicked, so they
    // get no listener.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a burst of taps triggers the callback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onViewClicked'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", TextView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NormalTipsDialog target = this.target;
    // Guards against a second unbind, which would otherwise hit the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.back = null;
    target.left = null;
    target.right = null;
    target.fl1 = null;

    // Once the dialog fields are nulled, these saved view references are the only way left to
    // reach and clear the listeners.
    backView.setOnClickListener(null);
    backView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
