/*
 * Loads a single project, identified by a type string and a numeric code, for the device model
 * stored in MMKV and the current app name. The response reuses the bean type of the project-list
 * request.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import com.selviro.ysframework.other.MyUtils;

/**
 * 加载项目
 */
public final class LoadDrillProjectApi implements IRequestApi {

    private String defineid = "3012";
    private String projectaccode;                       // 类型
    private long projectcode;                           // 项目code
    /**
     * Read from the default MMKV store under "deviceType" when the object is built; if nothing is
     * stored, the value sent is null.
     */
    private final String devicemodel = MMKV.defaultMMKV().decodeString("deviceType"); // 设备类型
    private final String softname = MyUtils.getAppName();                           // 软件名称

    @Override
    public String getApi() {
        return "mmk/tbaprojectapi/BALoadProject";
    }

    public LoadDrillProjectApi(String projectaccode, long projectcode) {
        this.projectaccode = projectaccode;
        this.projectcode = projectcode;
    }

    /**
     * An empty subclass, so a single project deserializes with the same fields as a list entry.
     */
    public static class Bean extends LoadDrillProjectListApi.Bean {}
}
