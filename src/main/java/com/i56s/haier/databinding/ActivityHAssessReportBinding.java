/*
 * Holds direct references to the views of the activity_h_assess_report layout, so callers can
 * reach its text fields, two line charts, scroll view, table and title view without repeated id
 * lookups. Callers either call inflate, which builds the view tree from that layout and passes its
 * root to bind, or call bind on a tree they have already inflated. bind resolves every required id
 * below the root in a fixed order. Only when all of them are found does it hand them to the
 * private constructor, so every public field of a returned instance is non-null. A missing id ends
 * binding with a NullPointerException that names the resource.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.i56s.haier.R;
import com.i56s.ktlib.views.TitleView;

/**
 * All fields are final and set once by the constructor, so a binding stays tied to the one view
 * tree it was built from; inflating again yields a new binding holding new views.
 */
public final class ActivityHAssessReportBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts whatever view it receives to ConstraintLayout, so the
   * layout's root element must be one or a ClassCastException follows.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eseavgv;

  @NonNull
  public final TextView esecvv;

  @NonNull
  public final TextView eseorv;

  @NonNull
  public final TextView fsrrtv;

  @NonNull
  public final TextView fssmav;

  @NonNull
  public final TextView fssstv;

  @NonNull
  public final TextView reportAdd;

  @NonNull
  public final TextView reportAge;

  /**
   * Both charts are LineChart views from the charting library. A view of another class under
   * reportChart1 or reportChart2 fails the cast in bind instead of being reported as missing.
   */
  @NonNull
  public final LineChart reportChart1;

  @NonNull
  public final LineChart reportChart2;

  @NonNull
  public final TextView reportDate;

  @NonNull
  public final TextView reportDuration;

  @NonNull
  public final NestedScrollView reportEleScroll;

  @NonNull
  public final TextView reportName;

  @NonNull
  public final TextView reportSave;

  /**
   * TitleView comes from the com.i56s.ktlib views package; bind only checks that the id exists and
   * that the view can be cast to this class.
   */
  @NonNull
  public final TitleView reportTitle;

  @NonNull
  public final TextView reportTotalScore;

  @NonNull
  public final TextView reportUserName;

  @NonNull
  public final TextView reportUserName2;

  @NonNull
  public final TextView rrscorees;

  @NonNull
  public final TextView rrscorefs;

  @NonNull
  public final TextView rrscoress;

  @NonNull
  public final TextView rrscoret;

  @NonNull
  public final TextView rrscoretotal;

  @NonNull
  public final TextView rrscorewa;

  @NonNull
  public final TextView rrscorewb;

  @NonNull
  public final TextView sssavgv;

  @NonNull
  public final TextView ssscvv;

  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final TextView teav;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView wabavgv;

  @NonNull
  public final TextView wabcvv;

  @NonNull
  public final TextView wbbavgv;

  @NonNull
  public final TextView wbbcvv;

  private ActivityHAssessReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView eseavgv, @NonNull TextView esecvv, @NonNull TextView eseorv,
      @NonNull TextView fsrrtv, @NonNull TextView fssmav, @NonNull TextView fssstv,
      @NonNull TextView reportAdd, @NonNull TextView reportAge, @NonNull LineChart reportChart1,
      @NonNull LineChart reportChart2, @NonNull TextView reportDate,
      @NonNull TextView reportDuration, @NonNull NestedScrollView reportEleScroll,
      @NonNull TextView reportName, @NonNull TextView reportSave, @NonNull TitleView reportTitle,
      @NonNull TextView reportTotalScore, @NonNull TextView reportUserName,
      @NonNull TextView reportUserName2, @NonNull TextView rrscorees, @NonNull TextView rrscorefs,
      @NonNull TextView rrscoress, @NonNull TextView rrscoret, @NonNull TextView rrscoretotal,
      @NonNull TextView rrscorewa, @NonNull TextView rrscorewb, @NonNull TextView sssavgv,
      @NonNull TextView ssscvv, @NonNull TableLayout tableLayout1, @NonNull TextView teav,
      @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView wabavgv, @NonNull TextView wabcvv, @NonNull TextView wbbavgv,
      @NonNull TextView wbbcvv) {
    this.rootView = rootView;
    this.eseavgv = eseavgv;
    this.esecvv = esecvv;
    this.eseorv = eseorv;
    this.fsrrtv = fsrrtv;
    this.fssmav = fssmav;
    this.fssstv = fssstv;
    this.reportAdd = reportAdd;
    this.reportAge = reportAge;
    this.reportChart1 = reportChart1;
    this.reportChart2 = reportChart2;
    this.reportDate = reportDate;
    this.reportDuration = reportDuration;
    this.reportEleScroll = reportEleScroll;
    this.reportName = reportName;
    this.reportSave = reportSave;
    this.reportTitle = reportTitle;
    this.reportTotalScore = reportTotalScore;
    this.reportUserName = reportUserName;
    this.reportUserName2 = reportUserName2;
    this.rrscorees = rrscorees;
    this.rrscorefs = rrscorefs;
    this.rrscoress = rrscoress;
    this.rrscoret = rrscoret;
    this.rrscoretotal = rrscoretotal;
    this.rrscorewa = rrscorewa;
    this.rrscorewb = rrscorewb;
    this.sssavgv = sssavgv;
    this.ssscvv = ssscvv;
    this.tableLayout1 = tableLayout1;
    this.teav = teav;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.wabavgv = wabavgv;
    this.wabcvv = wabcvv;
    this.wbbavgv = wbbavgv;
    this.wbbcvv = wbbcvv;
  }

  /**
   * Returns the exact ConstraintLayout that bind received, the top of the tree that every other
   * field sits in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater builds no LayoutParams for the root, so the root's layout width
   * and height from the XML are dropped until the caller attaches it with parameters of its own.
   */
  @NonNull
  public static ActivityHAssessReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false, so that parent only supplies the root's
   * LayoutParams. The root is then added by hand, so the method returns the layout root rather
   * than the parent, as inflating with attach true would.
   */
  @NonNull
  public static ActivityHAssessReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_h_assess_report, parent, false);
    // attachToParent true requires a non-null parent because addView is called on it directly;
    // with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Checks the ids in the order the fields are declared, so when several views are missing only
   * the first is reported. If reportChart1 and textView4 were both absent, id would hold
   * R.id.reportChart1 when the block is left, and the message would name only that view. Each
   * lookup result is cast to the declared local type, so a view present under an id but of another
   * class, say a plain TextView under reportChart1, throws ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public static ActivityHAssessReportBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.eseavgv;
      // findChildViewById searches beneath rootView; null here means no view in that subtree
      // carries this id.
      TextView eseavgv = ViewBindings.findChildViewById(rootView, id);
      if (eseavgv == null) {
        break missingId;
      }

      id = R.id.esecvv;
      TextView esecvv = ViewBindings.findChildViewById(rootView, id);
      if (esecvv == null) {
        break missingId;
      }

      id = R.id.eseorv;
      TextView eseorv = ViewBindings.findChildViewById(rootView, id);
      if (eseorv == null) {
        break missingId;
      }

      id = R.id.fsrrtv;
      TextView fsrrtv = ViewBindings.findChildViewById(rootView, id);
      if (fsrrtv == null) {
        break missingId;
      }

      id = R.id.fssmav;
      TextView fssmav = ViewBindings.findChildViewById(rootView, id);
      if (fssmav == null) {
        break missingId;
      }

      id = R.id.fssstv;
      TextView fssstv = ViewBindings.findChildViewById(rootView, id);
      if (fssstv == null) {
        break missingId;
      }

      id = R.id.reportAdd;
      TextView reportAdd = ViewBindings.findChildViewById(rootView, id);
      if (reportAdd == null) {
        break missingId;
      }

      id = R.id.reportAge;
      TextView reportAge = ViewBindings.findChildViewById(rootView, id);
      if (reportAge == null) {
        break missingId;
      }

      id = R.id.reportChart1;
      LineChart reportChart1 = ViewBindings.findChildViewById(rootView, id);
      if (reportChart1 == null) {
        break missingId;
      }

      id = R.id.reportChart2;
      LineChart reportChart2 = ViewBindings.findChildViewById(rootView, id);
      if (reportChart2 == null) {
        break missingId;
      }

      id = R.id.reportDate;
      TextView reportDate = ViewBindings.findChildViewById(rootView, id);
      if (reportDate == null) {
        break missingId;
      }

      id = R.id.reportDuration;
      TextView reportDuration = ViewBindings.findChildViewById(rootView, id);
      if (reportDuration == null) {
        break missingId;
      }

      id = R.id.reportEleScroll;
      NestedScrollView reportEleScroll = ViewBindings.findChildViewById(rootView, id);
      if (reportEleScroll == null) {
        break missingId;
      }

      id = R.id.reportName;
      TextView reportName = ViewBindings.findChildViewById(rootView, id);
      if (reportName == null) {
        break missingId;
      }

      id = R.id.reportSave;
      TextView reportSave = ViewBindings.findChildViewById(rootView, id);
      if (reportSave == null) {
        break missingId;
      }

      id = R.id.reportTitle;
      TitleView reportTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportTitle == null) {
        break missingId;
      }

      id = R.id.reportTotalScore;
      TextView reportTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (reportTotalScore == null) {
        break missingId;
      }

      id = R.id.reportUserName;
      TextView reportUserName = ViewBindings.findChildViewById(rootView, id);
      if (reportUserName == null) {
        break missingId;
      }

      id = R.id.reportUserName2;
      TextView reportUserName2 = ViewBindings.findChildViewById(rootView, id);
      if (reportUserName2 == null) {
        break missingId;
      }

      id = R.id.rrscorees;
      TextView rrscorees = ViewBindings.findChildViewById(rootView, id);
      if (rrscorees == null) {
        break missingId;
      }

      id = R.id.rrscorefs;
      TextView rrscorefs = ViewBindings.findChildViewById(rootView, id);
      if (rrscorefs == null) {
        break missingId;
      }

      id = R.id.rrscoress;
      TextView rrscoress = ViewBindings.findChildViewById(rootView, id);
      if (rrscoress == null) {
        break missingId;
      }

      id = R.id.rrscoret;
      TextView rrscoret = ViewBindings.findChildViewById(rootView, id);
      if (rrscoret == null) {
        break missingId;
      }

      id = R.id.rrscoretotal;
      TextView rrscoretotal = ViewBindings.findChildViewById(rootView, id);
      if (rrscoretotal == null) {
        break missingId;
      }

      id = R.id.rrscorewa;
      TextView rrscorewa = ViewBindings.findChildViewById(rootView, id);
      if (rrscorewa == null) {
        break missingId;
      }

      id = R.id.rrscorewb;
      TextView rrscorewb = ViewBindings.findChildViewById(rootView, id);
      if (rrscorewb == null) {
        break missingId;
      }

      id = R.id.sssavgv;
      TextView sssavgv = ViewBindings.findChildViewById(rootView, id);
      if (sssavgv == null) {
        break missingId;
      }

      id = R.id.ssscvv;
      TextView ssscvv = ViewBindings.findChildViewById(rootView, id);
      if (ssscvv == null) {
        break missingId;
      }

      id = R.id.tableLayout1;
      TableLayout tableLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout1 == null) {
        break missingId;
      }

      id = R.id.teav;
      TextView teav = ViewBindings.findChildViewById(rootView, id);
      if (teav == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.wabavgv;
      TextView wabavgv = ViewBindings.findChildViewById(rootView, id);
      if (wabavgv == null) {
        break missingId;
      }

      id = R.id.wabcvv;
      TextView wabcvv = ViewBindings.findChildViewById(rootView, id);
      if (wabcvv == null) {
        break missingId;
      }

      id = R.id.wbbavgv;
      TextView wbbavgv = ViewBindings.findChildViewById(rootView, id);
      if (wbbavgv == null) {
        break missingId;
      }

      id = R.id.wbbcvv;
      TextView wbbcvv = ViewBindings.findChildViewById(rootView, id);
      if (wbbcvv == null) {
        break missingId;
      }

      // Reached only when none of the lookups returned null. The cast of rootView is the last
      // check and throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityHAssessReportBinding((ConstraintLayout) rootView, eseavgv, esecvv, eseorv,
          fsrrtv, fssmav, fssstv, reportAdd, reportAge, reportChart1, reportChart2, reportDate,
          reportDuration, reportEleScroll, reportName, reportSave, reportTitle, reportTotalScore,
          reportUserName, reportUserName2, rrscorees, rrscorefs, rrscoress, rrscoret, rrscoretotal,
          rrscorewa, rrscorewb, sssavgv, ssscvv, tableLayout1, teav, textView10, textView11,
          textView4, textView5, textView6, textView7, wabavgv, wabcvv, wbbavgv, wbbcvv);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name, for example
    // com.i56s.haier:id/reportChart1, so the message is readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends that name to the fixed prefix, giving for instance Missing required view with
    // ID: com.i56s.haier:id/reportChart1.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
