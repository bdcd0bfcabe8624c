/*
 * Holds four first-time flags, for the shark and bear games and their pressure modes, each
 * starting true until a setter clears it. Each setter drops the field's is prefix, so the getter
 * isFristShark pairs with the setter setFristShark.
 */
package com.selviro.ysframework.shared;

import java.io.Serializable;

public class GameSettingBean implements Serializable {
	 public boolean isFristShark() {
        return isFristShark;
    }

    public void setFristShark(boolean fristShark) {
        isFristShark = fristShark;
    }

    /**
     * Declares no serialVersionUID, so Java serialization computes one from the class shape.
     */
    private boolean isFristShark = true;//是不是第一次进鲨鱼游戏


    public boolean isFristSharkPress() {
        return isFristSharkPress;
    }

    public void setFristSharkPress(boolean fristSharkPress) {
        isFristSharkPress = fristSharkPress;
    }

    private boolean isFristSharkPress = true;//鲨鱼游戏压力是不是第一次进


    public boolean isFristBear() {
        return isFristBear;
    }

    public void setFristBear(boolean fristBear) {
        isFristBear = fristBear;
    }

    private boolean isFristBear = true;//是不是第一次进小熊游戏

    public boolean isFristBearPress() {
        return isFristBearPress;
    }

    public void setFristBearPress(boolean fristBearPress) {
        isFristBearPress = fristBearPress;
    }

    private boolean isFristBearPress = true;//小熊 游戏压力是不是第一次进
}
