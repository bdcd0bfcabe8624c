/*
 * Shows the device's volume in a common dialog and turns taps on the plus and minus views into
 * commands sent through BleUtils. The shown number changes only when a caller passes in a value
 * through updateVolume, not when a button is pressed.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppConstant;
import com.selviro.ysframework.other.BleUtils;

/**
 * 设备音量：显示设备回报的音量，加减按钮发指令给设备
 */
public final class DeviceVolumeDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final TextView mVolumeView;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.device_volume_dialog);
            mVolumeView = findViewById(R.id.tv_volume_value);
            // Registers the add and reduce views so that their taps reach onClick below.
            setOnClickListener(R.id.tv_volume_add, R.id.tv_volume_reduce);
        }

        /**
         * The number is shown as given, with no range check.
         */
        public void updateVolume(int volume) {
            mVolumeView.setText(String.valueOf(volume));
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.tv_volume_add) {
                BleUtils.getInstance().sendCommand(AppConstant.Command.VOLUME_ADD);
            } else if (viewId == R.id.tv_volume_reduce) {
                BleUtils.getInstance().sendCommand(AppConstant.Command.VOLUME_REDUCE);
            } else if (viewId == R.id.tv_ui_confirm || viewId == R.id.tv_ui_cancel) {
                autoDismiss();
            }
        }
    }
}
