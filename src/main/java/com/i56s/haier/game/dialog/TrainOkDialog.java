/*
 * Shows a training result with the current score, the best score and a marker for a new best. Its
 * sure button dismisses the dialog and, when isFinish is true, also finishes the hosting activity.
 */
package com.i56s.haier.game.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.i56s.haier.R;

public class TrainOkDialog extends BaseDialog {
  TextView thisScore;
  TextView topScore;
  TextView sure;
  TextView refreshCode;
  private boolean isFinish;

  public TrainOkDialog(Activity context, boolean isFinish) {
    super(context);
    this.isFinish = isFinish;
  }

  @Override
  protected int setLayoutId() {
    return R.layout.game_h_dialog_bear_train_ok;
  }

  @Override
  protected void initData() {
    super.initData();
    refreshCode = findViewById(R.id.refresh_code);
    thisScore = findViewById(R.id.this_score);
    topScore = findViewById(R.id.top_score);
    sure = findViewById(R.id.sure);
    sure.setOnClickListener(this::onViewClicked);
  }


  /**
   * Uses views looked up in initData, so call it only after they exist. A null isTop throws on
   * unboxing, and the marker is never hidden again.
   */
  public void setScore(int this_score, int top_score, Boolean isTop) {
    thisScore.setText("" + this_score);
    topScore.setText("" + top_score);
    if (isTop) {
      refreshCode.setVisibility(View.VISIBLE);
    }
  }


  public void onViewClicked(View view) {
    if (view.getId() == R.id.sure) {
      dismiss();
      // When isFinish is false, sure only dismisses the dialog; no callback is offered.
      if (isFinish) {
        getActivity().finish();
      }
    }
  }


}
