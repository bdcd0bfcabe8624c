/*
 * Serializable data holder for one record: an integer id and version, a creation time and a
 * deletion flag kept as strings, and a headline and content pair. Each field has a plain getter
 * and setter with no checks, so any value, null included, is stored and returned as given.
 */
package com.selviro.ysframework.activity.store.dto;

import java.io.Serializable;

public class LittleAssistantDto implements Serializable {

    private Integer id;
    /**
     * Kept as a String, so no date parsing or format check happens in this class.
     */
    private String  createTime;
    private String delFlag;
    private Integer version;
    private String headline_edit;
    private String content_edit;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setHeadline_edit(String headline_edit) {
        this.headline_edit = headline_edit;
    }

    public void setContent_edit(String content_edit) {
        this.content_edit = content_edit;
    }


    public Integer getId() {
        return this.id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public Integer getVersion() {
        return version;
    }

    public String getHeadline_edit() {
        return headline_edit;
    }

    public String getContent_edit() {
        return content_edit;
    }
}
