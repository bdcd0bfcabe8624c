/*
 * Submits user feedback: the device parameters, the chosen feedback types as a JSON array string,
 * and free text, together with a user index and phone supplied by the caller. The endpoint prefix
 * follows MMKVTools' isHaier flag.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;

/**
 * Description: 提交吐槽（意见反馈）
 * Input  :
 * feedbackdevice   String  设备参数
 * feedbackcontent  String  反馈类型（JSON 数组）
 * feedbackdesc     String  描述
 */
public final class TeaseApi implements IRequestApi {

    private String feedbackdevice;
    private String feedbackcontent;
    private String feedbackdesc;
    private int docmentidx;
    private String personphone;

    @Override
    public String getApi() {
        return MMKVTools.INSTANCE.isHaier() ? "haier/feedbackapi/BISaveFeedback" : "mmk/feedbackapi/BISaveFeedback";
    }

    /**
     * The user fields come from the caller, not from the saved login.
     */
    public TeaseApi(String feedbackdevice, String feedbackcontent, String feedbackdesc, int docmentidx, String personphone) {
        this.feedbackdevice = feedbackdevice;
        this.feedbackcontent = feedbackcontent;
        this.feedbackdesc = feedbackdesc;
        this.docmentidx = docmentidx;
        this.personphone = personphone;
    }
}
