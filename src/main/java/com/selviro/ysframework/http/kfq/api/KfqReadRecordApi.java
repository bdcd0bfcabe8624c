/*
 * Holds the filter for reading one user's training records; Bean matches a reply whose data array
 * holds records shaped like TbeParam.
 */
package com.selviro.ysframework.http.kfq.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.http.kfq.TbeParam;

import java.util.List;

/**
 * 读训练记录：开始、结束时间（秒，都为 0 时不限），种类，项目，阶段（0 不限）；返回 {"data": [记录]}，新的在前
 */
public final class KfqReadRecordApi implements IRequestApi {

    private final int userid;
    private final long begin;
    private final long end;
    private final String projectkind;
    private final String projectcode;
    private final int stageindex;

    public KfqReadRecordApi(int userid, long begin, long end, String projectkind, String projectcode, int stageindex) {
        this.userid = userid;
        this.begin = begin;
        this.end = end;
        this.projectkind = projectkind;
        this.projectcode = projectcode;
        this.stageindex = stageindex;
    }

    @Override
    public String getApi() {
        return "dboapi/KfqRecord";
    }

    public static class Bean {
        private List<Data> data;

        /**
         * Null if the reply has no data field.
         */
        public List<Data> getData() {
            return data;
        }

        /**
         * Adds nothing to TbeParam, so each array element fills TbeParam's fields by name.
         */
        public static class Data extends TbeParam {
        }
    }
}
