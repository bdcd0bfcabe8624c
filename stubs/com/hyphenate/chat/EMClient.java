/*
 * Plain stand-in for the Hyphenate chat SDK's EMClient: the served SDK needs its native library
 * and the chat server, neither of which can be had here. Signing in always fails with
 * SERVER_NOT_REACHABLE, so there are no conversations and no message arrives; listeners are
 * kept so that adding and removing them works.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.List;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void login(String user, String password, EMCallBack callBack) {
        callBack.onError(EMError.SERVER_NOT_REACHABLE, "chat server not reachable");
    }

    public void createAccount(String user, String password) {
    }

    public int logout(boolean unbindToken) {
        return 0;
    }
}
