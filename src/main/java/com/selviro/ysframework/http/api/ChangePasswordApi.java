/*
 * Builds the password-change request, which carries phone, new password, SMS code and app
 * identifier beside a fixed "1201" code. getApi picks one of two path prefixes from the MMKVTools
 * flag each time it is called.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;

/**
 * Description: 修改密码
 * Input  :
 * userphone    String  用户手机号
 * userpass     String  用户新密码
 * usersmscode  String  用户验证码
 * appid        String  登录app标识
 */
public final class ChangePasswordApi implements IRequestApi {

    private String defineid = "1201";
    private String userphone;
    private String userpass;
    private String usersmscode;
    private String appid;

    @Override
    public String getApi() {
        // With the flag false the path is "mmk/userapi/ACSetPassword"; otherwise the same endpoint
        // is used under the other prefix.
        return MMKVTools.INSTANCE.isHaier() ? "haier/userapi/ACSetPassword" : "mmk/userapi/ACSetPassword";
    }

    public ChangePasswordApi(String userphone, String userpass, String usersmscode, String appid) {
        this.userphone = userphone;
        this.userpass = userpass;
        this.usersmscode = usersmscode;
        this.appid = appid;
    }
}
