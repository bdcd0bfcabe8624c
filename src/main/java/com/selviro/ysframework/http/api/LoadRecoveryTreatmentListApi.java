/*
 * Requests the courses offered for one project code; each Bean is one course, with its total count
 * nested in PlanParamInfo.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * 一个康复项目可选的疗程（方案）列表
 */
public final class LoadRecoveryTreatmentListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/projectplanapi/BILoadProjectPlan";
    }

    private final long projectcode;

    public LoadRecoveryTreatmentListApi(long projectCode) {
        this.projectcode = projectCode;
    }

    public static class Bean implements Serializable {
        private long tbaprojectplanCode;
        private String tbaprojectplanDesc;
        /**
         * Initialized so getPlanParamInfo yields an object with totalquantity 0 when the response
         * omits planParamInfo. The nested class is Serializable too, so the whole Bean can be
         * serialized.
         */
        private PlanParamInfo planParamInfo = new PlanParamInfo();

        public long getTbaprojectplanCode() {
            return tbaprojectplanCode;
        }

        public String getTbaprojectplanDesc() {
            return tbaprojectplanDesc;
        }

        public PlanParamInfo getPlanParamInfo() {
            return planParamInfo;
        }

        public static class PlanParamInfo implements Serializable {
            private int totalquantity;

            public int getTotalquantity() {
                return totalquantity;
            }
        }
    }
}
