package com.selviro.ysframework.sdk;

import com.selviro.ysframework.http.ReturnCodeType;

/**
 * Answer of one request of the OkHttp clients, on the main thread. showLoading tells whether the
 * caller wants a loading hint while it runs; a failure with no override of fail is only shown by
 * ResponseInfo.
 */
public abstract class RequestListener<T> {

    private final boolean showLoading;

    public RequestListener() {
        this(true);
    }

    public RequestListener(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public abstract void onSuccess(T data);

    public void fail(ReturnCodeType returnCode, MessageDTO messageDTO) {
    }
}
