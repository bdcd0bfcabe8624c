/*
 * Sends the user's profile to the server with a fixed defineid of "11"; the values come from a
 * UserInfoBean, and the path prefix follows MMKVTools' isHaier flag.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.ysframework.bean.UserInfoBean;

/**
 * Description: 保存用户信息（昵称、性别、年龄、头像、档案）
 */
public final class SaveUserInfoApi implements IRequestApi {

    private String defineid = "11";
    private int docmentidx;
    private String personphone;
    private String usernick;
    private String personsex;
    private String personage;
    private String userimagename;
    private String docmentparam;

    @Override
    public String getApi() {
        return MMKVTools.INSTANCE.isHaier() ? "haier/userapi/ACSavePerson" : "mmk/userapi/ACSavePerson";
    }

    /**
     * Copies the bean's fields once, so later changes to userInfo are sent only if a new
     * SaveUserInfoApi is built; userInfo must not be null.
     */
    public SaveUserInfoApi(UserInfoBean userInfo) {
        this.docmentidx = userInfo.docmentidx;
        this.personphone = userInfo.personphone;
        this.usernick = userInfo.usernick;
        this.personsex = userInfo.personsex;
        this.personage = userInfo.personage;
        this.userimagename = userInfo.userimagename;
        this.docmentparam = userInfo.docmentparam;
    }
}
