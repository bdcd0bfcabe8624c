/*
 * Stand-in for the Hyphenate chat SDK's EMCallBack: the served SDK needs its native library and
 * a chat server, which can't be had here (see EMClient).
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
