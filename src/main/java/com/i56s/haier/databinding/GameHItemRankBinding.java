/*
 * Holds direct references to the six child views of the game_h_item_rank layout, whose root is a
 * LinearLayout, so callers can reach them without searching the view tree again. Both inflate
 * overloads end in bind, and bind can also be called on a view that was inflated elsewhere. bind
 * checks every child in a fixed order and throws on the first one it cannot find, so any instance
 * it returns has all fields non-null. The object keeps no other state and only hands out these
 * references.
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

public final class GameHItemRankBinding implements ViewBinding {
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
   * Private so that bind is the only caller, and bind has already checked each view for null
   * before getting here.
   */
  private GameHItemRankBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLike,
      @NonNull ImageView ivOrder, @NonNull TextView name, @NonNull TextView order,
      @NonNull TextView pointPraiseCount, @NonNull TextView score) {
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
  public static GameHItemRankBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the inflater applies no parent layout parameters to the root
    // and nothing is attached; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameHItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching here would make inflate return the parent instead of the layout root, and bind
    // expects the layout root itself.
    View root = inflater.inflate(R.layout.game_h_item_rank, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, otherwise this line throws a
      // NullPointerException after inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameHItemRankBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block so its resource name can be reported.
    int id;
    missingId: {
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

      // The cast holds only if the layout root is a LinearLayout; a root of another type throws
      // ClassCastException here even though every child was found.
      return new GameHItemRankBinding((LinearLayout) rootView, ivLike, ivOrder, name, order,
          pointPraiseCount, score);
    }
    // Because each id is stored just before its lookup, id names the child that was missing, for
    // example R.id.name if ivLike and ivOrder were found; getResourceName turns it into a text
    // name of the form package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
