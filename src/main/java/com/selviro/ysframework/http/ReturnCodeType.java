package com.selviro.ysframework.http;

/**
 * The returnCode values of the older APIs' answers (MessageDTO). OktCallback reads an unknown
 * code as FAIL.
 */
public enum ReturnCodeType {
    SUCCESS, FAIL, NOTEXIST, TOKEN, RECOIDERROR, PSWDERROR, EXIST, DIMISSION, FINSH, RESIGNIN, UNQUALIFY, ALREADY
}
