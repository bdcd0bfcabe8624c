package com.selviro.ysframework.http.model;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 解析服务器的返回：转成回调的类型；HttpData 的 code 不是 200 时按失败处理，提示服务器给的 msg
 */
public final class RequestHandler implements IRequestHandler {

    private final Gson mGson = new Gson();

    @Override
    public Object requestSucceed(IRequestApi api, Response response, Type type) throws Exception {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            String text = body.string();
            if (type == String.class) {
                return text;
            }
            Object result = mGson.fromJson(text, type);
            if (result instanceof HttpData && !((HttpData<?>) result).isRequestSucceed()) {
                throw new IllegalStateException(((HttpData<?>) result).getMsg());
            }
            return result;
        }
    }
}
