/*
 * Turns each HTTP response into the object the callback expects. A non-2xx status throws, a String
 * callback gets the raw body, and any other type is parsed by Gson. An HttpData whose code isn't
 * 200 also throws, so the request is reported as failed.
 */
package com.selviro.ysframework.http.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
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

    /** HttpData<Void> callbacks: the data the server sends is skipped (Gson can't make a Void). */
    private final Gson mGson = new GsonBuilder().registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
        @Override
        public void write(JsonWriter out, Void value) throws IOException {
            out.nullValue();
        }

        @Override
        public Void read(JsonReader in) throws IOException {
            in.skipValue();
            return null;
        }
    }).create();

    @Override
    public Object requestSucceed(IRequestApi api, Response response, Type type) throws Exception {
        // try-with-resources closes the body on every path, including the throws below.
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            String text = body.string();
            // Returns before any parsing, so no code check happens for String callbacks.
            if (type == String.class) {
                return text;
            }
            Object result = mGson.fromJson(text, type);
            // Only HttpData results are checked; a reply parsed into any other type is returned as
            // is, whatever code the server put in it.
            if (result instanceof HttpData && !((HttpData<?>) result).isRequestSucceed()) {
                throw new IllegalStateException(((HttpData<?>) result).getMsg());
            }
            return result;
        }
    }
}
