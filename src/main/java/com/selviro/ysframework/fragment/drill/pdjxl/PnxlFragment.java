/*
 * Shows a training screen that embeds an image panel and launches the PNXL training activity once
 * the device checks pass. A tap on start or stage first checks the BLE connection, then the device
 * function bean, then the PNXL feature flags. Only after those pass does the lease check run. If
 * the lease check fails, the launch is deferred 1500 ms through a handler runnable. A lease-number
 * broadcast can also launch the activity, or show a zero-lease dialog, but only while the host
 * activity's main tab position is 5.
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
import com.selviro.ysframework.fragment.drill.jdpdj.pnxl.JdPnxlActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.record.KegelRecordActivity;
import com.selviro.ysframework.utils.DialogUtils;

public class PnxlFragment extends BaseFragment {
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_jdpnxl;
    }

    @Override
    protected void init() {
        initFragment();
    }

    @Override
    public void initUpdate() {
        super.initUpdate();
        initReceiver();
    }

    /**
     * Undoes what initUpdate registered and drops any pending delayed launch, so mRunnable cannot
     * open an activity after this view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        localBroadcastManager.unregisterReceiver(myReceiver);
        handler.removeCallbacks(mRunnable);
    }

    private void initReceiver() {
        IntentFilter menuActionFilter = new IntentFilter("com.selviro.ysframework.ACTION_LEASE_NUMBER");
        localBroadcastManager.registerReceiver(myReceiver, menuActionFilter);
    }

    /**
     * Handles lease-number broadcasts sent through localBroadcastManager. It casts mActivity to
     * PdjxlActivity, so this fragment must be hosted there.
     */
    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra reads as 0 and so takes the zero-lease dialog branch.
            int leaseNumber = intent.getIntExtra(LocalConstant.LEASE_NUMBER, 0);
            int mainCurrentItem = ((PdjxlActivity) mActivity).getMainTabPosition();
            // Broadcasts that arrive while another main tab is selected are ignored entirely.
            if (mainCurrentItem == 5) {
                if (leaseNumber == 0) {
                    DialogUtils.creatDialogShowNotSupport(mActivity, null, getString(R.string.lease_number_zero_text));
                } else {
                    openActivity();
                }
            }
        }
    };
    Handler handler = new Handler();
    /**
     * Posted by onClick when the lease check fails. After 1500 ms it opens the activity without
     * checking the lease again.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            openActivity();
        }
    };

    private void openActivity() {
        showActivity(JdPnxlActivity.class);
    }

    /**
     * Puts a LactationImagesFragment into R.id.fl_imgs through the child fragment manager, tagged
     * with type "PNXL".
     */
    private void initFragment() {
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment lactationImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "PNXL");
        lactationImagesFragment.setArguments(bundle);
        beginTransaction.add(R.id.fl_imgs, lactationImagesFragment);
        beginTransaction.commit();
    }

    @OnClick({R.id.rl_stage_tm, R.id.ll_btn_start, R.id.rl_check_record})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_start:
            case R.id.rl_stage_tm:
                // Checks run in a fixed order: connection, then function bean, then both
                // isPDJXLOpen and pdjxlBean.jd_pnxl. The null check must come before the flag
                // reads, which dereference the bean.
                if (mActivity.isConnected()) {
                    if (MyApp.getFunctionBean() == null) {
                        ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                    }else if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.jd_pnxl) {
                        if (BleUtils.getLeaseRemainingNumber()) {
                            openActivity();
                        } else {
                            // Defers the launch instead of refusing it; onDestroyView cancels this
                            // post if the view is torn down first.
                            handler.postDelayed(mRunnable, 1500);
                        }
                    } else {
                        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
                    }
                } else {
                    DialogUtils.creatDialog(mActivity, null, null);
                }
                break;
            // Opening records needs no device connection; the record screen gets the title from
            // TypeUtil and type "PNXL".
            case R.id.rl_check_record:
                Intent intent = new Intent(mActivity, KegelRecordActivity.class);
                String title = TypeUtil.recordTitle(mActivity, "PNXL");
                intent.putExtra("title", title);
                intent.putExtra("type", "PNXL");
                startActivity(intent);
                break;
        }
    }

}
