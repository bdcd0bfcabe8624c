/*
 * Enumerates nine resource category constants; their order fixes each ordinal.
 */
package com.selviro.ysframework.sdk;

@SuppressWarnings("unused")
public enum ResourceBusiness {
    AVATAR,
    SYS,
    USER,
    FEEDBACK,
    ATTACH,
    DOC,
    PHOTO,
    ESSAY,
    ALBUM,
}
