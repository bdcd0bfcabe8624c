/*
 * Keeps one process-wide WebSocket to the server for live training data. connect opens it only
 * when the user's mIsWebSocket flag is on and no socket exists yet. sendStartProject and sendData
 * each put a type field and their values into a map, which send turns into JSON. send drops the
 * message while there is no socket. A failure clears the socket through disconnect so that the
 * next connect can open a new one. connect, disconnect and send synchronize on the instance around
 * the shared mWebSocket field.
 */
package com.selviro.ysframework.other;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.http.EasyConfig;
import com.selviro.ysframework.app.AppApplication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 训练数据的实时上传：用户开通 WebSocket 时，设备连接后连上服务器，训练中发送开始的项目和实时数值
 */
public final class SocketUtils {

    private static final SocketUtils INSTANCE = new SocketUtils();

    private WebSocket mWebSocket;

    private SocketUtils() {
    }

    public static SocketUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 连接服务器（用户未开通时不连接）
     */
    public synchronized void connect() {
        // Calling connect twice is harmless: an existing socket, or the flag being off, returns at
        // once.
        if (mWebSocket != null || !AppApplication.getInstance().mIsWebSocket) {
            return;
        }
        // Swaps the leading http of the server address for ws (so https becomes wss), then appends
        // the path and the user's docmentidx directly, with no slash added between them.
        String url = EasyConfig.getInstance().getServer().replaceFirst("^http", "ws") + "mmk/websocket/"
                + LoginUtils.readUserInfo().getDocmentidx();
        mWebSocket = EasyConfig.getInstance().getClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
                // Clearing the field on failure is what lets a later connect retry.
                disconnect();
            }
        });
    }

    public synchronized void disconnect() {
        if (mWebSocket != null) {
            // Code 1000 is the WebSocket normal-closure status.
            mWebSocket.close(1000, null);
            mWebSocket = null;
        }
    }

    /**
     * 开始训练的项目
     */
    public void sendStartProject(String drillType, String projectCode) {
        // Sent as JSON such as {"type":"start","drilltype":...,"projectcode":...}; HashMap gives
        // no key order.
        Map<String, Object> message = new HashMap<>();
        message.put("type", "start");
        message.put("drilltype", drillType);
        message.put("projectcode", projectCode);
        send(message);
    }

    /**
     * 实时数值和当前的阈值（没有时为 -1）
     */
    public void sendData(int value, int threshold) {
        Map<String, Object> message = new HashMap<>();
        message.put("type", "data");
        message.put("value", value);
        message.put("threshold", threshold);
        send(message);
    }

    /**
     * Messages sent while not connected are dropped, not queued.
     */
    private synchronized void send(Map<String, Object> message) {
        if (mWebSocket != null) {
            mWebSocket.send(GsonUtils.toJson(message));
        }
    }
}
