/*
 * Pelvic floor assessment entry screen with a child image fragment, a start button and a records
 * row. The start button opens PelvicMuscleStartAssessActivity only when the Bluetooth service is
 * connected, MyApp holds a function bean, and that bean has isPDJXLOpen and pdjxlBean.swfkxl both
 * set. Otherwise it shows a toast or dialog.
 */
package com.selviro.mmkzx.fragment.pdjxl;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.activity.PDJRecordActivity;
import com.selviro.mmkzx.activity.PelvicMuscleStartAssessActivity;
import com.selviro.mmkzx.fragment.LactationImagesFragment;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.utils.DialogUtils;

public class PelvicMuscleAssessFragment extends BaseFragment {

    @ViewInject(R.id.ll_btn_start)
    private LinearLayout llStart;
    @ViewInject(R.id.rl_check_record)
    private RelativeLayout rlCheckRecord;
    @ViewInject(R.id.fl_imgs)
    private FrameLayout flImgs;
    private PowerManager.WakeLock mWakeLock;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_pelvic_muscle_assess;
    }

    @Override
    protected void init() {
        initFragment();
    }

    /**
     * The "pdjpg" type given to the image fragment is the same key the records row sends to
     * PDJRecordActivity.
     */
    private void initFragment() {
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment lactationImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "pdjpg");
        lactationImagesFragment.setArguments(bundle);
        transaction.add(R.id.fl_imgs, lactationImagesFragment);
        transaction.commit();
    }


    @OnClick({R.id.ll_btn_start, R.id.rl_check_record})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_start:
                // These checks mirror those in BiontFeedbackFragment, including the swfkxl flag,
                // so assessment is allowed exactly when biofeedback training is.
                if (BleService.isConnected()) {
                    if (MyApp.getFunctionBean() == null) {
                        ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                    } else if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.swfkxl) {
                        showActivity(PelvicMuscleStartAssessActivity.class);

                    } else {
                        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
                    }
                }else {
                    DialogUtils.creatDialog(mActivity, null, null);
                }

                break;
            case R.id.rl_check_record:
                // Unlike the training fragments, records go to PDJRecordActivity rather than
                // StageRecordActivity, keyed by "pdjpg".
                Intent intent = new Intent(getContext(), PDJRecordActivity.class);
                intent.putExtra("title", "盆底肌评估记录");
                intent.putExtra("type", "pdjpg");
                startActivity(intent);
                break;
        }
    }
}
