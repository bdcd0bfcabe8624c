/*
 * Sends user-entered text to the server's content-detection endpoint, with the path prefix chosen
 * from the MMKVTools flag.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;

/**
 * Description: 检测文本内容
 * Input  :
 * content      String  输入内容
 */
public final class CheckTextApi implements IRequestApi {

    /**
     * Fixed code sent with every instance.
     */
    private String defineid = "11";
    private String content;

    @Override
    public String getApi() {
        return MMKVTools.INSTANCE.isHaier() ? "haier/userapi/ACDetectionContent" : "mmk/userapi/ACDetectionContent";
    }

    public CheckTextApi(String content) {
        this.content = content;
    }
}
