/*
 * Shows the JDPDJPG evaluation screen: it embeds an image fragment for that key, and each start
 * click passes a chain of gates before OneJdPdgPgActivity opens with the chosen type. The gates
 * are device connected, function bean present, and the isPDJXLOpen and jd_jdsx flags. When
 * BleUtils.getLeaseRemainingNumber() returns false, the open is deferred: mRunnable is posted for
 * 1500 ms, and myReceiver waits for the lease-count broadcast, then either shows the zero-lease
 * dialog or opens the screen. The receiver is registered in initUpdate and unregistered in
 * onDestroyView, which also removes the pending runnable, so the two calls must stay paired.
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
import com.selviro.ysframework.fragment.drill.jdpdj.jdsx.OneJdPdgPgActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.record.JdsxRecordActivity;
import com.selviro.ysframework.utils.DialogUtils;

public class JdPdjpgFragment extends BaseFragment {



    /**
     * Mode passed to OneJdPdgPgActivity. The click handler sets it to 1 or 2 before any open, and
     * mRunnable and myReceiver read it later, so a deferred open uses whichever option was clicked
     * last.
     */
    private int type=1;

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
        // Removing the runnable keeps a deferred open from firing after the view is gone.
        // Unregistering undoes the registration made in initUpdate.
        handler.removeCallbacks(mRunnable);
        localBroadcastManager.unregisterReceiver(myReceiver);
    }
    /**初始化接收器*/
    private void initReceiver() {
        // The sibling fragments register this same action, so each one filters by tab position in
        // onReceive.
        localBroadcastManager.registerReceiver(myReceiver, new IntentFilter("com.selviro.ysframework.ACTION_LEASE_NUMBER"));
    }


    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //租赁剩余次数
            int number = intent.getIntExtra(LocalConstant.LEASE_NUMBER,0);

            // Only the fragment whose tab is selected reacts: 5 here, 3 and 4 in the siblings.
            // This keeps one lease broadcast from opening several screens. The cast requires the
            // host to be PdjxlActivity.
            if (((PdjxlActivity)mActivity).getMainTabPosition() == 5)
            {
                // A missing extra reads as 0 through the default above, so it is handled the same
                // as a used-up lease.
                if (number == 0){
                    DialogUtils.creatDialogShowNotSupport(mActivity,null, getString(R.string.lease_number_zero_text));
                }else
                {

                    openActivity();
                }

            }
        }
    };

    /**
     * Used only to delay mRunnable. Because it is created with the fragment, it posts to the
     * looper of the thread that built the fragment.
     */
    Handler handler = new Handler();

    Runnable mRunnable = new Runnable(){
        @Override
        public void run() {
            openActivity();
        }
    };


    /**打开训练界面*/
    private void openActivity() {
        // Passes the class together with the current type, for example 2 after a click on
        // rl_two_pdjpg.
        showActivity(OneJdPdgPgActivity.class,type);
    }

    /**初始化碎片*/
    private void initFragment() {

        // The child image fragment learns which image set to show from the type argument JDPDJPG,
        // and it is placed into fl_imgs of this layout.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment imageFragment = new LactationImagesFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", "JDPDJPG");
        imageFragment.setArguments(bundle);

        fragmentTransaction.add(R.id.fl_imgs, imageFragment);
        fragmentTransaction.commit();

    }

    @OnClick({R.id.rl_stage_tm, R.id.rl_check_record, 2131297040,R.id.rl_one_pdjpg,R.id.rl_two_pdjpg,2131297004})
    private void onClick(View v) {
        switch (v.getId()) {
            // 开始锻炼
            case R.id.rl_one_pdjpg:
                // Gate order: no connection shows the connect dialog; a null function bean shows
                // an error toast; a missing feature flag shows the not-supported dialog. Only
                // after all three pass is the lease checked.
                if (mActivity.isConnected()) {
                    if (MyApp.getFunctionBean()==null){
                        ToastTool.showNormalLong(getContext(),R.string.error_device_message);
                    }else {
                        if (MyApp.getFunctionBean().isPDJXLOpen&&MyApp.getFunctionBean().pdjxlBean.jd_jdsx) {
                            type=1;
                            // True opens the screen at once. False posts mRunnable, which opens it
                            // after 1500 ms.
                            if (BleUtils.getLeaseRemainingNumber()) {
                                openActivity();
                            }else {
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
                // Same gates as the first option, including the jd_jdsx flag; only the type value
                // 2 differs.
                case R.id.rl_two_pdjpg:
                    if (mActivity.isConnected()) {
                        if (MyApp.getFunctionBean()==null){
                            ToastTool.showNormalLong(getContext(),R.string.error_device_message);
                        }else {
                            if (MyApp.getFunctionBean().isPDJXLOpen&&MyApp.getFunctionBean().pdjxlBean.jd_jdsx) {
                                type=2;
                                if (BleUtils.getLeaseRemainingNumber()) {
                                    openActivity();
                                }else {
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
                // The record list is filtered by the JDPDJPG key, and its title is derived from
                // the same key.
                Intent intent = new Intent(mActivity, JdsxRecordActivity.class);
                intent.putExtra("title", TypeUtil.recordTitle(mActivity, "JDPDJPG"));
                intent.putExtra("type", "JDPDJPG");
                startActivity(intent);
            }
            break;



        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_jdpdjpg;
    }


}
