/*
 * Holds typed references to the login_activity layout: a ConstraintLayout root and twelve child
 * views drawn from several widget libraries. Either inflate overload builds the layout and passes
 * its root to bind. bind searches for each child by id beneath that root and only then builds the
 * instance through the private constructor. If any child is missing, bind throws, naming the first
 * absent id in its lookup order. A child's type in the layout must also match its field type here,
 * or bind fails with a ClassCastException.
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

public final class LoginActivityBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the root to ConstraintLayout, so the layout's top
   * element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxPrivacy;

  @NonNull
  public final CountdownView cvLoginCountdown;

  @NonNull
  public final RegexEditText etLoginVerifyCode;

  @NonNull
  public final ShapeLinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final EditTextCleanerView loginAccount;

  @NonNull
  public final AppCompatButton loginBtn;

  @NonNull
  public final TextView loginPassword;

  @NonNull
  public final TextView loginRegister;

  /**
   * This TitleView is com.i56s.ktlib.views.TitleView, a different type from the
   * com.selviro.ysframework.widget.TitleView bound in HomeFragmentBinding.
   */
  @NonNull
  public final TitleView loginTitle;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Private, so instances come only from bind, which has confirmed all twelve children exist.
   */
  private LoginActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxPrivacy, @NonNull CountdownView cvLoginCountdown,
      @NonNull RegexEditText etLoginVerifyCode, @NonNull ShapeLinearLayout linearLayout5,
      @NonNull LinearLayout linearLayout6, @NonNull EditTextCleanerView loginAccount,
      @NonNull AppCompatButton loginBtn, @NonNull TextView loginPassword,
      @NonNull TextView loginRegister, @NonNull TitleView loginTitle, @NonNull TextView textView10,
      @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.checkboxPrivacy = checkboxPrivacy;
    this.cvLoginCountdown = cvLoginCountdown;
    this.etLoginVerifyCode = etLoginVerifyCode;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.loginAccount = loginAccount;
    this.loginBtn = loginBtn;
    this.loginPassword = loginPassword;
    this.loginRegister = loginRegister;
    this.loginTitle = loginTitle;
    this.textView10 = textView10;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must put getRoot() into a window or
   * container itself.
   */
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root rather than parent, while a non-null parent
    // still supplies layout params for the manual attach below.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Lookups run in this fixed order and stop at the first miss: if checkbox_privacy and
    // tv_privacy are both absent, only checkbox_privacy is reported.
    missingId: {
      id = R.id.checkbox_privacy;
      // findChildViewById is generic, so the assignment casts implicitly; a view with this id but
      // another type throws ClassCastException here rather than breaking out.
      CheckBox checkboxPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrivacy == null) {
        break missingId;
      }

      id = R.id.cv_login_countdown;
      CountdownView cvLoginCountdown = ViewBindings.findChildViewById(rootView, id);
      if (cvLoginCountdown == null) {
        break missingId;
      }

      id = R.id.et_login_verify_code;
      RegexEditText etLoginVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etLoginVerifyCode == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      ShapeLinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.loginAccount;
      EditTextCleanerView loginAccount = ViewBindings.findChildViewById(rootView, id);
      if (loginAccount == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      AppCompatButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.loginPassword;
      TextView loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.loginRegister;
      TextView loginRegister = ViewBindings.findChildViewById(rootView, id);
      if (loginRegister == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      // A view under loginTitle that is not this TitleView class fails the implicit cast on this
      // assignment with ClassCastException.
      TitleView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // With every child found, the remaining failure is this cast, which throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new LoginActivityBinding((ConstraintLayout) rootView, checkboxPrivacy,
          cvLoginCountdown, etLoginVerifyCode, linearLayout5, linearLayout6, loginAccount, loginBtn,
          loginPassword, loginRegister, loginTitle, textView10, tvPrivacy);
    }
    // Turns the int id into its resource name so the exception shows which layout entry is missing
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
