package com.selviro.blue.listener;

/**
 * Hears each notification the connected device sends, as it arrives (a frame may span several).
 */
public interface BleDataListener {

    void onCharacteristicChanged(String uuid, byte[] value);
}
