/*
 * Gives typed access to the five text views of one recovery record row built from
 * item_h_record_list_recovery. Both inflate overloads lead into bind, which looks each view up by
 * id. If a view is absent, bind throws with that id's resource name, so an instance only exists
 * once every view has been found.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;

/**
 * Binding for item_h_record_list_recovery. All of its views are required.
 */
public final class ItemHRecordListRecoveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMaxStrength;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so bind is the only way in, and bind calls this only after every lookup has returned
   * a non-null view.
   */
  private ItemHRecordListRecoveryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate, @NonNull TextView tvDevice, @NonNull TextView tvDuration, @NonNull TextView tvMaxStrength, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvDevice = tvDevice;
    this.tvDuration = tvDuration;
    this.tvMaxStrength = tvMaxStrength;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHRecordListRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHRecordListRecoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. The view is
    // added by addView below when attachToParent is set, and the one-argument inflate passes no
    // parent at all.
    View root = inflater.inflate(R.layout.item_h_record_list_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHRecordListRecoveryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still holding the id
    // of the lookup that failed. If tvDate and tvDevice exist but tvDuration does not, the message
    // names tvDuration.
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDevice;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvMaxStrength;
      TextView tvMaxStrength = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxStrength == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout, the type getRoot returns.
      return new ItemHRecordListRecoveryBinding((LinearLayout) rootView, tvDate, tvDevice, tvDuration, tvMaxStrength, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
