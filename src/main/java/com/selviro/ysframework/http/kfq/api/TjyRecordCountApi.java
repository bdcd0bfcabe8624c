/*
 * Requests how many records the current Tjy user has per project; it takes no arguments, because
 * userid is read from UserSPUtils when the object is created.
 */
package com.selviro.ysframework.http.kfq.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.other.UserSPUtils;

import java.util.List;

/**
 * 调理仪每个项目的记录条数
 */
public final class TjyRecordCountApi implements IRequestApi {

    private final int userid = UserSPUtils.readTjyUserId();

    @Override
    public String getApi() {
        return "dboapi/TjyRecordCount";
    }

    public static class Bean {
        public List<DataBean> data;
    }

    public static class DataBean {
        public String projectcode;
        public String projectdesc;
        public int count;
    }
}
