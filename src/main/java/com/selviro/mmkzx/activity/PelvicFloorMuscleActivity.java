/*
 * Lets the user pick a pelvic floor training mode from thirteen tabs and sends each choice to the
 * BLE device. init builds matching title and fragment lists, binds them to the ViewPager and
 * SlidingTabLayout, and registers a local receiver for the BLE disconnect action. Each selection
 * goes through sendCommand, which writes PDJKFCommand at once and the mode command 100 ms later,
 * while a separate runnable writes a setTime command 200 ms after selection, so the device gets
 * entry, mode, then time. On disconnect a dialog is given handler and the code 1002, which
 * handleMessage maps to ActivityCollectorUtils.finishAll2.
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
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.utils.ActivityCollectorUtils;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.PelvicMuscleAdapter;
import com.selviro.mmkzx.fragment.pdjkf.MuscleCustom2Fragment;
import com.selviro.mmkzx.fragment.pdjkf.MuscleCustom3Fragment;
import com.selviro.mmkzx.fragment.pdjkf.MuscleCustomFragment;
import com.selviro.mmkzx.fragment.pdjkf.MuscleP10Fragment;
import com.selviro.mmkzx.fragment.pdjkf.MuscleP1Fragment;
import com.selviro.mmkzx.fragment.pdjkf.MuscleP2Fragment;
import com.selviro.mmkzx.fragment.pdjkf.MuscleP3Fragment;
import com.selviro.mmkzx.fragment.pdjkf.MuscleP4Fragment;
import com.selviro.mmkzx.fragment.pdjkf.MuscleP5Fragment;
import com.selviro.mmkzx.fragment.pdjkf.MuscleP6Fragment;
import com.selviro.mmkzx.fragment.pdjkf.MuscleP7Fragment;
import com.selviro.mmkzx.fragment.pdjkf.MuscleP8Fragment;
import com.selviro.mmkzx.fragment.pdjkf.MuscleP9Fragment;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.utils.DensityUtil;
import com.selviro.ysframework.utils.DialogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @FileName: 凯格尔运动
 * @Description: 选择模式
 */
public class PelvicFloorMuscleActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar titleBar;

    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;

    private PelvicMuscleAdapter mAdapter;

    @ViewInject(R.id.tab)
    private SlidingTabLayout tabLayout;

    /**
     * titles and fragments are parallel: index i of titles labels fragments.get(i), and the same
     * index picks the command in onPageSelected, so all three must be reordered together.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout ll_title_left;

    /**
     * Kept so onDestroy can unregister receiver from the same manager that registered it.
     */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Held so onRestart can replay the current tab's commands; it is assigned only in init, so
     * init must have run before onRestart.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The listener is called by hand because returning to the activity does not change the page,
     * so ViewPager would not fire onPageSelected on its own.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Resends the mode of the tab now shown, with setTime posted after the mode command.
        pageChangeListener.onPageSelected(mViewPager.getCurrentItem());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().setCanClose(true);
    }

    /**
     * Handles only the BLE disconnected action that initReceiver registers; any other action falls
     * through the switch with no effect.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                // This string must match the action added to the IntentFilter in initReceiver, or
                // the dialog never appears.
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                    DialogUtils.crateDialogForCloseMachine(PelvicFloorMuscleActivity.this, BLUETOOTH_DISCONNECT_CLOSE_MACHIE, handler);
                    break;

            }
        }
    };
    /**
     * The what code of the disconnect dialog's message; handleMessage must test this same value.
     */
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1002;
    /**
     * Built on the main thread during activity construction, so the no-argument constructor binds
     * it to the main looper; every delayed command write and the dialog message run there one at a
     * time, in time order.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case BLUETOOTH_DISCONNECT_CLOSE_MACHIE:
                    ActivityCollectorUtils.finishAll2();
                    break;
            }
        }
    };


    /**
     * Uses the process-wide LocalBroadcastManager, so only broadcasts sent through that manager
     * inside this app reach receiver, not system-wide ones.
     */
    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");

        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }


    @Override
    protected void init() {
        // Tab 0 is shown first and ViewPager does not fire onPageSelected for the initial page, so
        // P1 is sent here; setTime(25) at 200 ms lands after sendCommand's P1 write at 100 ms.
        sendCommand(Command.PDJKF.P1Command);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                writeCommand(Command.PDJKF.setTime(25), 100);
            }
        },200);

        Log.d("hhhh", "sendCommand: ");
        initReceiver();
        titleBar.setTitle(R.string.pelvic_muscle_recovery_text);
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("P1(缓解疼痛)");
        titles.add("P2(压力性)");
        titles.add("P3(压力性)");
        titles.add("P4(急迫性)");
        titles.add("P5(频率/急迫性)");
        titles.add("P6(疲劳)");
        titles.add("自定义1");
        titles.add("自定义2");
        titles.add("自定义3");

        // P7 to P10 come after the three custom slots, so their tab positions are 9 to 12, not 6
        // to 9.
        titles.add("P7");
        titles.add("P8");
        titles.add("P9");

        titles.add("P10");

        ll_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing leads to onDestroy, which unregisters the disconnect receiver.
                finish();
            }
        });

        fragments.add(new MuscleP1Fragment());
        fragments.add(new MuscleP2Fragment());
        fragments.add(new MuscleP3Fragment());
        fragments.add(new MuscleP4Fragment());
        fragments.add(new MuscleP5Fragment());
        fragments.add(new MuscleP6Fragment());
        fragments.add(new MuscleCustomFragment());
        fragments.add(new MuscleCustom2Fragment());
        fragments.add(new MuscleCustom3Fragment());

        fragments.add(new MuscleP7Fragment());
        fragments.add(new MuscleP8Fragment());
        fragments.add(new MuscleP9Fragment());
        fragments.add(new MuscleP10Fragment());
        mAdapter = new PelvicMuscleAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(mAdapter);
        // Must follow setAdapter, since the tab layout builds its tabs from the pager's adapter.
        tabLayout.setViewPager(mViewPager);

        //凯格尔运动模式的选择记录 选择后发送指令
        mViewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.e("position" + position);
                if (position == 0) {//P1
                    sendCommand(Command.PDJKF.P1Command);
                    // This 200 ms delay starts at selection, not after sendCommand's 100 ms post,
                    // so the time write comes 100 ms after the mode command.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);
                } else if (position == 1)//P2
                {
                    sendCommand(Command.PDJKF.P2Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);
                } else if (position == 2)//p3
                {
                    sendCommand(Command.PDJKF.P3Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);
                } else if (position == 3)//p4
                {
                    sendCommand(Command.PDJKF.P4Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);
                } else if (position == 4)//P5
                {
                    sendCommand(Command.PDJKF.P5Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);
                } else if (position == 5)//p6
                {
                    sendCommand(Command.PDJKF.P6Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // P6 is the only mode that sets 35.
                            writeCommand(Command.PDJKF.setTime(35), 200);
                        }
                    }, 200);
                } else if (position == 6)//自定义1
                {
                    sendCommand(Command.PDJKF.SELFSETTING1);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);
                } else if (position == 7) {//自定义2
                    sendCommand(Command.PDJKF.SELFSETTING2);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);
                } else if (position == 8) {//自定义3
                    sendCommand(Command.PDJKF.SELFSETTING3);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);
                } else if (position == 9) {
                    sendCommand(Command.PDJKF.P7Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // P7 and P10 are the modes that set 20.
                            writeCommand(Command.PDJKF.setTime(20), 200);
                        }
                    }, 200);

                } else if (position == 10) {
                    sendCommand(Command.PDJKF.P8Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);

                } else if (position == 11) {
                    sendCommand(Command.PDJKF.P9Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);

                } else if (position == 12) {
                    sendCommand(Command.PDJKF.P10Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(20), 200);
                        }
                    }, 200);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Shrinks one tab to its text width and gives it 41 dp left and right margins by reading the
     * tab library's private mTabStrip and mTextView fields through reflection. It runs in
     * tabLayout.post so the tab views exist first; position must be an existing tab index. If a
     * field name is not found, the exception is printed and the tab keeps its layout.
     */
    private void tablayoutSet(final int position) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field mTabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");
                    mTabStrip.setAccessible(true);
                    //拿到SlidingTabLayout中的mTabStrip
                    LinearLayout mTabStripLin = (LinearLayout) mTabStrip.get(tabLayout);
                    int padding = DensityUtil.dip2px(getApplicationContext(), 41);
                    View view = mTabStripLin.getChildAt(position);
                    //拿到标签中的textview
                    Field mTextViewF = view.getClass().getDeclaredField("mTextView");
                    mTextViewF.setAccessible(true);
                    TextView textView = (TextView) mTextViewF.get(view);
                    //将标签内边距设成0
                    view.setPadding(0, 0, 0, 0);
                    //计算文字宽度
                    int measuredWidth = textView.getWidth();
                    // Width is 0 before the first layout pass; measure(0, 0) passes UNSPECIFIED
                    // specs, so the measured width is the text's natural width.
                    if (measuredWidth == 0) {
                        textView.measure(0, 0);
                        measuredWidth = textView.getMeasuredWidth();
                    }
                    LinearLayout.LayoutParams layoutParams
                            = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.width = measuredWidth;
                    //设置标签的左右外边距
                    layoutParams.leftMargin = padding;
                    layoutParams.rightMargin = padding;
                    view.setLayoutParams(layoutParams);
                    view.invalidate();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes only when BleService reports a connection; a false result from writeValue triggers
     * exactly one more attempt whose result is not checked, and with no connection the command is
     * only logged and dropped.
     */
    private void writeCommand(byte[] command, int time) {
        if (BleService.isConnected()) {
            boolean success = MyApp.getBleService().writeValue(command);
            if (!success) {
                //写入失败时重试一次
                MyApp.getBleService().writeValue(command);
            }
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * Each mode switch is two writes: PDJKFCommand at once, then the given command 100 ms later on
     * handler. command is final so the runnable can capture it.
     */
    private void sendCommand(final byte[] command) {
        writeCommand(Command.PDJKF.PDJKFCommand, 100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                writeCommand(command, 50);

            }
        }, 100);
    }

    /**
     * 获取fragment
     */
    public List<Fragment> getFragments() {
        // Appends nine new fragments (P1 to P6 and the three custom ones) to the fragments field
        // and returns that same list, not a copy; it needs init to have created the list first,
        // and each call grows it by nine.
        MuscleP1Fragment fragment = new MuscleP1Fragment();
        MuscleP2Fragment fragment2 = new MuscleP2Fragment();
        MuscleP3Fragment fragment3 = new MuscleP3Fragment();
        MuscleP4Fragment fragment4 = new MuscleP4Fragment();
        MuscleP5Fragment fragment5 = new MuscleP5Fragment();
        MuscleP6Fragment fragment6 = new MuscleP6Fragment();
        MuscleCustomFragment fragment7 = new MuscleCustomFragment();
        MuscleCustom2Fragment fragment8 = new MuscleCustom2Fragment();
        MuscleCustom3Fragment fragment9 = new MuscleCustom3Fragment();
        fragments.add(fragment);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        fragments.add(fragment5);
        fragments.add(fragment6);
        fragments.add(fragment7);
        fragments.add(fragment8);
        fragments.add(fragment9);
        return fragments;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration made in init through
        // initReceiver.
        localBroadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pelvic_floor_muscle;
    }
}
