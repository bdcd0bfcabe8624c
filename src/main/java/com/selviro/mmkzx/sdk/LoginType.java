package com.selviro.mmkzx.sdk;

/**
 * How a login is proven: password, one-time password, or a third-party account.
 */
public enum LoginType {
    PASSWORD, //密码
    OTP,      //一次性密码
    SOCIAL,   //第三方
}
