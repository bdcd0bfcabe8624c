/*
 * Holds the five child views of the item_h_consume layout under its ConstraintLayout root: three
 * text views, a LinearLayout and a plain View. Both inflate overloads finish in bind, which looks
 * the children up in declaration order and throws on the first one missing; an instance therefore
 * only exists when all five were found. The holder keeps no state besides these final references.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;

public final class ItemHConsumeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView conCount;

  @NonNull
  public final TextView conDate;

  @NonNull
  public final TextView conName;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * Typed as plain View, so any view class carrying R.id.viewLine3 satisfies bind.
   */
  @NonNull
  public final View viewLine3;

  private ItemHConsumeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView conCount,
      @NonNull TextView conDate, @NonNull TextView conName, @NonNull LinearLayout linearLayout3,
      @NonNull View viewLine3) {
    this.rootView = rootView;
    this.conCount = conCount;
    this.conDate = conDate;
    this.conName = conName;
    this.linearLayout3 = linearLayout3;
    this.viewLine3 = viewLine3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHConsumeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is returned detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHConsumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, which bind
    // relies on for its lookups and its cast.
    View root = inflater.inflate(R.layout.item_h_consume, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHConsumeBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.conCount;
      TextView conCount = ViewBindings.findChildViewById(rootView, id);
      if (conCount == null) {
        break missingId;
      }

      id = R.id.conDate;
      TextView conDate = ViewBindings.findChildViewById(rootView, id);
      if (conDate == null) {
        break missingId;
      }

      id = R.id.conName;
      TextView conName = ViewBindings.findChildViewById(rootView, id);
      if (conName == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.viewLine3;
      // The View type means this lookup can only fail by the id being absent, never by a class
      // mismatch.
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; another root type throws ClassCastException at this cast.
      return new ItemHConsumeBinding((ConstraintLayout) rootView, conCount, conDate, conName,
          linearLayout3, viewLine3);
    }
    // id is the value from the lookup that failed; getResourceName gives its text name, such as
    // package:id/conDate when only conCount was found before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
