/*
 * Requests assessment levels from the server. The constructor picks the template from the
 * assessment type, the caller then fills the public value fields, and the reply is parsed into
 * Bean.
 */
package com.selviro.ysframework.http.kfq.api;

import com.hjq.http.config.IRequestApi;

/**
 * 肌电评估的等级：按评估的各项数值由服务器评出各项和总的等级
 */
public final class KfqLoadJdpgReportLevelApi implements IRequestApi {

    private final String templet;
    /**
     * These fields are public and not set by the constructor, so they stay null until the caller
     * assigns them.
     */
    public String wbbavgv;
    public String wbbcvv;
    public String fssmav;
    public String fsrrtv;
    public String sssavgv;
    public String ssscvv;
    public String ssrrtv;
    public String wabavgv;
    public String wabcvv;
    public String cifpv;
    public String ciifpv;
    public String teav;

    @Override
    public String getApi() {
        return "dboapi/GetAssessResultLv";
    }

    /**
     * @param type 1 为一分钟评估，3 为三分钟评估
     */
    public KfqLoadJdpgReportLevelApi(int type) {
        // Only 1 selects TEMPLET_ASSESS_1; any other value, not only 3, selects TEMPLET_ASSESS_3.
        templet = type == 1 ? "TEMPLET_ASSESS_1" : "TEMPLET_ASSESS_3";
    }

    public static class Bean {
        public String rrlvwb;
        public String rrlvfs;
        public String rrlvss;
        public String rrlvwa;
        public String rrlvci;
        public String rrlvcii;
        public String rrlvt;
        public String rrlv;
        public String rrtext;
    }
}
