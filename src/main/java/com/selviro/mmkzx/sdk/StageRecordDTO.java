package com.selviro.mmkzx.sdk;

import com.selviro.ysframework.entity.PostpartumLactationEntity;

import java.util.List;

/**
 * One stage of a stage training's record list: its name and the sessions done in it.
 */
public class StageRecordDTO {

    private String stage;

    private List<PostpartumLactationEntity> list;

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public List<PostpartumLactationEntity> getList() {
        return list;
    }

    public void setList(List<PostpartumLactationEntity> list) {
        this.list = list;
    }
}
