/*
 * Holds the nine child views of the game_h_shark_activity layout under its RelativeLayout root,
 * among them a SharkSurfaceView from the app's own views package along with image, text and button
 * views. A caller gets an instance either from an inflate overload, which inflates the layout and
 * then calls bind, or by passing an existing root to bind directly. bind looks each child up once
 * in declaration order and stops with an exception at the first missing one, so a returned
 * instance always holds nine non-null views.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;
import com.i56s.haier.game.views.SharkSurfaceView;

public final class GameHSharkActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSharkCup;

  @NonNull
  public final TextView ivSharkInflate;

  @NonNull
  public final TextView ivSharkLevel;

  @NonNull
  public final ImageView ivSharkSetting;

  @NonNull
  public final SharkSurfaceView mmkGame;

  @NonNull
  public final TextView scoreNow;

  @NonNull
  public final ImageView sharkDelete;

  @NonNull
  public final Button sharkPause;

  @NonNull
  public final TextView time;

  /**
   * Reached only from bind, after all nine lookups have succeeded.
   */
  private GameHSharkActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSharkCup,
      @NonNull TextView ivSharkInflate, @NonNull TextView ivSharkLevel,
      @NonNull ImageView ivSharkSetting, @NonNull SharkSurfaceView mmkGame,
      @NonNull TextView scoreNow, @NonNull ImageView sharkDelete, @NonNull Button sharkPause,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.ivSharkCup = ivSharkCup;
    this.ivSharkInflate = ivSharkInflate;
    this.ivSharkLevel = ivSharkLevel;
    this.ivSharkSetting = ivSharkSetting;
    this.mmkGame = mmkGame;
    this.scoreNow = scoreNow;
    this.sharkDelete = sharkDelete;
    this.sharkPause = sharkPause;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameHSharkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root without parent layout parameters and not attached to anything; the caller
    // decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameHSharkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, which is what
    // bind needs; the parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.game_h_shark_activity, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameHSharkActivityBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.ivSharkCup;
      ImageView ivSharkCup = ViewBindings.findChildViewById(rootView, id);
      if (ivSharkCup == null) {
        break missingId;
      }

      id = R.id.ivSharkInflate;
      TextView ivSharkInflate = ViewBindings.findChildViewById(rootView, id);
      if (ivSharkInflate == null) {
        break missingId;
      }

      id = R.id.ivSharkLevel;
      TextView ivSharkLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSharkLevel == null) {
        break missingId;
      }

      id = R.id.ivSharkSetting;
      ImageView ivSharkSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSharkSetting == null) {
        break missingId;
      }

      id = R.id.mmkGame;
      // findChildViewById is generic, so the result is cast to SharkSurfaceView on assignment; a
      // view of another class carrying R.id.mmkGame throws ClassCastException here rather than
      // reaching the null check.
      SharkSurfaceView mmkGame = ViewBindings.findChildViewById(rootView, id);
      if (mmkGame == null) {
        break missingId;
      }

      id = R.id.scoreNow;
      TextView scoreNow = ViewBindings.findChildViewById(rootView, id);
      if (scoreNow == null) {
        break missingId;
      }

      id = R.id.sharkDelete;
      ImageView sharkDelete = ViewBindings.findChildViewById(rootView, id);
      if (sharkDelete == null) {
        break missingId;
      }

      id = R.id.sharkPause;
      Button sharkPause = ViewBindings.findChildViewById(rootView, id);
      if (sharkPause == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; if it is not, the cast throws
      // ClassCastException after all lookups have passed.
      return new GameHSharkActivityBinding((RelativeLayout) rootView, ivSharkCup, ivSharkInflate,
          ivSharkLevel, ivSharkSetting, mmkGame, scoreNow, sharkDelete, sharkPause, time);
    }
    // Since lookups run in field order and stop at the first miss, only one id is ever reported:
    // with both sharkPause and time absent, the message names sharkPause, in the form
    // package:id/sharkPause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
