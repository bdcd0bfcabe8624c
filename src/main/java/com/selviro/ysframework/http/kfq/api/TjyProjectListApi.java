/*
 * Requests the current Tjy user's project list. userid is read from UserSPUtils when the object is
 * built. The reply is parsed into Bean, and each entry hands out its parameter object through
 * getParamBean.
 */
package com.selviro.ysframework.http.kfq.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.bean.PeriodParamBean;
import com.selviro.ysframework.other.UserSPUtils;

import java.util.List;

/**
 * 调理仪的项目列表：每个项目带它的参数；projectcode 为空时列出全部
 */
public final class TjyProjectListApi implements IRequestApi {

    private final int userid = UserSPUtils.readTjyUserId();
    private final String projectcode;

    public TjyProjectListApi(String projectcode) {
        this.projectcode = projectcode;
    }

    @Override
    public String getApi() {
        return "dboapi/TjyProjectList";
    }

    public static class Bean {
        public List<DataBean> data;
    }

    public static class DataBean {
        public String projectcode;
        public String projectdesc;
        public PeriodParamBean param;

        /**
         * Copies the entry's projectcode into the param bean before returning it, so a caller
         * holding only the bean still knows its project; a reply without param gives null.
         */
        public PeriodParamBean getParamBean() {
            if (param != null) {
                param.projectcode = projectcode;
            }
            return param;
        }
    }
}
