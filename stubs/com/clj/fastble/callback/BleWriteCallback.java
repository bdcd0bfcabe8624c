/*
 * Stand-in for FastBle's BleWriteCallback (no registry serves FastBle): the outcome of a write, one success per packet of a split write.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
