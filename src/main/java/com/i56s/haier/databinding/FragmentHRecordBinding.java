/*
 * Binds the fragment_h_record layout: seven children, six HomeItemView and a TitleView, are found
 * by id under a ConstraintLayout root and kept in final fields. inflate produces the tree and
 * hands it to bind. bind returns a binding only when every child is present and otherwise throws a
 * NullPointerException naming the missing id.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;
import com.i56s.haier.views.HomeItemView;
import com.i56s.ktlib.views.TitleView;

public final class FragmentHRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HomeItemView recordFbkf;

  /**
   * recordNone is a HomeItemView like its neighbours and is required by bind just as they are; a
   * layout without it fails to bind.
   */
  @NonNull
  public final HomeItemView recordNone;

  @NonNull
  public final HomeItemView recordPdjby;

  @NonNull
  public final HomeItemView recordPdjkf;

  @NonNull
  public final HomeItemView recordPdjpg;

  @NonNull
  public final HomeItemView recordPdjxl;

  @NonNull
  public final TitleView recordTitle;

  /**
   * Private; instances come only from bind, after all seven views are confirmed non-null.
   */
  private FragmentHRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull HomeItemView recordFbkf, @NonNull HomeItemView recordNone,
      @NonNull HomeItemView recordPdjby, @NonNull HomeItemView recordPdjkf,
      @NonNull HomeItemView recordPdjpg, @NonNull HomeItemView recordPdjxl,
      @NonNull TitleView recordTitle) {
    this.rootView = rootView;
    this.recordFbkf = recordFbkf;
    this.recordNone = recordNone;
    this.recordPdjby = recordPdjby;
    this.recordPdjkf = recordPdjkf;
    this.recordPdjpg = recordPdjpg;
    this.recordPdjxl = recordPdjxl;
    this.recordTitle = recordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller gets a free-standing root to add wherever it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.fragment_h_record, parent, false);
    if (attachToParent) {
      // Runs only when asked, and then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // Checks run in field order; e.g. a layout missing recordPdjpg and recordTitle fails at
    // recordPdjpg, the fifth lookup, and recordTitle is never searched.
    missingId: {
      id = R.id.recordFbkf;
      HomeItemView recordFbkf = ViewBindings.findChildViewById(rootView, id);
      if (recordFbkf == null) {
        break missingId;
      }

      id = R.id.recordNone;
      HomeItemView recordNone = ViewBindings.findChildViewById(rootView, id);
      if (recordNone == null) {
        break missingId;
      }

      id = R.id.recordPdjby;
      HomeItemView recordPdjby = ViewBindings.findChildViewById(rootView, id);
      if (recordPdjby == null) {
        break missingId;
      }

      id = R.id.recordPdjkf;
      HomeItemView recordPdjkf = ViewBindings.findChildViewById(rootView, id);
      if (recordPdjkf == null) {
        break missingId;
      }

      id = R.id.recordPdjpg;
      HomeItemView recordPdjpg = ViewBindings.findChildViewById(rootView, id);
      if (recordPdjpg == null) {
        break missingId;
      }

      id = R.id.recordPdjxl;
      HomeItemView recordPdjxl = ViewBindings.findChildViewById(rootView, id);
      if (recordPdjxl == null) {
        break missingId;
      }

      id = R.id.recordTitle;
      TitleView recordTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check, reached only after every lookup returned a
      // view.
      return new FragmentHRecordBinding((ConstraintLayout) rootView, recordFbkf, recordNone,
          recordPdjby, recordPdjkf, recordPdjpg, recordPdjxl, recordTitle);
    }
    // Throwing a NullPointerException rather than returning null makes a layout that lacks a
    // required id fail at bind time, with the id's resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
