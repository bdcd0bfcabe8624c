package com.selviro.ysframework.ui.drill.base;

import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.app.AppFragment;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.event.MessageEvent;

/**
 * 训练入口页的基类：点击开始时先检查设备已连接且支持该项目，再开始训练
 */
public abstract class BaseDrillEnterFragment<A extends AppActivity> extends AppFragment<A> {

    /** 最近一次点击开始的项目 */
    protected String mCurrentSelectDrillProjectCode;

    /** 这个入口的训练类型或项目编码 */
    protected abstract String getDrillProjectCode();

    protected abstract void startDrill();

    protected void clickStartDrill(String projectCode) {
        mCurrentSelectDrillProjectCode = projectCode;
        if (MyUtils.checkConnectFunction(projectCode)) {
            startDrill();
        }
    }

    /**
     * 所在页面转来的设备消息
     */
    public void onMessageEvent(MessageEvent event) {
    }
}
