/*
 * Stores a custom Tjy project built from a description and a PeriodParamBean. userid is read from
 * UserSPUtils at construction, and the reply's data is parsed as a string.
 */
package com.selviro.ysframework.http.kfq.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.bean.PeriodParamBean;
import com.selviro.ysframework.other.UserSPUtils;

/**
 * 保存调理仪的自定义项目，之后出现在 TjyProjectListApi 的列表里
 */
public final class TjySaveProjectApi implements IRequestApi {

    private final int userid = UserSPUtils.readTjyUserId();
    private final String projectdesc;
    private final PeriodParamBean param;

    /**
     * Both values are final and set only here.
     */
    public TjySaveProjectApi(String projectdesc, PeriodParamBean param) {
        this.projectdesc = projectdesc;
        this.param = param;
    }

    @Override
    public String getApi() {
        return "dboapi/TjySaveProject";
    }

    /** 新项目的编号 */
    public static class Bean {
        public String data;
    }
}
