/*
 * Returns the current year and its quarter as a two-element array, with the year at index 0 and
 * the quarter at index 1, read from the default Calendar when called.
 */
package com.selviro.ysframework.activity.game.util;

import java.util.Calendar;

public class CalendarUtil {

    public static int[] getQuarter() {
        // 当前月
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so the +1 makes January 1; for example, May gives 4 + 1 =
        // 5, which falls in quarter 2.
        int month = calendar.get(Calendar.MONTH) + 1;
        // 当前季度
        int quarter = 0;
        int year = calendar.get(Calendar.YEAR);

        // A month outside 1 to 12 goes to default and leaves quarter at 0.
        switch (month) {
            default:
                break;
            case 1:
            case 2:
            case 3:
                quarter = 1;
                break;
            case 4:
            case 5:
            case 6:
                quarter = 2;
                break;
            case 7:
            case 8:
            case 9:
                quarter = 3;
                break;
            case 10:
            case 11:
            case 12:
                quarter = 4;
                break;
        }

        int[] arr = new int[2];
        arr[0] = year;
        arr[1] = quarter;

        return arr;
    }
}
