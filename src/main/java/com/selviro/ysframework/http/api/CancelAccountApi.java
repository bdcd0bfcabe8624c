/*
 * Builds the account-cancellation request from a phone number and an SMS code; the private fields
 * are its parameters, and the server path depends on a flag in MMKVTools.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;

/**
 * Description: 注销账户
 * Input  :
 * userphone    String  用户手机号
 * usersmscode  String  验证码
 */
public final class CancelAccountApi implements IRequestApi {

    /**
     * Fixed at "1101" for every instance; no constructor overrides it.
     */
    private String defineid = "1101";
    private String userphone;
    private String usersmscode;

    @Override
    public String getApi() {
        // The flag is read on each call, so the path follows its current value rather than the
        // value at construction.
        return MMKVTools.INSTANCE.isHaier() ? "haier/userapi/ACCancelPerson" : "mmk/userapi/ACCancelPerson";
    }

    public CancelAccountApi(String userphone, String usersmscode) {
        this.userphone = userphone;
        this.usersmscode = usersmscode;
    }
}
