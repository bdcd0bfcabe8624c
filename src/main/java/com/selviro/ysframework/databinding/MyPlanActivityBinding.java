/*
 * Binds the my_plan_activity layout: two ImageViews, a RecyclerView and an included section
 * wrapped in its own ViewEmptyBinding. bind finds the four children in order. For view_empty it
 * hands the found subtree to ViewEmptyBinding.bind before building this binding, so callers reach
 * the nested views through the viewEmpty field.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.ysframework.R;

public final class MyPlanActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView planQuestion;

  @NonNull
  public final ImageView planSelected;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds a nested binding rather than a View; the nested binding's root is the view found under
   * R.id.view_empty.
   */
  @NonNull
  public final ViewEmptyBinding viewEmpty;

  private MyPlanActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView planQuestion,
      @NonNull ImageView planSelected, @NonNull RecyclerView recyclerView,
      @NonNull ViewEmptyBinding viewEmpty) {
    this.rootView = rootView;
    this.planQuestion = planQuestion;
    this.planSelected = planSelected;
    this.recyclerView = recyclerView;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPlanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPlanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off so root is the layout's top view, which must be a LinearLayout for the
    // cast in bind.
    View root = inflater.inflate(R.layout.my_plan_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPlanActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.planQuestion;
      ImageView planQuestion = ViewBindings.findChildViewById(rootView, id);
      if (planQuestion == null) {
        break missingId;
      }

      id = R.id.planSelected;
      ImageView planSelected = ViewBindings.findChildViewById(rootView, id);
      if (planSelected == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_empty;
      // Looked up as a plain View because only its presence is checked here; the nested binding
      // does the typed lookups.
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }
      // Runs only after the null check, so ViewEmptyBinding.bind always gets an existing view;
      // anything it throws propagates out of this method, since nothing here catches it.
      ViewEmptyBinding binding_viewEmpty = ViewEmptyBinding.bind(viewEmpty);

      return new MyPlanActivityBinding((LinearLayout) rootView, planQuestion, planSelected,
          recyclerView, binding_viewEmpty);
    }
    // Only the four IDs checked above can reach this line; exceptions from the nested bind leave
    // the method before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
