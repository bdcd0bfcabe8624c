/*
 * Static relay holding one disconnect callback; disConnect invokes it when registered, otherwise
 * does nothing.
 */
package com.selviro.ysframework.ble.service;

public class DisConnctUtil {

    public static DisConnectCallback callBack;
    public static void setCallBack(DisConnectCallback callBack) {
        DisConnctUtil.callBack = callBack;
    }

    public static void disConnect() {
        if(callBack !=null){
            callBack.disconnect();
        }
    }
}
