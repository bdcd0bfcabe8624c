/*
 * Carries the settings of one drill and is Serializable together with its parameter list. The
 * short constructor sets only isScheme and leaves strings null and codes 0. The long constructor
 * fills in the scheme position and codes, and also uses the drill name as the title. The scheme
 * codes have getters but no setters, so they are fixed at construction. setProjectParam replaces
 * the parameter list, while the add and clear methods change it in place.
 */
package com.selviro.ysframework.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次训练的参数：项目、训练类型，所属的方案/阶段（isScheme 时），和项目的设备参数
 */
public class BaseDrillParam implements Serializable {

    private boolean isScheme;
    /**
     * The position of this project in the scheme and the number of projects in the scheme; both
     * stay 0 with the short constructor.
     */
    private int schemeProjectCurrentIndex;
    private int schemeProjectTotalCount;
    private String drillName;
    private String title;
    private String projectCode;
    private String projectKind;
    private int projectTypeId;
    private int drillType;
    private int drillTime;
    private long projectPlanCode;
    private long schemeCode;
    private long schemeStageCode;
    private long schemeStageProjectCode;
    private long schemeTcocomparitionCode;
    private List<ProjectParamBean> projectParam = new ArrayList<>();

    public BaseDrillParam(boolean isScheme) {
        this.isScheme = isScheme;
    }

    public BaseDrillParam(boolean isScheme, int schemeProjectCurrentIndex, int schemeProjectTotalCount, String drillName,
                          String projectCode, String projectKind, int projectTypeId, long schemeCode, long schemeStageCode,
                          long schemeStageProjectCode, long schemeTcocomparitionCode) {
        this.isScheme = isScheme;
        this.schemeProjectCurrentIndex = schemeProjectCurrentIndex;
        this.schemeProjectTotalCount = schemeProjectTotalCount;
        this.drillName = drillName;
        // The title starts equal to the drill name; setTitle later changes only the title.
        this.title = drillName;
        this.projectCode = projectCode;
        this.projectKind = projectKind;
        this.projectTypeId = projectTypeId;
        this.schemeCode = schemeCode;
        this.schemeStageCode = schemeStageCode;
        this.schemeStageProjectCode = schemeStageProjectCode;
        this.schemeTcocomparitionCode = schemeTcocomparitionCode;
    }

    public boolean isScheme() {
        return isScheme;
    }

    public int getSchemeProjectCurrentIndex() {
        return schemeProjectCurrentIndex;
    }

    public int getSchemeProjectTotalCount() {
        return schemeProjectTotalCount;
    }

    /** 没有另设训练名称时用标题 */
    public String getDrillName() {
        // After setDrillName(null), this returns the title instead.
        return drillName != null ? drillName : title;
    }

    public void setDrillName(String drillName) {
        this.drillName = drillName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectKind() {
        return projectKind;
    }

    public void setProjectKind(String projectKind) {
        this.projectKind = projectKind;
    }

    public int getProjectTypeId() {
        return projectTypeId;
    }

    public void setProjectTypeId(int projectTypeId) {
        this.projectTypeId = projectTypeId;
    }

    public int getDrillType() {
        return drillType;
    }

    public void setDrillType(int drillType) {
        this.drillType = drillType;
    }

    public int getDrillTime() {
        return drillTime;
    }

    public void setDrillTime(int drillTime) {
        this.drillTime = drillTime;
    }

    public long getProjectPlanCode() {
        return projectPlanCode;
    }

    public void setProjectPlanCode(long projectPlanCode) {
        this.projectPlanCode = projectPlanCode;
    }

    public long getSchemeCode() {
        return schemeCode;
    }

    public long getSchemeStageCode() {
        return schemeStageCode;
    }

    public long getSchemeStageProjectCode() {
        return schemeStageProjectCode;
    }

    public long getSchemeTcocomparitionCode() {
        return schemeTcocomparitionCode;
    }

    public List<ProjectParamBean> getProjectParam() {
        return projectParam;
    }

    /**
     * 参数为一段（ProjectParamBean）或几段（List）；null 时清空
     */
    @SuppressWarnings("unchecked")
    public void setProjectParam(Object params) {
        // A new list is made on each call, so a list obtained earlier from getProjectParam keeps
        // its old contents and is no longer tied to this object.
        projectParam = new ArrayList<>();
        if (params instanceof ProjectParamBean) {
            projectParam.add((ProjectParamBean) params);
        } else if (params != null) {
            // A non-null value that is neither a ProjectParamBean nor a List fails the cast with
            // ClassCastException. A List holding other element types is copied without a check.
            projectParam.addAll((List<ProjectParamBean>) params);
        }
    }

    /**
     * Clears the current list in place, so a caller that got it from getProjectParam also sees it
     * empty.
     */
    public void clearProjectParam() {
        projectParam.clear();
    }

    public void addProjectParam(ProjectParamBean param) {
        projectParam.add(param);
    }
}
