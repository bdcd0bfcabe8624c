package com.selviro.blue.enums;

/**
 * What the scanner driver is doing.
 */
public enum BleScannerState {
    SCANNING, STOP, SCAN_ERROR
}
