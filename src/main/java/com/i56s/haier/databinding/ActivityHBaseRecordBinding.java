/*
 * Binds the views of the activity_h_base_record layout under a ConstraintLayout root: a calendar,
 * a recycler list, three image views, two text views, a title view and a linear layout. inflate
 * builds the tree and passes the root to bind. bind looks up the nine ids in field order and only
 * then builds the binding through the private constructor, so a returned binding never holds a
 * null view. The first id not found is reported by resource name in a NullPointerException.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarView;
import com.i56s.haier.R;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHBaseRecordBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, since bind casts the root it is given to this type after all child
   * lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ImageView recordBack;

  /**
   * This is the com.haibin.calendarview type, not android.widget.CalendarView, so the view under
   * recordCalendar must be that class or bind throws ClassCastException.
   */
  @NonNull
  public final CalendarView recordCalendar;

  @NonNull
  public final ImageView recordNext;

  @NonNull
  public final RecyclerView recordRecycler;

  @NonNull
  public final ImageView recordRefresh;

  @NonNull
  public final TitleView recordTitle;

  @NonNull
  public final TextView recordTitleText;

  @NonNull
  public final TextView recordYear;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityHBaseRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout4, @NonNull ImageView recordBack,
      @NonNull CalendarView recordCalendar, @NonNull ImageView recordNext,
      @NonNull RecyclerView recordRecycler, @NonNull ImageView recordRefresh,
      @NonNull TitleView recordTitle, @NonNull TextView recordTitleText,
      @NonNull TextView recordYear) {
    this.rootView = rootView;
    this.linearLayout4 = linearLayout4;
    this.recordBack = recordBack;
    this.recordCalendar = recordCalendar;
    this.recordNext = recordNext;
    this.recordRecycler = recordRecycler;
    this.recordRefresh = recordRefresh;
    this.recordTitle = recordTitle;
    this.recordTitleText = recordTitleText;
    this.recordYear = recordYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHBaseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHBaseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only shapes the root's LayoutParams here. Attaching happens below through
    // addView, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_h_base_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHBaseRecordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // With both recordNext and recordYear absent, id stops at R.id.recordNext and only that name
    // reaches the message; later ids are never looked up.
    missingId: {
      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.recordBack;
      ImageView recordBack = ViewBindings.findChildViewById(rootView, id);
      if (recordBack == null) {
        break missingId;
      }

      id = R.id.recordCalendar;
      CalendarView recordCalendar = ViewBindings.findChildViewById(rootView, id);
      if (recordCalendar == null) {
        break missingId;
      }

      id = R.id.recordNext;
      ImageView recordNext = ViewBindings.findChildViewById(rootView, id);
      if (recordNext == null) {
        break missingId;
      }

      id = R.id.recordRecycler;
      RecyclerView recordRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recordRecycler == null) {
        break missingId;
      }

      id = R.id.recordRefresh;
      ImageView recordRefresh = ViewBindings.findChildViewById(rootView, id);
      if (recordRefresh == null) {
        break missingId;
      }

      id = R.id.recordTitle;
      TitleView recordTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordTitle == null) {
        break missingId;
      }

      id = R.id.recordTitleText;
      TextView recordTitleText = ViewBindings.findChildViewById(rootView, id);
      if (recordTitleText == null) {
        break missingId;
      }

      id = R.id.recordYear;
      TextView recordYear = ViewBindings.findChildViewById(rootView, id);
      if (recordYear == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the ConstraintLayout cast is the final
      // check, made on the root itself.
      return new ActivityHBaseRecordBinding((ConstraintLayout) rootView, linearLayout4, recordBack,
          recordCalendar, recordNext, recordRecycler, recordRefresh, recordTitle, recordTitleText,
          recordYear);
    }
    // A missing recordCalendar, for instance, yields the message Missing required view with ID:
    // com.i56s.haier:id/recordCalendar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
