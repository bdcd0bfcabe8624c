/*
 * Generic page holder whose list field is package-private and read by callers through getList.
 */
package com.selviro.ysframework.activity.game.dto.base;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 游戏接口返回的一页列表
 */
public class BaseListDTO<T> implements Serializable {

    List<T> list;

    public List<T> getList() {
        return list;
    }
}
