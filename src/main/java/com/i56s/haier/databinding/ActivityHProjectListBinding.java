/*
 * Ties the views of R.layout.activity_h_project_list to typed fields: a ConstraintLayout root
 * holding the curingList RecyclerView, the curingTitle TitleView, and the pelvicImg07 and
 * recoveredAdd ImageViews. The inflate methods inflate that layout and hand its root to bind. bind
 * checks the four children in order and builds the instance only when all are present, otherwise
 * throwing NullPointerException with the missing view's resource name.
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

public final class ActivityHProjectListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView curingList;

  @NonNull
  public final TitleView curingTitle;

  @NonNull
  public final ImageView pelvicImg07;

  @NonNull
  public final ImageView recoveredAdd;

  private ActivityHProjectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView curingList, @NonNull TitleView curingTitle,
      @NonNull ImageView pelvicImg07, @NonNull ImageView recoveredAdd) {
    this.rootView = rootView;
    this.curingList = curingList;
    this.curingTitle = curingTitle;
    this.pelvicImg07 = pelvicImg07;
    this.recoveredAdd = recoveredAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHProjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the root by hand keeps the returned view as this layout's root. attachToParent true
    // needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.activity_h_project_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHProjectListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go curingList, curingTitle, pelvicImg07, recoveredAdd. The first null skips the
    // rest, with id left naming it.
    missingId: {
      id = R.id.curingList;
      RecyclerView curingList = ViewBindings.findChildViewById(rootView, id);
      if (curingList == null) {
        break missingId;
      }

      id = R.id.curingTitle;
      TitleView curingTitle = ViewBindings.findChildViewById(rootView, id);
      if (curingTitle == null) {
        break missingId;
      }

      id = R.id.pelvicImg07;
      ImageView pelvicImg07 = ViewBindings.findChildViewById(rootView, id);
      if (pelvicImg07 == null) {
        break missingId;
      }

      id = R.id.recoveredAdd;
      ImageView recoveredAdd = ViewBindings.findChildViewById(rootView, id);
      if (recoveredAdd == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityHProjectListBinding((ConstraintLayout) rootView, curingList, curingTitle,
          pelvicImg07, recoveredAdd);
    }
    // If only recoveredAdd is absent, the message ends with the resource name of
    // R.id.recoveredAdd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
