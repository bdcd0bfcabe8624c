/*
 * Binds the drill entry fragment layout: a ConstraintLayout root holding a ViewPager2, a circle
 * indicator and a FrameLayout container. inflate inflates the layout detached and hands the root
 * to bind. bind resolves the three views by id in order and throws with the name of the first one
 * that is missing. All fields are final and set once in the private constructor.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selviro.ysframework.R;

import me.relex.circleindicator.CircleIndicator3;

@SuppressWarnings("unused")
public final class DrillEnterFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleIndicator3 indicatorDot;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final ViewPager2 viewPager;

  private DrillEnterFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIndicator3 indicatorDot, @NonNull FrameLayout layoutContainer,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicatorDot = indicatorDot;
    this.layoutContainer = layoutContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrillEnterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no layout params are derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrillEnterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that bind receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.drill_enter_fragment, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrillEnterFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With indicator_dot present but layout_container missing, the break fires with id equal to
    // R.id.layout_container, and view_pager is never searched.
    missingId: {
      id = R.id.indicator_dot;
      CircleIndicator3 indicatorDot = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDot == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DrillEnterFragmentBinding((ConstraintLayout) rootView, indicatorDot,
          layoutContainer, viewPager);
    }
    // The message is the fixed prefix followed by the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
