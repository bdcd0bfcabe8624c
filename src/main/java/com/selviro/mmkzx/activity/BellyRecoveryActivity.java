/*
 * Hosts six tab pages and keeps a connected Bluetooth device matched to the page on screen. At
 * start and on every page selection it writes a shared mode command and then that page's own
 * command. A local broadcast for disconnection opens a dialog built with the handler and code
 * 1001. When message 1001 reaches the handler, every activity tracked by ActivityCollectorUtils is
 * finished. The same handler also schedules the delayed Bluetooth writes. The receiver is
 * registered in init and removed in onDestroy.
 */
package com.selviro.mmkzx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.utils.ActivityCollectorUtils;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BasePagerFragmentAdapter;
import com.selviro.mmkzx.fragment.fbkf.ChhfFragment;
import com.selviro.mmkzx.fragment.fbkf.ChpnFragment;
import com.selviro.mmkzx.fragment.fbkf.FzjkfFragment;
import com.selviro.mmkzx.fragment.fbkf.Zgfj2Fragment;
import com.selviro.mmkzx.fragment.fbkf.Zgfj3Fragment;
import com.selviro.mmkzx.fragment.fbkf.ZgfjFragment;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 腹部恢复界面
 */

public class BellyRecoveryActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.tab)
    private SlidingTabLayout tab;
    @ViewInject(R.id.vp)
    private ViewPager mViewPager;
    private List<String> titles;
    private List<Fragment> fragments;
    private BasePagerFragmentAdapter mAdapter;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Message code shared by the disconnect dialog and the handler; both sides must use this same
     * value for the close path to fire.
     */
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE=1001;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_belly_recovery;
    }
    @ViewInject(R.id.ll_title_left)
    private LinearLayout ll_title_left;
    /**
     * Only the disconnected action is added to the filter in initReceiver, so it is the only case
     * this switch needs.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED"://断开连接
                    DialogUtils.crateDialogForCloseMachine(BellyRecoveryActivity.this,BLUETOOTH_DISCONNECT_CLOSE_MACHIE,handler);
                    break;

            }
        }
    };
    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity, and
     * both the delayed writes and the dialog callback run there.
     */
    Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BLUETOOTH_DISCONNECT_CLOSE_MACHIE:
                    ActivityCollectorUtils.finishAll2();
                    break;

            }
        }
    };
    private void initReceiver(){
        // LocalBroadcastManager.getInstance returns one process-wide manager; the registration
        // made here must be undone in onDestroy, or the receiver stays attached after the activity
        // is gone.
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");

        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The app-wide close flag is set again on every resume, not just once at creation.
        MyApp.getInstance().setCanClose(true);
    }

    @Override
    protected void onDestroy() {
        // Guards against onDestroy running when init never reached initReceiver.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected void init() {
        initReceiver();
        // ViewPager does not call onPageSelected for the starting page, so the first page's
        // command is sent here by hand.
        sendCommand(Command.FBKF.ZGFJCommand);
        mTitleBar.setTitle(R.string.belly_recovery_text);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // Titles, fragments and the position switch in onPageSelected must stay in the same order:
        // index 3, for example, is the fourth title, the fourth fragment and FZJKFCommand.
        titles.add("子宫复旧");
        titles.add("子宫复旧2");
        titles.add("子宫复旧3");
        titles.add("腹直肌康复");
        titles.add("产后排尿");
        titles.add("产后恢复");
        fragments.add(new ZgfjFragment());
        fragments.add(new Zgfj2Fragment());
        fragments.add(new Zgfj3Fragment());
        fragments.add(new FzjkfFragment());
        fragments.add(new ChpnFragment());
        fragments.add(new ChhfFragment());
        mAdapter = new BasePagerFragmentAdapter(getSupportFragmentManager(),fragments,titles);
        mViewPager.setAdapter(mAdapter);
        tab.setViewPager(mViewPager);
        ll_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the selected page index to its device command; a page added to the lists
                // needs a matching case here, or selecting it sends nothing.
                switch (position){
                    case 0:
                        sendCommand(Command.FBKF.ZGFJCommand);
                        break;
                    case 1:
                        sendCommand(Command.FBKF.ZGFJ2Command);
                        break;
                    case 2:
                        sendCommand(Command.FBKF.ZGFJ3Command);
                        break;
                    case 3:
                        sendCommand(Command.FBKF.FZJKFCommand);
                        break;
                    case 4:
                        sendCommand(Command.FBKF.CHPNCommand);
                        break;
                    case 5:
                        sendCommand(Command.FBKF.CHHFCommand);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * 发送命令
     * @param command
     */
    private void writeCommand(final byte[] command, int delayMillis) {
        // The connection is checked when the write is queued, not when the delayed runnable runs.
        if(BleService.isConnected()){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Writes once and, if writeValue reports false, tries exactly once more; the
                    // second result is ignored.
                    boolean b = MyApp.getBleService().writeValue(command);
                    LogUtils.e("flag"+b);
                    if (!b) {
                        MyApp.getBleService().writeValue(command);
                    }
                }
            }, delayMillis);
        }else {
            LogUtils.e("蓝牙未连接");
        }
    }
    private void sendCommand(byte[] param) {
        // The shared mode command is queued at 10 ms and the page command at 300 ms on the same
        // handler, so the mode command reaches the device first. Selecting page 3 queues
        // FBKFCommand at t+10 ms and FZJKFCommand at t+300 ms.
        writeCommand(Command.FBKF.FBKFCommand,10);
        writeCommand(param,300);
    }

}
