/*
 * Stand-in for FastBle's BleScanState (no registry serves FastBle): whether BleManager is scanning.
 */
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
