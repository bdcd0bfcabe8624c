/*
 * Shows the pelvic-floor assessment entry. It embeds the pdjpg image fragment, opens
 * PdjpgDrillActivity from the start button once the device is connected and the isPDJXLOpen and
 * swfkxl flags are set, and opens PDJPGRecordActivity filtered by pdjpg. Unlike the sibling
 * training fragments, it has no lease check, receiver or delayed open, so a click that passes the
 * gates opens the drill at once.
 */
package com.selviro.ysframework.fragment.drill.pdjxl;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.PdjpgDrillActivity;
import com.selviro.ysframework.activity.drill.record.PDJPGRecordActivity;
import com.selviro.ysframework.activity.drill.type.TypeUtil;
import com.selviro.ysframework.fragment.LactationImagesFragment;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.utils.DialogUtils;

/**盆底肌评估
 *
 */
public class PdjpgFragment extends BaseFragment {

    @ViewInject(R.id.ll_btn_start)
    private LinearLayout llStart;
    @ViewInject(R.id.rl_check_record)
    private RelativeLayout rlCheckRecord;
    @ViewInject(R.id.fl_imgs)
    private FrameLayout flImgs;


    private PowerManager.WakeLock mWakeLock;
    @Override
    protected void init() {
        initFragment();
    }

    /**初始化碎片*/
    private void initFragment() {

        // Passes the key pdjpg as the image fragment's type and adds it into fl_imgs.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment imageFragment = new LactationImagesFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", "pdjpg");
        imageFragment.setArguments(bundle);


        fragmentTransaction.add(R.id.fl_imgs, imageFragment);
        fragmentTransaction.commit();

    }

    @OnClick({R.id.ll_btn_start, R.id.rl_check_record})
    private void onClick(View v) {
        switch (v.getId()) {
            // 开始锻炼
            case R.id.ll_btn_start:

                // Not connected shows the connect dialog; a null function bean shows an error
                // toast.
                if (mActivity.isConnected()) {
                    if (MyApp.getFunctionBean()==null){
                        ToastTool.showNormalLong(getContext(),R.string.error_device_message);
                    }else {
                        // Both flags must be true; otherwise the not-supported dialog appears.
                        if (MyApp.getFunctionBean().isPDJXLOpen&&MyApp.getFunctionBean().pdjxlBean.swfkxl) {
                            showActivity(PdjpgDrillActivity.class);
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
                // The record list title and filter both come from the pdjpg key, and the list is
                // started from the host activity.
                Intent intent = new Intent(mActivity, PDJPGRecordActivity.class);
                intent.putExtra("title", TypeUtil.recordTitle(mActivity, "pdjpg"));
                intent.putExtra("type", "pdjpg");
                mActivity.startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_pelvic_muscle_assess;
    }


}
