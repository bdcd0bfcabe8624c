/*
 * Base activity for drill screens: it listens on EventBus and passes each event first to the
 * subclass's onMessageEvent and then to shared handling that stops, saves, finishes or pauses the
 * drill. For an alarm event whose fields hold "31" it plays a sound and opens one of three
 * dialogs. Subclasses supply the drill lifecycle (start, pause, restart, stop, complete, save,
 * quit) and the values shown in a floating window. That window is opened through
 * MyUtils.checkDrillWindow when the app goes to the background during a drill. The app status
 * listener is registered in initData and removed in onDestroy, and the title bar's right button
 * toggles sound.
 */
package com.selviro.ysframework.ui.drill.base;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.hjq.base.BaseDialog;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.AlarmBean;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.SocketUtils;
import com.selviro.ysframework.other.SoundUtils;
import com.selviro.ysframework.other.event.MessageEvent;
import com.selviro.ysframework.ui.common.dialog.MessageDialog;
import com.selviro.ysframework.ui.drill.activity.EMGDrillActivity;
import com.selviro.ysframework.ui.drill.activity.KfqxlDrillActivity;
import com.selviro.ysframework.ui.drill.activity.PeriodDrillActivity;
import com.selviro.ysframework.ui.drill.activity.RecoveryDrillActivity;
import com.selviro.ysframework.ui.drill.activity.StressDrillActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDrillActivity extends AppActivity {
    protected float mStressAverage;
    protected int mIMaxValue,mIIMaxValue,mMaxStrength;
    protected boolean isDisconnect;
    protected long mDrillTotalTime;
    protected long mStartDrillDate, mEndDrillDate;
    protected boolean mIsSave,mIsUpdateStartTime=true;
    protected int mDrillTotalCount;
    protected long mStartDrillTime,mEndDrillTime;
    public long mPlanDrillTotalSecond;
    protected long mRealDrillTotalSecond;
    private boolean mIsDrilling;
    private long mDrillCurrentTime = 0, mDrillTotalTimeD = 0, mDrillStartTime = 0;

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    protected abstract void onMessageEvent(MessageEvent event);
    protected abstract int getNameType();
    protected abstract String getCurrentDrillTimeStr();
    protected abstract int getCurrentDrillValue();

    protected void saveProceedDrillProject(boolean save,String projectCode,int drillType){
        // Sends the start-project message over SocketUtils only when save is true, with drillType
        // passed as a decimal string; with false it does nothing.
        if (save) {
            SocketUtils.getInstance().sendStartProject(String.valueOf(drillType), projectCode);
        }
    }
    protected void deleteProceedDrillProject(boolean save,String projectCode,int drillType) {

    }

    protected abstract void stopDrill(boolean isSave, boolean isActiveStop);

    /**
     * 训练自然结束
     */
    protected abstract void completeDrill();

    protected abstract void saveDrill(boolean save);

    protected abstract void pauseDrill(boolean isDisconnect);

    protected abstract void restartDrill();

    protected abstract void startDrill();

    protected abstract void quit();

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so background callbacks only reach this
        // activity during its lifetime.
        AppUtils.registerAppStatusChangedListener(mAppStatusListener);
    }

    public void statD() {

    }

    private final Utils.OnAppStatusChangedListener mAppStatusListener = new Utils.OnAppStatusChangedListener() {
        @Override
        public void onForeground(Activity activity) {
            LogUtils.e("前台");
        }

        @Override
        public void onBackground(Activity activity) {
            LogUtils.e("后台");
            // Subclasses can override isShowDrillWindow; by default the window is offered only
            // while isDrilling returns true.
            if (isShowDrillWindow()) {
                // 悬浮窗类型：压力训练 1，康复/周期训练 0，肌电训练 2，其他 -1
                int type = -1;
                if (activity instanceof StressDrillActivity) {
                    type = 1;
                } else if (activity instanceof RecoveryDrillActivity || (activity instanceof PeriodDrillActivity )) {
                    type = 0;
                } else if (activity instanceof EMGDrillActivity) {
                    type = 2;
                }
                // The window gets the subclass's name type, the chosen type, and the time text and
                // value read at the moment the app leaves the foreground.
                MyUtils.checkDrillWindow(BaseDrillActivity.this, true, getNameType(), type, getCurrentDrillTimeStr(), getCurrentDrillValue());
            }

        }
    };

    protected boolean isShowDrillWindow() {
        return isDrilling();
    }


    @Override
    public void onLeftClick(View view) {
        // The title bar's back button and the system back key both go through quit, so each
        // subclass decides how leaving works.
        quit();
    }

    @Override
    public void onRightClick(View view) {
        switchSound();
    }

    @Override
    public void onBackPressed() {
        quit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent_(MessageEvent event) {
        // The subclass handler runs first, so it sees the event before the shared handling below
        // may stop or finish the drill.
        onMessageEvent(event);
        handlerMessageEvent(event);
    }

    private void handlerMessageEvent(MessageEvent event) {
        switch (event.type) {
            case 1005:
                // Cleared before stopDrill, so isDrilling() already returns false inside the
                // subclass's stopDrill.
                mIsDrilling=false;
                stopDrill(false, true);
                break;
            case 2003:
                // KfqxlDrillActivity only saves without stopping; every other subclass is stopped,
                // and finish is posted 500 ms later rather than called at once.
                if (this instanceof KfqxlDrillActivity) {
                    saveDrill(false);
                } else {
                    stopDrill(false, true);
                    postDelayed(this::finish,500);
                }
                break;

            case 2002:
                // These run for every 2002 event, before the alarm fields are checked, so they
                // happen even when no field matches.
                hideDialog();
                removeCallbacks();
                AlarmBean alarmBean=((AlarmBean)event.data);
                LogUtils.d("报警",alarmBean.toString());
                // The alarm counts when any one of the six fields equals "31"; a
                // StressDrillActivity ignores it entirely.
                if(("31".equals(alarmBean.c) ||
                        "31".equals(alarmBean.d) ||
                        "31".equals(alarmBean.e) ||
                        "31".equals(alarmBean.f) ||
                        "31".equals(alarmBean.g) ||
                        "31".equals(alarmBean.h) )
                        && !(this instanceof StressDrillActivity)){
                    // The sound plays only if sound is enabled; the drill is paused with
                    // isDisconnect false before any dialog appears.
                    playSound(R.raw.electrode_drop);
                    pauseDrill(false);
                    // isTjy is tested before isJdcf, so a subclass returning true from both gets
                    // the single-button tip that stops on confirm; with both false the
                    // retry/cancel dialog is used.
                    if (isTjy()) {
                        DialogUtils.showTip(getContext(), R.string.notice, R.string.electrode_drop ,new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                stopDrill(false, true);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        });
                    } else if (isJdcf()) {
                        DialogUtils.showTip(getContext(), R.string.notice, R.string.electrode_drop, dialog -> {
                            // Stops only if the drill is still flagged as running when the tip is
                            // confirmed, so a drill already stopped by a 1005 event is not stopped
                            // again.
                            if (mIsDrilling) {
                                stopDrill(false, true);
                            }
                        });
                    } else {
                        DialogUtils.showConfirm(getContext(), R.string.notice, R.string.electrode_drop, R.string.retry, R.string.common_cancel, new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // The flag starts out true and is set to false before restartDrill
                                // runs, so the restart sees it cleared.
                                mIsUpdateStartTime=false;
                                restartDrill();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                stopDrill(false, true);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Hooks a subclass overrides to choose the alarm dialog; each defaults to false, and isPdjpg
     * is not read in this class.
     */
    protected boolean isTjy() {
        return false;
    }

    protected boolean isPdjpg() {
        return false;
    }

    protected boolean isJdcf() {
        return false;
    }

    private boolean mIsPlaySound=true;

    protected void playSound(int id) {
        // Gated by mIsPlaySound, which starts true and is flipped by switchSound or set through
        // setIsPlaySound.
        if (isPlaySound()) {
            SoundUtils.getInstance().play(id);
        }
    }

    protected void switchSound() {
        mIsPlaySound=!mIsPlaySound;
        // The right title icon is swapped to match the new state, so it shows whether sound is now
        // on or off.
        getTitleBar().setRightIcon(mIsPlaySound ? R.drawable.ic_drill_sound_on : R.drawable.ic_drill_sound_off);
    }

    public boolean isPlaySound() {
        return mIsPlaySound;
    }

    public void setIsPlaySound(boolean playSound) {
        mIsPlaySound = playSound;
    }

    public boolean isDrilling() {
        return mIsDrilling;
    }

    public void setIsDrilling(boolean drilling) {
        mIsDrilling = drilling;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the training_bg_p raw resource is stopped, so any other sound SoundUtils played
        // last keeps playing after this activity is destroyed.
        if(SoundUtils.getInstance().getLastRawId()==R.raw.training_bg_p) {
            SoundUtils.getInstance().stop();
        }
        // Cleared here so isDrilling() returns false once the activity is gone.
        setIsDrilling(false);
        AppUtils.unregisterAppStatusChangedListener(mAppStatusListener);
    }
}
