/*
 * Hosts three training pages in a tabbed ViewPager and keeps two app-wide MyApp flags (sound
 * switch and can-close) in step with the page on screen. init queues a BLE command, builds the
 * titles and fragments in matching order, binds them through BasePagerFragmentAdapter and links
 * the sliding tab strip to the pager. Page index 2 turns both flags off and every other page turns
 * them on; onResume reapplies the close flag and onDestroy restores sound.
 */
package com.selviro.mmkzx.activity;

import com.flyco.tablayout.SlidingTabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BasePagerFragmentAdapter;
import com.selviro.mmkzx.fragment.pdjxl.ApparatusFragment;
import com.selviro.mmkzx.fragment.pdjxl.BiontFeedbackFragment;
import com.selviro.mmkzx.fragment.pdjxl.PelvicMuscleAssessFragment;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.utils.HeartBeat;

import java.util.ArrayList;
import java.util.List;

public class MuscleTrainingActivity extends BaseActivity
{
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.tab)
    private SlidingTabLayout tab;
    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private BasePagerFragmentAdapter mAdapter;
    private List<String> titles;
    private String text;
    @Override
    protected void onResume()
    {
        super.onResume();
        // Index 2 is the third fragment added in getFragments; resuming on it keeps closing
        // disabled, matching what the page listener sets.
        MyApp.getInstance().setCanClose(mViewPager.getCurrentItem() != 2);
    }
    @Override
    protected int setLayoutId() { return R.layout.activity_muscle_training; }

    @Override
    protected void init() {
        MyApp.getInstance().setCanClose(true);
        // The write is posted on the HeartBeat handler to run 200 ms later; when BLE is not
        // connected, nothing is queued and only an error is logged.
        writeCommand(Command.PDJXL.PDJXLCommand, 200 );
        mTitleBar.setTitle(R.string.pelvic_muscle_training_text);
        // Titles are added in the same order as getFragments, so tab i labels fragment i.
        titles = new ArrayList<>();
        titles.add("生物反馈训练");
        titles.add("盆底肌评估");
        titles.add("康复器训练");
        mAdapter = new BasePagerFragmentAdapter(getSupportFragmentManager(), getFragments(), titles);
        mViewPager.setAdapter(mAdapter);
        tab.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // ViewPager reports here the first page currently displayed, so while dragging
                // from page 2 back toward page 1 the position is already 1 and both flags flip
                // back to true.
                if(position == 2){
                    MyApp.getInstance().setSoundSwitch(false);
                    MyApp.getInstance().setCanClose(false);
                }else{
                    MyApp.getInstance().setSoundSwitch(true);
                    MyApp.getInstance().setCanClose(true);
                }
            }

            @Override public void onPageSelected(int position) {}

            @Override public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * 延迟发送命令
     */
    private void writeCommand( byte[] command,int  delay){
        if (BleService.isConnected()){
            HeartBeat.handler.postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    // The BLE service is looked up when the Runnable runs, not when it is posted.
                    MyApp.getBleService().writeValue(command);
                }
            },  delay);
        }else{
            LogUtils.e("蓝牙未连接");
        }
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Turns sound back on even if page index 2 had switched it off.
        MyApp.getInstance().setSoundSwitch(true);
    }

    /**
     * Appends to the fragments field rather than replacing it; init calls it once, which yields
     * exactly three entries.
     */
    private List<Fragment> getFragments() {
        Fragment biontFragment = new BiontFeedbackFragment();
        Fragment pelvicFragment = new PelvicMuscleAssessFragment();
        Fragment apparatusFragment  = new ApparatusFragment();
        fragments.add(biontFragment);
        fragments.add(pelvicFragment);
        fragments.add(apparatusFragment);
        return fragments;
    }
}
