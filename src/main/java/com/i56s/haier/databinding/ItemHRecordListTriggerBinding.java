/*
 * Gives typed access to the twelve text views of one trigger record row built from
 * item_h_record_list_trigger. Both inflate overloads lead into bind, which looks the views up one
 * by one in declaration order. It stops at the first id it cannot find and throws with that id's
 * resource name, so every public field is non-null for the life of the binding.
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
 * Binding for item_h_record_list_trigger. All of its views are required.
 */
public final class ItemHRecordListTriggerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView triggerDate;

  @NonNull
  public final TextView triggerName;

  @NonNull
  public final TextView tvCgyzcsValue;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFjMaxValue;

  @NonNull
  public final TextView tvFjyzValue;

  @NonNull
  public final TextView tvPdjMaxValue;

  @NonNull
  public final TextView tvXldjValue;

  /**
   * Only bind calls this, passing views it has already checked against null. The argument order
   * matches the field order and the order of the lookups in bind.
   */
  private ItemHRecordListTriggerBinding(@NonNull LinearLayout rootView, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView triggerDate, @NonNull TextView triggerName, @NonNull TextView tvCgyzcsValue, @NonNull TextView tvDuration, @NonNull TextView tvFjMaxValue, @NonNull TextView tvFjyzValue, @NonNull TextView tvPdjMaxValue, @NonNull TextView tvXldjValue) {
    this.rootView = rootView;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.triggerDate = triggerDate;
    this.triggerName = triggerName;
    this.tvCgyzcsValue = tvCgyzcsValue;
    this.tvDuration = tvDuration;
    this.tvFjMaxValue = tvFjMaxValue;
    this.tvFjyzValue = tvFjyzValue;
    this.tvPdjMaxValue = tvPdjMaxValue;
    this.tvXldjValue = tvXldjValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHRecordListTriggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHRecordListTriggerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false, so a parent that is passed still provides layout params.
    // Attaching happens only through addView, when attachToParent is true.
    View root = inflater.inflate(R.layout.item_h_record_list_trigger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHRecordListTriggerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns twelve null checks into one exit. Any lookup that returns null
    // breaks to the throw after the block, with id left on that lookup's id.
    missingId: {
      // textView3, textView4, textView8 and textView9 are required like the rest, and dropping any
      // of their ids from the layout makes bind throw.
      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.triggerDate;
      TextView triggerDate = ViewBindings.findChildViewById(rootView, id);
      if (triggerDate == null) {
        break missingId;
      }

      id = R.id.triggerName;
      TextView triggerName = ViewBindings.findChildViewById(rootView, id);
      if (triggerName == null) {
        break missingId;
      }

      id = R.id.tvCgyzcsValue;
      TextView tvCgyzcsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCgyzcsValue == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvFjMaxValue;
      TextView tvFjMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFjMaxValue == null) {
        break missingId;
      }

      id = R.id.tvFjyzValue;
      TextView tvFjyzValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFjyzValue == null) {
        break missingId;
      }

      id = R.id.tvPdjMaxValue;
      TextView tvPdjMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPdjMaxValue == null) {
        break missingId;
      }

      id = R.id.tvXldjValue;
      TextView tvXldjValue = ViewBindings.findChildViewById(rootView, id);
      if (tvXldjValue == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have succeeded. The cast expects the layout's root to
      // be a LinearLayout.
      return new ItemHRecordListTriggerBinding((LinearLayout) rootView, textView3, textView4, textView8, textView9, triggerDate, triggerName, tvCgyzcsValue, tvDuration, tvFjMaxValue, tvFjyzValue, tvPdjMaxValue, tvXldjValue);
    }
    // getResourceName turns the int id into its full name. When tvXldjValue is the missing view,
    // the message ends in id/tvXldjValue rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
