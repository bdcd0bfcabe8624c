/*
 * Builds the request that rebinds an account from its old phone number to a new one, confirmed by
 * an SMS code.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;

/**
 * Description: 修改绑定手机号
 * Input  :
 * userphone        String  用户原手机号
 * usernewphone     String  用户新手机号
 * usersmscode      String  验证码
 */
public final class ChangePhoneApi implements IRequestApi {

    private String defineid = "1301";
    private String userphone;
    private String usernewphone;
    private String usersmscode;

    @Override
    public String getApi() {
        // The prefix is chosen from the MMKVTools flag when getApi runs, not when the request is
        // constructed.
        return MMKVTools.INSTANCE.isHaier() ? "haier/userapi/ACChangePhone" : "mmk/userapi/ACChangePhone";
    }

    public ChangePhoneApi(String userphone, String usernewphone, String usersmscode) {
        this.userphone = userphone;
        this.usernewphone = usernewphone;
        this.usersmscode = usersmscode;
    }
}
