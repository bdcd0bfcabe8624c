/*
 * Base screen for the drill activities in this package. On init it registers a local broadcast
 * receiver for device disconnect and alarm actions. Back presses, stop requests and record
 * requests go through confirmation dialogs, and all of them report to one shared Handler. The
 * Handler switches on the request code it was passed with and acts only when arg1 holds the
 * expected button string id; it then calls the subclass's closeDrill, opens a record page, or
 * finishes. init must have run before onDestroy, because onDestroy unregisters through the manager
 * that init assigns.
 */
package com.selviro.ysframework.fragment.drill.jdpdj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.DateUtils;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BleDeviceActivity;
import com.selviro.ysframework.activity.drill.type.TypeUtil;
import com.selviro.ysframework.entity.AlarmBean;
import com.selviro.ysframework.entity.PostpartumLactationEntity;
import com.selviro.ysframework.fragment.drill.jdpdj.jdcf.JdcfActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.jdsx.JdsxFinishResultActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.kegel.KegelActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.pnxl.JdPnxlActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.record.KegelRecordActivity;
import com.selviro.ysframework.utils.DialogUtils;

public abstract class JdBaseActivity extends BleDeviceActivity {

    /**
     * Drill result passed in by openRecord(entity). openRecordPage sends it as the "data" extra
     * only on its JdsxFinishResultActivity branch, and it stays as it was if the no-argument
     * openRecord is used.
     */
    PostpartumLactationEntity drillEntity;

    /**
     * Request codes passed to DialogUtils together with the handler. handleMessage switches on
     * them as msg.what, so each must stay distinct.
     */
    private static final int ENSURE_FINISH = 313;
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1010;
    private static final int QUIT_CODE = 1002;
    public static final int ENSURE_ALREADDY_FINISH = 3132;

    /**
     * When true, quit asks for confirmation before closing the drill. When false, quit simply
     * finishes.
     */
    public boolean isDrill = false;

    /**
     * Becomes true when an alarm field reports "31" and false when one reports "30". Any other
     * alarm leaves it unchanged.
     */
    public boolean mPatchDrop;

    @Override
    protected void init() {
        MyApp.getInstance().setCanClose(true);
        // localBroadcastManager is an inherited field, and it must be set before initReceiver
        // registers through it.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        initReceiver();
    }

    /**
     * Called by the back key. With a drill running it shows the end dialog under QUIT_CODE;
     * confirming that dialog closes the drill and then finishes.
     */
    public void quit() {
        if (isDrill) {
            DialogUtils.creatEndDialogToTranning(JdBaseActivity.this, QUIT_CODE, handler);
        } else {
            finish();
        }
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");
        localBroadcastManager.registerReceiver(strengthReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        localBroadcastManager.unregisterReceiver(strengthReceiver);
        super.onDestroy();
    }

    /**
     * Handles only the two actions registered in initReceiver. A disconnect shows the
     * close-machine dialog, and an alarm reads the AlarmBean extra and updates mPatchDrop.
     */
    BroadcastReceiver strengthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                        DialogUtils.crateDialogForCloseMachine(JdBaseActivity.this, BLUETOOTH_DISCONNECT_CLOSE_MACHIE, handler);
                        break;
                    case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM":
                        AlarmBean alarm = (AlarmBean) intent.getSerializableExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");

                        // The "31" test runs first, so it wins over "30". For example, an alarm
                        // with C = "31" and D = "30" sets mPatchDrop true. onPatchDrop fires on
                        // every such alarm, even when mPatchDrop was already true.
                        if ("31".equals(alarm.getC()) || "31".equals(alarm.getD()) || "31".equals(alarm.getE()) || "31".equals(alarm.getF()) || alarm.getG().equals("31")) {
                            Log.d("hhhh", "onReceive: " + alarm.getF());
                            mPatchDrop = true;
                            onPatchDrop();
                        } else if ("30".equals(alarm.getC()) || "30".equals(alarm.getD()) || "30".equals(alarm.getE()) || "30".equals(alarm.getF()) || alarm.getG().equals("30")) {
                            mPatchDrop = false;
                        }

                        break;
                }
            }
        }
    };

    /**
     * Empty hook that subclasses override. It runs after mPatchDrop has been set true.
     */
    protected void onPatchDrop() {
    }

    /**
     * Asks for confirmation under ENSURE_FINISH. Confirming only calls closeDrill; the activity
     * stays open.
     */
    public void clickStop() {
        DialogUtils.creatEndDialog(JdBaseActivity.this, ENSURE_FINISH, handler);
    }

    /**
     * Shows the finished dialog under ENSURE_ALREADDY_FINISH without touching drillEntity, so an
     * entity stored earlier is kept.
     */
    public void openRecord() {
        DialogUtils.creatEnd2Dialog(JdBaseActivity.this, ENSURE_ALREADDY_FINISH, handler);
    }

    public void openRecord(PostpartumLactationEntity entity) {
        drillEntity = entity;
        DialogUtils.creatEnd2Dialog(JdBaseActivity.this, ENSURE_ALREADDY_FINISH, handler);
    }

    /**
     * Each case acts only when arg1 matches its button's string id, and any other arg1 is ignored.
     * The callback returns false on every path.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case QUIT_CODE:
                    if (msg.arg1 == R.string.comfirm_text) {
                        // closeDrill runs before finish, so subclass cleanup happens while the
                        // activity is still running.
                        closeDrill();
                        finish();
                    }
                    break;
                case BLUETOOTH_DISCONNECT_CLOSE_MACHIE:
                    if (msg.arg1 == R.string.cancel_know_text) {
                        ActivityCollectorUtils.finishAll2();
                    }
                    break;
                case ENSURE_FINISH:
                    if (msg.arg1 == R.string.comfirm_text) {
                        closeDrill();
                    }
                    break;
                case ENSURE_ALREADDY_FINISH:
                    if (msg.arg1 == R.string.check_text) {
                        openRecordPage();
                        finish();
                    }
                    break;
            }

            return false;
        }
    });

    protected abstract void closeDrill();

    /**
     * Chooses the target by runtime subclass. The three named subclasses open KegelRecordActivity
     * with their own type key. Any other subclass opens JdsxFinishResultActivity and also passes
     * drillEntity. In each branch the same key feeds both the title lookup and the "type" extra.
     */
    protected void openRecordPage() {
        if (this instanceof JdcfActivity) {
            Intent intent = new Intent(this, KegelRecordActivity.class);
            intent.putExtra("title", TypeUtil.recordTitle(this, "JDCFXL"));
            intent.putExtra("type", "JDCFXL");
            startActivity(intent);
        } else if (this instanceof KegelActivity) {
            Intent intent = new Intent(this, KegelRecordActivity.class);
            intent.putExtra("title", TypeUtil.recordTitle(this, "JDSWFKXL"));
            intent.putExtra("type", "JDSWFKXL");
            startActivity(intent);
        } else if (this instanceof JdPnxlActivity) {
            Intent intent = new Intent(this, KegelRecordActivity.class);
            intent.putExtra("title", TypeUtil.recordTitle(this, "PNXL"));
            intent.putExtra("type", "PNXL");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, JdsxFinishResultActivity.class);
            intent.putExtra("title", TypeUtil.recordTitle(this, "JDPDJPG"));
            intent.putExtra("type", "JDPDJPG");
            intent.putExtra("data", drillEntity);
            startActivity(intent);
        }
    }

    /**
     * These three fields stay null until setNowTime runs.
     */
    public String startTime;

    public String startTimeYMD;

    public String startTimeHS;


    /**
     * Time.month counts from 0, hence the +1. Parts are not zero-padded: day 3 of month index 2
     * gives "year-3-3", and 9 hours 5 minutes gives startTimeHS "9:5".
     */
    public void setNowTime() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month + 1;
        int day = time.monthDay;
        int hour = time.hour;
        int min = time.minute;
        int sec = time.second;

        startTimeYMD = year + "-" + month + "-" + day;

        startTimeHS = hour + ":" + min;

        startTime = DateUtils.getDatetwo();
    }

    /**
     * Back is consumed and routed to quit, so the default back behaviour never runs. Other keys go
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                quit();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
