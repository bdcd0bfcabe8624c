package com.selviro.ysframework.ble.util;

/**
 * Receives each command byte with its parameter bytes, dispatched through DataReceiverUtil.
 */
public interface DataCallBack {

    /**
     * 接收到数据
     *
     * @param control  命令字
     * @param elements 数据参数字节数组
     */
    void dataReceiver(byte control, byte[] elements);
}
