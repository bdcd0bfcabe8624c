/*
 * Binds the home_activity layout to typed fields for four HomeRadioView children and a
 * NoScrollViewPager; the layout's root must be a LinearLayout. The inflate overloads build the
 * tree and hand its root to bind. bind finds each child by id in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.widget.layout.NoScrollViewPager;
import com.selviro.ysframework.R;
import com.selviro.ysframework.widget.HomeRadioView;

public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HomeRadioView homeKfq;

  @NonNull
  public final HomeRadioView homeMine;

  @NonNull
  public final HomeRadioView homeMmk;

  @NonNull
  public final HomeRadioView homeRecord;

  @NonNull
  public final NoScrollViewPager vpHomePager;

  /**
   * Private; only bind creates instances, after every lookup has returned non-null. The four
   * HomeRadioView parameters share a type, so their order must match the call in bind.
   */
  private HomeActivityBinding(@NonNull LinearLayout rootView, @NonNull HomeRadioView homeKfq,
      @NonNull HomeRadioView homeMine, @NonNull HomeRadioView homeMmk,
      @NonNull HomeRadioView homeRecord, @NonNull NoScrollViewPager vpHomePager) {
    this.rootView = rootView;
    this.homeKfq = homeKfq;
    this.homeMine = homeMine;
    this.homeMmk = homeMmk;
    this.homeRecord = homeRecord;
    this.vpHomePager = vpHomePager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws. Inflation itself never
   * attaches, so the binding's root is the layout's own root either way.
   */
  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // id is set before each lookup, so a break leaves it naming the first absent view. For
    // example, if homeMmk is missing, homeRecord and vp_home_pager are never checked.
    missingId: {
      id = R.id.homeKfq;
      HomeRadioView homeKfq = ViewBindings.findChildViewById(rootView, id);
      if (homeKfq == null) {
        break missingId;
      }

      id = R.id.homeMine;
      HomeRadioView homeMine = ViewBindings.findChildViewById(rootView, id);
      if (homeMine == null) {
        break missingId;
      }

      id = R.id.homeMmk;
      HomeRadioView homeMmk = ViewBindings.findChildViewById(rootView, id);
      if (homeMmk == null) {
        break missingId;
      }

      id = R.id.homeRecord;
      HomeRadioView homeRecord = ViewBindings.findChildViewById(rootView, id);
      if (homeRecord == null) {
        break missingId;
      }

      id = R.id.vp_home_pager;
      NoScrollViewPager vpHomePager = ViewBindings.findChildViewById(rootView, id);
      if (vpHomePager == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the bound root is not a LinearLayout, even when
      // all five children were found.
      return new HomeActivityBinding((LinearLayout) rootView, homeKfq, homeMine, homeMmk,
          homeRecord, vpHomePager);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
