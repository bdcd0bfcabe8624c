/*
 * Requests the stored curve data of one training record by its record code. The response Bean
 * keeps the raw JSON string and parses it into DataParam on first access, then caches the result.
 * All four line getters go through that cache and return null when no curve was saved.
 */
package com.selviro.ysframework.http.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 训练记录的曲线数据（保存记录时的 docmentdataparam）
 */
public final class LoadDrillChartDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return MMKVTools.INSTANCE.isHaier() ? "haier/recordapi/BILoadDocmentData" : "mmk/recordapi/BILoadDocmentData";
    }

    private final String defineid = "2121";
    private final long docmentrecordcode;

    public LoadDrillChartDataApi(long recordCode) {
        this.docmentrecordcode = recordCode;
    }

    public static final class Bean implements Serializable {
        private String tbidocmentdataParam;
        /**
         * Transient, so neither Gson nor Java serialization writes the cache; a restored Bean
         * reparses the string on its first call.
         */
        private transient DataParam dataParam;

        /**
         * 曲线和坐标范围（没有保存曲线时为 null）
         */
        public DataParam getDataParam() {
            // An empty or null string leaves dataParam null, so every later call repeats the check
            // and still returns null.
            if (dataParam == null && !TextUtils.isEmpty(tbidocmentdataParam)) {
                dataParam = GsonUtils.fromJson(tbidocmentdataParam, DataParam.class);
            }
            return dataParam;
        }

        public List<Float> getDrillLine1() {
            return getDataParam() == null ? null : getDataParam().line1;
        }

        public List<Float> getDrillLine2() {
            return getDataParam() == null ? null : getDataParam().line2;
        }

        public List<Float> getTemplateLine1() {
            return getDataParam() == null ? null : getDataParam().templateline1;
        }

        public List<Float> getTemplateLine2() {
            return getDataParam() == null ? null : getDataParam().templateline2;
        }
    }

    public static final class DataParam implements Serializable {
        public List<Float> line1;
        public List<Float> line2;
        public List<Float> templateline1;
        public List<Float> templateline2;
        /**
         * The -1 defaults remain when the JSON has no such key, because Gson builds DataParam with
         * its implicit no-argument constructor, which runs these initializers.
         */
        public int yaxlemin1 = -1;
        public int yaxlemax1 = -1;
        public int yaxlemin2 = -1;
        public int yaxlemax2 = -1;
    }
}
