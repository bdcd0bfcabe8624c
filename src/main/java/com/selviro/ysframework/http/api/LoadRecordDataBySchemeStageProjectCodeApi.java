/*
 * Requests the records of one plan-stage project by its code. It uses the same records path as the
 * by-project-code request but without the prefix switch, and its Bean reuses that request's record
 * Bean unchanged.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 计划里某个训练项目的训练记录
 */
public final class LoadRecordDataBySchemeStageProjectCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/recordapi/BILoadDocmentRecord";
    }

    private final String defineid = "2111";
    private final long docmentrecordschemestageprojectcode;

    public LoadRecordDataBySchemeStageProjectCodeApi(long schemeStageProjectCode) {
        this.docmentrecordschemestageprojectcode = schemeStageProjectCode;
    }

    public static class Bean extends LoadRecordListDataByProjectCodeApi.Bean {
    }
}
