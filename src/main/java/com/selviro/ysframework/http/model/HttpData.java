/*
 * Envelope that Gson fills from each reply. A reply without a code field leaves code at 0, which
 * isRequestSucceed treats as a failure.
 */
package com.selviro.ysframework.http.model;

/**
 * 服务器返回的统一结构：{"code":200,"msg":"...","data":...}，code 为 200 表示成功
 */
public class HttpData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isRequestSucceed() {
        return code == 200;
    }
}
