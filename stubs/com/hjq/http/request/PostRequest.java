package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.ResponseClass;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for EasyHttp's PostRequest (not served by any registry). It posts the api object's
 * fields (and the global parameters of EasyConfig) as a form, multipart when a field holds a
 * File, to the configured server plus getApi(); it parses the response into the listener's type
 * argument (or the app's IRequestHandler does) and calls the listener back on the main thread,
 * unless the lifecycle owner is destroyed by then. execute() does the same synchronously.
 */
public final class PostRequest {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final Gson GSON = new Gson();

    private final LifecycleOwner mLifecycleOwner;
    private IRequestApi mRequestApi;

    public PostRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public PostRequest api(IRequestApi api) {
        mRequestApi = api;
        return this;
    }

    /** Sends the request on OkHttp's threads; the listener hears of it on the main thread. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void request(OnHttpListener listener) {
        Type type = typeArgument(listener.getClass(), OnHttpListener.class);
        Call call;
        try {
            call = newCall();
        } catch (Exception e) {
            listener.onFail(e);
            return;
        }
        listener.onStart(call);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try {
                    result = parse(response, type);
                } catch (Exception e) {
                    deliver(call, () -> listener.onFail(e), listener);
                    return;
                }
                deliver(call, () -> listener.onSucceed(result), listener);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, () -> listener.onFail(e), listener);
            }
        });
    }

    /** Sends the request on the calling thread and returns the response parsed into the class's type. */
    @SuppressWarnings("unchecked")
    public <T> T execute(ResponseClass<T> responseClass) throws Exception {
        Call call = newCall();
        return (T) parse(call.execute(), typeArgument(responseClass.getClass(), ResponseClass.class));
    }

    private void deliver(Call call, Runnable callback, OnHttpListener<?> listener) {
        // A destroyed owner only makes this drop the callbacks, and the call still runs to its
        // end; EasyHttp itself cancels the owner's requests when its lifecycle reaches destroy.
        MAIN_HANDLER.post(() -> {
            if (mLifecycleOwner != null
                    && mLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            callback.run();
            listener.onEnd(call);
        });
    }

    private Call newCall() throws IllegalAccessException {
        EasyConfig config = EasyConfig.getInstance();
        Map<String, Object> params = new LinkedHashMap<>(config.getParams());
        // Every field that is not static, transient or synthetic goes into the form under its own
        // Java name; this stub ignores EasyHttp's field annotations, which the library reads to
        // rename a field (@HttpRename), leave it out (@HttpIgnore) or send it as a header
        // (@HttpHeader).
        for (Class<?> clazz = mRequestApi.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(mRequestApi);
                if (value != null) {
                    params.put(field.getName(), value);
                }
            }
        }

        boolean multipart = false;
        for (Object value : params.values()) {
            multipart |= value instanceof File;
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    builder.addFormDataPart(entry.getKey(), text(entry.getValue()));
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.add(entry.getKey(), text(entry.getValue()));
            }
            body = builder.build();
        }

        String api = mRequestApi.getApi();
        String url = api.startsWith("http") ? api : config.getServer() + api;
        return config.getClient().newCall(new Request.Builder().url(url).post(body).build());
    }

    /** Plain values go as their text, any other object as its JSON. */
    private static String text(Object value) {
        if (value instanceof CharSequence || value instanceof Number
                || value instanceof Boolean || value instanceof Character) {
            return String.valueOf(value);
        }
        return GSON.toJson(value);
    }

    private Object parse(Response response, Type type) throws Exception {
        IRequestHandler handler = EasyConfig.getInstance().getHandler();
        if (handler != null) {
            return handler.requestSucceed(mRequestApi, response, type);
        }
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            String text = body.string();
            return type == String.class ? text : GSON.fromJson(text, type);
        }
    }

    /**
     * The type that a subclass gives to the first type parameter of target, e.g. HttpData<Foo>
     * for new HttpCallback<HttpData<Foo>>(this) {}; Object when none is given.
     */
    private static Type typeArgument(Class<?> clazz, Class<?> target) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        while (clazz != null) {
            List<Type> supers = new ArrayList<>(Arrays.asList(clazz.getGenericInterfaces()));
            supers.add(clazz.getGenericSuperclass());
            for (Type type : supers) {
                if (!(type instanceof ParameterizedType)) {
                    continue;
                }
                ParameterizedType parameterized = (ParameterizedType) type;
                Class<?> raw = (Class<?>) parameterized.getRawType();
                Type[] arguments = parameterized.getActualTypeArguments();
                for (int i = 0; i < arguments.length; i++) {
                    Type argument = bound.containsKey(arguments[i]) ? bound.get(arguments[i]) : arguments[i];
                    if (raw == target) {
                        return argument instanceof TypeVariable ? Object.class : argument;
                    }
                    bound.put(raw.getTypeParameters()[i], argument);
                }
            }
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }
}
