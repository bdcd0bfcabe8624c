/*
 * Binds the consumable management layout, whose root is a LinearLayout, and exposes two buttons, a
 * RecyclerView, a refresh container and a user-info text view as final fields. inflate inflates
 * the layout detached and passes the root to bind. bind finds each view by id in a fixed order and
 * throws with the name of the first one that is absent. A binding is only built when all five
 * views are found.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selviro.ysframework.R;

@SuppressWarnings("unused")
public final class ConsumableManageActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnBinding;

  @NonNull
  public final AppCompatButton btnUnbinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout searchRefresh;

  @NonNull
  public final TextView tvUserInfo;

  private ConsumableManageActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnBinding, @NonNull AppCompatButton btnUnbinding,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout searchRefresh,
      @NonNull TextView tvUserInfo) {
    this.rootView = rootView;
    this.btnBinding = btnBinding;
    this.btnUnbinding = btnUnbinding;
    this.recyclerView = recyclerView;
    this.searchRefresh = searchRefresh;
    this.tvUserInfo = tvUserInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsumableManageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsumableManageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because attaching here would make the inflater return
    // parent rather than the inflated root that bind needs.
    View root = inflater.inflate(R.layout.consumable_manage_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsumableManageActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of these lookups decides which id is reported when several views are missing.
    // Resource ids such as btn_binding map to camel-case fields such as btnBinding.
    missingId: {
      id = R.id.btn_binding;
      AppCompatButton btnBinding = ViewBindings.findChildViewById(rootView, id);
      if (btnBinding == null) {
        break missingId;
      }

      id = R.id.btn_unbinding;
      AppCompatButton btnUnbinding = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbinding == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchRefresh;
      SmartRefreshLayout searchRefresh = ViewBindings.findChildViewById(rootView, id);
      if (searchRefresh == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ConsumableManageActivityBinding((LinearLayout) rootView, btnBinding, btnUnbinding,
          recyclerView, searchRefresh, tvUserInfo);
    }
    // Reached only after a break, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
