/*
 * Builds the request for a user's current course and its done count for one project. setPlancode
 * returns this, so it chains after the constructor. The Bean nests the course details in
 * OptionParamInfo.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 康复训练当前选用的疗程（方案）和已做次数；带 plancode 时先把它存为当前疗程
 */
public final class LoadRecoveryTreatmentApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/projectplanapi/BILoadOptionPlan";
    }

    private final int docmentidx;
    private final String optionkind;
    private final long projectcode;
    private final int projecttypeid;
    /**
     * Boxed Long so it stays null until setPlancode is called; the other fields are final and set
     * only by the constructor.
     */
    private Long plancode;

    public LoadRecoveryTreatmentApi(int docmentidx, String optionKind, long projectCode, int projectTypeId) {
        this.docmentidx = docmentidx;
        this.optionkind = optionKind;
        this.projectcode = projectCode;
        this.projecttypeid = projectTypeId;
    }

    /**
     * Calling it again replaces the earlier value; it can be chained, as in new
     * LoadRecoveryTreatmentApi(...).setPlancode(code).
     */
    public LoadRecoveryTreatmentApi setPlancode(long plancode) {
        this.plancode = plancode;
        return this;
    }

    public static class Bean {
        private int twlprojectplanFncount;
        /**
         * Starts as an empty OptionParamInfo, so the getter returns an object even when the
         * response lacks this key. An explicit JSON null still overwrites it.
         */
        private OptionParamInfo ooptionParamInfo = new OptionParamInfo();

        public int getTwlprojectplanFncount() {
            return twlprojectplanFncount;
        }

        public OptionParamInfo getOoptionParamInfo() {
            return ooptionParamInfo;
        }

        public static class OptionParamInfo {
            private long plancode;
            private String plandesc;
            private int totalquantity;

            public long getPlancode() {
                return plancode;
            }

            public void setPlancode(long plancode) {
                this.plancode = plancode;
            }

            public String getPlandesc() {
                return plandesc;
            }

            public void setPlandesc(String plandesc) {
                this.plandesc = plandesc;
            }

            public int getTotalquantity() {
                return totalquantity;
            }

            public void setTotalquantity(int totalquantity) {
                this.totalquantity = totalquantity;
            }
        }
    }
}
