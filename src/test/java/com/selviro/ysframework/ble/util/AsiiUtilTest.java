package com.selviro.ysframework.ble.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AsiiUtilTest {

    /** The device's assessment values come as padded ASCII digits; anything else reads 0. */
    @Test
    public void asciiDigitsReadAsNumbersOthersAsZero() {
        assertEquals(123, AsiiUtil.byteOrInt(" 0123".getBytes()));
        assertEquals(0, AsiiUtil.byteOrInt("12a".getBytes()));
        assertEquals(0, AsiiUtil.byteOrInt("   ".getBytes()));
    }
}
