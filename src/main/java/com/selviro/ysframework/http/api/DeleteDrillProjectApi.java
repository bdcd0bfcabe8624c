/*
 * Request that deletes one project by its code. The path is fixed and, unlike some sibling
 * requests, has no prefix switch.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 删除用户的训练模板（项目）
 */
public final class DeleteDrillProjectApi implements IRequestApi {

    private final String defineid = "3014";
    private final long projectcode;

    @Override
    public String getApi() {
        return "mmk/tbaprojectapi/BADeleteProject";
    }

    public DeleteDrillProjectApi(long projectcode) {
        this.projectcode = projectcode;
    }
}
