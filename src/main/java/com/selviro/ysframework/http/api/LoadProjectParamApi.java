/*
 * Requests the segment parameters of one project by its code and adds the device type saved in
 * MMKV. The Bean returns those parameters as a list of ProjectParamBean.
 */
package com.selviro.ysframework.http.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.bean.ProjectParamBean;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载项目的参数（模板）
 */
public class LoadProjectParamApi implements IRequestApi {

    private final String defineid = "3021";
    private final long projectcode;                         // 项目code
    /**
     * Read once, when the request object is built; null if no device type was stored.
     */
    private final String devicemodel = MMKV.defaultMMKV().decodeString("deviceType"); // 设备类型

    @Override
    public String getApi() {
        return "mmk/tbaprojectapi/BALoadProjectParam";
    }

    public LoadProjectParamApi(long projectcode) {
        this.projectcode = projectcode;
    }

    public static class Bean {
        private long tbaprojectCode;
        private String tbaprojectDesc;
        /** 各段参数（JSON 数组） */
        private String tbaprojectParam;

        public long getProjectcode() {
            return tbaprojectCode;
        }

        public String getProjectdesc() {
            return tbaprojectDesc;
        }

        public List<ProjectParamBean> getProjectParamList() {
            // Empty or null JSON gives a new empty list. Any non-empty string is parsed again on
            // every call, with no cache, and must be a JSON array or Gson throws.
            if (TextUtils.isEmpty(tbaprojectParam)) {
                return new ArrayList<>();
            }
            return new Gson().fromJson(tbaprojectParam, new TypeToken<List<ProjectParamBean>>() {
            }.getType());
        }
    }
}
