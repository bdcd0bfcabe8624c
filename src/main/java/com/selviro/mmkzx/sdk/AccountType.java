package com.selviro.mmkzx.sdk;

/**
 * Identity kinds for an account. Constant order fixes ordinal(), so add new kinds at the end.
 */
public enum AccountType {
    USRNAME, // 用户名
    MOBILE,  // 手机
    EMAIL,   // 邮箱
    IDCARD,  // 身份证
    QQ,      // QQ
    WEIXIN,  // 微信
    WEIBO,   // 微博
}
