/*
 * Requests the user's training plans by the numeric user index passed to the constructor, on a
 * fixed path. Each Bean is one plan, read through getters; tbidocmentschemedatetime is the only
 * public field and has no getter.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 我的计划：用户的训练方案列表
 */
public final class LoadMyPlanListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/schemeapi/BILoadDocmentScheme";
    }

    /**
     * Sent under this field name, although the constructor takes the value as docmentidx.
     */
    private final int docmentschemedocmentidx;

    public LoadMyPlanListApi(int docmentidx) {
        this.docmentschemedocmentidx = docmentidx;
    }

    public static class Bean {
        private long tbidocmentschemeCode;
        private String tbidocmentschemeDesc;
        private String tbidocmentschemeState;
        /**
         * Stays 0 when the JSON omits it, since Gson leaves primitive ints at their default.
         */
        private int tbidocmentschemeLongtime;
        private String tbidocmentschemeFirstdate;
        private String tbidocmentschemeLastdate;
        public String tbidocmentschemedatetime;

        public long getTbidocmentschemeCode() {
            return tbidocmentschemeCode;
        }

        public String getTbidocmentschemeDesc() {
            return tbidocmentschemeDesc;
        }

        public String getTbidocmentschemeState() {
            return tbidocmentschemeState;
        }

        public int getTbidocmentschemeLongtime() {
            return tbidocmentschemeLongtime;
        }

        public String getTbidocmentschemeFirstdate() {
            return tbidocmentschemeFirstdate;
        }

        public String getTbidocmentschemeLastdate() {
            return tbidocmentschemeLastdate;
        }
    }
}
