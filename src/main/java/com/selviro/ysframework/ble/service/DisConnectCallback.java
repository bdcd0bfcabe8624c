/*
 * Single-method hook that DisConnctUtil calls to request a disconnect.
 */
package com.selviro.ysframework.ble.service;

public interface DisConnectCallback {

    void disconnect();
}
