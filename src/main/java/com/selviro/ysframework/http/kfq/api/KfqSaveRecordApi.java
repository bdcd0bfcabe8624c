/*
 * Describes one request to dboapi/KfqSaveRecord; unlike the Tjy requests here, userid is a public
 * field that the caller must fill along with the rest.
 */
package com.selviro.ysframework.http.kfq.api;

import com.hjq.http.config.IRequestApi;

/**
 * 保存一次凯格尔球训练：种类、项目、阶段、开始时间（秒）、用时（秒）、完成次数；返回 {"data": 该阶段已训练的天数}
 */
public final class KfqSaveRecordApi implements IRequestApi {

    public int userid;
    public String projectkind;
    public String projectcode;
    public int stageindex;
    public long begintime;
    public int traintime;
    public String projectparam;

    @Override
    public String getApi() {
        return "dboapi/KfqSaveRecord";
    }
}
