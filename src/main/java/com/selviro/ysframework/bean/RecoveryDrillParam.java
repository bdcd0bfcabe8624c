/*
 * Drill parameters for a recovery (electrical stimulation) project. On top of the common fields it
 * carries a drill time, a plan code and an optional device setting, which also becomes the project
 * parameter.
 */
package com.selviro.ysframework.bean;

/**
 * 康复（电刺激）训练的参数：customSetting 为项目的设备参数，自定义方案时按它发送参数
 */
public class RecoveryDrillParam extends BaseDrillParam {

    public ProjectParamBean customSetting;

    public RecoveryDrillParam(boolean isScheme, int schemeProjectCurrentIndex, int schemeProjectTotalCount, String drillName,
                              String projectCode, String projectKind, int projectTypeId, int drillTime, long projectPlanCode,
                              long schemeCode, long schemeStageCode, long schemeStageProjectCode, long schemeTcocomparitionCode,
                              ProjectParamBean customSetting) {
        // The base class takes the fields shared by every drill kind; drill time and plan code are
        // set through setters after it.
        super(isScheme, schemeProjectCurrentIndex, schemeProjectTotalCount, drillName, projectCode, projectKind, projectTypeId,
                schemeCode, schemeStageCode, schemeStageProjectCode, schemeTcocomparitionCode);
        setDrillTime(drillTime);
        setProjectPlanCode(projectPlanCode);
        this.customSetting = customSetting;
        // With a null customSetting the field stays null and the project parameter is left as the
        // base class has it.
        if (customSetting != null) {
            setProjectParam(customSetting);
        }
    }
}
