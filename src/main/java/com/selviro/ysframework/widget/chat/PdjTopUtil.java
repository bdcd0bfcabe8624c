/*
 * Builds timeCount+1 zero-padded two-part labels, joined by a colon, that span 60 units starting
 * at page*60.
 */
package com.selviro.ysframework.widget.chat;

public class PdjTopUtil {
    public static String[] getTime(int page, int timeCount) {
        String[] times = new String[timeCount + 1];
        int hour, minute;
        int t0 = page * 60;
        // Integer step: timeCount 10 gives 6, so page 1 yields "01:00" through "02:00".
        int t = 60 / timeCount;
        int m;
        for (int i = 0; i <= timeCount; i++) {
            m = t0 + t * i;
            hour = m / 60;
            minute = m % 60;
            times[i] = (hour > 9 ? hour + "" : ("0" + hour)) + ":" + (minute > 9 ? minute + "" : ("0" + minute));
        }
        return times;
    }
}
