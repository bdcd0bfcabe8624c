/*
 * Binds BearNormalDialog. content, fl1 and ll are looked up and cast by type. back, left and right
 * are also given debounced listeners that pass the clicked view to onViewClicked. unbind clears
 * all six fields and the three listeners, and it can run only once.
 */
package com.selviro.ysframework.activity.game.gamedialog.beardialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.ysframework.R;

public class BearNormalDialog_ViewBinding implements Unbinder {
  private BearNormalDialog target;

  private View backView;

  private View leftView;

  private View rightView;

  public BearNormalDialog_ViewBinding(BearNormalDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BearNormalDialog_ViewBinding(final BearNormalDialog target, View source) {
    this.target = target;

    View view;
    // Bound before init reads it; a missing id or a wrong type throws with this description.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Every listener calls the same onViewClicked, which tells back, left and right apart by
    // getId.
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
    // The layout id ll_ fills the field named ll.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BearNormalDialog target = this.target;
    // target is nulled first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.back = null;
    target.left = null;
    target.right = null;
    target.fl1 = null;
    target.ll = null;

    // The listeners are removed through the kept views, since the target's fields are already
    // null.
    backView.setOnClickListener(null);
    backView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
