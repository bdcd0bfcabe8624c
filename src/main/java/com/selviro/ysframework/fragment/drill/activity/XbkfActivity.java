/*
 * Shows six recovery programs as MusclePFragment pages in a ViewPager with a tab strip, and sends
 * a Bluetooth mode command for each page that becomes current. Each send is a pair: the common
 * XBKF command at 10 ms and the page command at 300 ms. Both are posted to this activity's
 * handler, and only if the device is connected when they are scheduled. A local broadcast receiver
 * registered in init listens for the BLE disconnect action and shows a close-machine dialog that
 * is given the same handler. On message 1001 the handler calls ActivityCollectorUtils.finishAll2.
 * A guide overlay highlights the tab area until it is dismissed once.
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
import com.selviro.ysframework.adapter.base.BasePagerFragmentAdapter;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.userful.SPHelper;
import com.selviro.ysframework.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class XbkfActivity extends BaseActivity {

    @ViewInject(R.id.vp)
    private ViewPager mViewPager;
    @ViewInject(R.id.tab)
    private SlidingTabLayout tab;
    private BasePagerFragmentAdapter mAdapter;

    /**
     * Created in init; its order is the page index that onPageSelected maps to commands, so it
     * must change together with titles.
     */
    private List<Fragment> fragments;

    private List<String> titles;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout ll_title_left;

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Message code handed to the disconnect dialog along with the handler and matched in
     * handleMessage.
     */
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1001;

    @ViewInject(R.id.view_tab_guide)
    private View view_tab_guide;

    /**
     * Registered through LocalBroadcastManager in initReceiver, so it sees only broadcasts sent
     * with that manager inside this process; the case string must match the filter's action
     * exactly.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                    // Each disconnect broadcast opens a new dialog.
                    DialogUtils.crateDialogForCloseMachine(XbkfActivity.this,BLUETOOTH_DISCONNECT_CLOSE_MACHIE,handler);
                    break;
            }

        }
    };

    /**
     * Built during field initialization with the no-argument constructor, so it runs on the main
     * thread's Looper; it carries both the disconnect message and the delayed command writes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BLUETOOTH_DISCONNECT_CLOSE_MACHIE:
                    // The only branch in this handler; the delayed writes arrive as Runnables and
                    // are not seen here.
                    ActivityCollectorUtils.finishAll2();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables closing whenever the screen returns; nothing in this activity turns the flag
        // off.
        MyApp.getInstance().setCanClose(true);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before init has run, when no receiver was
        // registered.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_belly_recovery;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.breast_recovery_text);
        initReceiver();
        // Page 0 is current at start and onPageSelected does not fire for it, so its command is
        // sent directly.
        sendCommand(Command.XBKF.CHCRCommand);
        ll_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to onDestroy, which unregisters the receiver.
                finish();
            }
        });
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // Tab labels are the same literals passed as labels in getFragments, index for index.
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
                // Example: selecting index 3 queues XBKFCommand at 10 ms and RXGBTCommand at 300
                // ms; any position outside 0 to 5 sends nothing.
                switch (position){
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
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        showGuideView();
    }

    Guide guide;
    private void showGuideView(){
        // The key is set only when the guide is dismissed, so the guide appears on every launch
        // until then.
        if(!SPHelper.getInstance().get("isShowXbkfViewPagerGuide",false)){
            // Runs after view_tab_guide is laid out so the highlight uses its measured bounds;
            // inside the lambda, this is the activity passed to show.
            view_tab_guide.post(() -> {
                GuideBuilder builder = new GuideBuilder();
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
                        SPHelper.getInstance().put("isShowXbkfViewPagerGuide",true);
                    }
                });
                builder.addComponent(new Component() {
                    @Override
                    public View getView(LayoutInflater inflater) {
                        View view = inflater.inflate(R.layout.view_guide_pdjkf,null);
                        // The guide field is read at click time, after createGuide has assigned
                        // it.
                        view.findViewById(R.id.tv_ok).setOnClickListener(v -> guide.dismiss());
                        return view;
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

    private void initReceiver(){
        // LocalBroadcastManager keeps one instance per process, so this is the same manager that
        // any sender in the app uses.
        localBroadcastManager = LocalBroadcastManager.getInstance(this.getApplicationContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    private void writeCommand(final byte [] command, int time ){
        // A disconnect during the delay does not remove the queued write; when the device is not
        // connected, the command is dropped and only logged.
        if(isConnected()){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WriteOrNotify.writeData(command);
                }
            }, time);//延时发送
        }else{
            LogUtils.e("蓝牙未连接");
        }
    }

    private void sendCommand(final byte [] command ){
        writeCommand(Command.XBKF.XBKFCommand,10);
        // The 300 ms gap keeps the mode command after the common XBKF command; quick swipes queue
        // several such pairs on the same handler.
        writeCommand(command,300);
    }

    private List<Fragment> getFragments() {
        // Each fragment gets a key, a label and an index equal to its page position; the entries
        // are appended to the list created in init.
        fragments.add(new MusclePFragment().setRecoveryType("chcr","产后催乳",0));
        fragments.add(new MusclePFragment().setRecoveryType("chcr2","产后催乳2",1));
        fragments.add(new MusclePFragment().setRecoveryType("chcr3","产后催乳3",2));
        fragments.add(new MusclePFragment().setRecoveryType("rxgbt","乳腺管不通",3));
        fragments.add(new MusclePFragment().setRecoveryType("rxzs","乳腺增生",4));
        fragments.add(new MusclePFragment().setRecoveryType("rfby","乳房保养",5));

        return fragments;
    }

    public int getSelectPosition() {
        // Reads the pager directly, so it is valid only after injection has set mViewPager.
        return mViewPager.getCurrentItem();
    }

}
