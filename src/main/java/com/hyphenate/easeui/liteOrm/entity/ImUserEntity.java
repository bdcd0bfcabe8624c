package com.hyphenate.easeui.liteOrm.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * A chat user kept in the local database: the chat id (imUser) with the avatar and nickname shown
 * beside that user's messages.
 */
public class ImUserEntity implements Serializable {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;

    private String imUser;

    private String avatar;

    private String nickname;

    public void setImUser(String imUser) {
        this.imUser = imUser;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
