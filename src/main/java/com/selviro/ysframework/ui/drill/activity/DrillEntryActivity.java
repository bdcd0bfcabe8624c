/*
 * Shows a swipeable set of drill entry pages for the type code passed at start, with a sliding tab
 * strip and a dropdown tab list that both follow one ViewPager. initData picks a loader by type:
 * "444" fetches a project list over HTTP, "11111" builds pages from the connected device's
 * function flags, and any other code fetches recovery projects. Each loader fills the pager
 * adapter and the dropdown data, notifies both, then calls showUI to select mCurrentItem and show
 * a guide. EventBus messages are forwarded to the fragment under the current tab. For some types
 * the last dropdown entry opens a settings screen, and a successful result reloads the list from
 * page 0.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeTextView;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.http.api.DeviceFunctionApi;
import com.selviro.ysframework.http.api.LoadDrillProjectListApi;
import com.selviro.ysframework.http.kfq.api.TjyProjectListApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.CommandUtils;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.event.MessageEvent;
import com.selviro.ysframework.ui.drill.adapter.DrillTabAdapter;
import com.selviro.ysframework.ui.drill.adapter.TabPagerAdapter;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;
import com.selviro.ysframework.ui.drill.fragment.JdcfxlEnterFragment;
import com.selviro.ysframework.ui.drill.fragment.JdpdjpgEnterFragment;
import com.selviro.ysframework.ui.drill.fragment.JdswfkxlEnterFragment;
import com.selviro.ysframework.ui.drill.fragment.KfqxlEnterFragment;
import com.selviro.ysframework.ui.drill.fragment.PnxlEnterFragment;
import com.selviro.ysframework.ui.drill.fragment.RecoveryDrillEnterFragment;
import com.selviro.ysframework.ui.drill.fragment.TjyEnterFragment;
import com.selviro.ysframework.ui.drill.fragment.YlpdjpgEnterFragment;
import com.selviro.ysframework.ui.drill.fragment.YlswfkxlEnterFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 训练入口页
 **/
public class DrillEntryActivity extends AppActivity implements ViewPager.OnPageChangeListener {

    private SlidingTabLayout mTabLayout;
    private RecyclerView mTabRecyclerView;
    private TabPagerAdapter mPagerAdapter;
    private DrillTabAdapter mDrillTabAdapter;
    private ViewPager mViewPager;

    private ShapeTextView mIvMore;
    private View mMaskView;

    /**
     * Type code read from the "type" extra; it chooses the loader, whether a custom entry exists
     * and which guide key is used.
     */
    private String mDrillType;
    /**
     * Page index that showUI selects after each load; reset to 0 before reloading after a custom
     * setting succeeds.
     */
    private int mCurrentItem = 0;

    /**
     * Stores the title and type under the "title" and "type" keys that initData reads back.
     */
    public static void start(Context context, String title, String drillType) {
        Intent intent = new Intent(context, DrillEntryActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", drillType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.drill_enter_activity;
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tab_layout);
        mTabRecyclerView = findViewById(R.id.recycler_view);
        mMaskView = findViewById(R.id.view_mask);
        mIvMore = findViewById(R.id.iv_more);
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(this);
        mDrillTabAdapter = new DrillTabAdapter(getContext());
        mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Dropdown clicks either open a settings screen for the trailing custom entry or move the
        // pager to the clicked page.
        mDrillTabAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            //点击最后一项时，可能是添加自定义项目
            if (position == mDrillTabAdapter.getCount() - 1) {
                // For "444" the last entry is the add-custom item that loadTjyProjectList always
                // appends, and it has no pager page; nothing opens when MyUtils.checkConnect
                // returns false.
                if (isTjy()) {
                    if (!MyUtils.checkConnect(getContext())) return;
                    PeriodParamSettingActivity.start(this, (resultCode, data) -> {
                        if (resultCode == RESULT_OK) {
                            mCurrentItem = 0;
                            //设置成功后重新加载
                            loadTjyProjectList();
                        }
                    });
                    return;
                } else if (isShowCustom()) {
                    if (!MyUtils.checkConnect(getContext())) return;
                    // For types 2201 and 2301 the last entry is the add-custom item that the
                    // recovery loader appends without a page; on RESULT_OK the list is fetched
                    // again and page 0 is selected.
                    RecoveryCustomActivity.start(this,  mDrillType, 20, (resultCode, data) -> {
                        if (resultCode == RESULT_OK) {
                            LogUtils.e("重新加载数据");
                            mCurrentItem = 0;
                            //设置成功后重新加载
                            loadRecoveryDrillProjectList();
                        }
                    });
                    return;
                }
            }
            //被点击的项目是否支持
            if (mDrillTabAdapter.getData().get(position).isEnable) {
                mViewPager.setCurrentItem(position);
            } else {
                DialogUtils.showTip(ActivityUtils.getTopActivity(), R.string.device_no_support_function);
            }
        });
        // Both the more button and the mask route to onClick, so tapping the mask closes the open
        // dropdown.
        setOnClickListener(mIvMore, mMaskView);

        //设置适配器
        mViewPager.setAdapter(mPagerAdapter);
        // The tab strip and the dropdown adapter are given the same ViewPager, so all three stay
        // on one index.
        mTabLayout.setViewPager(mViewPager);
        mDrillTabAdapter.setViewPager(mViewPager);

        mTabRecyclerView.setAdapter(mDrillTabAdapter);
    }

    @Override
    protected void initData() {
        mDrillType = getString("type");
        setTitle(getString("title"));

        // A missing type becomes "" because switching on a null String throws; it then takes the
        // default recovery branch. The switch-mode command after it is sent at once, while the
        // HTTP loaders are still running.
        switch (mDrillType == null ? "" : mDrillType) {
            case "444": {
                loadTjyProjectList();
                break;
            }
            case "11111": {
                loadPdjxlProjectList();
                break;
            }
            default: {
                loadRecoveryDrillProjectList();
                break;
            }
        }

        //进入之后发送切换工作模式指令
        CommandUtils.sendSwitchMode(mDrillType);
    }

    /**
     * Runs on the main thread and hands the event to the fragment at the tab strip's current
     * index. Nothing is forwarded when the pager is empty or the tab index is not below the page
     * count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (mPagerAdapter.getCount() == 0) return;
        if (mPagerAdapter.getCount() > mTabLayout.getCurrentTab()) {
            ((BaseNormalDrillEnterFragment) mPagerAdapter.getItem(mTabLayout.getCurrentTab())).onMessageEvent(event);
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * 加载 pdjxl 项目列表
     */
    private void loadPdjxlProjectList() {
        //按设备功能添加对应训练页面 没有就不添加
        DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();
        // When the device info or its function block is missing, a default-constructed
        // TbideviceParam is used, so the pages shown depend on its default flags.
        DeviceFunctionApi.TbideviceParam tbideviceParam;
        List<DrillTabAdapter.Bean> dataBeanList = new ArrayList<>();

        if (deviceInfo == null || deviceInfo.getFunction() == null) {
            tbideviceParam = new DeviceFunctionApi.TbideviceParam();
        } else{
            tbideviceParam = deviceInfo.getFunction();
        }

        // Each shown flag adds a page and a dropdown entry in the same order, so dropdown
        // positions match pager positions; isShow decides presence and isSupport decides whether
        // the entry is enabled.
        if (tbideviceParam.isShow(tbideviceParam.statusYlpgAll)) {
            mPagerAdapter.addBean(StringUtils.getString(R.string.pdjxl_ylpdjpg), YlpdjpgEnterFragment.newInstance());
            dataBeanList.add(new DrillTabAdapter.Bean(StringUtils.getString(R.string.pdjxl_ylpdjpg), tbideviceParam.isSupport(tbideviceParam.statusYlpgAll)));
        }
        if (tbideviceParam.isShow(tbideviceParam.statusYlswfkAll)) {
            mPagerAdapter.addBean(StringUtils.getString(R.string.pdjxl_ylswfkxl), YlswfkxlEnterFragment.newInstance());
            dataBeanList.add(new DrillTabAdapter.Bean(StringUtils.getString(R.string.pdjxl_ylswfkxl), tbideviceParam.isSupport(tbideviceParam.statusYlswfkAll)));
        }
        if (tbideviceParam.isShow(tbideviceParam.statusJdpgAll)) {
            mPagerAdapter.addBean(StringUtils.getString(R.string.pdjxl_jdpdjpg),  JdpdjpgEnterFragment.newInstance());
            dataBeanList.add(new DrillTabAdapter.Bean(StringUtils.getString(R.string.pdjxl_jdpdjpg), tbideviceParam.isSupport(tbideviceParam.statusJdpgAll)));
        }
        if (tbideviceParam.isShow(tbideviceParam.statusJdswfkAll)) {
            mPagerAdapter.addBean(StringUtils.getString(R.string.pdjxl_jdswfkxl),  JdswfkxlEnterFragment.newInstance());
            dataBeanList.add(new DrillTabAdapter.Bean(StringUtils.getString(R.string.pdjxl_jdswfkxl), tbideviceParam.isSupport(tbideviceParam.statusJdswfkAll)));
        }
        if (tbideviceParam.isShow(tbideviceParam.statusJdcfAll)) {
            mPagerAdapter.addBean(StringUtils.getString(R.string.pdjxl_jdcfxl),  JdcfxlEnterFragment.newInstance());
            dataBeanList.add(new DrillTabAdapter.Bean(StringUtils.getString(R.string.pdjxl_jdcfxl), tbideviceParam.isSupport(tbideviceParam.statusJdcfAll)));
        }
        if (tbideviceParam.isShow(tbideviceParam.statusJdknAll)) {
            mPagerAdapter.addBean(StringUtils.getString(R.string.pdjxl_pnxl),  PnxlEnterFragment.newInstance());
            dataBeanList.add(new DrillTabAdapter.Bean(StringUtils.getString(R.string.pdjxl_pnxl), tbideviceParam.isSupport(tbideviceParam.statusJdknAll)));
        }
        if (tbideviceParam.isShow(tbideviceParam.statusKfqxlAll)) {
            mPagerAdapter.addBean(StringUtils.getString(R.string.pdjxl_kfqxl),  KfqxlEnterFragment.newInstance());
            // This entry uses the name-only constructor, so its enabled state is whatever that
            // constructor sets, not a device flag.
            dataBeanList.add(new DrillTabAdapter.Bean(StringUtils.getString(R.string.pdjxl_kfqxl)));
        }

        // With no pages the tip's dismiss callback closes the activity, and showUI is not reached.
        if (mPagerAdapter.getBeanList().isEmpty()) { //没有可用的训练项目时提示并退出
            DialogUtils.showTip(ActivityUtils.getTopActivity(), R.string.device_no_support_function, dialog -> finish());
            return;
        }

        //通知适配器
        mPagerAdapter.notifyDataSetChanged();
        mTabLayout.notifyDataSetChanged();

        // Unlike the HTTP loaders, this path adds to the pager without clearing it first; it runs
        // once, from initData.
        mDrillTabAdapter.setData(dataBeanList);
        //展示UI
        showUI();
    }

    /**
     * 加载恢复训练项目列表
     */
    private void loadRecoveryDrillProjectList() {
        // Sends the type code with two empty strings; the pages are rebuilt only in onSucceed.
        EasyHttp.post(this).api(new LoadDrillProjectListApi(mDrillType, "", ""))
                .request(new HttpCallback<HttpData<List<LoadDrillProjectListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LoadDrillProjectListApi.Bean>> result) {
                        //清除之前的数据
                        mPagerAdapter.removeBeanAll();
                        List<DrillTabAdapter.Bean> dataBeanList = new ArrayList<>();
                        // Every returned project gets one RecoveryDrillEnterFragment and one
                        // dropdown entry at the same index.
                        for (int i = 0; i < result.getData().size(); i++) {
                            LoadDrillProjectListApi.Bean dataBean = result.getData().get(i);
                            //如果是自定义的项目，则使用第一个项目的参数
                            if (i != 0 && dataBean.isCustom()) {
                                // Custom projects after the first reuse the first project's
                                // parameters; for [A, C1 custom, C2 custom], C1 and C2 both take
                                // A's tbaprojectParam, while index 0 keeps its own even if custom.
                                dataBean.tbaprojectParam = result.getData().get(0).tbaprojectParam;
                            }
                            RecoveryDrillEnterFragment fragment = RecoveryDrillEnterFragment.newInstance(true);
                            fragment.setDrillType(mDrillType);
                            fragment.setProject(dataBean);
                            //添加到列表
                            dataBeanList.add(new DrillTabAdapter.Bean(dataBean.tbaprojectDesc));
                            mPagerAdapter.addBean(dataBean.tbaprojectDesc, fragment);
                        }

                        //添加一个自定义按钮
                        if (isShowCustom()) {
                            // This entry is added to the dropdown only, so the dropdown then has
                            // one entry more than the pager and its last index is the one the
                            // click listener treats as add-custom.
                            dataBeanList.add(new DrillTabAdapter.Bean(StringUtils.getString(R.string.add_custom)));
                        }
                        mDrillTabAdapter.setData(dataBeanList);
                        //通知适配器
                        mPagerAdapter.notifyDataSetChanged();
                        mTabLayout.notifyDataSetChanged();
                        
                        //展示UI
                        showUI();
                    }
                });
    }

    /**
     * 加载 tjy 项目列表
     */
    private void loadTjyProjectList() {
        EasyHttp.post(this)
                .api(new TjyProjectListApi(null))
                .request(new HttpCallback<TjyProjectListApi.Bean>(this) {
                    @Override
                    public void onSucceed(TjyProjectListApi.Bean result) {
                        //清除之前的数据
                        mPagerAdapter.removeBeanAll();
                        List<DrillTabAdapter.Bean> dataBeanList = new ArrayList<>();
                        // Builds one TjyEnterFragment per returned project from its code,
                        // description and parameter bean, keeping pager and dropdown indexes
                        // aligned.
                        for (int i = 0; i < result.data.size(); i++) {
                            TjyProjectListApi.DataBean dataBean = result.data.get(i);
                            //创建Fragment
                            TjyEnterFragment fragment = TjyEnterFragment.newInstance(dataBean.projectcode, dataBean.projectdesc, dataBean.getParamBean());
                            //添加到列表
                            dataBeanList.add(new DrillTabAdapter.Bean(dataBean.projectdesc));
                            mPagerAdapter.addBean(dataBean.projectdesc, fragment);
                        }
                        //添加一个自定义按钮
                        dataBeanList.add(new DrillTabAdapter.Bean(StringUtils.getString(R.string.add_custom)));
                        // The add-custom entry is always appended here, so the dropdown is always
                        // one entry longer than the pager for this type.
                        mDrillTabAdapter.setData(dataBeanList);
                        //通知适配器
                        mPagerAdapter.notifyDataSetChanged();
                        mTabLayout.notifyDataSetChanged();

                        //展示UI
                        showUI();
                    }
                });
    }

    /**
     * 展示UI
     */
    private void showUI() {
        //是否和当前Fragment是同一个
        if (mCurrentItem == mViewPager.getCurrentItem()) {
            // When the pager is already on mCurrentItem no page-selected event fires, so the
            // dropdown is refreshed directly; otherwise setCurrentItem triggers onPageSelected,
            // which does it. Example: after a custom reload mCurrentItem is 0; a pager on page 0
            // refreshes here, while one on page 2 moves to 0 and refreshes through the listener.
            switchDrillType(mCurrentItem);
        } else {
            mViewPager.setCurrentItem(mCurrentItem);
        }
        // The guide is requested after every load, including each reload after a custom setting.
        showGuideView();
    }

    /**
     * {@link View.OnClickListener}
     */
    @Override
    public void onClick(View view) {
        // The button's selected state is the dropdown's open flag; each click flips it and shows
        // or hides the mask and list together.
        if (view == mIvMore || view == mMaskView) {
            mIvMore.setSelected(!mIvMore.isSelected());
            showTabLayoutList(mIvMore.isSelected());
        }

    }

    /**
     * 切换训练类型
     */
    private void switchDrillType(int position) {
        // Refreshes the dropdown so it reflects the pager's current page; nothing happens while
        // the pager has no pages.
        if (mPagerAdapter.getCount() <= 0) return;
        mDrillTabAdapter.notifyDataSetChanged();
    }

    /**
     * 展示tab列表
     */
    private void showTabLayoutList(boolean isShow) {
        mMaskView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTabRecyclerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示引导页
     */
    private void showGuideView() {
        // Posting to mIvMore defers the guide until the button is attached and laid out, since the
        // guide is anchored to it. Four type codes map to guide keys; any other type passes an
        // empty key.
        mIvMore.post(() -> {
            MyUtils.showGuideView(DrillEntryActivity.this,
                    "2001".equals(mDrillType) ? "guide_drill_enter_xbkf" :
                            "2101".equals(mDrillType) ? "guide_drill_enter_fbkf" :
                                    "2201".equals(mDrillType) ? "guide_drill_enter_pdjkf" :
                                            "11111".equals(mDrillType) ? "guide_drill_enter_pdjxl" : "",
                    mIvMore, R.string.guide_click_show_all_drill, false,
                    false, 0, 0, 0, 50, null);
        });
    }

    /**
     * Types 2201 and 2301 are the ones whose recovery list ends with an add-custom entry.
     */
    private boolean isShowCustom() {
        return "2201".equals(mDrillType) ||
                "2301".equals(mDrillType);
    }

    //是否为 tjy 训练
    private boolean isTjy() {
        // Same "444" code that initData routes to loadTjyProjectList.
        return "444".equals(mDrillType);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each page change, from swiping, the tab strip or the dropdown, refreshes the dropdown.
        switchDrillType(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the page listener that initView added.
        mViewPager.removeOnPageChangeListener(this);
    }
}
