/*
 * Binds the views of the me_fragment layout, whose top view must be a ConstraintLayout, to public
 * final fields: two ImageViews, two TextViews and eleven MeItemView children. Both inflate
 * overloads produce the layout's root view and pass it to bind. bind checks every required child
 * before it calls the private constructor, so a returned instance never holds a null field.
 * getRoot then gives back the same top view that the fields were found under.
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

import com.selviro.ysframework.R;
import com.selviro.ysframework.widget.MeItemView;

public final class MeFragmentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; typed as ConstraintLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final MeItemView tvCommonProblem;

  @NonNull
  public final MeItemView tvConsumableManage;

  @NonNull
  public final MeItemView tvHospitalHome;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final MeItemView tvNearbyStore;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final MeItemView tvQuestionnaireEvaluation;

  @NonNull
  public final MeItemView tvRecoveryAppointment;

  @NonNull
  public final MeItemView tvSetting;

  @NonNull
  public final MeItemView tvStoreMsg;

  @NonNull
  public final MeItemView tvSystemMsg;

  @NonNull
  public final MeItemView tvTease;

  @NonNull
  public final MeItemView tvUseManual;

  /**
   * Only bind calls this, and only after all fifteen lookups have succeeded, so each argument is
   * non-null; the fields are final and never reassigned.
   */
  private MeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView ivAvatar, @NonNull MeItemView tvCommonProblem,
      @NonNull MeItemView tvConsumableManage, @NonNull MeItemView tvHospitalHome,
      @NonNull TextView tvName, @NonNull MeItemView tvNearbyStore, @NonNull TextView tvPhone,
      @NonNull MeItemView tvQuestionnaireEvaluation, @NonNull MeItemView tvRecoveryAppointment,
      @NonNull MeItemView tvSetting, @NonNull MeItemView tvStoreMsg,
      @NonNull MeItemView tvSystemMsg, @NonNull MeItemView tvTease,
      @NonNull MeItemView tvUseManual) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivAvatar = ivAvatar;
    this.tvCommonProblem = tvCommonProblem;
    this.tvConsumableManage = tvConsumableManage;
    this.tvHospitalHome = tvHospitalHome;
    this.tvName = tvName;
    this.tvNearbyStore = tvNearbyStore;
    this.tvPhone = tvPhone;
    this.tvQuestionnaireEvaluation = tvQuestionnaireEvaluation;
    this.tvRecoveryAppointment = tvRecoveryAppointment;
    this.tvSetting = tvSetting;
    this.tvStoreMsg = tvStoreMsg;
    this.tvSystemMsg = tvSystemMsg;
    this.tvTease = tvTease;
    this.tvUseManual = tvUseManual;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from; whoever adds
   * getRoot to a container later supplies them.
   */
  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent so it can build matching layout params, but is told not to attach, so
   * it returns the layout's own root that bind needs; with attach on, LayoutInflater would return
   * parent instead.
   */
  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.me_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order, and the first ID that finds
   * nothing ends the search and becomes the error. For example, if imageView exists but iv_avatar
   * does not, the second check breaks out with id equal to R.id.iv_avatar, and the exception names
   * that resource.
   */
  @NonNull
  public static MeFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.imageView;
      // findChildViewById is generic, so this assignment casts; a view under this ID of another
      // class throws ClassCastException instead of breaking out.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_common_problem;
      MeItemView tvCommonProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonProblem == null) {
        break missingId;
      }

      id = R.id.tv_consumable_manage;
      MeItemView tvConsumableManage = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumableManage == null) {
        break missingId;
      }

      id = R.id.tv_hospital_home;
      MeItemView tvHospitalHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHospitalHome == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nearby_store;
      MeItemView tvNearbyStore = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyStore == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_questionnaire_evaluation;
      MeItemView tvQuestionnaireEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionnaireEvaluation == null) {
        break missingId;
      }

      id = R.id.tv_recovery_appointment;
      MeItemView tvRecoveryAppointment = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryAppointment == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      MeItemView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_store_msg;
      MeItemView tvStoreMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreMsg == null) {
        break missingId;
      }

      id = R.id.tv_system_msg;
      MeItemView tvSystemMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemMsg == null) {
        break missingId;
      }

      id = R.id.tv_tease;
      MeItemView tvTease = ViewBindings.findChildViewById(rootView, id);
      if (tvTease == null) {
        break missingId;
      }

      id = R.id.tv_use_manual;
      MeItemView tvUseManual = ViewBindings.findChildViewById(rootView, id);
      if (tvUseManual == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; any other root class throws
      // ClassCastException even when every child was found.
      return new MeFragmentBinding((ConstraintLayout) rootView, imageView, ivAvatar,
          tvCommonProblem, tvConsumableManage, tvHospitalHome, tvName, tvNearbyStore, tvPhone,
          tvQuestionnaireEvaluation, tvRecoveryAppointment, tvSetting, tvStoreMsg, tvSystemMsg,
          tvTease, tvUseManual);
    }
    // Turns the numeric ID into its full package:type/entry resource name, so the message names
    // the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id always holds the ID of the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
