/*
 * Binds a LinearLayout root with two ImageViews and four TextViews for a ranking row. bind checks
 * each id in declaration order and builds the holder only when all six views are present; the
 * first missing id aborts with a NullPointerException that names it. Both inflate overloads route
 * through bind, so the public fields are always non-null.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;

/**
 * Binding for game_h_item_rank_bear. All of its views are required.
 */
public final class GameHItemRankBearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivOrder;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView order;

  @NonNull
  public final TextView pointPraiseCount;

  @NonNull
  public final TextView score;

  /**
   * Private, so no instance bypasses bind's checks.
   */
  private GameHItemRankBearBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLike, @NonNull ImageView ivOrder, @NonNull TextView name, @NonNull TextView order, @NonNull TextView pointPraiseCount, @NonNull TextView score) {
    this.rootView = rootView;
    this.ivLike = ivLike;
    this.ivOrder = ivOrder;
    this.name = name;
    this.order = order;
    this.pointPraiseCount = pointPraiseCount;
    this.score = score;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameHItemRankBearBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameHItemRankBearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters here; when attachToParent is true the root is added
    // below, which throws if parent is null.
    View root = inflater.inflate(R.layout.game_h_item_rank_bear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameHItemRankBearBinding bind(@NonNull View rootView) {
    // The last id attempted; it is read after the block to name the failure.
    int id;
    missingId: {
      // Example: if ivOrder and score are both absent, bind stops at ivOrder and never reaches
      // score.
      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivOrder;
      ImageView ivOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivOrder == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.order;
      TextView order = ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }

      id = R.id.pointPraiseCount;
      TextView pointPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (pointPraiseCount == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new GameHItemRankBearBinding((LinearLayout) rootView, ivLike, ivOrder, name, order, pointPraiseCount, score);
    }
    // getResourceName gives the full name, for instance package:id/pointPraiseCount.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so callers never get a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
