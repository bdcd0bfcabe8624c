package com.selviro.ysframework.other;

import android.text.TextUtils;

import com.selviro.ysframework.app.AppApplication;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 训练数据的实时上传（WebSocket）：只有登录用户开启了 WebSocket（AppApplication.mIsWebSocket）
 * 且设置 socket.url 指明了服务器时才连接
 */
public class SocketUtils {

    private static volatile SocketUtils instance;

    private final OkHttpClient mClient = new OkHttpClient();

    private WebSocket mWebSocket;

    private SocketUtils() {
    }

    public static SocketUtils getInstance() {
        if (instance == null) {
            synchronized (SocketUtils.class) {
                if (instance == null) {
                    instance = new SocketUtils();
                }
            }
        }
        return instance;
    }

    public void connect() {
        String url = System.getProperty("socket.url");
        if (mWebSocket != null || TextUtils.isEmpty(url) || !AppApplication.getInstance().mIsWebSocket) {
            return;
        }
        mWebSocket = mClient.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                mWebSocket = null;
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
                mWebSocket = null;
            }
        });
    }

    public void disconnect() {
        if (mWebSocket != null) {
            mWebSocket.close(1000, null);
            mWebSocket = null;
        }
    }

    /**
     * 当前数值：压力或盆底肌值，和腹肌值（没有时为 -1）
     */
    public void sendData(int value, int value2) {
        send("data", "value", value, "value2", value2);
    }

    public void sendStartProject(String drillType, String projectCode) {
        send("start", "drillType", drillType, "projectCode", projectCode);
    }

    private void send(String type, String key1, Object value1, String key2, Object value2) {
        if (mWebSocket == null) {
            return;
        }
        try {
            mWebSocket.send(new JSONObject().put("type", type).put(key1, value1).put(key2, value2).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
