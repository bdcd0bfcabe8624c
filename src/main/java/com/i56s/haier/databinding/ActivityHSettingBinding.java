/*
 * Binds the settings layout, which is rooted in a LinearLayout, to thirteen typed final fields.
 * inflate builds the tree from the activity_h_setting layout and forwards it to bind, and bind can
 * also be called on a tree built elsewhere. bind resolves each id in a fixed order and constructs
 * the object only if all of them are found, so no field of a returned instance is null.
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
import com.i56s.haier.views.SettingView;
import com.i56s.ktlib.views.SwitchButton;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHSettingBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; bind casts the incoming view to LinearLayout, so a tree
   * with any other root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingView settingAboutUs;

  @NonNull
  public final SettingView settingChangePhone;

  @NonNull
  public final SettingView settingCleanCache;

  @NonNull
  public final SettingView settingContactUs;

  @NonNull
  public final SettingView settingDestructionAccount;

  @NonNull
  public final SettingView settingDeviceVersion;

  /**
   * Unlike its neighbours, which are mostly SettingView, this field is a SwitchButton and
   * settingLogout is a plain TextView, so code wiring listeners must use the matching types.
   */
  @NonNull
  public final SwitchButton settingFloatingWindow;

  @NonNull
  public final TextView settingLogout;

  @NonNull
  public final SettingView settingPrivacy;

  @NonNull
  public final SettingView settingResetPassword;

  @NonNull
  public final TitleView settingTitle;

  @NonNull
  public final SettingView settingUpdate;

  @NonNull
  public final SettingView settingUserAgreement;

  /**
   * Only bind calls this, after confirming each argument is non-null; the fields are final and are
   * assigned exactly once here.
   */
  private ActivityHSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SettingView settingAboutUs, @NonNull SettingView settingChangePhone,
      @NonNull SettingView settingCleanCache, @NonNull SettingView settingContactUs,
      @NonNull SettingView settingDestructionAccount, @NonNull SettingView settingDeviceVersion,
      @NonNull SwitchButton settingFloatingWindow, @NonNull TextView settingLogout,
      @NonNull SettingView settingPrivacy, @NonNull SettingView settingResetPassword,
      @NonNull TitleView settingTitle, @NonNull SettingView settingUpdate,
      @NonNull SettingView settingUserAgreement) {
    this.rootView = rootView;
    this.settingAboutUs = settingAboutUs;
    this.settingChangePhone = settingChangePhone;
    this.settingCleanCache = settingCleanCache;
    this.settingContactUs = settingContactUs;
    this.settingDestructionAccount = settingDestructionAccount;
    this.settingDeviceVersion = settingDeviceVersion;
    this.settingFloatingWindow = settingFloatingWindow;
    this.settingLogout = settingLogout;
    this.settingPrivacy = settingPrivacy;
    this.settingResetPassword = settingResetPassword;
    this.settingTitle = settingTitle;
    this.settingUpdate = settingUpdate;
    this.settingUserAgreement = settingUserAgreement;
  }

  /**
   * Hands back the stored LinearLayout itself, the same view that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, leaving the caller to place the root
   * and supply its layout params.
   */
  @NonNull
  public static ActivityHSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws NullPointerException at parent.addView.
   */
  @NonNull
  public static ActivityHSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a real parent lets the inflater size the root for that
    // container, while the method keeps a handle on the root rather than the parent.
    View root = inflater.inflate(R.layout.activity_h_setting, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so a layout with a missing view still leaves the root
      // added to parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Validates the whole tree up front, so the binding fails immediately instead of returning a
   * binding with an unset field.
   */
  @NonNull
  public static ActivityHSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block to the error path; id is assigned before each
    // search so that it always names the view being looked for.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing;
      // settingAboutUs is checked first.
      id = R.id.settingAboutUs;
      SettingView settingAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (settingAboutUs == null) {
        break missingId;
      }

      id = R.id.settingChangePhone;
      SettingView settingChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (settingChangePhone == null) {
        break missingId;
      }

      id = R.id.settingCleanCache;
      SettingView settingCleanCache = ViewBindings.findChildViewById(rootView, id);
      if (settingCleanCache == null) {
        break missingId;
      }

      id = R.id.settingContactUs;
      SettingView settingContactUs = ViewBindings.findChildViewById(rootView, id);
      if (settingContactUs == null) {
        break missingId;
      }

      id = R.id.settingDestructionAccount;
      SettingView settingDestructionAccount = ViewBindings.findChildViewById(rootView, id);
      if (settingDestructionAccount == null) {
        break missingId;
      }

      id = R.id.settingDeviceVersion;
      SettingView settingDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingDeviceVersion == null) {
        break missingId;
      }

      id = R.id.settingFloatingWindow;
      SwitchButton settingFloatingWindow = ViewBindings.findChildViewById(rootView, id);
      if (settingFloatingWindow == null) {
        break missingId;
      }

      id = R.id.settingLogout;
      TextView settingLogout = ViewBindings.findChildViewById(rootView, id);
      if (settingLogout == null) {
        break missingId;
      }

      id = R.id.settingPrivacy;
      SettingView settingPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (settingPrivacy == null) {
        break missingId;
      }

      id = R.id.settingResetPassword;
      SettingView settingResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (settingResetPassword == null) {
        break missingId;
      }

      id = R.id.settingTitle;
      TitleView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.settingUpdate;
      SettingView settingUpdate = ViewBindings.findChildViewById(rootView, id);
      if (settingUpdate == null) {
        break missingId;
      }

      id = R.id.settingUserAgreement;
      SettingView settingUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (settingUserAgreement == null) {
        break missingId;
      }

      // Only reachable after all thirteen lookups succeeded; the cast to LinearLayout is the last
      // check before construction.
      return new ActivityHSettingBinding((LinearLayout) rootView, settingAboutUs, settingChangePhone,
          settingCleanCache, settingContactUs, settingDestructionAccount, settingDeviceVersion,
          settingFloatingWindow, settingLogout, settingPrivacy, settingResetPassword, settingTitle,
          settingUpdate, settingUserAgreement);
    }
    // Converts the failing id into its resource name, for example one ending in id/settingLogout,
    // so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than a resource exception; callers that catch
    // missing-view errors must expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
