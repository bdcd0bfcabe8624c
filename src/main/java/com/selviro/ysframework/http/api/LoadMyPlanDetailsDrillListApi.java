/*
 * Requests the training projects of one plan stage by the stage code; each Bean describes one
 * project in that stage.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 计划详情：一个阶段的训练项目
 */
public final class LoadMyPlanDetailsDrillListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/schemeapi/BILoadDocmentSchemeStageProject";
    }

    private final long docmentschemestageprojectstagecode;

    public LoadMyPlanDetailsDrillListApi(long stageCode) {
        this.docmentschemestageprojectstagecode = stageCode;
    }

    public static class Bean {
        public long tbidocmentschemestageprojectCode;
        public String tbidocmentschemestageprojectDesc;
        public String tbidocmentschemestageprojectDonedate;
        public int tbidocmentschemestageprojectStrength;
        public int tbidocmentschemestageprojectLongtime;
        private String tbidocmentschemestageprojectState;
        private String tbidocmentschemestageprojectProjecttypeid;

        public String getTbidocmentschemestageprojectState() {
            // String.valueOf turns a missing state into the four-letter text null rather than a
            // null reference, so equals calls on the result never throw.
            return String.valueOf(tbidocmentschemestageprojectState);
        }

        public String getProjectTypeId() {
            return tbidocmentschemestageprojectProjecttypeid;
        }
    }
}
