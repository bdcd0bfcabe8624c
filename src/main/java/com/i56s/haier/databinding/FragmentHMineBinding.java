/*
 * Collects the eight child views of the fragment_h_mine layout (a TextView, an ImageView, a
 * TitleView and five SettingItemView) into final fields under a ConstraintLayout root. Callers get
 * an instance from inflate, which inflates that layout and delegates to bind, or from bind on a
 * view tree they already hold. bind checks the children one by one in field order and throws on
 * the first absent id instead of returning a partly filled binding.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;
import com.i56s.haier.views.SettingItemView;
import com.i56s.ktlib.views.TitleView;

public final class FragmentHMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView minePhone;

  @NonNull
  public final ImageView minePhoto;

  @NonNull
  public final TitleView mineTitle;

  /**
   * setting and the four setting-prefixed fields below all use SettingItemView and differ only by
   * id. The layout must give each a distinct id for the fields to point at distinct views, since a
   * repeated id resolves to the first match.
   */
  @NonNull
  public final SettingItemView setting;

  @NonNull
  public final SettingItemView settingAdviser;

  @NonNull
  public final SettingItemView settingConsume;

  @NonNull
  public final SettingItemView settingProblem;

  @NonNull
  public final SettingItemView settingRemind;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private FragmentHMineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView minePhone,
      @NonNull ImageView minePhoto, @NonNull TitleView mineTitle, @NonNull SettingItemView setting,
      @NonNull SettingItemView settingAdviser, @NonNull SettingItemView settingConsume,
      @NonNull SettingItemView settingProblem, @NonNull SettingItemView settingRemind) {
    this.rootView = rootView;
    this.minePhone = minePhone;
    this.minePhoto = minePhoto;
    this.mineTitle = mineTitle;
    this.setting = setting;
    this.settingAdviser = settingAdviser;
    this.settingConsume = settingConsume;
    this.settingProblem = settingProblem;
    this.settingRemind = settingRemind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object bind received, already typed as ConstraintLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentHMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built for the root. Attaching is left to
    // the next step, so that root stays the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_h_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHMineBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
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

      id = R.id.settingAdviser;
      SettingItemView settingAdviser = ViewBindings.findChildViewById(rootView, id);
      if (settingAdviser == null) {
        break missingId;
      }

      id = R.id.settingConsume;
      SettingItemView settingConsume = ViewBindings.findChildViewById(rootView, id);
      if (settingConsume == null) {
        break missingId;
      }

      id = R.id.settingProblem;
      SettingItemView settingProblem = ViewBindings.findChildViewById(rootView, id);
      if (settingProblem == null) {
        break missingId;
      }

      id = R.id.settingRemind;
      SettingItemView settingRemind = ViewBindings.findChildViewById(rootView, id);
      if (settingRemind == null) {
        break missingId;
      }

      // Reached only after all eight checks pass, so a wrong root type surfaces as a
      // ClassCastException only once every child exists.
      return new FragmentHMineBinding((ConstraintLayout) rootView, minePhone, minePhoto, mineTitle,
          setting, settingAdviser, settingConsume, settingProblem, settingRemind);
    }
    // getResourceName gives the package-qualified name, e.g. one ending in id/settingRemind when
    // only the last lookup failed, which is easier to trace than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
