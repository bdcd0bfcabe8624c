package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.PostRequest;

/**
 * Stand-in for EasyHttp's entry point (not served by any registry): starts a POST request whose
 * callbacks are dropped once the given activity, fragment or application is destroyed.
 */
public final class EasyHttp {

    private EasyHttp() {}

    public static PostRequest post(LifecycleOwner lifecycleOwner) {
        return new PostRequest(lifecycleOwner);
    }
}
