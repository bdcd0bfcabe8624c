/*
 * Wraps the registration-info layout so callers reach its views through typed final fields instead
 * of repeated findViewById calls. Both inflate overloads create the view tree and then pass it to
 * bind, and bind can also be called on a tree that already exists. bind looks up each of the
 * twenty-one required child views by id and only then calls the private constructor. As a result,
 * every public field on a returned instance is non-null and stays fixed for that instance's
 * lifetime.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeRadioButton;
import com.hjq.shape.view.ShapeTextView;
import com.i56s.haier.R;
import com.i56s.haier.views.EditTextCleanerView;
import com.i56s.ktlib.views.TitleView;

/**
 * Holds only references captured at bind time, so each instance belongs to the single view tree it
 * was bound to.
 */
public final class ActivityHRegisterInfoBinding implements ViewBinding {
  /**
   * The top of the layout, kept private and exposed only through getRoot; the cast in bind
   * requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup regInfoAbortion;

  @NonNull
  public final RadioButton regInfoAbortionN;

  @NonNull
  public final RadioButton regInfoAbortionY;

  @NonNull
  public final ShapeTextView regInfoBle;

  @NonNull
  public final TextView regInfoBtn;

  /**
   * regInfoDate, regInfoLastDate and regInfoNickname are all EditTextCleanerView; the binding only
   * hands out the references, and any input behaviour belongs to that view type.
   */
  @NonNull
  public final EditTextCleanerView regInfoDate;

  @NonNull
  public final ShapeRadioButton regInfoFetus1;

  @NonNull
  public final ShapeRadioButton regInfoFetus2;

  @NonNull
  public final ShapeRadioButton regInfoFetus3;

  @NonNull
  public final ShapeRadioButton regInfoFetus4;

  @NonNull
  public final ShapeRadioButton regInfoFetus5;

  @NonNull
  public final ShapeRadioButton regInfoFetus6;

  @NonNull
  public final RadioGroup regInfoFetusRg1;

  @NonNull
  public final RadioGroup regInfoFetusRg2;

  @NonNull
  public final EditTextCleanerView regInfoLastDate;

  @NonNull
  public final EditTextCleanerView regInfoNickname;

  @NonNull
  public final TextView regInfoSkip;

  @NonNull
  public final TitleView regInfoTitle;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Private, so instances come only from bind, which has already rejected every null before
   * calling here; the body just stores the references.
   */
  private ActivityHRegisterInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup regInfoAbortion, @NonNull RadioButton regInfoAbortionN,
      @NonNull RadioButton regInfoAbortionY, @NonNull ShapeTextView regInfoBle,
      @NonNull TextView regInfoBtn, @NonNull EditTextCleanerView regInfoDate,
      @NonNull ShapeRadioButton regInfoFetus1, @NonNull ShapeRadioButton regInfoFetus2,
      @NonNull ShapeRadioButton regInfoFetus3, @NonNull ShapeRadioButton regInfoFetus4,
      @NonNull ShapeRadioButton regInfoFetus5, @NonNull ShapeRadioButton regInfoFetus6,
      @NonNull RadioGroup regInfoFetusRg1, @NonNull RadioGroup regInfoFetusRg2,
      @NonNull EditTextCleanerView regInfoLastDate, @NonNull EditTextCleanerView regInfoNickname,
      @NonNull TextView regInfoSkip, @NonNull TitleView regInfoTitle, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.regInfoAbortion = regInfoAbortion;
    this.regInfoAbortionN = regInfoAbortionN;
    this.regInfoAbortionY = regInfoAbortionY;
    this.regInfoBle = regInfoBle;
    this.regInfoBtn = regInfoBtn;
    this.regInfoDate = regInfoDate;
    this.regInfoFetus1 = regInfoFetus1;
    this.regInfoFetus2 = regInfoFetus2;
    this.regInfoFetus3 = regInfoFetus3;
    this.regInfoFetus4 = regInfoFetus4;
    this.regInfoFetus5 = regInfoFetus5;
    this.regInfoFetus6 = regInfoFetus6;
    this.regInfoFetusRg1 = regInfoFetusRg1;
    this.regInfoFetusRg2 = regInfoFetusRg2;
    this.regInfoLastDate = regInfoLastDate;
    this.regInfoNickname = regInfoNickname;
    this.regInfoSkip = regInfoSkip;
    this.regInfoTitle = regInfoTitle;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  /**
   * Returns the same ConstraintLayout object that bind received, so changes made through it affect
   * the live layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout's root-level layout_ attributes are not turned into LayoutParams,
   * so the caller supplies them when adding the root to a container.
   */
  @NonNull
  public static ActivityHRegisterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true, parent.addView
   * is called on it directly and a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityHRegisterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a given parent is still used to build the root's
    // LayoutParams, and attachment is done explicitly below so that the inflated root, not the
    // parent, goes on to bind.
    View root = inflater.inflate(R.layout.activity_h_register_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing, the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is this layout's ConstraintLayout; a missing child ends in
   * NullPointerException, and a root of another type fails the cast with ClassCastException.
   */
  @NonNull
  public static ActivityHRegisterInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every lookup one shared exit: a break skips the return and falls
    // through to the error path, with id still holding the id that just failed.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only one absent id is ever
      // reported even when several are missing.
      id = R.id.regInfoAbortion;
      RadioGroup regInfoAbortion = ViewBindings.findChildViewById(rootView, id);
      // Example: if the tree has no regInfoAbortion, the break happens here with id equal to
      // R.id.regInfoAbortion, and the message names that id.
      if (regInfoAbortion == null) {
        break missingId;
      }

      id = R.id.regInfoAbortionN;
      RadioButton regInfoAbortionN = ViewBindings.findChildViewById(rootView, id);
      if (regInfoAbortionN == null) {
        break missingId;
      }

      id = R.id.regInfoAbortionY;
      RadioButton regInfoAbortionY = ViewBindings.findChildViewById(rootView, id);
      if (regInfoAbortionY == null) {
        break missingId;
      }

      id = R.id.regInfoBle;
      ShapeTextView regInfoBle = ViewBindings.findChildViewById(rootView, id);
      if (regInfoBle == null) {
        break missingId;
      }

      id = R.id.regInfoBtn;
      TextView regInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (regInfoBtn == null) {
        break missingId;
      }

      id = R.id.regInfoDate;
      EditTextCleanerView regInfoDate = ViewBindings.findChildViewById(rootView, id);
      if (regInfoDate == null) {
        break missingId;
      }

      id = R.id.regInfoFetus1;
      ShapeRadioButton regInfoFetus1 = ViewBindings.findChildViewById(rootView, id);
      if (regInfoFetus1 == null) {
        break missingId;
      }

      id = R.id.regInfoFetus2;
      ShapeRadioButton regInfoFetus2 = ViewBindings.findChildViewById(rootView, id);
      if (regInfoFetus2 == null) {
        break missingId;
      }

      id = R.id.regInfoFetus3;
      ShapeRadioButton regInfoFetus3 = ViewBindings.findChildViewById(rootView, id);
      if (regInfoFetus3 == null) {
        break missingId;
      }

      id = R.id.regInfoFetus4;
      ShapeRadioButton regInfoFetus4 = ViewBindings.findChildViewById(rootView, id);
      if (regInfoFetus4 == null) {
        break missingId;
      }

      id = R.id.regInfoFetus5;
      ShapeRadioButton regInfoFetus5 = ViewBindings.findChildViewById(rootView, id);
      if (regInfoFetus5 == null) {
        break missingId;
      }

      id = R.id.regInfoFetus6;
      ShapeRadioButton regInfoFetus6 = ViewBindings.findChildViewById(rootView, id);
      if (regInfoFetus6 == null) {
        break missingId;
      }

      id = R.id.regInfoFetusRg1;
      RadioGroup regInfoFetusRg1 = ViewBindings.findChildViewById(rootView, id);
      if (regInfoFetusRg1 == null) {
        break missingId;
      }

      id = R.id.regInfoFetusRg2;
      RadioGroup regInfoFetusRg2 = ViewBindings.findChildViewById(rootView, id);
      if (regInfoFetusRg2 == null) {
        break missingId;
      }

      id = R.id.regInfoLastDate;
      EditTextCleanerView regInfoLastDate = ViewBindings.findChildViewById(rootView, id);
      if (regInfoLastDate == null) {
        break missingId;
      }

      id = R.id.regInfoNickname;
      EditTextCleanerView regInfoNickname = ViewBindings.findChildViewById(rootView, id);
      if (regInfoNickname == null) {
        break missingId;
      }

      id = R.id.regInfoSkip;
      TextView regInfoSkip = ViewBindings.findChildViewById(rootView, id);
      if (regInfoSkip == null) {
        break missingId;
      }

      id = R.id.regInfoTitle;
      TitleView regInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (regInfoTitle == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, which is what makes the
      // constructor's non-null parameters hold.
      return new ActivityHRegisterInfoBinding((ConstraintLayout) rootView, regInfoAbortion,
          regInfoAbortionN, regInfoAbortionY, regInfoBle, regInfoBtn, regInfoDate, regInfoFetus1,
          regInfoFetus2, regInfoFetus3, regInfoFetus4, regInfoFetus5, regInfoFetus6,
          regInfoFetusRg1, regInfoFetusRg2, regInfoLastDate, regInfoNickname, regInfoSkip,
          regInfoTitle, textView1, textView2, textView3);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so a
    // missing regInfoSkip is reported by a name ending in id/regInfoSkip rather than as a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The error surfaces as a NullPointerException, so code that wants to handle a missing view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
