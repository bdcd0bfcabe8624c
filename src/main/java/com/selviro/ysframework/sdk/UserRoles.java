/*
 * Lists three user roles; ordinals follow declaration order, with MEMBER at zero.
 */
package com.selviro.ysframework.sdk;

public enum UserRoles {
    MEMBER,SUPERADMIN,ADMIN;
}
