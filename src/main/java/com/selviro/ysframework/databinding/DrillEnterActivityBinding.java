/*
 * Binds the drill entry screen's layout, rooted in a ConstraintLayout. It exposes a title bar, a
 * sliding tab layout beside a ViewPager, a list, a "more" text view, a LinearLayout and a mask
 * view. inflate inflates the layout without attaching and passes its root to bind. bind looks up
 * all seven views by id in order and throws with the name of the first missing id. The constructor
 * is private, so every instance has passed those lookups.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeTextView;
import com.selviro.ysframework.R;

@SuppressWarnings("unused")
public final class DrillEnterActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView ivMore;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ShapeRecyclerView recyclerView;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewMask;

  @NonNull
  public final ViewPager viewPager;

  private DrillEnterActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView ivMore, @NonNull LinearLayout linearLayout1,
      @NonNull ShapeRecyclerView recyclerView, @NonNull SlidingTabLayout tabLayout,
      @NonNull TitleBar titleBar, @NonNull View viewMask, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.linearLayout1 = linearLayout1;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewMask = viewMask;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrillEnterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrillEnterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root that bind expects; with
    // true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.drill_enter_activity, parent, false);
    // A true flag with a null parent throws when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrillEnterActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_more;
      ShapeTextView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The lookup's result type is inferred from the variable, so a view with this id that is not
      // a ShapeRecyclerView fails the assignment with ClassCastException instead of the
      // missing-view exception.
      ShapeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_mask;
      // Any View type matches here, so this lookup only checks that a view with the id is present.
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DrillEnterActivityBinding((ConstraintLayout) rootView, ivMore, linearLayout1,
          recyclerView, tabLayout, titleBar, viewMask, viewPager);
    }
    // id still holds the value set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
