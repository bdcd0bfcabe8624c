package com.selviro.mmkzx.sdk;

/**
 * Sending side of a message, independent of its MsgClassify category.
 */
public enum MsgFrom {
    SYS,      //系统消息
    MEMBER,   //用户消息
    MERCHANT, //商户消息
    ADMIN,    //管理员消息
}
