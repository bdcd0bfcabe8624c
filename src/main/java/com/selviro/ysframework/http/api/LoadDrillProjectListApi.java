/*
 * Requests the project list for one training type, kind and level, sending the saved device type
 * and the app name along with the caller's values. Each returned Bean carries two JSON strings.
 * getProjectParam parses the display settings once and caches them. getParamBean parses the device
 * settings again on every call and extracts the tens array as ProjectParamBean items.
 */
package com.selviro.ysframework.http.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.bean.ProjectParamBean;
import com.selviro.ysframework.other.MyUtils;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载项目列表（一种训练类型的全部项目）
 */
public final class LoadDrillProjectListApi implements IRequestApi {

    private final String defineid = "3011";
    private final String projectaccode;                 // 训练类型
    private final String projectkind;                   // 项目类别
    private final String projectlevel;                  // 项目级别
    /**
     * Read from the default MMKV store when this object is built, so a device type saved later
     * does not reach an existing request. A missing key gives null.
     */
    private final String devicemodel = MMKV.defaultMMKV().decodeString("deviceType"); // 设备类型
    private final String softname = MyUtils.getAppName();                           // 软件名称

    @Override
    public String getApi() {
        return "mmk/tbaprojectapi/BALoadProject";
    }

    public LoadDrillProjectListApi(String projectaccode, String projectkind, String projectlevel) {
        this.projectaccode = projectaccode;
        this.projectkind = projectkind;
        this.projectlevel = projectlevel;
    }

    public static class Bean implements Serializable {
        public long tbaprojectCode;
        public String tbaprojectDesc;
        public String tbaprojectKind;
        public int tbaprojectTypeid;
        /** 9 为系统项目，其他为用户自定义的项目 */
        public int tbaprojectLevel;
        /** 展示参数（JSON）：轮播图、说明 */
        public String tbaprojectParam;
        /** 设备参数（JSON）：tens 为各段的项目参数 */
        public String tbaprojectParamParam;

        private transient ProjectParam mProjectParam;

        public boolean isCustom() {
            return tbaprojectLevel != 9;
        }

        public ProjectParam getProjectParam() {
            if (mProjectParam == null) {
                // An empty string yields a ProjectParam with default fields instead of null, so
                // callers can read it without a null check.
                mProjectParam = TextUtils.isEmpty(tbaprojectParam) ? new ProjectParam()
                        : new Gson().fromJson(tbaprojectParam, ProjectParam.class);
            }
            return mProjectParam;
        }

        public List<ProjectParamBean> getParamBean() {
            if (TextUtils.isEmpty(tbaprojectParamParam)) {
                return new ArrayList<>();
            }
            JsonObject param = new Gson().fromJson(tbaprojectParamParam, JsonObject.class);
            // A JSON literal null makes Gson return null here; that case and a missing tens key
            // both give an empty list rather than null.
            if (param == null || !param.has("tens")) {
                return new ArrayList<>();
            }
            return new Gson().fromJson(param.get("tens"), new TypeToken<List<ProjectParamBean>>() {
            }.getType());
        }
    }

    public static class ProjectParam implements Serializable {
        public int modeid;
        /** 轮播图地址，以逗号分隔 */
        public String slideshow;
        /** 项目说明 */
        public String projectdesc;
    }
}
