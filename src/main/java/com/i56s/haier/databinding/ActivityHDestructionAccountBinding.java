/*
 * Binds the activity_h_destruction_account layout to its root ConstraintLayout and seven child
 * views of fixed types. The inflate overloads create the tree, and bind finds each required view
 * by id in a set order. It builds the instance only when all seven are present, otherwise throwing
 * with the missing id's resource name. The fields are final, so a binding keeps pointing at the
 * same views for as long as it is held.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.i56s.haier.R;
import com.i56s.haier.views.EditTextCleanerView;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHDestructionAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView destructionBtn;

  /**
   * The field types must match the classes in the layout: findChildViewById returns whatever view
   * it finds, and the typed assignment in bind throws ClassCastException if, say, this id now
   * belongs to a non-EditText view.
   */
  @NonNull
  public final EditText destructionCode;

  @NonNull
  public final ShapeTextView destructionCodeGet;

  @NonNull
  public final EditTextCleanerView destructionPhone;

  @NonNull
  public final TitleView destructionTitle;

  @NonNull
  public final ShapeLinearLayout linearLayout5;

  @NonNull
  public final TextView textView27;

  /**
   * Only bind calls this, after every reference has been checked for null.
   */
  private ActivityHDestructionAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView destructionBtn, @NonNull EditText destructionCode,
      @NonNull ShapeTextView destructionCodeGet, @NonNull EditTextCleanerView destructionPhone,
      @NonNull TitleView destructionTitle, @NonNull ShapeLinearLayout linearLayout5,
      @NonNull TextView textView27) {
    this.rootView = rootView;
    this.destructionBtn = destructionBtn;
    this.destructionCode = destructionCode;
    this.destructionCodeGet = destructionCodeGet;
    this.destructionPhone = destructionPhone;
    this.destructionTitle = destructionTitle;
    this.linearLayout5 = linearLayout5;
    this.textView27 = textView27;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHDestructionAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller is responsible for putting getRoot() on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHDestructionAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is this layout's root, not parent; attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_h_destruction_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHDestructionAccountBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // Seven lookups in field order; a layout lacking only textView27 still performs six successful
    // lookups before breaking out with id set to R.id.textView27.
    missingId: {
      id = R.id.destructionBtn;
      TextView destructionBtn = ViewBindings.findChildViewById(rootView, id);
      if (destructionBtn == null) {
        break missingId;
      }

      id = R.id.destructionCode;
      EditText destructionCode = ViewBindings.findChildViewById(rootView, id);
      if (destructionCode == null) {
        break missingId;
      }

      id = R.id.destructionCodeGet;
      ShapeTextView destructionCodeGet = ViewBindings.findChildViewById(rootView, id);
      if (destructionCodeGet == null) {
        break missingId;
      }

      id = R.id.destructionPhone;
      EditTextCleanerView destructionPhone = ViewBindings.findChildViewById(rootView, id);
      if (destructionPhone == null) {
        break missingId;
      }

      id = R.id.destructionTitle;
      TitleView destructionTitle = ViewBindings.findChildViewById(rootView, id);
      if (destructionTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      ShapeLinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new ActivityHDestructionAccountBinding((ConstraintLayout) rootView, destructionBtn,
          destructionCode, destructionCodeGet, destructionPhone, destructionTitle, linearLayout5,
          textView27);
    }
    // The failure is thrown as a NullPointerException carrying the readable id name instead of
    // returning a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
