/*
 * Holds the LinearLayout root and nine child views, one of them the game's BearSurfaceView.
 * inflate builds the view tree without attaching it and passes it to bind. bind checks the ids one
 * after another in a fixed order and stops at the first missing one. Only when all nine are found
 * does it call the private constructor, so every public field is non-null.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;
import com.i56s.haier.game.views.BearSurfaceView;

/**
 * Binding for game_h_bear_activity. All of its views are required.
 */
public final class GameHBearActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bearDelete;

  /**
   * The only Button among the children.
   */
  @NonNull
  public final Button bearPause;

  @NonNull
  public final ImageView ivBearCup;

  /**
   * A TextView despite the iv prefix; the same holds for ivBearLevel.
   */
  @NonNull
  public final TextView ivBearInflate;

  @NonNull
  public final TextView ivBearLevel;

  @NonNull
  public final ImageView ivBearSetting;

  /**
   * A custom BearSurfaceView; the generic result of findChildViewById is cast to it, so a
   * different view type under this id throws ClassCastException.
   */
  @NonNull
  public final BearSurfaceView mmkGame;

  @NonNull
  public final TextView scoreNow;

  @NonNull
  public final TextView time;

  private GameHBearActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView bearDelete, @NonNull Button bearPause, @NonNull ImageView ivBearCup, @NonNull TextView ivBearInflate, @NonNull TextView ivBearLevel, @NonNull ImageView ivBearSetting, @NonNull BearSurfaceView mmkGame, @NonNull TextView scoreNow, @NonNull TextView time) {
    this.rootView = rootView;
    this.bearDelete = bearDelete;
    this.bearPause = bearPause;
    this.ivBearCup = ivBearCup;
    this.ivBearInflate = ivBearInflate;
    this.ivBearLevel = ivBearLevel;
    this.ivBearSetting = ivBearSetting;
    this.mmkGame = mmkGame;
    this.scoreNow = scoreNow;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameHBearActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameHBearActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root; addView below does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.game_h_bear_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameHBearActivityBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id that failed.
    int id;
    missingId: {
      // Lookups run in this order, and only the first missing view is reported. Example: with
      // ivBearCup and time both absent, the error names ivBearCup.
      id = R.id.bearDelete;
      ImageView bearDelete = ViewBindings.findChildViewById(rootView, id);
      if (bearDelete == null) {
        break missingId;
      }

      id = R.id.bearPause;
      Button bearPause = ViewBindings.findChildViewById(rootView, id);
      if (bearPause == null) {
        break missingId;
      }

      id = R.id.ivBearCup;
      ImageView ivBearCup = ViewBindings.findChildViewById(rootView, id);
      if (ivBearCup == null) {
        break missingId;
      }

      id = R.id.ivBearInflate;
      TextView ivBearInflate = ViewBindings.findChildViewById(rootView, id);
      if (ivBearInflate == null) {
        break missingId;
      }

      id = R.id.ivBearLevel;
      TextView ivBearLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivBearLevel == null) {
        break missingId;
      }

      id = R.id.ivBearSetting;
      ImageView ivBearSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivBearSetting == null) {
        break missingId;
      }

      id = R.id.mmkGame;
      BearSurfaceView mmkGame = ViewBindings.findChildViewById(rootView, id);
      if (mmkGame == null) {
        break missingId;
      }

      id = R.id.scoreNow;
      TextView scoreNow = ViewBindings.findChildViewById(rootView, id);
      if (scoreNow == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root must itself be a LinearLayout, or the
      // cast throws.
      return new GameHBearActivityBinding((LinearLayout) rootView, bearDelete, bearPause, ivBearCup, ivBearInflate, ivBearLevel, ivBearSetting, mmkGame, scoreNow, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing view ends here with a NullPointerException that carries its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
