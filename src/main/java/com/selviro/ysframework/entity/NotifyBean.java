package com.selviro.ysframework.entity;

import java.io.Serializable;

/**
 * One notice of the notice list (ipad/memberStore/infromList): its text and when it was made.
 */
public class NotifyBean implements Serializable {

    private String content;

    private String createTime;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
