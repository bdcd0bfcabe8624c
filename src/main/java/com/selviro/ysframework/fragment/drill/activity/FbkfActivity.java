/*
 * Abdomen recovery screen with six tabs, each a MusclePFragment for one recovery type. The device
 * is switched to the group command and then the mode command of the first tab at start, and again
 * whenever a tab is selected. Both writes are posted with short delays and skipped while the
 * device is not connected.
 */
package com.selviro.ysframework.fragment.drill.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.drill.type.MusclePFragment;
import com.selviro.ysframework.adapter.base.BasePagerFragmentAdapter;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Abdomen recovery (腹部康复): six tabs of MusclePFragment, as XbkfActivity for the breast; each
 * tab selection sends the FBKF group command and then its mode command.
 */
public class FbkfActivity extends BaseActivity {

    /**
     * TYPES, TITLES and COMMANDS are parallel: index i in each belongs to tab i, so they must keep
     * the same length and order.
     */
    private static final String[] TYPES = {"zgfj", "zgfj2", "zgfj3", "fzjkf", "chpn", "chhf"};
    private static final String[] TITLES = {"子宫复旧", "子宫复旧2", "子宫复旧3", "腹直肌康复", "产后排尿", "产后恢复"};
    private static final byte[][] COMMANDS = {Command.FBKF.ZGFJCommand, Command.FBKF.ZGFJ2Command,
            Command.FBKF.ZGFJ3Command, Command.FBKF.FZJKFCommand, Command.FBKF.CHPNCommand, Command.FBKF.CHHFCommand};

    @ViewInject(R.id.vp)
    private ViewPager mViewPager;
    @ViewInject(R.id.tab)
    private SlidingTabLayout tab;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout ll_title_left;

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().setCanClose(true);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_belly_recovery;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.belly_recovery_text);
        // The first tab's command is sent here because selecting the initial page does not fire
        // onPageSelected.
        sendCommand(COMMANDS[0]);
        ll_title_left.setOnClickListener(v -> finish());
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            // Each fragment receives its tab index along with its type and title.
            fragments.add(new MusclePFragment().setRecoveryType(TYPES[i], TITLES[i], i));
        }
        mViewPager.setAdapter(new BasePagerFragmentAdapter(getSupportFragmentManager(), fragments, Arrays.asList(TITLES)));
        tab.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                sendCommand(COMMANDS[position]);
            }
        });
    }

    private void sendCommand(final byte[] command) {
        // Nothing is queued while disconnected, so a tab chosen then is not sent later.
        if (!isConnected()) {
            LogUtils.e("蓝牙未连接");
            return;
        }
        // The group command goes out 10 ms from now and the mode command 300 ms from now, so the
        // group write comes first with a gap before the mode.
        mViewPager.postDelayed(() -> WriteOrNotify.writeData(Command.FBKF.FBKFCommand), 10);
        mViewPager.postDelayed(() -> WriteOrNotify.writeData(command), 300);
    }

    /**
     * Returns the selected tab index, 0 to 5.
     */
    public int getSelectPosition() {
        return mViewPager.getCurrentItem();
    }
}
