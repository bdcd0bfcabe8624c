/*
 * Runs a tabbed screen of thirteen MusclePFragment pages and sends Bluetooth commands to the
 * device whenever the user switches pages. Each switch writes the PDJKFCommand prefix, then the
 * page's own command 100 ms later, then a setTime command 200 ms after the switch. The page list
 * is built only after the "ZDY3" query returns. Success with a non-empty list, null or empty data,
 * and failure all lead to initAdapter, so the pager is always filled once the request ends. A
 * local broadcast receiver watches for BLE disconnect and opens a dialog. That dialog's message,
 * 1001, reaches the shared handler, which finishes all activities. A one-time guide overlay
 * highlights the tab bar until the user dismisses it.
 */
package com.selviro.ysframework.fragment.drill.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.utils.ActivityCollectorUtils;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.drill.type.MusclePFragment;
import com.selviro.ysframework.activity.game.dto.base.BaseDataDTO;
import com.selviro.ysframework.adapter.base.BasePagerFragmentAdapter;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.http.ReturnCodeType;
import com.selviro.ysframework.sdk.EspecialDTO;
import com.selviro.ysframework.sdk.MessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.userful.SPHelper;
import com.selviro.ysframework.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class PdjkfActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    //标题栏左返回按钮
    @ViewInject(R.id.ll_title_left)
    private LinearLayout ll_title_left;
    @ViewInject(R.id.vp)
    private ViewPager mViewPager;
    @ViewInject(R.id.tab)
    private SlidingTabLayout tab;
    /**
     * Created in initAdapter once the query callback has filled titles and fragments.
     */
    private BasePagerFragmentAdapter mAdapter;
    /**
     * Runs parallel to fragments: index i is the label of page i and the position onPageSelected
     * receives. Stays null until initZdy3 or initZdy3Net runs in the HTTP callback.
     */
    private List<String> titles;
    /**
     * Entries must keep the same order as the position branches in onPageSelected, or a page would
     * send another page's device command.
     */
    private List<Fragment> fragments;
    @ViewInject(R.id.view_tab_guide)
    private View view_tab_guide;
    /**
     * Assigned in showGuideView just before show(). The OK button in the guide layout reads it at
     * click time to dismiss the overlay.
     */
    Guide guide;

    /**
     * Message code passed to the disconnect dialog together with handler; handleMessage matches it
     * to close all activities.
     */
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1001;
    /**
     * Set in initReceiver and used again in onDestroy to unregister the same receiver.
     */
    private LocalBroadcastManager localBroadcastManager;


    @Override
    protected void onRestart() {
        super.onRestart();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The application-wide canClose flag is set to true on every return to the foreground, not
        // only on first start.
        MyApp.getInstance().setCanClose(true);
    }

    @Override
    protected void onDestroy() {
        // Removes the registration made in initReceiver so the destroyed activity no longer gets
        // disconnect broadcasts.
        localBroadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void initReceiver() {
        // Uses the application context, so the manager instance is not tied to this activity.
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED": //蓝牙断开的广播
                    // The dialog gets the handler and code 1001. handleMessage below reacts to
                    // that code by finishing every activity through
                    // ActivityCollectorUtils.finishAll2.
                    DialogUtils.crateDialogForCloseMachine(PdjkfActivity.this,BLUETOOTH_DISCONNECT_CLOSE_MACHIE,handler);
                    break;
            }
        }
    };

    /**
     * The no-argument constructor binds to the looper of the thread creating the activity. The
     * same handler runs both the delayed command writes and the disconnect message.
     */
    Handler handler = new Handler() {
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

    @Override
    protected int setLayoutId() {
        return R.layout.activity_belly_recovery;
    }

    @Override
    protected void init() {
        // Registered before any command is sent, so a disconnect during the startup sequence still
        // opens the dialog.
        initReceiver();
        // The pager listener is not yet attached and page 0 never fires onPageSelected, so P1 is
        // sent here. Timeline: the prefix at 0 ms, P1Command at 100 ms from sendCommand's post,
        // and setTime(25) at 200 ms from the post below.
        sendCommand(Command.PDJKF.P1Command);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                writeCommand(Command.PDJKF.setTime(25), 100);
            }
        }, 200);

        // Asynchronous: the adapter and tabs appear only when the query callback runs, after the
        // P1 commands are queued.
        initData();

        //标题栏左按钮点击 结束
        mTitleBar.setTitle(R.string.pelvic_muscle_recovery_text);
        ll_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showGuideView();
    }

    private void showGuideView() {
        // Defaults to false, so the guide shows until onDismiss stores true under this key.
        boolean aBoolean = SPHelper.getInstance().get("isShowPdjkfViewPagerGuide", false);

        if (!aBoolean) {
            // Posting to the target view puts the guide setup in the view's message queue, which
            // runs after the view is attached and laid out. The highlight then uses real bounds.
            view_tab_guide.post(() -> {
                GuideBuilder builder = new GuideBuilder();
                // With auto-dismiss off, tapping the overlay does not close it. Only the tv_ok
                // button below calls guide.dismiss().
                builder.setTargetView(view_tab_guide)
                        .setAutoDismiss(false)
                        .setHighTargetCorner(12)
                        .setAlpha(150);

                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        // Saved only on dismissal, so leaving the screen while the guide is open
                        // shows it again next time.
                        SPHelper.getInstance().put("isShowPdjkfViewPagerGuide", true);
                    }
                });

                builder.addComponent(new Component() {
                    @Override
                    public View getView(LayoutInflater inflater) {
                        View inflate = inflater.inflate(R.layout.view_guide_pdjkf, null);
                        inflate.findViewById(R.id.tv_ok).setOnClickListener(v -> guide.dismiss());
                        return inflate;
                    }

                    @Override
                    public int getAnchor() {
                        return 4;
                    }

                    @Override
                    public int getFitPosition() {
                        return 16;
                    }

                    @Override
                    public int getXOffset() {
                        return 0;
                    }

                    @Override
                    public int getYOffset() {
                        return 0;
                    }
                });

                guide = builder.createGuide();
                guide.show(this);
            });
        }
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // Receives whichever lists initZdy3 or initZdy3Net just built; both always hold 13 titles
        // and 13 fragments.
        mAdapter = new BasePagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(mAdapter);
        tab.setViewPager(mViewPager);
        // Added after setAdapter and after the initial item is already 0, so this listener fires
        // only on later page changes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.e("position" + String.valueOf(position));
                // Every branch calls sendCommand with the page's command, then writes setTime 200
                // ms later. For example, position 7 sends the prefix at 0 ms, SELFSETTING2 at 100
                // ms and setTime(25) at 200 ms. Positions 0–5 send P1–P6. Positions 6–8 send
                // SELFSETTING1–3. Positions 9–12 send P7–P10. Any other position sends nothing.
                if (position == 0) {
                    //发送设备命令
                    sendCommand(Command.PDJKF.P1Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);
                } else if (position == 1) {
                    sendCommand(Command.PDJKF.P2Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);
                } else if (position == 2) {
                    sendCommand(Command.PDJKF.P3Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);
                } else if (position == 3) {
                    sendCommand(Command.PDJKF.P4Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);
                } else if (position == 4) {
                    sendCommand(Command.PDJKF.P5Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);
                } else if (position == 5) {
                    sendCommand(Command.PDJKF.P6Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Position 5 (P6) is the only page using 35 for setTime.
                            writeCommand(Command.PDJKF.setTime(35), 200);
                        }
                    }, 200);
                } else if (position == 6) {
                    //发送设备命令
                    sendCommand(Command.PDJKF.SELFSETTING1);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);
                } else if (position == 7) {
                    sendCommand(Command.PDJKF.SELFSETTING2);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    }, 200);
                } else if (position == 8) {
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
                            // Positions 9 (P7) and 12 (P10) use 20. Every page not noted here uses
                            // 25.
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

        });


    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The response picks only the label of the ninth page (index 8). Either way the same
        // thirteen fragments and command mapping follow.
        getHttp().queryEspecial("ZDY3", getUserId_2(), new RequestListener<BaseDataDTO<EspecialDTO>>() {

            @Override
            public void onSuccess(BaseDataDTO<EspecialDTO> obj) {
                // Short-circuit order guards each level: null data, then null list, then an empty
                // list all take the default branch.
                if (obj.getData() !=null && obj.getData().getList()!= null && obj.getData().getList().size() != 0){
                    initZdy3Net();
                    initAdapter();
                } else {
                    initZdy3();
                    initAdapter();
                }

            }

            @Override
            public void fail(ReturnCodeType errorType, MessageDTO errorObj) {
                super.fail(errorType, errorObj);
                // A failed request builds the same default list as an empty response, so the pager
                // is never left without an adapter.
                initZdy3();
                initAdapter();
            }
        });
    }


    /**创建fragment与标签 */
    private void initZdy3() {
        // Fresh lists replace any earlier ones rather than appending to them.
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
        titles.add("P7");
        titles.add("P8");
        titles.add("P9");
        titles.add("P10");

        // The third argument equals the list index, which is also the pager position the listener
        // maps to a device command.
        fragments.add(new MusclePFragment().setRecoveryType("p1", "P1", 0));
        fragments.add(new MusclePFragment().setRecoveryType("p2", "P2", 1));
        fragments.add(new MusclePFragment().setRecoveryType("p3", "P3", 2));
        fragments.add(new MusclePFragment().setRecoveryType("p4", "P4", 3));
        fragments.add(new MusclePFragment().setRecoveryType("p5", "P5", 4));
        fragments.add(new MusclePFragment().setRecoveryType("p6", "P6", 5));
        fragments.add(new MusclePFragment().setRecoveryType("zdy1", "自定义1", 6));
        fragments.add(new MusclePFragment().setRecoveryType("zdy2", "自定义2", 7));
        fragments.add(new MusclePFragment().setRecoveryType("zdy3", "自定义3", 8));
        fragments.add(new MusclePFragment().setRecoveryType("p7", "P7", 9));
        fragments.add(new MusclePFragment().setRecoveryType("p8", "P8", 10));
        fragments.add(new MusclePFragment().setRecoveryType("p9", "P9", 11));
        fragments.add(new MusclePFragment().setRecoveryType("p10", "P10", 12));
    }
    /**创建fragment与标签 */
    private void initZdy3Net() {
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
        // The only difference from initZdy3 is index 8, whose tab label and fragment name both use
        // "自定义3(远程)".
        titles.add("自定义3(远程)");
        titles.add("P7");
        titles.add("P8");
        titles.add("P9");
        titles.add("P10");

        fragments.add(new MusclePFragment().setRecoveryType("p1", "P1", 0));
        fragments.add(new MusclePFragment().setRecoveryType("p2", "P2", 1));
        fragments.add(new MusclePFragment().setRecoveryType("p3", "P3", 2));
        fragments.add(new MusclePFragment().setRecoveryType("p4", "P4", 3));
        fragments.add(new MusclePFragment().setRecoveryType("p5", "P5", 4));
        fragments.add(new MusclePFragment().setRecoveryType("p6", "P6", 5));
        fragments.add(new MusclePFragment().setRecoveryType("zdy1", "自定义1", 6));
        fragments.add(new MusclePFragment().setRecoveryType("zdy2", "自定义2", 7));
        fragments.add(new MusclePFragment().setRecoveryType("zdy3", "自定义3(远程)", 8));
        fragments.add(new MusclePFragment().setRecoveryType("p7", "P7", 9));
        fragments.add(new MusclePFragment().setRecoveryType("p8", "P8", 10));
        fragments.add(new MusclePFragment().setRecoveryType("p9", "P9", 11));
        fragments.add(new MusclePFragment().setRecoveryType("p10", "P10", 12));
    }

    /**
     * 蓝牙已连接时写入命令，delayTime未使用
     */
    private void writeCommand(byte[] command, int delayTime){

        // The connection check comes from BaseActivity and runs at write time, so a delayed write
        // can be dropped if the link drops in between.
        boolean isConnected = isConnected();

        if (isConnected) {
            WriteOrNotify.writeData(command);
        } else {
            // The command is not queued or retried; it is logged and lost.
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * 发送命令
     */
    private void sendCommand(byte[] command) {
        // The prefix is written at once. The page command follows 100 ms later on the handler,
        // which keeps the two writes in this order.
        writeCommand(Command.PDJKF.PDJKFCommand, 100);

        //延迟发送其余指令
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                writeCommand(command, 50);
            }
        }, 100);
    }
    public int getSelectPosition(){
        // The result is the index used in onPageSelected, so callers can map it back to the device
        // command that was sent.
        return mViewPager.getCurrentItem();
    }
}
