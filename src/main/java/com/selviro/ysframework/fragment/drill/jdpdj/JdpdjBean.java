package com.selviro.ysframework.fragment.drill.jdpdj;

/**
 * One preset point of a device drill's curve: position is the second of the drill, value the
 * level the user is to hold from then on.
 */
public class JdpdjBean {
    private int position;
    private int value;

    public JdpdjBean(int position, int value) {
        this.position = position;
        this.value = value;
    }

    public int getPosition() {
        return position;
    }

    public int getValue() {
        return value;
    }
}
