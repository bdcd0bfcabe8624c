/*
 * Binds the fragment_h_knowledge layout: seven children, six HomeItemView plus a TitleView, are
 * looked up by id beneath a ConstraintLayout root and stored in final fields. Both inflate
 * overloads funnel into bind, which either returns a complete binding or throws a
 * NullPointerException naming the first id not found.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;
import com.i56s.haier.views.HomeItemView;
import com.i56s.ktlib.views.TitleView;

public final class FragmentHKnowledgeBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot, which returns this same
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HomeItemView knowledgeCslb;

  @NonNull
  public final HomeItemView knowledgeSyzd;

  /**
   * The only child that is not a HomeItemView; it is third in the lookup order, between
   * knowledgeSyzd and knowledgeYkbz1.
   */
  @NonNull
  public final TitleView knowledgeTitle;

  @NonNull
  public final HomeItemView knowledgeYkbz1;

  @NonNull
  public final HomeItemView knowledgeYkbz2;

  @NonNull
  public final HomeItemView knowledgeZlzs1;

  @NonNull
  public final HomeItemView knowledgeZlzs2;

  private FragmentHKnowledgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull HomeItemView knowledgeCslb, @NonNull HomeItemView knowledgeSyzd,
      @NonNull TitleView knowledgeTitle, @NonNull HomeItemView knowledgeYkbz1,
      @NonNull HomeItemView knowledgeYkbz2, @NonNull HomeItemView knowledgeZlzs1,
      @NonNull HomeItemView knowledgeZlzs2) {
    this.rootView = rootView;
    this.knowledgeCslb = knowledgeCslb;
    this.knowledgeSyzd = knowledgeSyzd;
    this.knowledgeTitle = knowledgeTitle;
    this.knowledgeYkbz1 = knowledgeYkbz1;
    this.knowledgeYkbz2 = knowledgeYkbz2;
    this.knowledgeZlzs1 = knowledgeZlzs1;
    this.knowledgeZlzs2 = knowledgeZlzs2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no layout params; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because a true value would make inflate return the parent
    // instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_h_knowledge, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this call throws a NullPointerException,
      // so the two arguments must be given together.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHKnowledgeBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // All lookups share id, which is written before each call, so after any break it names the
    // view that was not found.
    missingId: {
      id = R.id.knowledgeCslb;
      HomeItemView knowledgeCslb = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeCslb == null) {
        break missingId;
      }

      id = R.id.knowledgeSyzd;
      HomeItemView knowledgeSyzd = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeSyzd == null) {
        break missingId;
      }

      id = R.id.knowledgeTitle;
      TitleView knowledgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeTitle == null) {
        break missingId;
      }

      id = R.id.knowledgeYkbz1;
      HomeItemView knowledgeYkbz1 = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeYkbz1 == null) {
        break missingId;
      }

      id = R.id.knowledgeYkbz2;
      HomeItemView knowledgeYkbz2 = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeYkbz2 == null) {
        break missingId;
      }

      id = R.id.knowledgeZlzs1;
      HomeItemView knowledgeZlzs1 = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeZlzs1 == null) {
        break missingId;
      }

      id = R.id.knowledgeZlzs2;
      HomeItemView knowledgeZlzs2 = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeZlzs2 == null) {
        break missingId;
      }

      // The cast happens only after all seven views were found; a root that is not a
      // ConstraintLayout throws a ClassCastException here.
      return new FragmentHKnowledgeBinding((ConstraintLayout) rootView, knowledgeCslb,
          knowledgeSyzd, knowledgeTitle, knowledgeYkbz1, knowledgeYkbz2, knowledgeZlzs1,
          knowledgeZlzs2);
    }
    // e.g. with knowledgeYkbz2 and knowledgeZlzs1 both absent, the fifth check breaks out, so the
    // name built here is that of knowledgeYkbz2 only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
