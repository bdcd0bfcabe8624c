/*
 * Binds the main screen layout, a ConstraintLayout root, to twenty typed final fields. These
 * include two ConstraintLayout sections named skipHome and skipMine, a FrameLayout, a RadioGroup,
 * two RadioButtons, several HomeItemView entries and two TitleView headers. inflate creates the
 * tree and hands it to bind, which finds each view by id in a fixed order. bind constructs the
 * object only when none of them is missing, so the same binding can reach both sections without
 * any null checks.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.i56s.haier.R;
import com.i56s.haier.views.HomeItemView;
import com.i56s.haier.views.SettingItemView;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHSkipMainBinding implements ViewBinding {
  /**
   * The layout root, reachable only through getRoot; bind casts the incoming view to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceBattery;

  @NonNull
  public final ShapeTextView homeBle;

  /**
   * homeBleLl and homeBle have separate ids and are looked up separately, so the layout must
   * contain both for bind to succeed.
   */
  @NonNull
  public final ShapeLinearLayout homeBleLl;

  @NonNull
  public final HomeItemView homeFbkf;

  @NonNull
  public final HomeItemView homeGame;

  @NonNull
  public final HomeItemView homePdjby;

  @NonNull
  public final HomeItemView homePdjkf;

  @NonNull
  public final HomeItemView homePdjpg;

  @NonNull
  public final HomeItemView homePdjxl;

  @NonNull
  public final TitleView homeTitle;

  /**
   * mainFl is bound as a plain FrameLayout; this class places nothing in it and only exposes the
   * reference.
   */
  @NonNull
  public final FrameLayout mainFl;

  @NonNull
  public final RadioGroup mainRg;

  @NonNull
  public final RadioButton menuHome;

  @NonNull
  public final RadioButton menuMine;

  @NonNull
  public final TextView minePhone;

  @NonNull
  public final ImageView minePhoto;

  @NonNull
  public final TitleView mineTitle;

  @NonNull
  public final SettingItemView setting;

  /**
   * skipHome and skipMine must both be present in the tree when bind runs, even if one is hidden,
   * because a view lookup finds views regardless of their visibility.
   */
  @NonNull
  public final ConstraintLayout skipHome;

  @NonNull
  public final ConstraintLayout skipMine;

  /**
   * Receives only views that bind has already checked against null and stores each in its final
   * field once.
   */
  private ActivityHSkipMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceBattery, @NonNull ShapeTextView homeBle,
      @NonNull ShapeLinearLayout homeBleLl, @NonNull HomeItemView homeFbkf,
      @NonNull HomeItemView homeGame, @NonNull HomeItemView homePdjby,
      @NonNull HomeItemView homePdjkf, @NonNull HomeItemView homePdjpg,
      @NonNull HomeItemView homePdjxl, @NonNull TitleView homeTitle, @NonNull FrameLayout mainFl,
      @NonNull RadioGroup mainRg, @NonNull RadioButton menuHome, @NonNull RadioButton menuMine,
      @NonNull TextView minePhone, @NonNull ImageView minePhoto, @NonNull TitleView mineTitle,
      @NonNull SettingItemView setting, @NonNull ConstraintLayout skipHome,
      @NonNull ConstraintLayout skipMine) {
    this.rootView = rootView;
    this.deviceBattery = deviceBattery;
    this.homeBle = homeBle;
    this.homeBleLl = homeBleLl;
    this.homeFbkf = homeFbkf;
    this.homeGame = homeGame;
    this.homePdjby = homePdjby;
    this.homePdjkf = homePdjkf;
    this.homePdjpg = homePdjpg;
    this.homePdjxl = homePdjxl;
    this.homeTitle = homeTitle;
    this.mainFl = mainFl;
    this.mainRg = mainRg;
    this.menuHome = menuHome;
    this.menuMine = menuMine;
    this.minePhone = minePhone;
    this.minePhoto = minePhoto;
    this.mineTitle = mineTitle;
    this.setting = setting;
    this.skipHome = skipHome;
    this.skipMine = skipMine;
  }

  /**
   * Returns the root given to bind, not a new view, so anything done to it changes the displayed
   * layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument inflate with a null parent and false, so the root is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityHSkipMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls parent.addView on
   * it directly.
   */
  @NonNull
  public static ActivityHSkipMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root's layout_ attributes be
    // resolved against that container, and the root itself is what gets returned for binding.
    View root = inflater.inflate(R.layout.activity_h_skip_main, parent, false);
    if (attachToParent) {
      // Attachment is done here rather than by the inflater, so the value handed to bind is always
      // the layout root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an existing view tree; it throws NullPointerException naming the first absent id, or
   * ClassCastException if the root is not a ConstraintLayout.
   */
  @NonNull
  public static ActivityHSkipMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block; id is updated before every search, so at the
    // throw below it holds the id that was not found.
    missingId: {
      // deviceBattery is searched first, so if it and later views are all missing, only
      // deviceBattery is named in the error.
      id = R.id.deviceBattery;
      ImageView deviceBattery = ViewBindings.findChildViewById(rootView, id);
      if (deviceBattery == null) {
        break missingId;
      }

      id = R.id.homeBle;
      ShapeTextView homeBle = ViewBindings.findChildViewById(rootView, id);
      if (homeBle == null) {
        break missingId;
      }

      id = R.id.homeBleLl;
      ShapeLinearLayout homeBleLl = ViewBindings.findChildViewById(rootView, id);
      if (homeBleLl == null) {
        break missingId;
      }

      id = R.id.homeFbkf;
      HomeItemView homeFbkf = ViewBindings.findChildViewById(rootView, id);
      if (homeFbkf == null) {
        break missingId;
      }

      id = R.id.homeGame;
      HomeItemView homeGame = ViewBindings.findChildViewById(rootView, id);
      if (homeGame == null) {
        break missingId;
      }

      id = R.id.homePdjby;
      HomeItemView homePdjby = ViewBindings.findChildViewById(rootView, id);
      if (homePdjby == null) {
        break missingId;
      }

      id = R.id.homePdjkf;
      HomeItemView homePdjkf = ViewBindings.findChildViewById(rootView, id);
      if (homePdjkf == null) {
        break missingId;
      }

      id = R.id.homePdjpg;
      HomeItemView homePdjpg = ViewBindings.findChildViewById(rootView, id);
      if (homePdjpg == null) {
        break missingId;
      }

      id = R.id.homePdjxl;
      HomeItemView homePdjxl = ViewBindings.findChildViewById(rootView, id);
      if (homePdjxl == null) {
        break missingId;
      }

      id = R.id.homeTitle;
      TitleView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.mainFl;
      FrameLayout mainFl = ViewBindings.findChildViewById(rootView, id);
      if (mainFl == null) {
        break missingId;
      }

      id = R.id.mainRg;
      RadioGroup mainRg = ViewBindings.findChildViewById(rootView, id);
      if (mainRg == null) {
        break missingId;
      }

      id = R.id.menuHome;
      RadioButton menuHome = ViewBindings.findChildViewById(rootView, id);
      if (menuHome == null) {
        break missingId;
      }

      id = R.id.menuMine;
      RadioButton menuMine = ViewBindings.findChildViewById(rootView, id);
      if (menuMine == null) {
        break missingId;
      }

      id = R.id.minePhone;
      TextView minePhone = ViewBindings.findChildViewById(rootView, id);
      if (minePhone == null) {
        break missingId;
      }

      id = R.id.minePhoto;
      ImageView minePhoto = ViewBindings.findChildViewById(rootView, id);
      if (minePhoto == null) {
        break missingId;
      }

      id = R.id.mineTitle;
      TitleView mineTitle = ViewBindings.findChildViewById(rootView, id);
      if (mineTitle == null) {
        break missingId;
      }

      id = R.id.setting;
      SettingItemView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      // Example: if the tree has skipMine but lacks skipHome, the break happens on this lookup and
      // the message names skipHome; skipMine is never searched.
      id = R.id.skipHome;
      ConstraintLayout skipHome = ViewBindings.findChildViewById(rootView, id);
      if (skipHome == null) {
        break missingId;
      }

      id = R.id.skipMine;
      ConstraintLayout skipMine = ViewBindings.findChildViewById(rootView, id);
      if (skipMine == null) {
        break missingId;
      }

      // Only reached after all twenty lookups returned views; the cast to ConstraintLayout is the
      // final requirement before construction.
      return new ActivityHSkipMainBinding((ConstraintLayout) rootView, deviceBattery, homeBle,
          homeBleLl, homeFbkf, homeGame, homePdjby, homePdjkf, homePdjpg, homePdjxl, homeTitle,
          mainFl, mainRg, menuHome, menuMine, minePhone, minePhoto, mineTitle, setting, skipHome,
          skipMine);
    }
    // Turns the numeric id into its package:type/entry resource name so the error is readable, for
    // example a name ending in id/mainRg.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so callers that want to recover from a missing view
    // must catch that specific type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
