/*
 * DFU service on top of the Nordic library; tapping its notification opens DfuActivity.
 */
package com.selviro.ysframework.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * 固件升级服务（Nordic DFU）：升级通知点开后回到升级页
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return DfuActivity.class;
    }
}
