/*
 * Uploads one training session, completed or not, to the mmk server. The constructor copies its 21
 * arguments into final fields in a fixed order and turns the completion flag into the server's
 * state code. The nested Bean is the response shape and carries the new record's code.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 保存训练记录
 */
public final class SaveRecordApi implements IRequestApi {

    /**
     * A fixed value sent with every save; it is not set through the constructor.
     */
    private final String defineid = "2101";
    private final int docmentrecorddocmentidx;              // 用户
    private final String docmentrecordprojectkind;          // 项目类别
    private final int docmentrecordprojecttypeid;           // 训练类型ID
    private final long docmentrecordprojectcode;            // 项目编码
    private final String docmentrecordprojectdesc;          // 训练名称
    private final int docmentrecordplannedtime;             // 计划时长（秒）
    private final int docmentrecordusedtime;                // 实际时长（秒）
    /**
     * Dates and times are sent as the caller's strings; nothing here formats or checks them.
     */
    private final String docmentrecordbegindate;
    private final String docmentrecordbegintime;
    private final String docmentrecordenddate;
    private final String docmentrecordendtime;
    private final long docmentrecordschemecode;             // 方案编码
    private final long docmentrecordschemestagecode;        // 阶段编码
    private final long docmentrecordschemestageprojectcode; // 阶段任务编码
    private final long comparitioncode;
    private final String docmentrecordstate;                // 完成 BIDRSTFN，未完成 BIDRSTBT
    private final long projectplancode;                     // 项目计划编码
    private final String docmentrecorddeviceparam;          // 设备参数
    private final String docmentdataparam;            // 训练数据
    private final String docmentrecordparam;            // 统计数据
    private final String docmentrecordreportparam;          // 评测报告

    @Override
    public String getApi() {
        return "mmk/recordapi/BISaveDocmentRecord";
    }

    /**
     * All parameters are positional, and several neighbours share a type (long codes, int
     * durations, String dates). Swapping two of them still compiles but sends the values in the
     * wrong fields, so callers must keep the order in step with the fields.
     */
    public SaveRecordApi(int docmentIdx, String projectKind, int projectTypeId, long projectCode, String drillName,
                         int plannedTime, int usedTime, String beginDate, String beginTime, String endDate, String endTime,
                         long schemeCode, long schemeStageCode, long schemeStageProjectCode, long comparitionCode,
                         boolean isCompleted, long projectPlanCode, String deviceParam, String chartData, String drillData,
                         String reportParam) {
        docmentrecorddocmentidx = docmentIdx;
        docmentrecordprojectkind = projectKind;
        docmentrecordprojecttypeid = projectTypeId;
        docmentrecordprojectcode = projectCode;
        docmentrecordprojectdesc = drillName;
        docmentrecordplannedtime = plannedTime;
        docmentrecordusedtime = usedTime;
        docmentrecordbegindate = beginDate;
        docmentrecordbegintime = beginTime;
        docmentrecordenddate = endDate;
        docmentrecordendtime = endTime;
        docmentrecordschemecode = schemeCode;
        docmentrecordschemestagecode = schemeStageCode;
        docmentrecordschemestageprojectcode = schemeStageProjectCode;
        comparitioncode = comparitionCode;
        docmentrecordstate = isCompleted ? "BIDRSTFN" : "BIDRSTBT";
        projectplancode = projectPlanCode;
        docmentrecorddeviceparam = deviceParam;
        // The names differ here: chartData goes to docmentdataparam and drillData goes to
        // docmentrecordparam, so callers must pass them in that order.
        docmentdataparam = chartData;
        docmentrecordparam = drillData;
        docmentrecordreportparam = reportParam;
    }

    /**
     * Response data for a save; getTbidocmentrecordcode returns the code the server gives the
     * stored record, or 0 if that field is absent from the reply.
     */
    public static class Bean {
        private long tbidocmentrecordcode;

        public long getTbidocmentrecordcode() {
            return tbidocmentrecordcode;
        }
    }
}
