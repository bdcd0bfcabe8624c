/*
 * Stand-in for BGA QRCode's scan box (no registry serves it): the tip text shown with the box.
 */
package cn.bingoogolapple.qrcode.core;

public class ScanBoxView {

    private String tipText = "";

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }
}
