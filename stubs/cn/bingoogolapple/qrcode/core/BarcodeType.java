/*
 * Stand-in for BGA QRCode's BarcodeType (no registry serves it): which kinds of code a scan reads.
 */
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    TWO_DIMENSION
}
