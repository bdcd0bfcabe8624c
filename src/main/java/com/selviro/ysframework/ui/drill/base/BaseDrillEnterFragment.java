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
        clickStartDrill(projectCode, projectCode);
    }

    /**
     * @param functionCode 设备功能按它检查
     */
    protected void clickStartDrill(String projectCode, String functionCode) {
        mCurrentSelectDrillProjectCode = projectCode;
        if (MyUtils.checkConnectFunction(functionCode)) {
            startDrill();
        }
    }

    /** 设备已连接且支持这个入口的项目 */
    protected boolean checkConnectFunction() {
        return MyUtils.checkConnectFunction(getDrillProjectCode());
    }

    /**
     * 所在页面转来的设备消息
     */
    public void onMessageEvent(MessageEvent event) {
    }
}
