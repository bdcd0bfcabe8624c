/*
 * A read-only bean for one game prize: the score that earns it, a summary, a remark and an image
 * string, with getters and no setters.
 */
package com.selviro.ysframework.activity.game.bean;

import java.io.Serializable;

/**
 * Description: 游戏奖品（达到的分数可得）
 */
public class GameAwardBean implements Serializable {

    private int score;
    private String summary;
    private String remark;
    private String img;

    public int getScore() {
        return score;
    }

    public String getSummary() {
        return summary;
    }

    public String getRemark() {
        return remark;
    }

    public String getImg() {
        return img;
    }
}
