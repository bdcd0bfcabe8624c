/*
 * Ties the views of R.layout.activity_h_pelvic_recovered_customized to typed fields: a
 * ConstraintLayout root holding a RecyclerView, a TitleView and the recoveredAdd ImageView. The
 * inflate methods inflate that layout and delegate to bind, which finds the three children by id
 * and throws naming the first one absent. The recoveredAdd id is looked up here only under this
 * binding's own root.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHPelvicRecoveredCustomizedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView customizedList;

  @NonNull
  public final TitleView customizedTitle;

  @NonNull
  public final ImageView recoveredAdd;

  private ActivityHPelvicRecoveredCustomizedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView customizedList, @NonNull TitleView customizedTitle,
      @NonNull ImageView recoveredAdd) {
    this.rootView = rootView;
    this.customizedList = customizedList;
    this.customizedTitle = customizedTitle;
    this.recoveredAdd = recoveredAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHPelvicRecoveredCustomizedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHPelvicRecoveredCustomizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the root by hand keeps inflate returning the root, not the parent, for bind.
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_h_pelvic_recovered_customized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHPelvicRecoveredCustomizedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order customizedList, customizedTitle, recoveredAdd. A miss breaks out
    // with id still naming the view just searched for, so later views are not checked.
    missingId: {
      id = R.id.customizedList;
      RecyclerView customizedList = ViewBindings.findChildViewById(rootView, id);
      if (customizedList == null) {
        break missingId;
      }

      id = R.id.customizedTitle;
      TitleView customizedTitle = ViewBindings.findChildViewById(rootView, id);
      if (customizedTitle == null) {
        break missingId;
      }

      id = R.id.recoveredAdd;
      ImageView recoveredAdd = ViewBindings.findChildViewById(rootView, id);
      if (recoveredAdd == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityHPelvicRecoveredCustomizedBinding((ConstraintLayout) rootView,
          customizedList, customizedTitle, recoveredAdd);
    }
    // Turns the numeric id into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
