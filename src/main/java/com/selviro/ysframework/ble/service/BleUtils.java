/*
 * Builds outgoing command data for the device. It provides a time-sync frame built from the
 * current clock, and a remaining-lease query that is sent only for recognised model names. The
 * query goes out through WriteOrNotify's paced queue, and the model name comes from the function
 * bean held by MyApp.
 */
package com.selviro.ysframework.ble.service;

import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.ble.Command;

import java.util.Calendar;

public class BleUtils {

    /**
     * 发送时间
     */
    public static byte[] getTimeBytes() {
        // Fifteen bytes: 0x02, the letter M, twelve digits for yyMMddHHmmss, then 0x03 (1 + 1 + 12
        // + 1 = 15).
        byte[] result = new byte[15];
        result[0] = 0x02;//开始位
        StringBuffer sb = new StringBuffer();
        sb.append("M");
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        year = year - 2000;
        // Each field is padded to two digits, so 9 becomes 09 and the digit count stays at twelve.
        sb.append((year >= 10 ? year : ("0" + year)))
                .append(month >= 10 ? month : ("0" + month))
                .append(day >= 10 ? day : ("0" + day))
                .append(hour >= 10 ? hour : ("0" + hour))
                .append(minute >= 10 ? minute : ("0" + minute))
                .append(second >= 10 ? second : ("0" + second));
        byte[] newByte = sb.toString().getBytes();
        System.arraycopy(newByte, 0, result, 1, newByte.length);
        result[result.length - 1] = 0x03;//结束位
        return result;
    }
    
    /**
     * Returns false after queueing the lease query for a listed model. Returns true, with nothing
     * sent, when there is no bean, no name or an unlisted name.
     */
    public static boolean getLeaseRemainingNumber() {
        if (MyApp.getFunctionBean() != null && MyApp.getFunctionBean().name != null) {
            int type = -1;
            switch (MyApp.getFunctionBean().name) {
                case "MMK320i":
                    type = 0;
                    break;
                case "MMK420i":
                    type = 1;
                    break;
                case "MMK425i":
                    type = 2;
                    break;
                case "MMK430i":
                    type = 3;
                    break;
                case "MMK520i":
                    type = 4;
                    break;
                case "MMK520x":
                    type = 5;
                    break;
            }
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    WriteOrNotify.writeData(Command.LEASE_REMAINING_NUMBER);
                    return false;
            }
            return true;
        } else {
            return true;
        }
    }
}
