/*
 * Requests the assessment report of one training record, with the record code passed as a string.
 * The Bean holds the raw report JSON plus time and duration filled in by the caller, and
 * getReportParam parses that JSON into ReportParam on every call without caching. ReportParam
 * accepts two key styles for most values through SerializedName alternates and builds display text
 * from string resources through StringUtils.
 */
package com.selviro.ysframework.http.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.R;

import java.io.Serializable;

/**
 * 加载一条训练记录的评测报告
 */
public final class LoadReportApi implements IRequestApi {

    private final String defineid = "2105";
    private final String docmentrecordcode;

    @Override
    public String getApi() {
        return "mmk/recordapi/BILoadDocmentReport";
    }

    public LoadReportApi(String docmentrecordcode) {
        this.docmentrecordcode = docmentrecordcode;
    }

    public static class Bean implements Serializable {
        /** 评测报告（JSON） */
        private String tbidocmentrecordReportparam;
        /** 记录的时间和时长，由调用处填写 */
        public String time;
        public int duration;

        /**
         * This is the only constructor, so Gson has no no-argument constructor and creates the
         * Bean without running one. Unless they are set, time stays null and duration stays 0.
         */
        public Bean(String reportParam) {
            tbidocmentrecordReportparam = reportParam;
        }

        public ReportParam getReportParam() {
            // An empty report gives a ReportParam with every number 0 and every string null, so
            // getResult falls back to the resource text with levels 0 and 0.
            if (TextUtils.isEmpty(tbidocmentrecordReportparam)) {
                return new ReportParam();
            }
            // Parsed again on each call, so changes to a returned ReportParam, such as setResult,
            // are lost on the next call.
            return new Gson().fromJson(tbidocmentrecordReportparam, ReportParam.class);
        }

        /**
         * 评测的各项数值：压力评估（i_/ii_ 为 I、II 类肌）和肌电评估（avg 起）
         */
        public static class ReportParam implements Serializable {
            /**
             * Each value reads from either its short key or its dotted alternate key; if both
             * appear in one object, Gson keeps the last one it reads.
             */
            @SerializedName(value = "jxy", alternate = "AP.S.R.V")
            public int jxy;
            @SerializedName(value = "pdssy", alternate = "AP.S.S.V")
            public int pdssy;
            @SerializedName(value = "i_level", alternate = "AP.C.I.V")
            public int i_level;
            @SerializedName(value = "ii_level", alternate = "AP.C.II.V")
            public int ii_level;
            @SerializedName(value = "i_xw_cxssy", alternate = "AP.CI.SS.V")
            public int i_xw_cxssy;
            /**
             * A String, unlike its int neighbours, so the server's text is kept as given.
             */
            @SerializedName(value = "i_xw_cxsj", alternate = "AP.CI.ST.V")
            public String i_xw_cxsj;
            @SerializedName(value = "i_xw_level", alternate = "AP.CI.LV.V")
            public int i_xw_level;
            @SerializedName(value = "ii_xw_ksssy", alternate = "AP.CII.FS.V")
            public int ii_xw_ksssy;
            @SerializedName(value = "ii_xw_ssgs", alternate = "AP.CII.SC.V")
            public int ii_xw_ssgs;
            @SerializedName(value = "ii_xw_level", alternate = "AP.CII.LV.V")
            public int ii_xw_level;
            @SerializedName(value = "air_status", alternate = "AP.P.S.V")
            public String air_status;
            @SerializedName(value = "avg", alternate = "WB.B.AVG.V")
            public float avg;
            @SerializedName(value = "byxs", alternate = "WB.B.CV.V")
            public float byxs;
            @SerializedName(value = "kssMax", alternate = "FS.S.MA.V")
            public float kssMax;
            @SerializedName(value = "kssRestTime", alternate = "FS.R.RT.V")
            public float kssRestTime;
            @SerializedName(value = "mssAvg", alternate = "SS.S.AVG.V")
            public float mssAvg;
            @SerializedName(value = "mssByxs", alternate = "SS.S.CV.V")
            public float mssByxs;
            @SerializedName(value = "mssRestTime", alternate = "SS.R.RT.V")
            public float mssRestTime;
            @SerializedName(value = "hjxAvg", alternate = "WA.B.AVG.V")
            public float hjxAvg;
            @SerializedName(value = "hjxByxs", alternate = "WA.B.CV.V")
            public float hjxByxs;
            @SerializedName(value = "pdjFatigue", alternate = "CI.F.P.V")
            public int pdjFatigue;
            @SerializedName(value = "pdjFatigue2", alternate = "CII.F.P.V")
            public int pdjFatigue2;
            @SerializedName(value = "fjInvolvement", alternate = "T.E.A.V")
            public int fjInvolvement;
            /** 压力评估的结论（保存时的 AP.S.A.V） */
            @SerializedName(value = "result", alternate = "AP.S.A.V")
            public String result;
            /** 肌电评估各阶段、各类肌和总的等级（保存时的 RRLV.* 项） */
            @SerializedName("RRLV.WB")
            private String grade;
            @SerializedName("RRLV.FS")
            private String ksGrade;
            @SerializedName("RRLV.SS")
            private String mssGrade;
            @SerializedName("RRLV.WA")
            private String hjxGrade;
            @SerializedName("RRLV.CI")
            private String pdjGrade;
            @SerializedName("RRLV.CII")
            private String pdjGrade2;
            @SerializedName("RRLV.T")
            private String fjGrade;
            @SerializedName("RRLV")
            private String allGrade;
            @SerializedName("RRTEXT")
            private String allLevel;

            /**
             * These getters return the raw level strings, which are null when a key is absent.
             */
            public String getGrade() {
                return grade;
            }

            public String getKsGrade() {
                return ksGrade;
            }

            public String getMssGrade() {
                return mssGrade;
            }

            public String getHjxGrade() {
                return hjxGrade;
            }

            public String getPdjGrade() {
                return pdjGrade;
            }

            public String getPdjGrade2() {
                return pdjGrade2;
            }

            public String getFjGrade() {
                return fjGrade;
            }

            public String getAllGrade() {
                return allGrade;
            }

            public String getAllLevel() {
                return allLevel;
            }

            /** 一类肌的等级，如“4级” */
            public String getLevelStr(int level) {
                // Fills the given level into R.string.level_s and reads no field.
                return StringUtils.getString(R.string.level_s, level);
            }

            /** 评估结果：I、II 类肌的等级 */
            public String getResult() {
                // A stored result wins. Otherwise the text is built from i_level and ii_level;
                // levels 3 and 4, for example, fill the two placeholders of R.string.report_result
                // in that order.
                return result != null ? result : StringUtils.getString(R.string.report_result, i_level, ii_level);
            }

            /**
             * Stores a result that getResult then returns in place of the built text.
             */
            public void setResult(String result) {
                this.result = result;
            }

            /** 压力评估的结论：两类肌都在 4 级以上为正常 */
            public String getLevelRemark() {
                // Uses the smaller of the two levels. Levels 4 and 5 give the normal text; 3 and 5
                // give the weak text because the minimum is 3.
                return StringUtils.getString(Math.min(i_level, ii_level) >= 4 ? R.string.report_level_normal : R.string.report_level_weak);
            }

            /** 肌电评估的结论：服务器评出的等级 */
            public String getLevelRemark2(String level) {
                // A null or empty level gives the evaluate_end text; otherwise the level fills the
                // assess_result_s placeholder.
                return TextUtils.isEmpty(level) ? StringUtils.getString(R.string.evaluate_end)
                        : StringUtils.getString(R.string.assess_result_s, level);
            }
        }
    }
}
