/*
 * Binds the views of the activity_h_consume layout under a ConstraintLayout root: a card view, a
 * recycler list, a linear layout, a title view, three text views and two views typed only as View.
 * inflate creates the tree and passes its root to bind. bind resolves all nine ids in field order
 * before calling the private constructor, so every field of a returned binding is non-null. The
 * first id not found is named in a NullPointerException.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHConsumeBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so the layout's root element must be of that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final TextView conBind;

  @NonNull
  public final RecyclerView conList;

  @NonNull
  public final TextView conUnBind;

  @NonNull
  public final TitleView consumeTitle;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView tvUserInfo;

  /**
   * Typed as plain View, so any widget under viewLine1 or viewLine2 satisfies bind; only their
   * presence is checked, never their class.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Private, so the nine views arrive here only from bind, after each lookup has returned
   * non-null.
   */
  private ActivityHConsumeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView1, @NonNull TextView conBind, @NonNull RecyclerView conList,
      @NonNull TextView conUnBind, @NonNull TitleView consumeTitle,
      @NonNull LinearLayout linearLayout2, @NonNull TextView tvUserInfo, @NonNull View viewLine1,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.cardView1 = cardView1;
    this.conBind = conBind;
    this.conList = conList;
    this.conUnBind = conUnBind;
    this.consumeTitle = consumeTitle;
    this.linearLayout2 = linearLayout2;
    this.tvUserInfo = tvUserInfo;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHConsumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHConsumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and attached below by addView, which requires a non-null
    // parent when attachToParent is true; bind then runs on the root either way.
    View root = inflater.inflate(R.layout.activity_h_consume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHConsumeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // If conList is absent, for example, the lookups stop there and conUnBind and the views after
    // it are never looked up.
    missingId: {
      id = R.id.cardView1;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.conBind;
      TextView conBind = ViewBindings.findChildViewById(rootView, id);
      if (conBind == null) {
        break missingId;
      }

      id = R.id.conList;
      RecyclerView conList = ViewBindings.findChildViewById(rootView, id);
      if (conList == null) {
        break missingId;
      }

      id = R.id.conUnBind;
      TextView conUnBind = ViewBindings.findChildViewById(rootView, id);
      if (conUnBind == null) {
        break missingId;
      }

      id = R.id.consumeTitle;
      TitleView consumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (consumeTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.tvUserInfo;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the ConstraintLayout cast is the last
      // check, made on the root.
      return new ActivityHConsumeBinding((ConstraintLayout) rootView, cardView1, conBind, conList,
          conUnBind, consumeTitle, linearLayout2, tvUserInfo, viewLine1, viewLine2);
    }
    // The message carries the full resource name, such as com.i56s.haier:id/conList for a missing
    // conList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
