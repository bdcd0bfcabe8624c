package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;

/**
 * Description: 用户登录（验证码、密码或保存的 token，其余传空串）
 * Input  :
 * userphone        String  用户手机号
 * usersmscode      String  验证码
 * userpass         String  密码
 * docmenttoken     String  上次登录的 token
 */
public final class LoginApi implements IRequestApi {

    private String userphone;
    private String usersmscode;
    private String userpass;
    private String docmenttoken;

    @Override
    public String getApi() {
        return MMKVTools.INSTANCE.isHaier() ? "haier/userapi/ACLoginPerson" : "mmk/userapi/ACLoginPerson";
    }

    public LoginApi(String userphone, String usersmscode, String userpass, String docmenttoken) {
        this.userphone = userphone;
        this.usersmscode = usersmscode;
        this.userpass = userpass;
        this.docmenttoken = docmenttoken;
    }
}
