/*
 * Ties the views of the R.layout.activity_h_pelvic_recovered layout to typed final fields: a
 * LinearLayout root, seven ImageViews numbered pelvicImg01 to pelvicImg07, the recoveredAdd
 * ImageView and a TitleView. Callers either inflate the layout with one of the two inflate methods
 * or hand an already inflated root to bind. Both paths end in bind, which finds each child by id
 * and builds the instance through the private constructor. A missing child makes bind throw
 * instead of returning, so any instance that exists holds every view.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHPelvicRecoveredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pelvicImg01;

  @NonNull
  public final ImageView pelvicImg02;

  @NonNull
  public final ImageView pelvicImg03;

  @NonNull
  public final ImageView pelvicImg04;

  @NonNull
  public final ImageView pelvicImg05;

  @NonNull
  public final ImageView pelvicImg06;

  @NonNull
  public final ImageView pelvicImg07;

  @NonNull
  public final ImageView recoveredAdd;

  @NonNull
  public final TitleView recoveredTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityHPelvicRecoveredBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pelvicImg01, @NonNull ImageView pelvicImg02, @NonNull ImageView pelvicImg03,
      @NonNull ImageView pelvicImg04, @NonNull ImageView pelvicImg05, @NonNull ImageView pelvicImg06,
      @NonNull ImageView pelvicImg07, @NonNull ImageView recoveredAdd,
      @NonNull TitleView recoveredTitle) {
    this.rootView = rootView;
    this.pelvicImg01 = pelvicImg01;
    this.pelvicImg02 = pelvicImg02;
    this.pelvicImg03 = pelvicImg03;
    this.pelvicImg04 = pelvicImg04;
    this.pelvicImg05 = pelvicImg05;
    this.pelvicImg06 = pelvicImg06;
    this.pelvicImg07 = pelvicImg07;
    this.recoveredAdd = recoveredAdd;
    this.recoveredTitle = recoveredTitle;
  }

  /**
   * Returns the same view object that was passed to bind, typed as LinearLayout because bind cast
   * it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHPelvicRecoveredBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHPelvicRecoveredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params. Attaching here would make inflate return
    // the parent instead of this layout's root, which bind needs. So the view is added by hand
    // below, and a true attachToParent with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_h_pelvic_recovered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHPelvicRecoveredBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so when a break leaves this block, id names the
    // view that was missing. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.pelvicImg01;
      ImageView pelvicImg01 = ViewBindings.findChildViewById(rootView, id);
      if (pelvicImg01 == null) {
        break missingId;
      }

      id = R.id.pelvicImg02;
      ImageView pelvicImg02 = ViewBindings.findChildViewById(rootView, id);
      if (pelvicImg02 == null) {
        break missingId;
      }

      id = R.id.pelvicImg03;
      ImageView pelvicImg03 = ViewBindings.findChildViewById(rootView, id);
      if (pelvicImg03 == null) {
        break missingId;
      }

      id = R.id.pelvicImg04;
      ImageView pelvicImg04 = ViewBindings.findChildViewById(rootView, id);
      if (pelvicImg04 == null) {
        break missingId;
      }

      id = R.id.pelvicImg05;
      ImageView pelvicImg05 = ViewBindings.findChildViewById(rootView, id);
      if (pelvicImg05 == null) {
        break missingId;
      }

      id = R.id.pelvicImg06;
      ImageView pelvicImg06 = ViewBindings.findChildViewById(rootView, id);
      if (pelvicImg06 == null) {
        break missingId;
      }

      id = R.id.pelvicImg07;
      ImageView pelvicImg07 = ViewBindings.findChildViewById(rootView, id);
      if (pelvicImg07 == null) {
        break missingId;
      }

      id = R.id.recoveredAdd;
      ImageView recoveredAdd = ViewBindings.findChildViewById(rootView, id);
      if (recoveredAdd == null) {
        break missingId;
      }

      id = R.id.recoveredTitle;
      TitleView recoveredTitle = ViewBindings.findChildViewById(rootView, id);
      if (recoveredTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout, even when every
      // child was found.
      return new ActivityHPelvicRecoveredBinding((LinearLayout) rootView, pelvicImg01, pelvicImg02,
          pelvicImg03, pelvicImg04, pelvicImg05, pelvicImg06, pelvicImg07, recoveredAdd,
          recoveredTitle);
    }
    // For example, if pelvicImg01 to pelvicImg03 are found but pelvicImg04 is not, id holds
    // R.id.pelvicImg04 and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
