/*
 * Requests that an SMS verification code be sent to a phone number for a caller-chosen business
 * type. The app's name and version name are added automatically at construction, and the path
 * prefix follows the MMKVTools flag.
 */
package com.selviro.ysframework.http.api;

import com.blankj.utilcode.util.AppUtils;
import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.ysframework.other.MyUtils;

/**
 * Description: 发送短信验证码
 * Input  :
 * devicesoftname           String  软件名称
 * devicesoftversion        String  软件版本
 * appid                    String  app标识
 * userphone                String  用户手机号
 * devicesoftsendtype       int     业务标识
 */
public final class GetCodeApi implements IRequestApi {

    private String defineid = "10";
    private String devicesoftname;
    private String devicesoftversion;
    private String appid;
    private int devicesoftsendtype;
    private String userphone;

    @Override
    public String getApi() {
        return MMKVTools.INSTANCE.isHaier() ? "haier/userapi/sendPhoneSms" : "mmk/userapi/sendPhoneSms";
    }

    public GetCodeApi(int devicesoftsendtype, String userphone, String appid) {
        this.devicesoftsendtype = devicesoftsendtype;
        this.userphone = userphone;
        this.appid = appid;
        // Name and version are captured when the request is built, so a single instance always
        // sends the same values.
        this.devicesoftname = MyUtils.getAppName();
        this.devicesoftversion = AppUtils.getAppVersionName();
    }
}
