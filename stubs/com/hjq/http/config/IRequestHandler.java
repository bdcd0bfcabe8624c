package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Stand-in for EasyHttp's IRequestHandler (not served by any registry): the app's hook that turns
 * a response into the listener's type, or throws to report a failure.
 */
public interface IRequestHandler {

    Object requestSucceed(IRequestApi api, Response response, Type type) throws Exception;
}
