/*
 * Binds the seven required child views of the activity_forgot_password layout to public fields;
 * among them are two EditTextCleanerView fields, a RegexEditText, a CountdownView and a button.
 * inflate builds the layout and hands its root to bind. bind looks the ids up in a fixed order and
 * either returns an instance with every field set or throws NullPointerException naming the first
 * id it could not find.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditTextCleanerView forgotAccount;

  @NonNull
  public final AppCompatButton forgotBtn;

  @NonNull
  public final RegexEditText forgotCode;

  @NonNull
  public final CountdownView forgotCountdown;

  /**
   * Shares its type with forgotAccount, so only the id forgotPassword keeps the two fields apart.
   */
  @NonNull
  public final EditTextCleanerView forgotPassword;

  @NonNull
  public final TitleView forgotTitle;

  @NonNull
  public final ShapeLinearLayout shapeFrameLayout1;

  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextCleanerView forgotAccount, @NonNull AppCompatButton forgotBtn,
      @NonNull RegexEditText forgotCode, @NonNull CountdownView forgotCountdown,
      @NonNull EditTextCleanerView forgotPassword, @NonNull TitleView forgotTitle,
      @NonNull ShapeLinearLayout shapeFrameLayout1) {
    this.rootView = rootView;
    this.forgotAccount = forgotAccount;
    this.forgotBtn = forgotBtn;
    this.forgotCode = forgotCode;
    this.forgotCountdown = forgotCountdown;
    this.forgotPassword = forgotPassword;
    this.forgotTitle = forgotTitle;
    this.shapeFrameLayout1 = shapeFrameLayout1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and is added to parent only below, when attachToParent is
    // true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a null result breaks out to the error path with that id
    // still set.
    missingId: {
      id = R.id.forgotAccount;
      // If the view with this id is not an EditTextCleanerView, this assignment throws
      // ClassCastException instead of reaching the missing-view error.
      EditTextCleanerView forgotAccount = ViewBindings.findChildViewById(rootView, id);
      if (forgotAccount == null) {
        break missingId;
      }

      id = R.id.forgotBtn;
      AppCompatButton forgotBtn = ViewBindings.findChildViewById(rootView, id);
      if (forgotBtn == null) {
        break missingId;
      }

      id = R.id.forgotCode;
      RegexEditText forgotCode = ViewBindings.findChildViewById(rootView, id);
      if (forgotCode == null) {
        break missingId;
      }

      id = R.id.forgotCountdown;
      CountdownView forgotCountdown = ViewBindings.findChildViewById(rootView, id);
      if (forgotCountdown == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      EditTextCleanerView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.forgotTitle;
      TitleView forgotTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgotTitle == null) {
        break missingId;
      }

      id = R.id.shapeFrameLayout1;
      ShapeLinearLayout shapeFrameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (shapeFrameLayout1 == null) {
        break missingId;
      }

      // Reached only once all seven lookups have returned views; the root itself must be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, forgotAccount, forgotBtn,
          forgotCode, forgotCountdown, forgotPassword, forgotTitle, shapeFrameLayout1);
    }
    // Example: with forgotCountdown absent, the first three lookups pass and id is
    // R.id.forgotCountdown at the break, so the message ends in its name; forgotPassword,
    // forgotTitle and shapeFrameLayout1 are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
