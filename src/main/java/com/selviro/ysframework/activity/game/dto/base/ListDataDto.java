package com.selviro.ysframework.activity.game.dto.base;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 接口返回的列表数据（data 为列表）
 */
public class ListDataDto<T> extends BaseGameDto implements Serializable {

    List<T> data;

    public List<T> getData() {
        return data;
    }
}
