/*
 * Logs the user out on the server, sending the user's phone number with a fixed defineid; the path
 * prefix follows MMKVTools' isHaier flag.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;

/**
 * Description: 退出登录
 * Input  :
 * userphone        String  用户手机号
 */
public final class LogoutApi implements IRequestApi {

    private String defineid = "1401";
    private String userphone;

    @Override
    public String getApi() {
        return MMKVTools.INSTANCE.isHaier() ? "haier/userapi/ACExit" : "mmk/userapi/ACExit";
    }

    public LogoutApi(String userphone) {
        this.userphone = userphone;
    }
}
