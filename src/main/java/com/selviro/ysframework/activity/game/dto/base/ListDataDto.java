package com.selviro.ysframework.activity.game.dto.base;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the game and store APIs whose data is a list.
 */
public class ListDataDto<T> extends BaseGameDto implements Serializable {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
