/*
 * Keeps a process-wide set of DataCallBack listeners and passes each received command byte and
 * payload to every registered one.
 */
package com.selviro.ysframework.ble.util;

import java.util.HashSet;
import java.util.Set;

public class DataReceiverUtil {

    /**
     * A HashSet, so a listener added twice is held once and the call order is unspecified.
     */
    public static Set<DataCallBack> dataReceiverSet = new HashSet<>();

    public static void addCallBack(DataCallBack callBack) {
        dataReceiverSet.add(callBack);
    }

    public static void removeCallBack(DataCallBack callBack) {
        dataReceiverSet.remove(callBack);
    }

    /**
     * 接收到数据
     *
     * @param control  命令字
     * @param elements 数据参数字节数组
     */
    public static void dataReceiver(byte control, byte[] elements) {
        for (DataCallBack dataCallBack : dataReceiverSet) {
            dataCallBack.dataReceiver(control, elements);
        }
    }

}
