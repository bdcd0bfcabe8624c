package com.selviro.ysframework.activity.game.dto.base;

import com.selviro.ysframework.sdk.MessageDTO;

/**
 * Answer of the game and store APIs: code ("0000" when it worked) and msg, read by their callers;
 * a MessageDTO, so ResponseInfo shows it like the others.
 */
public class BaseGameDto extends MessageDTO {

    private String code;

    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
