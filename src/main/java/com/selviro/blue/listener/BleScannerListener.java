package com.selviro.blue.listener;

import com.selviro.blue.bean.BlueDevice;
import com.selviro.blue.enums.BleScannerState;

/**
 * Hears the scanner driver: its state changes and each matching device it finds (a device can be
 * reported more than once).
 */
public interface BleScannerListener {

    void scanState(BleScannerState state);

    void scan(BlueDevice blueDevice);
}
