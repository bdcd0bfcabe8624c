/*
 * OkHttp callback that turns a response body into the given DTO type and hands it to a
 * RequestListener on the main thread. onResponse parses with Gson. A parse error or null result is
 * rerouted to onFailure, which builds a FAIL message of the listener's class. codeOf decides
 * success, and deliver either passes the DTO to onSuccess or sends it to responseInfo and the
 * listener's fail.
 */
package com.selviro.ysframework.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;
import com.selviro.ysframework.activity.game.dto.base.BaseGameDto;
import com.selviro.ysframework.sdk.MessageDTO;
import com.selviro.ysframework.sdk.RequestListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reads an answer of the OkHttp clients into dtoClass[0] (with dtoClass[1..] as its type
 * arguments) and hands it to the listener on the main thread: onSuccess when returnCode is
 * SUCCESS (a game answer, which has no returnCode, always: its caller reads its code), else
 * responseInfo and the listener's fail.
 */
public abstract class OktCallback implements Callback {

    /**
     * Every listener call goes through this handler, since OkHttp calls back on its own threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Activity mContext;
    private final RequestListener listener;
    private final Class<?>[] dtoClass;

    /**
     * At least one class must be given: onResponse reads dtoClass[0] with no check.
     */
    public OktCallback(Activity activity, RequestListener listener, Class<?>... dtoClass) {
        this.mContext = activity;
        this.listener = listener;
        this.dtoClass = dtoClass;
    }

    public abstract void responseInfo(ReturnCodeType returnCodeTypeKey, MessageDTO messageDTO);

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e("request failed: " + e);
        // It is built as the caller's DTO class where possible, so fail receives the type it
        // expects.
        MessageDTO messageDTO = failure();
        messageDTO.setReturnCode(ReturnCodeType.FAIL.name());
        messageDTO.setReturnMessage(e.getMessage());
        MAIN.post(() -> deliver(ReturnCodeType.FAIL, messageDTO));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A missing body becomes "", which Gson parses to null and so ends up in the
        // empty-response failure.
        String body = response.body() == null ? "" : response.body().string();
        LogUtils.e("------response: " + body);
        // With more than one class, the rest become type arguments. For example, {Page.class,
        // Item.class} parses as Page<Item>; a single class is used as it is.
        Type type = dtoClass.length > 1
                ? TypeToken.getParameterized(dtoClass[0], Arrays.copyOfRange(dtoClass, 1, dtoClass.length)).getType()
                : dtoClass[0];
        Object dto;
        try {
            // Malformed JSON surfaces as a runtime exception from Gson and is caught below.
            dto = new Gson().fromJson(body, type);
        } catch (RuntimeException e) {
            // This is handled like a network error, so the listener receives FAIL with the parse
            // message.
            onFailure(call, new IOException(e));
            return;
        }
        if (dto == null) {
            onFailure(call, new IOException("empty response, HTTP " + response.code()));
            return;
        }
        // The code is worked out on the OkHttp thread, and only delivery is posted to the main
        // thread.
        ReturnCodeType code = codeOf(dto);
        MAIN.post(() -> deliver(code, dto));
    }

    /** An empty answer of the listener's class (the game callers read it as theirs), else a MessageDTO. */
    private MessageDTO failure() {
        try {
            // Needs a no-argument constructor; a class without one, or not a MessageDTO, falls
            // back to a plain MessageDTO.
            return (MessageDTO) dtoClass[0].getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return new MessageDTO();
        }
    }

    private static ReturnCodeType codeOf(Object dto) {
        // Any DTO that is not a MessageDTO counts as success as soon as it parsed.
        if (!(dto instanceof MessageDTO)) {
            return dto == null ? ReturnCodeType.FAIL : ReturnCodeType.SUCCESS;
        }
        String returnCode = ((MessageDTO) dto).getReturnCode();
        if (returnCode == null) {
            // A missing returnCode is success only for game DTOs and failure for every other
            // MessageDTO.
            return dto instanceof BaseGameDto ? ReturnCodeType.SUCCESS : ReturnCodeType.FAIL;
        }
        try {
            // The match is an exact, case-sensitive enum name, so "success" in lower case reads as
            // FAIL.
            return ReturnCodeType.valueOf(returnCode);
        } catch (IllegalArgumentException e) {
            return ReturnCodeType.FAIL;
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(ReturnCodeType code, Object dto) {
        if (code == ReturnCodeType.SUCCESS) {
            if (listener != null) {
                listener.onSuccess(dto);
            }
            return;
        }
        // Safe because codeOf returns non-SUCCESS only for MessageDTO values, and failure() always
        // builds one.
        MessageDTO messageDTO = (MessageDTO) dto;
        // responseInfo runs only when an activity was supplied, but the listener is told either
        // way.
        if (mContext != null) {
            responseInfo(code, messageDTO);
        }
        if (listener != null) {
            listener.fail(code, messageDTO);
        }
    }
}
