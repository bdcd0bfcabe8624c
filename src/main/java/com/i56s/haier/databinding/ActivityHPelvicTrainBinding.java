/*
 * Ties the views of R.layout.activity_h_pelvic_train to typed fields: a LinearLayout root, the
 * pelvicImg07 and recoveredAdd ImageViews, five ImageViews named trainBlend, trainFast, trainSlow,
 * trainStamina and trainTight, and a TitleView. The two inflate methods inflate that layout and
 * pass its root to bind. bind finds each child by id in turn and either builds the instance or
 * throws naming the missing view. pelvicImg07 and recoveredAdd reuse ids that also occur in the
 * pelvic recovered binding, but each lookup searches only under the root handed to this bind.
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

public final class ActivityHPelvicTrainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pelvicImg07;

  @NonNull
  public final ImageView recoveredAdd;

  @NonNull
  public final ImageView trainBlend;

  @NonNull
  public final ImageView trainFast;

  @NonNull
  public final ImageView trainSlow;

  @NonNull
  public final ImageView trainStamina;

  @NonNull
  public final ImageView trainTight;

  @NonNull
  public final TitleView trainTitle;

  /**
   * Private, so bind is the only way to obtain an instance with all eight children set.
   */
  private ActivityHPelvicTrainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pelvicImg07, @NonNull ImageView recoveredAdd,
      @NonNull ImageView trainBlend, @NonNull ImageView trainFast, @NonNull ImageView trainSlow,
      @NonNull ImageView trainStamina, @NonNull ImageView trainTight,
      @NonNull TitleView trainTitle) {
    this.rootView = rootView;
    this.pelvicImg07 = pelvicImg07;
    this.recoveredAdd = recoveredAdd;
    this.trainBlend = trainBlend;
    this.trainFast = trainFast;
    this.trainSlow = trainSlow;
    this.trainStamina = trainStamina;
    this.trainTight = trainTight;
    this.trainTitle = trainTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHPelvicTrainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHPelvicTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand so that this call returns the layout's root rather than the
    // parent. It needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_h_pelvic_train, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHPelvicTrainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so on a break it still holds the id of the view that
    // came back null. The assignment type of each local decides the type asked of
    // findChildViewById.
    missingId: {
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

      id = R.id.trainBlend;
      ImageView trainBlend = ViewBindings.findChildViewById(rootView, id);
      if (trainBlend == null) {
        break missingId;
      }

      id = R.id.trainFast;
      ImageView trainFast = ViewBindings.findChildViewById(rootView, id);
      if (trainFast == null) {
        break missingId;
      }

      id = R.id.trainSlow;
      ImageView trainSlow = ViewBindings.findChildViewById(rootView, id);
      if (trainSlow == null) {
        break missingId;
      }

      id = R.id.trainStamina;
      ImageView trainStamina = ViewBindings.findChildViewById(rootView, id);
      if (trainStamina == null) {
        break missingId;
      }

      id = R.id.trainTight;
      ImageView trainTight = ViewBindings.findChildViewById(rootView, id);
      if (trainTight == null) {
        break missingId;
      }

      id = R.id.trainTitle;
      TitleView trainTitle = ViewBindings.findChildViewById(rootView, id);
      if (trainTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityHPelvicTrainBinding((LinearLayout) rootView, pelvicImg07, recoveredAdd,
          trainBlend, trainFast, trainSlow, trainStamina, trainTight, trainTitle);
    }
    // For example, with pelvicImg07, recoveredAdd and trainBlend present but trainFast absent, id
    // is R.id.trainFast and the exception message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
