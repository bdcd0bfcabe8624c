/*
 * Binds the dialog_h_date_selected layout: a ShapeConstraintLayout root that holds a title
 * TextView, a DateWheelLayout and two ShapeTextViews named for cancel and confirm. Both inflate
 * overloads pass the inflated root to bind. bind checks the four children in order and only then
 * builds the instance, so none of its fields is null.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.i56s.haier.R;

public final class DialogHDateSelectedBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeTextView dateCancel;

  @NonNull
  public final ShapeTextView dateConfirm;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final DateWheelLayout dateWheel;

  private DialogHDateSelectedBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeTextView dateCancel, @NonNull ShapeTextView dateConfirm,
      @NonNull TextView dateTitle, @NonNull DateWheelLayout dateWheel) {
    this.rootView = rootView;
    this.dateCancel = dateCancel;
    this.dateConfirm = dateConfirm;
    this.dateTitle = dateTitle;
    this.dateWheel = dateWheel;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHDateSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no layout parameters from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHDateSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and parent only informs the layout parameters; the manual
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_h_date_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHDateSelectedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A break leaves id at the lookup that failed. For example, if dateCancel and dateConfirm
    // exist but dateTitle does not, the exception names R.id.dateTitle and dateWheel is never
    // looked up.
    missingId: {
      id = R.id.dateCancel;
      ShapeTextView dateCancel = ViewBindings.findChildViewById(rootView, id);
      if (dateCancel == null) {
        break missingId;
      }

      id = R.id.dateConfirm;
      ShapeTextView dateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dateConfirm == null) {
        break missingId;
      }

      id = R.id.dateTitle;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.dateWheel;
      DateWheelLayout dateWheel = ViewBindings.findChildViewById(rootView, id);
      if (dateWheel == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ShapeConstraintLayout.
      return new DialogHDateSelectedBinding((ShapeConstraintLayout) rootView, dateCancel,
          dateConfirm, dateTitle, dateWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
