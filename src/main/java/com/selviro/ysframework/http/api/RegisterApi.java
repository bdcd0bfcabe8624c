/*
 * Registers a new user from a phone number, SMS code and password, sent with a fixed defineid of
 * "1001"; the endpoint prefix is chosen from MMKVTools' isHaier flag on each call.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;

/**
 * Description: 用户注册
 * Input  :
 * userphone        String  用户手机号
 * usersmscode      String  验证码
 * userpass         String  密码
 */
public final class RegisterApi implements IRequestApi {

    private String defineid = "1001";
    private String userphone;
    private String usersmscode;
    private String userpass;

    @Override
    public String getApi() {
        return MMKVTools.INSTANCE.isHaier() ? "haier/userapi/ACRegisterPerson" : "mmk/userapi/ACRegisterPerson";
    }

    /**
     * Values are stored as given; nothing here checks for empty or null input.
     */
    public RegisterApi(String userphone, String usersmscode, String userpass) {
        this.userphone = userphone;
        this.usersmscode = usersmscode;
        this.userpass = userpass;
    }
}
