/*
 * Stand-in for FastBle's BleIndicateCallback (no registry serves FastBle): whether indications were turned on, and each value the characteristic then sends.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleIndicateCallback {

    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
