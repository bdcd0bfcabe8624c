/*
 * Shows the JDSWFKXL training screen, which offers three start options (a Kegel session and two
 * games) and a record list. Each start click checks the connection, the function bean and the
 * isPDJXLOpen and jd_kegel flags, then stores the option in selectModel. Next it opens the
 * matching activity at once, or, when BleUtils.getLeaseRemainingNumber() returns false, posts
 * mRunnable for 1500 ms. myReceiver handles the lease-count broadcast only while tab 3 of
 * PdjxlActivity is selected, and it either warns on a zero count or opens the last chosen option.
 * Registration happens in initUpdate and removal in onDestroyView.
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
import com.selviro.ysframework.activity.game.bear.BearFruitGameActivity;
import com.selviro.ysframework.activity.game.shark.SharkGameActivity;
import com.selviro.ysframework.ble.service.BleUtils;
import com.selviro.ysframework.fragment.LactationImagesFragment;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.kegel.KegelActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.record.KegelRecordActivity;
import com.selviro.ysframework.utils.DialogUtils;

public class JdSwfkxlFragment extends BaseFragment {



    //选择模式
    private int selectModel=1;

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
        // Unregistering here pairs with initUpdate. Removing mRunnable stops a delayed open from
        // starting an activity after the view is destroyed.
        localBroadcastManager.unregisterReceiver(myReceiver);
        handler.removeCallbacks(mRunnable);
    }
    /**初始化接收器*/
    private void initReceiver() {
        // The same action string is used by the sibling fragments; the tab check in onReceive
        // decides which one acts.
        localBroadcastManager.registerReceiver(myReceiver, new IntentFilter("com.selviro.ysframework.ACTION_LEASE_NUMBER"));
    }


    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //租赁剩余次数
            int number = intent.getIntExtra(LocalConstant.LEASE_NUMBER,0);

            // 3 is this fragment's tab index in PdjxlActivity, so broadcasts that arrive while
            // another tab is shown are ignored here.
            if (((PdjxlActivity)mActivity).getMainTabPosition() == 3)
            {
                // With no LEASE_NUMBER extra, the default 0 leads to the zero-lease dialog rather
                // than an open.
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
     * Exists only to run mRunnable after the 1500 ms delay used by the start clicks.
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
        // Maps selectModel 1 to KegelActivity, 2 to SharkGameActivity and 3 to
        // BearFruitGameActivity; both games receive the argument "2". Any other value opens
        // nothing. The value is the one kept from the last click, so a deferred open starts the
        // last chosen mode.
        switch (selectModel){
            case 1:
                showActivity(KegelActivity.class );
                break;
            case 2:
                showActivity(SharkGameActivity.class , "2");
                break;
            case 3:
                showActivity(BearFruitGameActivity.class , "2");
                break;
        }
    }

    /**初始化碎片*/
    private void initFragment() {

        // The image fragment receives the key JDSWFKXL as its type argument and is added into
        // fl_imgs.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment imageFragment = new LactationImagesFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", "JDSWFKXL");
        imageFragment.setArguments(bundle);

        fragmentTransaction.add(R.id.fl_imgs, imageFragment);
        fragmentTransaction.commit();

    }

    @OnClick({R.id.rl_stage_tm, R.id.rl_check_record, R.id.rl_shark_tm,R.id.rl_bear_tm})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_stage_tm:
                // Not connected shows the connect dialog; a null function bean shows an error
                // toast; otherwise the feature flags decide.
                if (mActivity.isConnected()) {
                    if (MyApp.getFunctionBean()==null){
                        ToastTool.showNormalLong(getContext(),R.string.error_device_message);
                    }else {
                        // All three start options are gated by the same jd_kegel flag and differ
                        // only in the selectModel they store.
                        if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.jd_kegel){

                                selectModel=1;
                            // selectModel must be assigned before this point, because both the
                            // immediate open and the delayed runnable read it.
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

            // Shark game path: same gates, and it stores selectModel 2 so that openActivity passes
            // "2" to SharkGameActivity.
            case R.id.rl_shark_tm:
                if (mActivity.isConnected()) {
                    if (MyApp.getFunctionBean()==null){
                        ToastTool.showNormalLong(getContext(),R.string.error_device_message);
                    }else {
                        if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.jd_kegel){

                            selectModel=2;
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

                // Bear game path: same gates, and it stores selectModel 3 for
                // BearFruitGameActivity.
                case R.id.rl_bear_tm:
                if (mActivity.isConnected()) {
                    if (MyApp.getFunctionBean()==null){
                        ToastTool.showNormalLong(getContext(),R.string.error_device_message);
                    }else {
                        if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.jd_kegel){

                            selectModel=3;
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
                // Opens KegelRecordActivity, filtered and titled by the JDSWFKXL key.
                Intent intent = new Intent(mActivity, KegelRecordActivity.class);
                intent.putExtra("title", TypeUtil.recordTitle(mActivity, "JDSWFKXL"));
                intent.putExtra("type", "JDSWFKXL");
                startActivity(intent);
            }
            break;

        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_jdswfkxl;
    }


}
