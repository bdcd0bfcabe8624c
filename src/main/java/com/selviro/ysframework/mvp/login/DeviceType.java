package com.selviro.ysframework.mvp.login;

/**
 * The kind of client that signs in (sent as "device" to user/otpLogin and passwordLogin).
 */
public enum DeviceType {
    APP
}
