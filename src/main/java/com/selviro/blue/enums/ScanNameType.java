package com.selviro.blue.enums;

/**
 * How a scan matches the name it is given: START keeps the devices whose name starts with it.
 */
public enum ScanNameType {
    START
}
