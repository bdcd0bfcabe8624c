package com.hjq.http.listener;

/**
 * Stand-in for EasyHttp's HttpCallbackProxy (not served by any registry): an HttpCallback whose
 * success callback is named onHttpSuccess.
 */
public class HttpCallbackProxy<T> extends HttpCallback<T> {

    public HttpCallbackProxy(OnHttpListener<?> listener) {
        super(listener);
    }

    @Override
    public void onSucceed(T result) {
        onHttpSuccess(result);
    }

    public void onHttpSuccess(T result) {
        super.onSucceed(result);
    }
}
