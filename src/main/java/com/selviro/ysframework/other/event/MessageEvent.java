/*
 * Plain carrier posted on EventBus: an event number plus an optional payload.
 */
package com.selviro.ysframework.other.event;

/**
 * EventBus 消息：type 为事件编号（1001 起为蓝牙连接，2001 起为设备数据），data 为附带的数据
 */
public class MessageEvent {

    public int type;

    /**
     * Stays null when built with the type-only constructor.
     */
    public Object data;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
