/*
 * Carries the phone number for one of two login paths; the constructor fixes which path, and
 * getApi returns it.
 */
package com.selviro.ysframework.http.kfq.api;

import com.hjq.http.config.IRequestApi;

/**
 * 登录凯格尔球（或调理仪）服务器：以手机号换得该服务器的用户号，返回 {"data": 用户号}
 */
public final class KfqLoginApi implements IRequestApi {

    private final transient String api;
    private final String phone;

    public KfqLoginApi(boolean isTjy, String phone) {
        this.api = isTjy ? "dboapi/TjyLogin" : "dboapi/KfqLogin";
        this.phone = phone;
    }

    @Override
    public String getApi() {
        return api;
    }
}
