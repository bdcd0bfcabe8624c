/*
 * Hosts seven training pages in a ViewPager with a sliding tab strip, and sends a Bluetooth mode
 * command whenever a page becomes current. sendStart maps the current page index to a command.
 * sendCommand then queues the common PDJXL command at 10 ms and the page command at 1000 ms on
 * HeartBeat.handler. Page index 2 sends no command; while it is scrolled, sound and the app's
 * can-close flag are switched off, and onDestroy turns sound back on. A guide overlay highlights
 * the tab area on each launch until the user dismisses it once.
 */
package com.selviro.ysframework.fragment.drill.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BasePagerFragmentAdapter;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.fragment.drill.pdjxl.JdPdjpgFragment;
import com.selviro.ysframework.fragment.drill.pdjxl.JdSwfkxlFragment;
import com.selviro.ysframework.fragment.drill.pdjxl.JdcfxlFragment;
import com.selviro.ysframework.fragment.drill.pdjxl.KfqxlFragment;
import com.selviro.ysframework.fragment.drill.pdjxl.PdjpgFragment;
import com.selviro.ysframework.fragment.drill.pdjxl.PnxlFragment;
import com.selviro.ysframework.fragment.drill.pdjxl.SwfkxlFragment;
import com.selviro.ysframework.userful.SPHelper;
import com.selviro.ysframework.utils.HeartBeat;

import java.util.ArrayList;
import java.util.List;

public class PdjxlActivity extends BaseActivity {
    @ViewInject(R.id.tab)
    private SlidingTabLayout tab;
    @ViewInject(R.id.view_pager)
    public ViewPager mViewPager;
    private BasePagerFragmentAdapter mAdapter;

    /**
     * Filled only by getFragments; the list order is the page index that sendStart switches on, so
     * it must stay aligned with titles.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Seven entries built in init, one per fragment and in the same order as getFragments.
     */
    public List<String> titles;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    private String s;

    @ViewInject(R.id.view_tab_guide)
    private View view_tab_guide;
    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables closing on each resume, since scrolling page 2 may have left the flag off.
        MyApp.getInstance().setCanClose(true);

    }

    @Override
    protected void init() {
        MyApp.getInstance().setCanClose(true);
        titles = new ArrayList<>();
        mTitleBar.setTitle(R.string.pelvic_muscle_training_text);
        titles.add(getString(R.string.pdjxl_swfkxl));
        titles.add(getString(R.string.pdjxl_pdjpg));
        titles.add(getString(R.string.pdjxl_kfqxl));
        titles.add(getString(R.string.pdjxl_jdswfkxl));
        titles.add(getString(R.string.pdjxl_jdcfxl));
        titles.add(getString(R.string.pdjxl_pnxl));
        titles.add(getString(R.string.pdjxl_jdpdjxl));
        // getFragments appends to the fragments field, so init must run once per activity or the
        // pages would repeat and fall out of step with titles.
        mAdapter = new BasePagerFragmentAdapter(getSupportFragmentManager(), getFragments(), titles);
        mViewPager.setAdapter(mAdapter);
        tab.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
               // sendStart reads the pager's current item itself rather than using position.
               sendStart();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the leftmost visible page here, so the flags stay off while
                // page 2 fills the screen or is dragged toward page 3, and are rewritten on every
                // scroll frame.
                if (position == 2){
                    MyApp.getInstance().setSoundSwitch(false);
                    MyApp.getInstance().setCanClose(false);
                }else{
                    MyApp.getInstance().setSoundSwitch(true);
                    MyApp.getInstance().setCanClose(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Page 0 is current at start and onPageSelected does not fire for it, so its command is
        // sent directly.
        sendStart();
        showGuideView();

    }

    private void showGuideView(){
        // The flag is written only in onDismiss, so the guide keeps appearing on later launches
        // until it is closed.
        if(!SPHelper.getInstance().get("isShowPdjxlViewPagerGuide",false)){
            // Posting waits until view_tab_guide has been laid out, so the highlight uses its real
            // bounds.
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
                        SPHelper.getInstance().put("isShowPdjxlViewPagerGuide",true);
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
    /**
     * Kept as a field so the OK button inside the component can dismiss a guide that is created
     * after the component.
     */
    Guide guide;
    public void sendStart(){
        // Guards against calls made before injection sets the pager.
        if (mViewPager == null){
            return;
        }
        LogUtils.e("tab：MainTabFragment"+mViewPager.getCurrentItem());
        // Index 2 has no case and sends nothing; for example, landing on page 4 queues
        // PDJXLCommand and then JDCFXLCommand.
        switch (mViewPager.getCurrentItem()){
            case 0:
                sendCommand(Command.PDJXL.YLSWFKXLCommand);
                break;
            case 1:
                sendCommand(Command.PDJXL.PDJPGCommand);
                break;
            case 3:
                sendCommand(Command.PDJXL.JDSWFKXLCommand);
                break;
            case 4:
                sendCommand(Command.PDJXL.JDCFXLCommand);
                break;
            case 5:
                sendCommand(Command.PDJXL.JDPNXLCommand);
                break;
            case 6:
                sendCommand(Command.PDJXL.JDPDJPGCommand);
                break;
        }
    }

    private void sendCommand(final byte [] command ){
        // The common command at 10 ms precedes the page command at 1000 ms; rapid page changes
        // queue several such pairs on the shared handler.
        writeCommand(Command.PDJXL.PDJXLCommand,10);
        writeCommand(command,1000);
    }

    private void writeCommand(final byte [] command, int time ){
        // Connection is checked when the write is scheduled, not when the delayed write runs; when
        // not connected, nothing is queued and only an error is logged.
        if(isConnected()){
            HeartBeat.handler.postDelayed(() -> WriteOrNotify.writeData(command), time);//延时发送
        }else{
            LogUtils.e("蓝牙未连接");
        }
    }



    @Override
    protected int setLayoutId() {
        return R.layout.activity_muscle_training;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns sound back on in case the activity closes while page 2 had switched it off.
        MyApp.getInstance().setSoundSwitch(true);
    }

    /**
     * Builds one fragment per tab in fixed tab order; each call appends another seven to the
     * shared list.
     */
    private List<Fragment> getFragments() {
        Fragment swfkxlFragment = new SwfkxlFragment();
        Fragment pdjpgFragment = new PdjpgFragment();
        Fragment kfqxlFragment = new KfqxlFragment();
        Fragment jdSwfkxlFragment = new JdSwfkxlFragment();
        Fragment jdcfxlFragment = new JdcfxlFragment();
        Fragment pnxlFragment = new PnxlFragment();
        Fragment jdPdjpgFragment = new JdPdjpgFragment();
        fragments.add(swfkxlFragment);
        fragments.add(pdjpgFragment);
        fragments.add(kfqxlFragment);
        fragments.add(jdSwfkxlFragment);
        fragments.add(jdcfxlFragment);
        fragments.add(pnxlFragment);
        fragments.add(jdPdjpgFragment);
        return fragments;
    }

    public int getMainTabPosition() {
        // Reads the pager directly, so it must not be called before injection has set mViewPager.
        return mViewPager.getCurrentItem();
    }
}
