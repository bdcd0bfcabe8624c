/*
 * The user's best score for one year and quarter, fixed by the constructor; gameRecordId is the
 * only field set after construction, and the bean is Serializable so it can be stored whole.
 */
package com.selviro.ysframework.activity.game.bean;

import java.io.Serializable;

/**
 * Description: 本季度我的最高分（本地保存）
 */
public class RecordBean implements Serializable {

    private int year;
    private int quarter;
    private int score;
    private String gameRecordId;

    public RecordBean(int year, int quarter, int score) {
        this.year = year;
        this.quarter = quarter;
        this.score = score;
    }

    public int getYear() {
        return year;
    }

    public int getQuarter() {
        return quarter;
    }

    public int getScore() {
        return score;
    }

    public void setGameRecordId(String gameRecordId) {
        this.gameRecordId = gameRecordId;
    }
}
