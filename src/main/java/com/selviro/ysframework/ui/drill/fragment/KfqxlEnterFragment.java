/*
 * Entry screen for a drill family whose options go through KfqHttpUtils; each network-backed mode
 * logs in first and continues only on a positive result. Stage mode and stage setting both read
 * the saved stage: stage mode enters it directly when a project code is set, and otherwise both
 * open SelectKfqStageDialog, which saves the pick. When the dialog reports hadGroup, the save
 * follows a confirmation and a cancelStageSetting call. A save button downloads the first adapter
 * image with Glide and writes it to the album on a background thread, and initData only loads the
 * project.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.widget.layout.SettingBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.http.glide.GlideApp;
import com.selviro.ysframework.http.kfq.KfqHttpUtils;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.ui.common.dialog.SelectKfqStageDialog;
import com.selviro.ysframework.ui.drill.activity.KfqxlFreeEnterActivity;
import com.selviro.ysframework.ui.drill.activity.KfqxlSceneEnterActivity;
import com.selviro.ysframework.ui.drill.activity.KfqxlShareActivity;
import com.selviro.ysframework.ui.drill.activity.KfqxlStageEnterActivity;
import com.selviro.ysframework.ui.drill.adapter.DrillEnterImageAdapter;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;
import com.selviro.ysframework.ui.record.activity.RecordActivity;

import java.io.File;

public final class KfqxlEnterFragment extends BaseNormalDrillEnterFragment {
    /**
     * Arguments carry "type" and "code" strings; getDrillProjectCode returns the same "code"
     * value.
     */
    public static KfqxlEnterFragment newInstance() {
        KfqxlEnterFragment fragment = new KfqxlEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "11111");
        bundle.putString("code", "374946586196705280");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final int getChildLayoutId() {
        return R.layout.kfqxl_enter_fragment;
    }

    @Override
    protected final String getDrillProjectCode() {
        return "374946586196705280";
    }

    @Override
    protected final void startDrill() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Each network step runs inside the previous one's callback, so the next starts only after
        // the previous answers; a login result of zero or less ends the chain with no message from
        // this class.
        switch (view.getId()) {
            case R.id.sb_stage_drill_mode:
                // 阶段模式
                KfqHttpUtils.login(getAttachActivity(), result -> {
                    if (result > 0) {
                        // An empty project code in the stored setting means no stage is set yet,
                        // so the user must choose one, and the dialog is told to enter the stage
                        // after saving.
                        KfqHttpUtils.readStageSetting(getAttachActivity(), readStageSetting -> {
                            if (TextUtils.isEmpty(readStageSetting.getProjectcode())) {
                                showSelectKfqStageDialog(true, "");
                            } else {
                                KfqxlStageEnterActivity.start(getContext(), readStageSetting);
                            }
                        });
                    }
                });

                break;

            case R.id.sb_free_drill_mode:
                // 自由模式
                checkLoginStart(KfqxlFreeEnterActivity.class);
                break;

            case R.id.sb_scene_drill_mode:
                // 情景模式
                checkLoginStart(KfqxlSceneEnterActivity.class);
                break;

            case R.id.sb_stage_setting:
                // 阶段设置
                KfqHttpUtils.login(getAttachActivity(), result -> {
                    if (result > 0) {
                        KfqHttpUtils.readStageSetting(getAttachActivity(), readStageSetting -> {
                            // Here the current code is passed to the dialog as its initial data,
                            // and a successful save only shows a toast, not the stage screen.
                            showSelectKfqStageDialog(false, readStageSetting.getProjectcode());
                        });
                    }
                });
                break;
            case R.id.sb_share_have_gift:
                // 分享有礼
                checkLoginStart(KfqxlShareActivity.class);
                break;
            case R.id.sb_record:
                // The record list opens directly, with no login or request.
                RecordActivity.start(getContext(), StringUtils.getString(R.string.kfqxl_record), "22222", null);
                break;
            case R.id.btnSave: {
                // Only the first image in the adapter list is saved; an empty list shows a toast
                // instead.
                DrillEnterImageAdapter adapter = getAdapter();
                if (!adapter.getData().isEmpty()) {
                    String url = adapter.getData().get(0);
                    // Glide loads the bitmap first; the progress dialog appears only once the
                    // bitmap is ready, so a load that never completes shows no dialog.
                    GlideApp.with(KfqxlEnterFragment.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            showDialog();
                            // Saving runs on ThreadUtils' single background thread, keeping the
                            // PNG encoding and file write off the main thread; onSuccess and
                            // onDone are delivered back on the main thread.
                            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<File>() {
                                @Override
                                public File doInBackground() {
                                    return ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
                                }

                                @Override
                                public void onSuccess(File result) {
                                    // A null file from save2Album selects the failure message; any
                                    // file selects the success message.
                                    toast(result == null ? R.string.save_failure : R.string.save_ok);
                                }

                                @Override
                                protected void onDone() {
                                    // onDone hides the dialog after the task ends, pairing the
                                    // showDialog call above.
                                    super.onDone();
                                    hideDialog();
                                }
                            });
                        }
                    });
                } else {
                    ToastUtils.showShort("没有可用图片");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * enterStage picks what follows a successful save: true starts the stage screen with the saved
     * result, false only shows a toast. projectCode is handed to the dialog as its initial data.
     */
    private void showSelectKfqStageDialog(final boolean enterStage, String projectCode) {
        new SelectKfqStageDialog.Builder(getContext()).setData(projectCode).setListener((dialog, selectedProjectCode, hadGroup) -> {

            // When hadGroup is true the user confirms first; the old stage is then cancelled, and
            // the new one is saved only inside the cancel callback, which keeps that order. The
            // save runs only from the confirm listener.
            if (hadGroup) {
                // 警告一下
                DialogUtils.showConfirm(getContext(), R.string.kfqxl_stage_select_hint, dialog1 -> KfqHttpUtils.cancelStageSetting(getAttachActivity(), result1 -> {
                    KfqHttpUtils.saveStageSetting(getAttachActivity(), selectedProjectCode, result -> {
                        if (enterStage) {
                            KfqxlStageEnterActivity.start(getContext(), result);
                        } else {
                            toast(R.string.kfqxl_save_stage_ok);
                        }
                    });
                }));
            } else {
                KfqHttpUtils.saveStageSetting(getAttachActivity(), selectedProjectCode, result -> {
                    if (enterStage) {
                        KfqxlStageEnterActivity.start(getContext(), result);
                    } else {
                        toast(R.string.kfqxl_save_stage_ok);
                    }
                });
            }
        }).show();
    }

    /**
     * Shared login gate for the modes that simply open an activity: startActivity runs only for a
     * positive login result.
     */
    private void checkLoginStart(Class<? extends Activity> cls) {
        KfqHttpUtils.login(getAttachActivity(), result -> {
            if (result > 0) {
                startActivity(cls);
            }
        });
    }

    @Override
    protected final void initView() {
        super.initView();
        // btnSave is registered together with the mode bars, so the image save goes through the
        // same onClick switch.
        setOnClickListener(R.id.btnSave, R.id.sb_stage_drill_mode, R.id.sb_free_drill_mode, R.id.sb_scene_drill_mode, R.id.sb_stage_setting, R.id.sb_share_have_gift, R.id.sb_record);
    }

    @Override
    protected final void initData() {
        // Only the project is loaded; no device flags are applied to the bars here.
        loadDrillProject();
    }

    /**
     * Same flag rule as the EMG entry fragment: -1 hides the bar, 1 gives the normal colour, and
     * any other value keeps it visible in the disabled colour.
     */
    private void setBarTextColor(int support, @IdRes int id) {
        SettingBar settingBar = findViewById(id);
        settingBar.setVisibility(support == -1 ? View.GONE : View.VISIBLE);
        settingBar.setLeftTextColor(support == 1 ? ContextCompat.getColor(getAttachActivity(), R.color.setting_bar_left_text_color) : ContextCompat.getColor(getAttachActivity(), R.color.text_disable_color));
    }
}
