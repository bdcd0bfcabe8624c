/*
 * Requests the current Tjy user's training records for a date range, optionally for one project.
 * userid comes from UserSPUtils at construction, and each item of the reply is parsed into a
 * DataBean.
 */
package com.selviro.ysframework.http.kfq.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.other.UserSPUtils;

import java.util.List;

/**
 * 调理仪的训练记录：开始、结束日期（秒，0 不限）和项目
 */
public final class TjyRecordApi implements IRequestApi {

    private final int userid = UserSPUtils.readTjyUserId();
    private final long begindate;
    private final long enddate;
    private final String projectcode;

    /**
     * All three values are final, so a different range or project needs a new instance rather than
     * a changed one.
     */
    public TjyRecordApi(long begindate, long enddate, String projectcode) {
        this.begindate = begindate;
        this.enddate = enddate;
        this.projectcode = projectcode;
    }

    @Override
    public String getApi() {
        return "dboapi/TjyRecord";
    }

    public static class Bean {
        public List<DataBean> data;
    }

    /**
     * 一条记录，与 TjySaveDrillApi 存下的字段相同
     */
    public static class DataBean {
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
    }
}
