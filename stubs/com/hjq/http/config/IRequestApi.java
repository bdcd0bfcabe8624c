package com.hjq.http.config;

/**
 * Stand-in for EasyHttp's IRequestApi (not served by any registry): a request object. getApi()
 * gives the path after the server address; the object's own fields become the parameters.
 */
public interface IRequestApi {

    String getApi();
}
