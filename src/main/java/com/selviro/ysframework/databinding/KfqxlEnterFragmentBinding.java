/*
 * Holds typed references to the kfqxl_enter_fragment layout: a LinearLayout root, a save button
 * and six SettingBar rows. Either inflate overload builds the layout from a LayoutInflater and
 * sends the new root to bind. bind resolves every child by id beneath that root before calling the
 * private constructor. Missing children make bind throw, so a returned binding has every field
 * set.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.widget.layout.SettingBar;
import com.selviro.ysframework.R;

public final class KfqxlEnterFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the root view to LinearLayout, so the layout's top
   * element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final SettingBar sbFreeDrillMode;

  @NonNull
  public final SettingBar sbRecord;

  @NonNull
  public final SettingBar sbSceneDrillMode;

  @NonNull
  public final SettingBar sbShareHaveGift;

  @NonNull
  public final SettingBar sbStageDrillMode;

  @NonNull
  public final SettingBar sbStageSetting;

  /**
   * Private, reached only from bind once all seven child lookups have succeeded.
   */
  private KfqxlEnterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull SettingBar sbFreeDrillMode,
      @NonNull SettingBar sbRecord, @NonNull SettingBar sbSceneDrillMode,
      @NonNull SettingBar sbShareHaveGift, @NonNull SettingBar sbStageDrillMode,
      @NonNull SettingBar sbStageSetting) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.sbFreeDrillMode = sbFreeDrillMode;
    this.sbRecord = sbRecord;
    this.sbSceneDrillMode = sbSceneDrillMode;
    this.sbShareHaveGift = sbShareHaveGift;
    this.sbStageDrillMode = sbStageDrillMode;
    this.sbStageSetting = sbStageSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; the caller adds getRoot() to a
   * hierarchy itself.
   */
  @NonNull
  public static KfqxlEnterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KfqxlEnterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false always returns this layout's root, not parent, which is
    // what bind needs; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.kfqxl_enter_fragment, parent, false);
    // Requires a non-null parent when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KfqxlEnterFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Since lookups stop at the first miss, only one id is ever reported: with btnSave and
    // sb_stage_setting both absent, the message names btnSave.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.sb_free_drill_mode;
      SettingBar sbFreeDrillMode = ViewBindings.findChildViewById(rootView, id);
      if (sbFreeDrillMode == null) {
        break missingId;
      }

      id = R.id.sb_record;
      SettingBar sbRecord = ViewBindings.findChildViewById(rootView, id);
      if (sbRecord == null) {
        break missingId;
      }

      id = R.id.sb_scene_drill_mode;
      SettingBar sbSceneDrillMode = ViewBindings.findChildViewById(rootView, id);
      if (sbSceneDrillMode == null) {
        break missingId;
      }

      id = R.id.sb_share_have_gift;
      SettingBar sbShareHaveGift = ViewBindings.findChildViewById(rootView, id);
      if (sbShareHaveGift == null) {
        break missingId;
      }

      id = R.id.sb_stage_drill_mode;
      SettingBar sbStageDrillMode = ViewBindings.findChildViewById(rootView, id);
      if (sbStageDrillMode == null) {
        break missingId;
      }

      id = R.id.sb_stage_setting;
      SettingBar sbStageSetting = ViewBindings.findChildViewById(rootView, id);
      if (sbStageSetting == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even though all children were
      // found.
      return new KfqxlEnterFragmentBinding((LinearLayout) rootView, btnSave, sbFreeDrillMode,
          sbRecord, sbSceneDrillMode, sbShareHaveGift, sbStageDrillMode, sbStageSetting);
    }
    // Maps the int id back to its resource name so the exception message shows the missing layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
