/*
 * Shows the JDCFXL training screen with a single training activity, JdcfActivity, and a record
 * list. The start path runs through the connection, function bean and isPDJXLOpen plus jd_jdcf
 * checks. It then opens the activity directly, or posts mRunnable for 1500 ms when
 * BleUtils.getLeaseRemainingNumber() returns false. myReceiver reacts to the lease-count broadcast
 * only while tab 4 of PdjxlActivity is selected. initUpdate registers it and onDestroyView
 * unregisters it and drops the pending runnable.
 */
package com.selviro.ysframework.fragment.drill.pdjxl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.selviro.ysframework.LocalConstant;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.drill.type.TypeUtil;
import com.selviro.ysframework.ble.service.BleUtils;
import com.selviro.ysframework.fragment.LactationImagesFragment;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.jdcf.JdcfActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.record.KegelRecordActivity;
import com.selviro.ysframework.utils.DialogUtils;

public class JdcfxlFragment extends BaseFragment {



    @Override
    protected void init() {
        initFragment();
    }

    @Override
    public void initUpdate() {
        super.initUpdate();
        initReceiver();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initUpdate; removing mRunnable stops a delayed open once
        // the view is destroyed.
        localBroadcastManager.unregisterReceiver(myReceiver);
        handler.removeCallbacks(mRunnable);
    }
    /**初始化接收器*/
    private void initReceiver() {
        // Shared action with the sibling fragments; onReceive narrows it by tab position.
        localBroadcastManager.registerReceiver(myReceiver, new IntentFilter("com.selviro.ysframework.ACTION_LEASE_NUMBER"));
    }


    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //租赁剩余次数
            int number = intent.getIntExtra(LocalConstant.LEASE_NUMBER,0);

            // 4 is this fragment's tab; the cast assumes the host is PdjxlActivity.
            if (((PdjxlActivity)mActivity).getMainTabPosition() == 4)
            {
                // A count of 0, or a missing extra read as the default 0, shows the zero-lease
                // dialog instead of opening.
                if (number == 0){
                    DialogUtils.creatDialogShowNotSupport(mActivity,null, getString(R.string.lease_number_zero_text));
                }else
                {

                    openActivity();
                }

            }
        }
    };

    Handler handler = new Handler();

    Runnable mRunnable = new Runnable(){
        @Override
        public void run() {
            openActivity();
        }
    };

    /**打开训练界面*/
    private void openActivity() {
        // There is no mode to choose here, so the immediate, delayed and broadcast paths all open
        // the same activity.
        showActivity(JdcfActivity.class );
    }

    /**初始化碎片*/
    private void initFragment() {

        // Embeds the image fragment with type JDCFXL into fl_imgs.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment imageFragment = new LactationImagesFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", "JDCFXL");
        imageFragment.setArguments(bundle);

        fragmentTransaction.add(R.id.fl_imgs, imageFragment);
        fragmentTransaction.commit();

    }

    @OnClick({R.id.rl_stage_tm, R.id.rl_check_record, R.id.ll_btn_start})
    private void onClick(View v) {
        switch (v.getId()) {
            // Both views fall through to one start path, so they behave the same.
            case R.id.rl_stage_tm:
            case R.id.ll_btn_start:
                if (mActivity.isConnected()) {
                    if (MyApp.getFunctionBean()==null){
                        ToastTool.showNormalLong(getContext(),R.string.error_device_message);
                    }else {
                        // Gated by jd_jdcf, unlike the sibling screens, which use jd_jdsx or
                        // jd_kegel.
                        if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.jd_jdcf){
                            // False defers the open by 1500 ms through mRunnable.
                            if (BleUtils.getLeaseRemainingNumber()) {
                                openActivity();
                            } else {
                                handler.postDelayed(mRunnable, 1500);
                            }
                        }else {
                            DialogUtils.creatDialogShowNotSupport(mActivity,null,null);
                        }
                    }
                }else {
                    DialogUtils.creatDialog(mActivity,null,null);
                }
                break;
            // 查看记录
            case R.id.rl_check_record: {
                // Uses KegelRecordActivity with the JDCFXL key for both the filter and the title.
                Intent intent = new Intent(mActivity, KegelRecordActivity.class);
                intent.putExtra("title", TypeUtil.recordTitle(mActivity, "JDCFXL"));
                intent.putExtra("type", "JDCFXL");
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_jdcfxl;
    }
}
