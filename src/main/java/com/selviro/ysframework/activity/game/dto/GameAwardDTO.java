/*
 * Carries a list of GameAwardBean in the field liste; the getter returns, and the setter stores,
 * that same list reference.
 */
package com.selviro.ysframework.activity.game.dto;

import com.selviro.ysframework.activity.game.bean.GameAwardBean;

import java.util.List;

public class GameAwardDTO  {

    List<GameAwardBean> liste;

    public List<GameAwardBean> getListe() {
        return liste;
    }

    public void setListe(List<GameAwardBean> liste) {
        this.liste = liste;
    }
}
