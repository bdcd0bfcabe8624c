/*
 * Binds the nine required child views of the activity_login_password layout to public fields; they
 * include the account and password fields, a button, a checkbox and four text views. Either
 * inflate method inflates the layout and passes its root to bind, which checks every id in
 * declaration order and throws NullPointerException naming the first missing one. A returned
 * instance therefore holds no null view, and getRoot gives back the root that bind received.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.views.EditTextCleanerView;
import com.i56s.ktlib.views.TitleView;
import com.selviro.ysframework.R;

public final class ActivityLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditTextCleanerView loginAccount;

  @NonNull
  public final AppCompatButton loginBtn;

  @NonNull
  public final TextView loginForgot;

  @NonNull
  public final EditTextCleanerView loginPassword;

  @NonNull
  public final TextView loginPrivacy;

  /**
   * The only CheckBox here; it is looked up separately from loginPrivacy, which is a TextView,
   * though both are required.
   */
  @NonNull
  public final CheckBox loginPrivacyChecked;

  @NonNull
  public final TextView loginRegister;

  @NonNull
  public final TitleView loginTitle;

  @NonNull
  public final TextView textView10;

  /**
   * Receives the views only from bind, after every lookup has returned a non-null view.
   */
  private ActivityLoginPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextCleanerView loginAccount, @NonNull AppCompatButton loginBtn,
      @NonNull TextView loginForgot, @NonNull EditTextCleanerView loginPassword,
      @NonNull TextView loginPrivacy, @NonNull CheckBox loginPrivacyChecked,
      @NonNull TextView loginRegister, @NonNull TitleView loginTitle, @NonNull TextView textView10) {
    this.rootView = rootView;
    this.loginAccount = loginAccount;
    this.loginBtn = loginBtn;
    this.loginForgot = loginForgot;
    this.loginPassword = loginPassword;
    this.loginPrivacy = loginPrivacy;
    this.loginPrivacyChecked = loginPrivacyChecked;
    this.loginRegister = loginRegister;
    this.loginTitle = loginTitle;
    this.textView10 = textView10;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // The resulting root is unattached and has no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_password, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPasswordBinding bind(@NonNull View rootView) {
    // Holds the id most recently tried, which is the missing one once a check breaks out of the
    // block below.
    int id;
    missingId: {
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

      id = R.id.loginForgot;
      TextView loginForgot = ViewBindings.findChildViewById(rootView, id);
      if (loginForgot == null) {
        break missingId;
      }

      id = R.id.loginPassword;
      EditTextCleanerView loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.loginPrivacy;
      TextView loginPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (loginPrivacy == null) {
        break missingId;
      }

      id = R.id.loginPrivacyChecked;
      CheckBox loginPrivacyChecked = ViewBindings.findChildViewById(rootView, id);
      if (loginPrivacyChecked == null) {
        break missingId;
      }

      id = R.id.loginRegister;
      TextView loginRegister = ViewBindings.findChildViewById(rootView, id);
      if (loginRegister == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      TitleView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown here.
      return new ActivityLoginPasswordBinding((ConstraintLayout) rootView, loginAccount, loginBtn,
          loginForgot, loginPassword, loginPrivacy, loginPrivacyChecked, loginRegister, loginTitle,
          textView10);
    }
    // Example: if loginPassword is absent, loginAccount, loginBtn and loginForgot are found, and
    // the fourth check breaks with id equal to R.id.loginPassword. The message ends in
    // id/loginPassword, and the last five ids are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
