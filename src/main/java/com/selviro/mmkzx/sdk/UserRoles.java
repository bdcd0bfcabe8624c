package com.selviro.mmkzx.sdk;

/**
 * SUPERADMIN is declared before ADMIN, so ordinal order is not rank order.
 */
public enum UserRoles {
    MEMBER, //普通用户
    SUPERADMIN, //超级管理员
    ADMIN,      //管理员
}
