package com.selviro.mmkzx.sdk;

/**
 * Purpose of a message. MsgFrom records the sending side separately.
 */
public enum MsgClassify {
    NORMAL,     //普通消息
    ACTIVITY,   //活动消息
    PROMOTION,  //推广消息
    REMIND,     //提醒消息
    VCODE,      //验证码消息
    APPLY,      //申请类消息
    ORDER,      //订单消息
}
