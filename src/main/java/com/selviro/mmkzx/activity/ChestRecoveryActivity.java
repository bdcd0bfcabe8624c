/*
 * Shows six treatment pages as tabs in a ViewPager and, when a page comes up, sends that page's
 * command to the Bluetooth device. Each send is a pair of delayed writes on the activity's
 * handler: the XBKF mode command first, then the page command. A local broadcast receiver is
 * registered in init and unregistered in onDestroy. It reacts to a disconnect broadcast by opening
 * a dialog. That dialog shares the handler and message code that handleMessage uses to finish all
 * activities. The tab titles, getFragments and the onPageSelected switch must stay in the same
 * order.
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
import com.selviro.mmkzx.fragment.xbkf.Chcr2Fragment;
import com.selviro.mmkzx.fragment.xbkf.Chcr3Fragment;
import com.selviro.mmkzx.fragment.xbkf.ChcrFragment;
import com.selviro.mmkzx.fragment.xbkf.RfbyFragment;
import com.selviro.mmkzx.fragment.xbkf.RxgbtFragment;
import com.selviro.mmkzx.fragment.xbkf.RxzsFragment;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 胸部康复
 */
public class ChestRecoveryActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.tab)
    private SlidingTabLayout tab;
    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;

    private BasePagerFragmentAdapter mAdapter;
    private List<String> titles;

    @ViewInject(R.id.ll_title_left)
    private LinearLayout ll_title_left;


    /**
     * Filled by getFragments, which appends six new instances on each call without clearing the
     * list; init calls it once.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ChcrFragment lactationFragment;
    private Chcr2Fragment chcr2Fragment;
    private Chcr3Fragment chcr3Fragment;
    private RxgbtFragment rxgbtFragment;
    private RxzsFragment glandsFragment;
    private RfbyFragment breastFragment;
    private List<String> list;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_chest_recovery;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.breast_recovery_text);
        initReceiver();


        // ViewPager does not call onPageSelected for the page it shows first, so the command for
        // page 0 is sent here directly.
        sendCommand(Command.XBKF.CHCRCommand);

        ll_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChestRecoveryActivity.this.finish();
            }
        });

        // Title index must match the fragment index in getFragments and the case in
        // onPageSelected. For example, index 3 is the RxgbtFragment page and sends RXGBTCommand.
        titles = new ArrayList<>();
        titles.add("产后催乳");
        titles.add("产后催乳2");
        titles.add("产后催乳3");

        titles.add("乳腺管不通");
        titles.add("乳腺增生");
        titles.add("乳房保养");

        mAdapter = new BasePagerFragmentAdapter(getSupportFragmentManager(), getFragments(), titles);
        mViewPager.setAdapter(mAdapter);
        tab.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions outside 0 to 5 fall to default and send nothing.
                switch (position) {
                    case 0:
                        sendCommand(Command.XBKF.CHCRCommand);
                        break;
                    case 1:
                        sendCommand(Command.XBKF.CHCR2Command);
                        break;
                    case 2:
                        sendCommand(Command.XBKF.CHCR3Command);
                        break;
                    case 3:
                        sendCommand(Command.XBKF.RXGBTCommand);
                        break;
                    case 4:
                        sendCommand(Command.XBKF.RXZSCommand);
                        break;
                    case 5:
                        sendCommand(Command.XBKF.RFBYCommand);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().setCanClose(true);
    }

    @Override
    protected void onDestroy() {
        // The field is only set in initReceiver, so the check covers a destroy that happens before
        // init ran.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Posts one write to run after delay milliseconds, measured from the call. If the service is
     * not connected at call time, nothing is queued and only a log line is written. A write that
     * returns false is retried once, and the result of that retry is not checked.
     */
    private void writeCommand(final byte[] data, int delay) {
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean flag = MyApp.getBleService().writeValue(data);
                    LogUtils.e("flag" + flag);
                    if (!flag) {
                        MyApp.getBleService().writeValue(data);
                    }
                }
            }, delay);
        } else {
            LogUtils.e("蓝牙未连接");

        }
    }

    /**
     * Both writes are scheduled at the moment of the call, so their order comes from the delays
     * rather than from write completion. Selecting page 2 at t=0 writes XBKFCommand at about t=10
     * ms and CHCR3Command at about t=300 ms. Quick tab switches queue overlapping pairs.
     */
    private void sendCommand(byte[] data) {
        writeCommand(Command.XBKF.XBKFCommand, 10);
        writeCommand(data, 300);
    }

    private LocalBroadcastManager localBroadcastManager;


    /**
     * Only the disconnect action is registered in initReceiver, so that is the only case handled
     * here.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                    //蓝牙断开
                    DialogUtils.crateDialogForCloseMachine(ChestRecoveryActivity.this, BLUETOOTH_DISCONNECT_CLOSE_MACHIE, handler);
                    break;
            }
        }
    };

    private void initReceiver() {
        // Uses the application context for the manager; the receiver is still removed in
        // onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");

        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }


    /**
     * Message code that links the disconnect dialog to the case in handleMessage.
     */
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1001;

    /**
     * Created without a Looper argument, so it runs on the thread that built the activity. It also
     * runs the delayed writes queued by writeCommand.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BLUETOOTH_DISCONNECT_CLOSE_MACHIE:

                    //退出全部页面
                    ActivityCollectorUtils.finishAll2();

                    break;
            }
        }
    };

    /**
     * Creates new instances each call; the fragment fields keep references to the latest set.
     */
    private List<Fragment> getFragments() {
        lactationFragment = new ChcrFragment();
        chcr2Fragment = new Chcr2Fragment();
        chcr3Fragment = new Chcr3Fragment();
        rxgbtFragment = new RxgbtFragment();
        glandsFragment = new RxzsFragment();
        breastFragment = new RfbyFragment();

        fragments.add(lactationFragment);
        fragments.add(chcr2Fragment);
        fragments.add(chcr3Fragment);

        fragments.add(rxgbtFragment);
        fragments.add(glandsFragment);
        fragments.add(breastFragment);

        return fragments;
    }
}
