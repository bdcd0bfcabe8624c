/*
 * Represents one row of the record list in one of three shapes, chosen by the constructor: a
 * record with its project count, a ball-training item with count, name and stage, or a
 * TjyRecordApi record. Fields that the chosen constructor does not set stay null or 0, so readers
 * must know which shape they hold. The two record lists start empty and are filled through the
 * lists the getters return.
 */
package com.selviro.ysframework.bean;

import com.selviro.ysframework.http.api.LoadRecordListCountApi;
import com.selviro.ysframework.http.api.LoadRecordListDataByProjectCodeApi;
import com.selviro.ysframework.http.kfq.api.TjyRecordApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 训练记录列表的一行（一条记录，或一个项目及其记录）
 */
public final class RecordListBean {

    private final String drillType;
    private final String projectCode;
    private LoadRecordListDataByProjectCodeApi.Bean recordData;
    private LoadRecordListCountApi.Bean recordCount;
    /**
     * Final and created empty, so the getters always return the same list and callers add to it
     * directly.
     */
    private final List<Object> recordDataList = new ArrayList<>();
    private final List<Object> kfqRecordDataList = new ArrayList<>();
    private int kfqCount;
    private String kfqDrillName;
    private int kfqStageIndex;
    private TjyRecordApi.DataBean tjyBean;
    /**
     * False until setNewDrillData is called; no constructor sets it.
     */
    private boolean newDrillData;

    public RecordListBean(String drillType, String projectCode, LoadRecordListDataByProjectCodeApi.Bean recordData, LoadRecordListCountApi.Bean recordCount) {
        this.drillType = drillType;
        this.projectCode = projectCode;
        this.recordData = recordData;
        this.recordCount = recordCount;
    }

    public RecordListBean(String drillType, String projectCode, int kfqCount, String kfqDrillName, int kfqStageIndex) {
        this.drillType = drillType;
        this.projectCode = projectCode;
        this.kfqCount = kfqCount;
        this.kfqDrillName = kfqDrillName;
        this.kfqStageIndex = kfqStageIndex;
    }

    public RecordListBean(String drillType, TjyRecordApi.DataBean tjyBean) {
        this.drillType = drillType;
        // Reads projectcode from the bean at once, so a null tjyBean throws here and later changes
        // to the bean's code are not seen.
        this.projectCode = tjyBean.projectcode;
        this.tjyBean = tjyBean;
    }

    public String getDrillType() {
        return drillType;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public LoadRecordListDataByProjectCodeApi.Bean getRecordData() {
        return recordData;
    }

    public LoadRecordListCountApi.Bean getRecordCount() {
        return recordCount;
    }

    /**
     * 项目名称
     */
    public String getName() {
        // Null for rows built by the two constructors that take no count bean.
        return recordCount == null ? null : recordCount.tbaprojectdesc;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecordDataList() {
        // The caller picks T and the cast is unchecked, so an element of the wrong type throws
        // ClassCastException only where it is read.
        return (List<T>) recordDataList;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getKfqRecordDataList() {
        return (List<T>) kfqRecordDataList;
    }

    public String getKfqDrillName() {
        return kfqDrillName;
    }

    public int getKfqStageIndex() {
        return kfqStageIndex;
    }

    public TjyRecordApi.DataBean getTjyBean() {
        return tjyBean;
    }

    public boolean isNewDrillData() {
        return newDrillData;
    }

    public void setNewDrillData(boolean newDrillData) {
        this.newDrillData = newDrillData;
    }
}
