package com.selviro.ysframework.http.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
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

        public Bean(String reportParam) {
            tbidocmentrecordReportparam = reportParam;
        }

        public ReportParam getParam() {
            if (TextUtils.isEmpty(tbidocmentrecordReportparam)) {
                return new ReportParam();
            }
            return new Gson().fromJson(tbidocmentrecordReportparam, ReportParam.class);
        }

        /**
         * 评测的各项数值：压力评估（i_/ii_ 为 I、II 类肌）和肌电评估（avg 起）
         */
        public static class ReportParam implements Serializable {
            public int jxy;
            public int pdssy;
            public int i_level;
            public int ii_level;
            public int i_xw_cxssy;
            public String i_xw_cxsj;
            public int i_xw_level;
            public int ii_xw_ksssy;
            public int ii_xw_ssgs;
            public int ii_xw_level;
            public String air_status;
            public float avg;
            public float byxs;
            public float kssMax;
            public float kssRestTime;
            public float mssAvg;
            public float mssByxs;
            public float mssRestTime;
            public float hjxAvg;
            public float hjxByxs;
            public int pdjFatigue;
            public int pdjFatigue2;
            public int fjInvolvement;

            /** 评估结果：I、II 类肌的等级 */
            public String getResult() {
                return StringUtils.getString(R.string.report_result, i_level, ii_level);
            }

            /** 压力评估的结论：两类肌都在 4 级以上为正常 */
            public String getLevelRemark() {
                return StringUtils.getString(Math.min(i_level, ii_level) >= 4 ? R.string.report_level_normal : R.string.report_level_weak);
            }

            /** 肌电评估的结论：服务器评出的等级 */
            public String getLevelRemark2(String level) {
                return TextUtils.isEmpty(level) ? StringUtils.getString(R.string.evaluate_end)
                        : StringUtils.getString(R.string.assess_result_s, level);
            }
        }
    }
}
