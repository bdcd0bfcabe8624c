/*
 * Binds the ylpdjpg_enter_fragment layout, a LinearLayout root with a start button and a
 * SettingBar. inflate builds the tree, optionally attaches it, and passes the root to bind. bind
 * finds both views by ID before calling the private constructor and throws if either is missing,
 * so both fields of an instance are non-null.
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

public final class YlpdjpgEnterFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to LinearLayout, so another root type throws
   * a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnStart;

  @NonNull
  public final SettingBar sbRecord;

  /**
   * Private, so only bind creates instances, after both lookups succeed.
   */
  private YlpdjpgEnterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnStart, @NonNull SettingBar sbRecord) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.sbRecord = sbRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YlpdjpgEnterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YlpdjpgEnterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the fragment layout's own root is returned. The parent only
    // supplies layout params, and attaching, if requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.ylpdjpg_enter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YlpdjpgEnterFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // btn_start is also an ID in stress_drill_activity, but the search only covers this root's
    // descendants. If sb_record is missing, the button is found, id becomes R.id.sb_record, and
    // the break skips the return.
    missingId: {
      id = R.id.btn_start;
      AppCompatButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.sb_record;
      SettingBar sbRecord = ViewBindings.findChildViewById(rootView, id);
      if (sbRecord == null) {
        break missingId;
      }

      return new YlpdjpgEnterFragmentBinding((LinearLayout) rootView, btnStart, sbRecord);
    }
    // The message names the first missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
