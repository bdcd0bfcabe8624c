/*
 * Stand-in for FastBle's BleMtuChangedCallback (no registry serves FastBle): the outcome of an MTU request.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleMtuChangedCallback {

    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
