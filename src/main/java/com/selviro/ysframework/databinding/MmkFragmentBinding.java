/*
 * Binds the mmk_fragment layout, rooted at a LinearLayout, to four RelativeLayout fields and four
 * TextView fields. bind checks the eight children in declaration order and builds the instance
 * only when all of them exist. Both inflate overloads produce the root view and then go through
 * bind, so every path to an instance runs the same checks.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.ysframework.R;

public final class MmkFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlMmkPdjkfq;

  @NonNull
  public final RelativeLayout rlMmkPdjkfy;

  @NonNull
  public final RelativeLayout rlMmkSchool;

  @NonNull
  public final RelativeLayout rlMmkVideo;

  @NonNull
  public final TextView tvCommonProblem;

  @NonNull
  public final TextView tvHowBuy;

  @NonNull
  public final TextView tvQuestionnaireEvaluation;

  @NonNull
  public final TextView tvUseManual;

  /**
   * Private, so instances come only from inflate or bind, and those guarantee that every argument
   * was found.
   */
  private MmkFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlMmkPdjkfq, @NonNull RelativeLayout rlMmkPdjkfy,
      @NonNull RelativeLayout rlMmkSchool, @NonNull RelativeLayout rlMmkVideo,
      @NonNull TextView tvCommonProblem, @NonNull TextView tvHowBuy,
      @NonNull TextView tvQuestionnaireEvaluation, @NonNull TextView tvUseManual) {
    this.rootView = rootView;
    this.rlMmkPdjkfq = rlMmkPdjkfq;
    this.rlMmkPdjkfy = rlMmkPdjkfy;
    this.rlMmkSchool = rlMmkSchool;
    this.rlMmkVideo = rlMmkVideo;
    this.tvCommonProblem = tvCommonProblem;
    this.tvHowBuy = tvHowBuy;
    this.tvQuestionnaireEvaluation = tvQuestionnaireEvaluation;
    this.tvUseManual = tvUseManual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MmkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off here so the inflater returns the layout's root; attaching, if
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.mmk_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MmkFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding that view's ID.
    int id;
    // Every lookup sets id before searching, so whichever check breaks out leaves id naming that
    // view; reaching the return means none did.
    missingId: {
      id = R.id.rl_mmk_pdjkfq;
      RelativeLayout rlMmkPdjkfq = ViewBindings.findChildViewById(rootView, id);
      if (rlMmkPdjkfq == null) {
        break missingId;
      }

      id = R.id.rl_mmk_pdjkfy;
      RelativeLayout rlMmkPdjkfy = ViewBindings.findChildViewById(rootView, id);
      if (rlMmkPdjkfy == null) {
        break missingId;
      }

      id = R.id.rl_mmk_school;
      RelativeLayout rlMmkSchool = ViewBindings.findChildViewById(rootView, id);
      if (rlMmkSchool == null) {
        break missingId;
      }

      id = R.id.rl_mmk_video;
      RelativeLayout rlMmkVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlMmkVideo == null) {
        break missingId;
      }

      // tv_common_problem is a TextView here, while MeFragmentBinding finds the same ID as a
      // MeItemView; each binding searches only under its own root, so the shared ID causes no
      // clash.
      id = R.id.tv_common_problem;
      TextView tvCommonProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonProblem == null) {
        break missingId;
      }

      id = R.id.tv_how_buy;
      TextView tvHowBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvHowBuy == null) {
        break missingId;
      }

      id = R.id.tv_questionnaire_evaluation;
      TextView tvQuestionnaireEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionnaireEvaluation == null) {
        break missingId;
      }

      id = R.id.tv_use_manual;
      TextView tvUseManual = ViewBindings.findChildViewById(rootView, id);
      if (tvUseManual == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, or it throws ClassCastException.
      return new MmkFragmentBinding((LinearLayout) rootView, rlMmkPdjkfq, rlMmkPdjkfy, rlMmkSchool,
          rlMmkVideo, tvCommonProblem, tvHowBuy, tvQuestionnaireEvaluation, tvUseManual);
    }
    // Example: a layout without rl_mmk_school passes the first two checks, breaks on the third,
    // and the message carries the resource name of R.id.rl_mmk_school.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
