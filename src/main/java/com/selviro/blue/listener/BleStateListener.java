package com.selviro.blue.listener;

import com.selviro.blue.enums.DeviceState;

/**
 * Hears the single driver's connection: each state change, notifications turned on, and a
 * connection that the driver made again by itself after the device dropped.
 */
public interface BleStateListener {

    void deviceStateChange(String macAddress, DeviceState deviceState);

    void onNotifySuccess(String uuid);

    void reConnected(String connectDevice);
}
