/*
 * Holds one chart line's values and colour and returns both as given; the array is shared, not
 * copied.
 */
package com.selviro.ysframework.widget.chat;

/**
 * 折线图的一条线：各点的值和线的颜色（-1 时用图表的内容颜色）
 */
public class LinearChatBean {

    private final float[] data;
    private final int color;

    public LinearChatBean(float[] data, int color) {
        this.data = data;
        this.color = color;
    }

    public float[] getData() {
        return data;
    }

    public int getColor() {
        return color;
    }
}
