/*
 * Wraps an event number and an optional payload in a MessageEvent and posts it on the default
 * EventBus, where any registered subscriber receives it.
 */
package com.selviro.ysframework.other.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过 EventBus 发出 MessageEvent
 */
public class EventUtils {

    public static void post(int type) {
        EventBus.getDefault().post(new MessageEvent(type));
    }

    public static void post(int type, Object data) {
        EventBus.getDefault().post(new MessageEvent(type, data));
    }
}
