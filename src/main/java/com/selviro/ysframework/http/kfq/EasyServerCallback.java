/*
 * Turns a raw text response into a typed result for the Kfq requests. The target type is read at
 * runtime from the subclass's generic superclass, so each use must be a direct subclass with a
 * concrete type argument, such as the anonymous new EasyServerCallback<Integer>(activity) { ... }
 * in KfqHttpUtils.
 */
package com.selviro.ysframework.http.kfq;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.http.listener.OnHttpListener;
import com.selviro.ysframework.http.model.HttpCallback;

import java.lang.reflect.ParameterizedType;

/**
 * 凯格尔球服务器的回调：返回 {"data": ...}，data 按子类给出的类型解析后交给 onServerSucceed；没有 data 时按失败处理
 */
public abstract class EasyServerCallback<T> extends HttpCallback<String> {

    public EasyServerCallback(OnHttpListener<?> listener) {
        super(listener);
    }

    public abstract void onServerSucceed(T resultData);

    @Override
    public void onSucceed(String result) {
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(result, JsonObject.class);
        if (!json.has("data")) {
            // 服务器拒绝时只有 code 和 message
            onFail(new IllegalStateException(json.has("message") ? json.get("message").getAsString() : result));
            return;
        }
        onServerSucceed(gson.fromJson(json.get("data"),
                ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]));
    }
}
