/*
 * Binds a LinearLayout root with three TextViews, using the same ids as GameHItemMyRecordBinding
 * but its own layout resource. bind looks up duration, score and time in turn and throws on the
 * first one that is absent, so the constructor only ever receives non-null views.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;

/**
 * Binding for game_h_item_my_record_bear. All of its views are required.
 */
public final class GameHItemMyRecordBearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView time;

  /**
   * Private; bind is its only caller.
   */
  private GameHItemMyRecordBearBinding(@NonNull LinearLayout rootView, @NonNull TextView duration, @NonNull TextView score, @NonNull TextView time) {
    this.rootView = rootView;
    this.duration = duration;
    this.score = score;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameHItemMyRecordBearBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameHItemMyRecordBearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed here only for layout parameters; attaching happens separately through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.game_h_item_my_record_bear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameHItemMyRecordBearBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, for the error message.
    int id;
    missingId: {
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new GameHItemMyRecordBearBinding((LinearLayout) rootView, duration, score, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a missing score gives a message ending in id/score.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
