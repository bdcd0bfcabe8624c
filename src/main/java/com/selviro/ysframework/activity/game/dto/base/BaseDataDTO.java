/*
 * Adds a generic data field, readable through getData, to the BaseGameDto fields.
 */
package com.selviro.ysframework.activity.game.dto.base;

import java.io.Serializable;

public class BaseDataDTO<T> extends BaseGameDto implements Serializable {

    T data;

    public T getData() {
        return data;
    }
}
