/*
 * One row of a game ranking: the player's game id, best score, name and mobile, plus the like
 * count and whether the current user liked it. Only the two like fields have setters, so a like
 * can be shown by updating just those.
 */
package com.selviro.ysframework.activity.game.bean;

import java.io.Serializable;

/**
 * Description: 游戏排行的一名玩家（最高分、点赞）
 */
public class RankBean implements Serializable {

    private String gameId;
    private int score;
    private String userName;
    private String userMobile;
    private int zan;
    /** Y：我已点赞 */
    private String isZan;

    public String getGameId() {
        return gameId;
    }

    public int getScore() {
        return score;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public String getIsZan() {
        return isZan;
    }

    public void setIsZan(String isZan) {
        this.isZan = isZan;
    }
}
