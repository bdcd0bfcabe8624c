/*
 * Binds a LinearLayout root with six TextViews for one row of the record list. inflate builds the
 * view tree unattached, adds it to the parent if asked, then calls bind. bind looks up the six ids
 * in a fixed order and constructs the holder only when none is missing. Any missing view ends in a
 * NullPointerException naming the first absent id.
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
 * Binding for item_h_record_list_pdjpg. All of its views are required.
 */
public final class ItemHRecordListPdjpgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pdjpgDate;

  @NonNull
  public final TextView pdjpgDev;

  @NonNull
  public final TextView pdjpgDuration;

  @NonNull
  public final TextView pdjpgFjMax;

  @NonNull
  public final TextView pdjpgMax;

  @NonNull
  public final TextView pdjpgName;

  /**
   * Private; reached only from bind after all six views are found.
   */
  private ItemHRecordListPdjpgBinding(@NonNull LinearLayout rootView, @NonNull TextView pdjpgDate, @NonNull TextView pdjpgDev, @NonNull TextView pdjpgDuration, @NonNull TextView pdjpgFjMax, @NonNull TextView pdjpgMax, @NonNull TextView pdjpgName) {
    this.rootView = rootView;
    this.pdjpgDate = pdjpgDate;
    this.pdjpgDev = pdjpgDev;
    this.pdjpgDuration = pdjpgDuration;
    this.pdjpgFjMax = pdjpgFjMax;
    this.pdjpgMax = pdjpgMax;
    this.pdjpgName = pdjpgName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHRecordListPdjpgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHRecordListPdjpgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is never left to the inflater; addView below does it, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_h_record_list_pdjpg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHRecordListPdjpgBinding bind(@NonNull View rootView) {
    // Set before every lookup, so it names the failing view after a break.
    int id;
    missingId: {
      // The checks run in field order; for example, with pdjpgMax missing, pdjpgName is never
      // looked up.
      id = R.id.pdjpgDate;
      TextView pdjpgDate = ViewBindings.findChildViewById(rootView, id);
      if (pdjpgDate == null) {
        break missingId;
      }

      id = R.id.pdjpgDev;
      TextView pdjpgDev = ViewBindings.findChildViewById(rootView, id);
      if (pdjpgDev == null) {
        break missingId;
      }

      id = R.id.pdjpgDuration;
      TextView pdjpgDuration = ViewBindings.findChildViewById(rootView, id);
      if (pdjpgDuration == null) {
        break missingId;
      }

      id = R.id.pdjpgFjMax;
      TextView pdjpgFjMax = ViewBindings.findChildViewById(rootView, id);
      if (pdjpgFjMax == null) {
        break missingId;
      }

      id = R.id.pdjpgMax;
      TextView pdjpgMax = ViewBindings.findChildViewById(rootView, id);
      if (pdjpgMax == null) {
        break missingId;
      }

      id = R.id.pdjpgName;
      TextView pdjpgName = ViewBindings.findChildViewById(rootView, id);
      if (pdjpgName == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new ItemHRecordListPdjpgBinding((LinearLayout) rootView, pdjpgDate, pdjpgDev, pdjpgDuration, pdjpgFjMax, pdjpgMax, pdjpgName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a missing pdjpgDev yields a message ending in id/pdjpgDev.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
