package com.selviro.ysframework.sdk;

/**
 * ALL stands for both, for use where no single gender applies.
 */
public enum Genders {
    BOY,  //男孩
    GIRL, //女孩
    ALL,  //全部
}
