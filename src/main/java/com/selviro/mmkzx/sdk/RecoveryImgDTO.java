/*
 * Carries a recovery type, an imgs string and a sequence number on top of the inherited message
 * fields, each set and read through plain accessors.
 */
package com.selviro.mmkzx.sdk;

import com.selviro.ysframework.sdk.MessageDTO;

public class RecoveryImgDTO extends MessageDTO {
    private static final long serialVersionUID = -6716662028640053415L;

    public String getRecoveryType() {
        return recoveryType;
    }

    public void setRecoveryType(String recoveryType) {
        this.recoveryType = recoveryType;
    }

    private String recoveryType;

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    private String imgs;

    /**
     * seq is an Integer, so it stays null until set.
     */
    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    private Integer seq;
}
