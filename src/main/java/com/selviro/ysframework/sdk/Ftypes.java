package com.selviro.ysframework.sdk;

/**
 * Feedback categories. name() returns these exact spellings, so renaming a constant changes every
 * stored or sent value.
 */
public enum Ftypes {
    ADVICE,    //建议
    OPINON,    //意见
    COMPLANINT // 投诉
}
