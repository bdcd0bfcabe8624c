/*
 * Shows a full-screen result dialog with this round's score, the best score, and a marker that
 * appears when the score is a new best. The cancel and sure buttons report back through
 * GradeClick. Depending on isFinish, sure either closes the hosting activity or hands the click to
 * that callback.
 */
package com.i56s.haier.game.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.i56s.haier.R;

public class GradeDialog extends BaseDialog {
  ImageView back;
  TextView refreshCode;
  TextView thisScore;
  TextView topScore;
  TextView cancel;
  TextView sure;
  GradeClick gradeClick;
  /**
   * Decides what sure does: true finishes the activity and skips the callback, false passes the
   * click to gradeClick.
   */
  private boolean isFinish;

  public GradeDialog(Activity context, boolean isFinish) {
    super(context);
    this.isFinish = isFinish;
  }

  public void setGradeClick(GradeClick gradeClick) {
    this.gradeClick = gradeClick;
  }

  @Override
  protected int setLayoutId() {
    return R.layout.game_h_viewstub_shark_grade;
  }

  @Override
  protected void initData() {
    super.initData();
    back = findViewById(R.id.back);
    refreshCode = findViewById(R.id.refresh_code);
    thisScore = findViewById(R.id.this_score);
    topScore = findViewById(R.id.top_score);
    cancel = findViewById(R.id.cancel);
    sure = findViewById(R.id.sure);
    cancel.setOnClickListener(this::onViewClicked);
    sure.setOnClickListener(this::onViewClicked);
  }

  public void onViewClicked(View view) {
    if (view.getId() == R.id.cancel) {
      if (gradeClick != null) {
        gradeClick.onCancelClick(view);
      }
      // On cancel, the callback runs before the dialog closes; on sure, the dialog is dismissed
      // first.
      dismiss();
    } else if (view.getId() == R.id.sure) {
      dismiss();
      if (isFinish) {
        getActivity().finish();
      } else {
        if (gradeClick != null) {
          // Sure is reported through the same onCancelClick as cancel, so a listener must compare
          // the view id to tell the two apart.
          gradeClick.onCancelClick(view);
        }
      }

    }
  }

  public void show() {
    super.show();
    // The attributes are changed after super.show() so the shown window stretches to fill the
    // screen in both directions.
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    window.setAttributes(lp);
  }


  /**
   * Uses views looked up in initData, so call it only after they exist. The marker is only ever
   * made visible, never hidden again, and a null isTop throws when it is unboxed.
   */
  public void setScore(int this_score, int top_score, Boolean isTop) {
    thisScore.setText("" + this_score);
    topScore.setText("" + top_score);
    if (isTop) {
      refreshCode.setVisibility(View.VISIBLE);
    }
  }

  public interface GradeClick {
    void onCancelClick(View view);
  }


}
