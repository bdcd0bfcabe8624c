/*
 * Holds typed references to the ten child views of the fragment_h_home layout, together with its
 * ConstraintLayout root. inflate inflates that layout and passes the result to bind, and bind can
 * also be called alone on an already inflated tree. Lookups run in field order and stop at the
 * first absent id, so a binding object exists only when every child was found.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.i56s.haier.R;
import com.i56s.haier.views.HomeItemView;
import com.i56s.ktlib.views.TitleView;

public final class FragmentHHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceBattery;

  @NonNull
  public final ShapeTextView homeBle;

  /**
   * homeBleLl and homeBle are resolved by separate ids, and the lookup searches the whole tree
   * below the root, so neither has to sit inside the other.
   */
  @NonNull
  public final ShapeLinearLayout homeBleLl;

  /**
   * Six fields share the HomeItemView type and are told apart only by id, so swapping two ids in
   * the layout would swap which field points at which item with no error.
   */
  @NonNull
  public final HomeItemView homeFbkf;

  @NonNull
  public final HomeItemView homeGame;

  @NonNull
  public final HomeItemView homePdjby;

  @NonNull
  public final HomeItemView homePdjkf;

  @NonNull
  public final HomeItemView homePdjpg;

  @NonNull
  public final HomeItemView homePdjxl;

  @NonNull
  public final TitleView homeTitle;

  /**
   * Stores references only; the views stay part of the inflated tree, and holding this object
   * keeps that tree reachable.
   */
  private FragmentHHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceBattery, @NonNull ShapeTextView homeBle,
      @NonNull ShapeLinearLayout homeBleLl, @NonNull HomeItemView homeFbkf,
      @NonNull HomeItemView homeGame, @NonNull HomeItemView homePdjby,
      @NonNull HomeItemView homePdjkf, @NonNull HomeItemView homePdjpg,
      @NonNull HomeItemView homePdjxl, @NonNull TitleView homeTitle) {
    this.rootView = rootView;
    this.deviceBattery = deviceBattery;
    this.homeBle = homeBle;
    this.homeBleLl = homeBleLl;
    this.homeFbkf = homeFbkf;
    this.homeGame = homeGame;
    this.homePdjby = homePdjby;
    this.homePdjkf = homePdjkf;
    this.homePdjpg = homePdjpg;
    this.homePdjxl = homePdjxl;
    this.homeTitle = homeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so width and
    // height set on the XML root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the XML root's layout attributes become
    // params of the parent's type without adding the view yet.
    View root = inflater.inflate(R.layout.fragment_h_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // break missingId leaves the block past its return, so the statements after the block run only
    // when a lookup failed.
    missingId: {
      id = R.id.deviceBattery;
      ImageView deviceBattery = ViewBindings.findChildViewById(rootView, id);
      if (deviceBattery == null) {
        break missingId;
      }

      id = R.id.homeBle;
      ShapeTextView homeBle = ViewBindings.findChildViewById(rootView, id);
      if (homeBle == null) {
        break missingId;
      }

      id = R.id.homeBleLl;
      ShapeLinearLayout homeBleLl = ViewBindings.findChildViewById(rootView, id);
      if (homeBleLl == null) {
        break missingId;
      }

      id = R.id.homeFbkf;
      HomeItemView homeFbkf = ViewBindings.findChildViewById(rootView, id);
      if (homeFbkf == null) {
        break missingId;
      }

      // e.g. with homeGame and homeTitle both absent, the break happens here at the fifth lookup
      // and homeTitle is never searched, so the message names homeGame only.
      id = R.id.homeGame;
      HomeItemView homeGame = ViewBindings.findChildViewById(rootView, id);
      if (homeGame == null) {
        break missingId;
      }

      id = R.id.homePdjby;
      HomeItemView homePdjby = ViewBindings.findChildViewById(rootView, id);
      if (homePdjby == null) {
        break missingId;
      }

      id = R.id.homePdjkf;
      HomeItemView homePdjkf = ViewBindings.findChildViewById(rootView, id);
      if (homePdjkf == null) {
        break missingId;
      }

      id = R.id.homePdjpg;
      HomeItemView homePdjpg = ViewBindings.findChildViewById(rootView, id);
      if (homePdjpg == null) {
        break missingId;
      }

      id = R.id.homePdjxl;
      HomeItemView homePdjxl = ViewBindings.findChildViewById(rootView, id);
      if (homePdjxl == null) {
        break missingId;
      }

      id = R.id.homeTitle;
      TitleView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      return new FragmentHHomeBinding((ConstraintLayout) rootView, deviceBattery, homeBle,
          homeBleLl, homeFbkf, homeGame, homePdjby, homePdjkf, homePdjpg, homePdjxl, homeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
