/*
 * Sends the user id with a project code that selects the action; Bean carries the project code the
 * server returns.
 */
package com.selviro.ysframework.http.kfq.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * 读、存或取消用户选定的阶段方案（B4、B5、B6）：projectcode 为空时读，"-" 时取消，其他为保存；返回 {"data": Bean}
 */
public final class KfqReadStageApi implements IRequestApi {

    private final int userid;
    private final String projectcode;

    public KfqReadStageApi(int userid, String projectcode) {
        this.userid = userid;
        this.projectcode = projectcode;
    }

    @Override
    public String getApi() {
        return "dboapi/KfqStage";
    }

    /**
     * Implements Serializable, so it can be stored with Java serialization, for example in a
     * Bundle.
     */
    public static class Bean implements Serializable {
        private String projectcode;

        public String getProjectcode() {
            return projectcode;
        }
    }
}
