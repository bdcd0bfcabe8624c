package com.hjq.http.model;

/**
 * Stand-in for EasyHttp's ResponseClass (not served by any registry): subclassed anonymously so
 * that a synchronous request knows the type to parse the response into.
 */
public abstract class ResponseClass<T> {
}
