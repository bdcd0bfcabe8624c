/*
 * Stand-in for the Hyphenate chat SDK's EMConnectionListener (see EMClient).
 */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
