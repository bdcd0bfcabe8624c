package com.selviro.ysframework.mvp.login;

/**
 * The kind of client that signs in, sent as "device" to user/otpLogin and passwordLogin.
 */
public enum DeviceType {
    APP("app");

    private final String value;

    DeviceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
