/*
 * Requests the stages of one plan by the plan code. Each Bean exposes the stage fields through
 * getters and also holds a list of stage projects that the response does not fill. The list's
 * element type is LoadMyPlanDetailsDrillListApi.Bean, the result of the stage-project request, and
 * it is set through setDrillProjectList.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划详情：一个方案的各个阶段
 */
public final class LoadMyPlanDetailsStageListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/schemeapi/BILoadDocmentSchemeStage";
    }

    private final long docmentschemestageschemecode;

    public LoadMyPlanDetailsStageListApi(long schemeCode) {
        this.docmentschemestageschemecode = schemeCode;
    }

    public static class Bean {
        private long tbidocmentschemestageCode;
        private String tbidocmentschemestageDesc;
        private String tbidocmentschemestagePlanneddate;
        private String tbidocmentschemestageState;
        /**
         * Transient, so Gson skips it. Gson still runs this initializer through the implicit
         * no-argument constructor, so the list starts empty rather than null; setDrillProjectList
         * can replace it with any list, including null.
         */
        private transient List<LoadMyPlanDetailsDrillListApi.Bean> drillProjectList = new ArrayList<>();

        public long getTbidocmentschemestageCode() {
            return tbidocmentschemestageCode;
        }

        public String getTbidocmentschemestageDesc() {
            return tbidocmentschemestageDesc;
        }

        public String getTbidocmentschemestagePlanneddate() {
            return tbidocmentschemestagePlanneddate;
        }

        public String getTbidocmentschemestageState() {
            return tbidocmentschemestageState;
        }

        public List<LoadMyPlanDetailsDrillListApi.Bean> getDrillProjectList() {
            return drillProjectList;
        }

        public void setDrillProjectList(List<LoadMyPlanDetailsDrillListApi.Bean> drillProjectList) {
            this.drillProjectList = drillProjectList;
        }
    }
}
