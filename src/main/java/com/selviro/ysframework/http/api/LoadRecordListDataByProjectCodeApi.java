/*
 * Requests a user's training records for one project code, optionally from a begin date. Each Bean
 * is one record. Its JSON parameter string is parsed lazily into a cached RecordDrillParamBean,
 * and isComplete compares the state with one fixed code. Bean is also the base of the record Beans
 * in the by-type and by-plan-stage requests.
 */
package com.selviro.ysframework.http.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.ysframework.bean.RecordDrillParamBean;

import java.io.Serializable;

/**
 * Description: 训练记录列表（按项目编号）
 */
public final class LoadRecordListDataByProjectCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return MMKVTools.INSTANCE.isHaier() ? "haier/recordapi/BILoadDocmentRecord" : "mmk/recordapi/BILoadDocmentRecord";
    }

    private final String defineid = "2111";
    private final int docmentrecorddocmentidx;
    private final long docmentrecordprojectcode;
    private final String docmentrecordbegindate;

    public LoadRecordListDataByProjectCodeApi(int docmentidx, long projectCode, String date) {
        this.docmentrecorddocmentidx = docmentidx;
        this.docmentrecordprojectcode = projectCode;
        // Turns an empty date into null, so an empty string and null reach the request the same
        // way.
        this.docmentrecordbegindate = TextUtils.isEmpty(date) ? null : date;
    }

    public static class Bean implements Serializable {
        private long tbidocmentrecordCode;
        private String tbidocmentrecordProjectdesc;
        private int tbidocmentrecordProjecttypeid;
        private long tbidocmentrecordProjectcode;
        private int tbidocmentrecordPlannedtime;
        private int tbidocmentrecordUsedtime;
        private String tbidocmentrecordBegindate;
        private String tbidocmentrecordBegintime;
        private String tbidocmentrecordEnddate;
        private String tbidocmentrecordEndtime;
        private String tbidocmentrecordState;
        private String tbidocmentrecordParam;
        public String tbidocmentrecordDevicemodelname;
        /**
         * Transient, so neither Java serialization nor Gson writes the cache; a restored Bean
         * reparses the text on its first call.
         */
        private transient RecordDrillParamBean recordDrillParam;

        public long getTbidocmentrecordCode() {
            return tbidocmentrecordCode;
        }

        public String getTbidocmentrecordProjectdesc() {
            return tbidocmentrecordProjectdesc;
        }

        public int getTbidocmentrecordProjecttypeid() {
            return tbidocmentrecordProjecttypeid;
        }

        public long getTbidocmentrecordProjectcode() {
            return tbidocmentrecordProjectcode;
        }

        public int getTbidocmentrecordPlannedtime() {
            return tbidocmentrecordPlannedtime;
        }

        public int getTbidocmentrecordUsedtime() {
            return tbidocmentrecordUsedtime;
        }

        public String getTbidocmentrecordBegindate() {
            return tbidocmentrecordBegindate;
        }

        public String getTbidocmentrecordBegintime() {
            return tbidocmentrecordBegintime;
        }

        public String getTbidocmentrecordEnddate() {
            return tbidocmentrecordEnddate;
        }

        public String getTbidocmentrecordEndtime() {
            return tbidocmentrecordEndtime;
        }

        /**
         * 训练参数（记录的 JSON 参数，空时为空参数）
         */
        public RecordDrillParamBean getRecordDrillParam() {
            if (recordDrillParam == null) {
                // Empty or null text is parsed as "{}", which gives a RecordDrillParamBean with
                // default fields rather than null. A non-empty string that is not valid JSON makes
                // Gson throw.
                recordDrillParam = GsonUtils.fromJson(TextUtils.isEmpty(tbidocmentrecordParam) ? "{}" : tbidocmentrecordParam, RecordDrillParamBean.class);
            }
            return recordDrillParam;
        }

        /**
         * 是否已完成
         */
        public boolean isComplete() {
            // Puts the constant first so a null state returns false instead of throwing.
            return "BIDRSTFN".equals(tbidocmentrecordState);
        }
    }
}
