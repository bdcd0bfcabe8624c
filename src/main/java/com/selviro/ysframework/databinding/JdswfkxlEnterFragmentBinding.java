/*
 * Holds typed references to the jdswfkxl_enter_fragment layout: a NestedScrollView root, five
 * SettingBar rows and two TextViews. Either inflate overload builds the layout and passes its root
 * to bind, which looks up each child by id beneath it and only then calls the private constructor.
 * A binding is all-or-nothing: any absent id makes bind throw, so callers never receive a
 * half-filled instance.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.widget.layout.SettingBar;
import com.selviro.ysframework.R;

public final class JdswfkxlEnterFragmentBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, typed as NestedScrollView, which the cast in bind
   * requires the layout's top element to be.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SettingBar sbRecord;

  @NonNull
  public final SettingBar sbTemplateFast;

  @NonNull
  public final SettingBar sbTemplateFastSlow;

  @NonNull
  public final SettingBar sbTemplateHeightStage;

  @NonNull
  public final SettingBar sbTemplateSlow;

  @NonNull
  public final TextView tvGameBear;

  @NonNull
  public final TextView tvGameShark;

  /**
   * Private, so the only way in is bind, after each lookup has returned a view.
   */
  private JdswfkxlEnterFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull SettingBar sbRecord, @NonNull SettingBar sbTemplateFast,
      @NonNull SettingBar sbTemplateFastSlow, @NonNull SettingBar sbTemplateHeightStage,
      @NonNull SettingBar sbTemplateSlow, @NonNull TextView tvGameBear,
      @NonNull TextView tvGameShark) {
    this.rootView = rootView;
    this.sbRecord = sbRecord;
    this.sbTemplateFast = sbTemplateFast;
    this.sbTemplateFastSlow = sbTemplateFastSlow;
    this.sbTemplateHeightStage = sbTemplateHeightStage;
    this.sbTemplateSlow = sbTemplateSlow;
    this.tvGameBear = tvGameBear;
    this.tvGameShark = tvGameShark;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must place getRoot() into a hierarchy
   * itself.
   */
  @NonNull
  public static JdswfkxlEnterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JdswfkxlEnterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root instead of parent; parent, if given, only
    // supplies layout params before the manual addView below.
    View root = inflater.inflate(R.layout.jdswfkxl_enter_fragment, parent, false);
    // parent has to be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JdswfkxlEnterFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The order of lookups decides which id is reported when several are missing: with
    // sb_template_slow and tv_game_shark both absent, the message names sb_template_slow.
    missingId: {
      id = R.id.sb_record;
      SettingBar sbRecord = ViewBindings.findChildViewById(rootView, id);
      if (sbRecord == null) {
        break missingId;
      }

      id = R.id.sb_template_fast;
      SettingBar sbTemplateFast = ViewBindings.findChildViewById(rootView, id);
      if (sbTemplateFast == null) {
        break missingId;
      }

      id = R.id.sb_template_fast_slow;
      SettingBar sbTemplateFastSlow = ViewBindings.findChildViewById(rootView, id);
      if (sbTemplateFastSlow == null) {
        break missingId;
      }

      id = R.id.sb_template_height_stage;
      SettingBar sbTemplateHeightStage = ViewBindings.findChildViewById(rootView, id);
      if (sbTemplateHeightStage == null) {
        break missingId;
      }

      id = R.id.sb_template_slow;
      SettingBar sbTemplateSlow = ViewBindings.findChildViewById(rootView, id);
      if (sbTemplateSlow == null) {
        break missingId;
      }

      id = R.id.tv_game_bear;
      TextView tvGameBear = ViewBindings.findChildViewById(rootView, id);
      if (tvGameBear == null) {
        break missingId;
      }

      id = R.id.tv_game_shark;
      TextView tvGameShark = ViewBindings.findChildViewById(rootView, id);
      if (tvGameShark == null) {
        break missingId;
      }

      // All seven children are non-null here; a root that is not a NestedScrollView still fails
      // this cast with ClassCastException.
      return new JdswfkxlEnterFragmentBinding((NestedScrollView) rootView, sbRecord, sbTemplateFast,
          sbTemplateFastSlow, sbTemplateHeightStage, sbTemplateSlow, tvGameBear, tvGameShark);
    }
    // Converts the int id back into its resource name so the exception names the layout entry, not
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
