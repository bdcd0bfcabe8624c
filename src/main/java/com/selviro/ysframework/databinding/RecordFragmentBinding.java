/*
 * Binds the record_fragment layout, rooted at a ConstraintLayout, to a Guideline and seven
 * RecordItemView children. inflate creates the view tree and passes it to bind. bind resolves the
 * eight IDs in order, stops at the first one absent and throws with its resource name, so only a
 * complete set reaches the private constructor. The fields are public and final, so callers read
 * the children directly after binding.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.ysframework.R;
import com.selviro.ysframework.widget.RecordItemView;

public final class RecordFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout helper that positions other children; it still has to be
   * present for bind to succeed.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final RecordItemView llFbkf;

  @NonNull
  public final RecordItemView llKfqxl;

  @NonNull
  public final RecordItemView llPdjkf;

  @NonNull
  public final RecordItemView llPdjpg;

  @NonNull
  public final RecordItemView llPdjxl;

  @NonNull
  public final RecordItemView llTjy;

  @NonNull
  public final RecordItemView llXbkf;

  /**
   * Reached only from bind, with all eight children found.
   */
  private RecordFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline2,
      @NonNull RecordItemView llFbkf, @NonNull RecordItemView llKfqxl,
      @NonNull RecordItemView llPdjkf, @NonNull RecordItemView llPdjpg,
      @NonNull RecordItemView llPdjxl, @NonNull RecordItemView llTjy,
      @NonNull RecordItemView llXbkf) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.llFbkf = llFbkf;
    this.llKfqxl = llKfqxl;
    this.llPdjkf = llPdjkf;
    this.llPdjpg = llPdjpg;
    this.llPdjxl = llPdjxl;
    this.llTjy = llTjy;
    this.llXbkf = llXbkf;
  }

  /**
   * Returns the same ConstraintLayout that bind cast and searched.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params; attachment stays off so the returned view is the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.record_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding that view's ID.
    int id;
    // Order matters only for error reporting: if ll_kfqxl and ll_tjy are both missing, the break
    // at ll_kfqxl fires first and that ID is reported.
    missingId: {
      id = R.id.guideline2;
      // The generic lookup casts to Guideline at this assignment; another class under guideline2
      // throws ClassCastException.
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ll_fbkf;
      RecordItemView llFbkf = ViewBindings.findChildViewById(rootView, id);
      if (llFbkf == null) {
        break missingId;
      }

      id = R.id.ll_kfqxl;
      RecordItemView llKfqxl = ViewBindings.findChildViewById(rootView, id);
      if (llKfqxl == null) {
        break missingId;
      }

      id = R.id.ll_pdjkf;
      RecordItemView llPdjkf = ViewBindings.findChildViewById(rootView, id);
      if (llPdjkf == null) {
        break missingId;
      }

      id = R.id.ll_pdjpg;
      RecordItemView llPdjpg = ViewBindings.findChildViewById(rootView, id);
      if (llPdjpg == null) {
        break missingId;
      }

      id = R.id.ll_pdjxl;
      RecordItemView llPdjxl = ViewBindings.findChildViewById(rootView, id);
      if (llPdjxl == null) {
        break missingId;
      }

      id = R.id.ll_tjy;
      RecordItemView llTjy = ViewBindings.findChildViewById(rootView, id);
      if (llTjy == null) {
        break missingId;
      }

      id = R.id.ll_xbkf;
      RecordItemView llXbkf = ViewBindings.findChildViewById(rootView, id);
      if (llXbkf == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws.
      return new RecordFragmentBinding((ConstraintLayout) rootView, guideline2, llFbkf, llKfqxl,
          llPdjkf, llPdjpg, llPdjxl, llTjy, llXbkf);
    }
    // Converts the numeric ID left by the break into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
