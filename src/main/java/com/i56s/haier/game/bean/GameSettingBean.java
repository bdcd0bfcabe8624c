/*
 * Holds four boolean flags, two named for shark and two for bear, each with a plain getter and
 * setter. Every flag starts as true, so a fresh instance reports all four as set. It implements
 * Serializable, so all four fields are carried when an instance is serialized.
 */
package com.i56s.haier.game.bean;

import java.io.Serializable;

public class GameSettingBean implements Serializable {
    private boolean isFristShark = true;
    private boolean isFristSharkPress = true;
    private boolean isFristBear = true;
    private boolean isFristBearPress = true;

    public boolean isFristShark() {
        return isFristShark;
    }

    public void setFristShark(boolean fristShark) {
        isFristShark = fristShark;
    }

    public boolean isFristSharkPress() {
        return isFristSharkPress;
    }

    public void setFristSharkPress(boolean fristSharkPress) {
        isFristSharkPress = fristSharkPress;
    }

    public boolean isFristBear() {
        return isFristBear;
    }

    public void setFristBear(boolean fristBear) {
        isFristBear = fristBear;
    }

    public boolean isFristBearPress() {
        return isFristBearPress;
    }

    public void setFristBearPress(boolean fristBeatPress) {
        isFristBearPress = fristBeatPress;
    }
}
