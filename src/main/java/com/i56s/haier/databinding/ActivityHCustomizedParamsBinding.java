/*
 * Ties the activity_h_customized_params layout to typed references for its root ConstraintLayout
 * and thirteen identified child views. Either inflate overload produces the view tree and hands it
 * to bind. bind looks up every required id in turn and only then calls the private constructor, so
 * an instance exists only when all thirteen views were found. Callers keep the returned object and
 * reach views through its final fields, with getRoot supplying the top view to show or attach.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.i56s.haier.R;
import com.i56s.haier.views.SettingView;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHCustomizedParamsBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which returns it with its concrete
   * ConstraintLayout type rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ShapeTextView customDelete;

  @NonNull
  public final SettingView customFastOn;

  @NonNull
  public final SettingView customFastRest;

  @NonNull
  public final SettingView customFastThreshold;

  /**
   * This class sets neither an adapter nor a layout manager on the list; whatever it displays has
   * to be configured by the code holding the binding.
   */
  @NonNull
  public final RecyclerView customList;

  @NonNull
  public final SettingView customName;

  @NonNull
  public final TextView customSave;

  @NonNull
  public final SettingView customSlowOn;

  @NonNull
  public final SettingView customSlowRest;

  @NonNull
  public final TitleView customTitle;

  @NonNull
  public final SettingView customType;

  /**
   * Private, so bind is the only way to obtain an instance; it stores the references exactly as
   * passed and does no lookup or checking of its own.
   */
  private ActivityHCustomizedParamsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView1, @NonNull CardView cardView2,
      @NonNull ShapeTextView customDelete, @NonNull SettingView customFastOn,
      @NonNull SettingView customFastRest, @NonNull SettingView customFastThreshold,
      @NonNull RecyclerView customList, @NonNull SettingView customName,
      @NonNull TextView customSave, @NonNull SettingView customSlowOn,
      @NonNull SettingView customSlowRest, @NonNull TitleView customTitle,
      @NonNull SettingView customType) {
    this.rootView = rootView;
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.customDelete = customDelete;
    this.customFastOn = customFastOn;
    this.customFastRest = customFastRest;
    this.customFastThreshold = customFastThreshold;
    this.customList = customList;
    this.customName = customName;
    this.customSave = customSave;
    this.customSlowOn = customSlowOn;
    this.customSlowRest = customSlowRest;
    this.customTitle = customTitle;
    this.customType = customType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHCustomizedParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root element's layout_ attributes are not resolved against any
    // container, and nothing is attached; the caller installs getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHCustomizedParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters while the add
    // happens in the explicit step below, so bind always receives the inflated root rather than
    // the parent, which an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_h_customized_params, parent, false);
    if (attachToParent) {
      // Here parent must be non-null; callers may pass null only together with attachToParent
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout at the top of this layout; the cast before construction
   * throws ClassCastException for any other root type even when every child id is found.
   */
  @NonNull
  public static ActivityHCustomizedParamsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      // Lookups follow field order; if cardView1 and cardView2 exist but customDelete does not, id
      // ends as R.id.customDelete and the remaining ten views are never searched.
      id = R.id.cardView1;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.customDelete;
      ShapeTextView customDelete = ViewBindings.findChildViewById(rootView, id);
      if (customDelete == null) {
        break missingId;
      }

      id = R.id.customFastOn;
      SettingView customFastOn = ViewBindings.findChildViewById(rootView, id);
      if (customFastOn == null) {
        break missingId;
      }

      id = R.id.customFastRest;
      SettingView customFastRest = ViewBindings.findChildViewById(rootView, id);
      if (customFastRest == null) {
        break missingId;
      }

      id = R.id.customFastThreshold;
      SettingView customFastThreshold = ViewBindings.findChildViewById(rootView, id);
      if (customFastThreshold == null) {
        break missingId;
      }

      id = R.id.customList;
      RecyclerView customList = ViewBindings.findChildViewById(rootView, id);
      if (customList == null) {
        break missingId;
      }

      id = R.id.customName;
      SettingView customName = ViewBindings.findChildViewById(rootView, id);
      if (customName == null) {
        break missingId;
      }

      id = R.id.customSave;
      TextView customSave = ViewBindings.findChildViewById(rootView, id);
      if (customSave == null) {
        break missingId;
      }

      id = R.id.customSlowOn;
      SettingView customSlowOn = ViewBindings.findChildViewById(rootView, id);
      if (customSlowOn == null) {
        break missingId;
      }

      id = R.id.customSlowRest;
      SettingView customSlowRest = ViewBindings.findChildViewById(rootView, id);
      if (customSlowRest == null) {
        break missingId;
      }

      id = R.id.customTitle;
      TitleView customTitle = ViewBindings.findChildViewById(rootView, id);
      if (customTitle == null) {
        break missingId;
      }

      id = R.id.customType;
      SettingView customType = ViewBindings.findChildViewById(rootView, id);
      if (customType == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null views, which is what makes the
      // @NonNull fields hold.
      return new ActivityHCustomizedParamsBinding((ConstraintLayout) rootView, cardView1, cardView2,
          customDelete, customFastOn, customFastRest, customFastThreshold, customList, customName,
          customSave, customSlowOn, customSlowRest, customTitle, customType);
    }
    // id still holds the id of the lookup that broke out, and getResourceName turns it into a
    // readable package:type/entry name, for example one ending in id/customList when the list is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
