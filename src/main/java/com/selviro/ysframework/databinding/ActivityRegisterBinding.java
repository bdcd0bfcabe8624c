/*
 * Wraps the register screen's inflated layout and holds typed references to thirteen of its views
 * plus the root ConstraintLayout. Callers use inflate, which inflates the layout and passes the
 * resulting view to bind, or call bind directly on a view already inflated from that layout. bind
 * looks up each view by id in a fixed order and builds the object only once all of them are found.
 * The first missing view ends the lookup with an exception naming its id. Each reference is final
 * and set once in the private constructor, so a binding never changes which views it points to.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.RegexEditText;
import com.i56s.haier.views.EditTextCleanerView;
import com.i56s.ktlib.views.TitleView;
import com.selviro.ysframework.R;

@SuppressWarnings("unused")
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final EditTextCleanerView registerAccount;

  @NonNull
  public final AppCompatButton registerBtn;

  @NonNull
  public final RegexEditText registerCode;

  @NonNull
  public final CountdownView registerCountdown;

  @NonNull
  public final TextView registerLogin;

  @NonNull
  public final EditTextCleanerView registerPassword;

  @NonNull
  public final TextView registerPrivacy;

  @NonNull
  public final CheckBox registerPrivacyChecked;

  @NonNull
  public final TitleView registerTitle;

  @NonNull
  public final ShapeLinearLayout shapeFrameLayout4;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout3, @NonNull EditTextCleanerView registerAccount,
      @NonNull AppCompatButton registerBtn, @NonNull RegexEditText registerCode,
      @NonNull CountdownView registerCountdown, @NonNull TextView registerLogin,
      @NonNull EditTextCleanerView registerPassword, @NonNull TextView registerPrivacy,
      @NonNull CheckBox registerPrivacyChecked, @NonNull TitleView registerTitle,
      @NonNull ShapeLinearLayout shapeFrameLayout4, @NonNull TextView textView11,
      @NonNull TextView textView12) {
    this.rootView = rootView;
    this.linearLayout3 = linearLayout3;
    this.registerAccount = registerAccount;
    this.registerBtn = registerBtn;
    this.registerCode = registerCode;
    this.registerCountdown = registerCountdown;
    this.registerLogin = registerLogin;
    this.registerPassword = registerPassword;
    this.registerPrivacy = registerPrivacy;
    this.registerPrivacyChecked = registerPrivacyChecked;
    this.registerTitle = registerTitle;
    this.shapeFrameLayout4 = shapeFrameLayout4;
    this.textView11 = textView11;
    this.textView12 = textView12;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because with true the inflater would return parent instead of
    // the inflated root, and bind needs the root; any attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so the break leaves id naming exactly the view that
    // failed. For example, if registerCode is absent, id holds R.id.registerCode at the break even
    // when textView12 is also missing, because the later lookups never run.
    missingId: {
      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.registerAccount;
      EditTextCleanerView registerAccount = ViewBindings.findChildViewById(rootView, id);
      if (registerAccount == null) {
        break missingId;
      }

      id = R.id.registerBtn;
      AppCompatButton registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.registerCode;
      RegexEditText registerCode = ViewBindings.findChildViewById(rootView, id);
      if (registerCode == null) {
        break missingId;
      }

      id = R.id.registerCountdown;
      CountdownView registerCountdown = ViewBindings.findChildViewById(rootView, id);
      if (registerCountdown == null) {
        break missingId;
      }

      id = R.id.registerLogin;
      TextView registerLogin = ViewBindings.findChildViewById(rootView, id);
      if (registerLogin == null) {
        break missingId;
      }

      id = R.id.registerPassword;
      EditTextCleanerView registerPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerPassword == null) {
        break missingId;
      }

      id = R.id.registerPrivacy;
      TextView registerPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (registerPrivacy == null) {
        break missingId;
      }

      id = R.id.registerPrivacyChecked;
      CheckBox registerPrivacyChecked = ViewBindings.findChildViewById(rootView, id);
      if (registerPrivacyChecked == null) {
        break missingId;
      }

      id = R.id.registerTitle;
      TitleView registerTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerTitle == null) {
        break missingId;
      }

      id = R.id.shapeFrameLayout4;
      ShapeLinearLayout shapeFrameLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (shapeFrameLayout4 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than the missing-view exception.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, linearLayout3, registerAccount,
          registerBtn, registerCode, registerCountdown, registerLogin, registerPassword,
          registerPrivacy, registerPrivacyChecked, registerTitle, shapeFrameLayout4, textView11,
          textView12);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of building a binding with a null field keeps every @NonNull field true
    // for each constructed instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
