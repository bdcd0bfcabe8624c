/*
 * Uploads one finished or stopped Tjy session. The caller fills the public fields before sending,
 * while userid is fixed from UserSPUtils at construction.
 */
package com.selviro.ysframework.http.kfq.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.other.UserSPUtils;

/**
 * 保存一次调理仪训练：日期时间为秒，projectparam 为分号隔开的参数，state "F" 完成、"T" 中途停止
 */
public final class TjySaveDrillApi implements IRequestApi {

    /**
     * Read once here, so an instance built before the stored user id changes still carries the old
     * id.
     */
    private final int userid = UserSPUtils.readTjyUserId();
    public String projectcode;
    public String projectdesc;
    public String projectparam;
    public long begindate;
    public long begintime;
    public long enddate;
    public long endtime;
    public int longtime;
    public int traintime;
    public int eleclv;
    public int hotlv;
    public String state;

    @Override
    public String getApi() {
        return "dboapi/TjySaveDrill";
    }

    public static class Bean {
        public int data;
    }
}
