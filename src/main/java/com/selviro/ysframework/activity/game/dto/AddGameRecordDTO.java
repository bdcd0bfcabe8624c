/*
 * Read-only record of one finished game: its score, its duration and its creation time as a
 * string, exposed through getters only.
 */
package com.selviro.ysframework.activity.game.dto;

import java.io.Serializable;

/**
 * Description: 一局游戏的记录（得分、时长、时间）
 */
public class AddGameRecordDTO implements Serializable {

    private int score;
    private int duration;
    private String createTime;

    public int getScore() {
        return score;
    }

    public int getDuration() {
        return duration;
    }

    public String getCreateTime() {
        return createTime;
    }
}
