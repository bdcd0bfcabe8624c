/*
 * Stand-in for FastBle's BleNotifyCallback (no registry serves FastBle): whether notifications were turned on, and each value the characteristic then sends.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
