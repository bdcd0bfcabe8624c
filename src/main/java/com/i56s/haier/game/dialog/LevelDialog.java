/*
 * Lets the player pick a low or high level for one game type. The choice is stored through
 * AppSPUtils under gameType, and each change is reported to ILevelDialogClickListener. Start makes
 * sure a level is stored, closes the dialog and tells the listener to begin.
 */
package com.i56s.haier.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.i56s.haier.R;
import com.i56s.haier.game.utils.AppSPUtils;

public class LevelDialog extends BaseDialog {
  private ILevelDialogClickListener listener;
  LinearLayout ll_level_low;
  LinearLayout ll_level_height;
  private int gameType;

  public LevelDialog(Activity context, int gameType, ILevelDialogClickListener listener) {
    super(context);
    this.gameType = gameType;
    this.listener = listener;
  }

  public void show() {
    super.show();
  }

  @Override
  protected void initData() {
    ll_level_low = findViewById(R.id.ll_level_low);
    ll_level_height = findViewById(R.id.ll_level_height);
    ll_level_low.setOnClickListener(this::onViewClicked);
    ll_level_height.setOnClickListener(this::onViewClicked);

    findViewById(R.id.ll_level_start).setOnClickListener(this::onViewClicked);
    findViewById(R.id.ic_back).setOnClickListener(this::onViewClicked);

    // Shows the stored level before any click; getData below has an empty body.
    initData2();
    getData();
  }


  @Override
  protected int setLayoutId() {
    return R.layout.game_h_dialog_level;
  }

  private void initData2() {
    int level = AppSPUtils.readGameLevel(gameType);
    // A stored 0 means no choice yet and is shown as low; any value other than 0, 1 or 2 leaves
    // both options unselected.
    if (level == 1 || level == 0) {
      //选中初级
      ll_level_low.setSelected(true);
    } else if (level == 2) {
      //选中高级
      ll_level_height.setSelected(true);
    }
  }

  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.ic_back) {

      dismiss();
    } else if (id == R.id.ll_level_low) {
      //初级
      setLevel(1);
    } else if (id == R.id.ll_level_height) {
      //高级
      setLevel(2);
    } else if (id == R.id.ll_level_start) {
      // Reads the level back from storage instead of keeping a field. If it is still 0,
      // setLevel(1) saves low and also fires levelChange(1) before start runs.
      int level = AppSPUtils.readGameLevel(gameType);
      if (level == 0) {
        setLevel(1);
      }
      dismiss();
      if (listener != null) {
        // The listener receives this dialog after it has already been dismissed.
        listener.start(view, this);
      }

    }
  }

  /**
   * Saves first, then sets both selection states so exactly one option is selected. Any level
   * other than 1 is treated as high.
   */
  private void setLevel(int level) {
    AppSPUtils.saveGameLevel(gameType, level);
    if (level == 1) {
      ll_level_low.setSelected(true);
      ll_level_height.setSelected(false);

    } else {
      ll_level_low.setSelected(false);
      ll_level_height.setSelected(true);
    }
    if (listener != null) {
      listener.levelChange(level);
    }
  }


  private void getData() {

  }

  public interface ILevelDialogClickListener {
    void levelChange(int level);

    void start(View view, Dialog dialog);
  }

}
