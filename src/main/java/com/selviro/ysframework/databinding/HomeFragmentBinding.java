/*
 * Holds typed references to the views of the home_fragment layout, so callers avoid repeated id
 * lookups. Either inflate overload builds the layout through a LayoutInflater and hands the new
 * root to bind. bind finds each required child by id under that root and passes them all to the
 * private constructor. The fields are final and set once, so a binding stays tied to the view tree
 * it was bound to, and a re-inflated layout needs a new binding. If any required child is absent,
 * bind throws instead of returning a partly filled binding.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.selviro.ysframework.R;
import com.selviro.ysframework.widget.RecordItemView;
import com.selviro.ysframework.widget.TitleView;

public final class HomeFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the passed view to ConstraintLayout,
   * so the layout's top element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceImg;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ShapeLinearLayout layoutConnectDevice;

  @NonNull
  public final RecordItemView layoutFbkf;

  @NonNull
  public final ShapeLinearLayout layoutMyPlan;

  @NonNull
  public final RecordItemView layoutPdjkf;

  @NonNull
  public final RecordItemView layoutPdjxl;

  @NonNull
  public final RecordItemView layoutTjy;

  @NonNull
  public final RecordItemView layoutXbkf;

  @NonNull
  public final TitleView titleBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private HomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deviceImg,
      @NonNull TextView deviceName, @NonNull ShapeLinearLayout layoutConnectDevice,
      @NonNull RecordItemView layoutFbkf, @NonNull ShapeLinearLayout layoutMyPlan,
      @NonNull RecordItemView layoutPdjkf, @NonNull RecordItemView layoutPdjxl,
      @NonNull RecordItemView layoutTjy, @NonNull RecordItemView layoutXbkf,
      @NonNull TitleView titleBar) {
    this.rootView = rootView;
    this.deviceImg = deviceImg;
    this.deviceName = deviceName;
    this.layoutConnectDevice = layoutConnectDevice;
    this.layoutFbkf = layoutFbkf;
    this.layoutMyPlan = layoutMyPlan;
    this.layoutPdjkf = layoutPdjkf;
    this.layoutPdjxl = layoutPdjxl;
    this.layoutTjy = layoutTjy;
    this.layoutXbkf = layoutXbkf;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while a
    // non-null parent still supplies layout params; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Because the lookups run in this fixed order, only the earliest missing id is reported: if
    // layout_fbkf and titleBar are both absent, the message names layout_fbkf.
    missingId: {
      id = R.id.deviceImg;
      ImageView deviceImg = ViewBindings.findChildViewById(rootView, id);
      if (deviceImg == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.layout_connect_device;
      ShapeLinearLayout layoutConnectDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectDevice == null) {
        break missingId;
      }

      id = R.id.layout_fbkf;
      RecordItemView layoutFbkf = ViewBindings.findChildViewById(rootView, id);
      if (layoutFbkf == null) {
        break missingId;
      }

      id = R.id.layout_my_plan;
      ShapeLinearLayout layoutMyPlan = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyPlan == null) {
        break missingId;
      }

      id = R.id.layout_pdjkf;
      RecordItemView layoutPdjkf = ViewBindings.findChildViewById(rootView, id);
      if (layoutPdjkf == null) {
        break missingId;
      }

      id = R.id.layout_pdjxl;
      RecordItemView layoutPdjxl = ViewBindings.findChildViewById(rootView, id);
      if (layoutPdjxl == null) {
        break missingId;
      }

      id = R.id.layout_tjy;
      RecordItemView layoutTjy = ViewBindings.findChildViewById(rootView, id);
      if (layoutTjy == null) {
        break missingId;
      }

      id = R.id.layout_xbkf;
      RecordItemView layoutXbkf = ViewBindings.findChildViewById(rootView, id);
      if (layoutXbkf == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Every child was found by this point, but the cast still throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new HomeFragmentBinding((ConstraintLayout) rootView, deviceImg, deviceName,
          layoutConnectDevice, layoutFbkf, layoutMyPlan, layoutPdjkf, layoutPdjxl, layoutTjy,
          layoutXbkf, titleBar);
    }
    // getResourceName turns the int id into the full resource name of package, type and entry, so
    // the message points at the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
