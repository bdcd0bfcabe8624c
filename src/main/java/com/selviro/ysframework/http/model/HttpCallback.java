/*
 * Thin subclass of the library HttpCallback that only forwards the listener, giving the app its
 * own callback type.
 */
package com.selviro.ysframework.http.model;

import com.hjq.http.listener.OnHttpListener;

/**
 * 请求回调：未重写的方法交给传入的监听（通常是界面，负责加载框和错误提示）
 */
public class HttpCallback<T> extends com.hjq.http.listener.HttpCallback<T> {

    public HttpCallback(OnHttpListener<?> listener) {
        super(listener);
    }
}
