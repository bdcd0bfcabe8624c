/*
 * Drill parameters for pressure drills and assessments. The constructor passes the shared fields
 * to BaseDrillParam, then sets the plan code, drill type and list of project parameters.
 */
package com.selviro.ysframework.bean;

import java.util.List;

/**
 * 压力训练和评估的参数
 */
public class StressDrillParam extends BaseDrillParam {

    public StressDrillParam(boolean isScheme, int schemeProjectCurrentIndex, int schemeProjectTotalCount, String drillName,
                            String projectCode, String projectKind, int projectTypeId, long projectPlanCode, long schemeCode,
                            long schemeStageCode, long schemeStageProjectCode, long schemeTcocomparitionCode, int drillType,
                            List<ProjectParamBean> projectParam) {
        super(isScheme, schemeProjectCurrentIndex, schemeProjectTotalCount, drillName, projectCode, projectKind, projectTypeId,
                schemeCode, schemeStageCode, schemeStageProjectCode, schemeTcocomparitionCode);
        // Unlike RecoveryDrillParam, no drill time is set here; a drill type and a whole list of
        // project parameters are set instead.
        setProjectPlanCode(projectPlanCode);
        setDrillType(drillType);
        setProjectParam(projectParam);
    }
}
