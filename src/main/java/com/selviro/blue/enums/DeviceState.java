package com.selviro.blue.enums;

/**
 * The state of the one device the single driver talks to.
 */
public enum DeviceState {
    UNKNOW, CONNECTING, CONNECT, DISCONNECTING, DISCONNECT
}
