/*
 * Translates a drill flag string such as "rxzs", "zgfj" or "p3" into device commands, a display
 * title and a DrillType category. Every method switches over the same three groups of flags: the
 * first six pick Command.XBKF and map to DrillType.XBKF, the next six pick Command.FBKF and FBKF,
 * and p1 to p10 plus zdy1 to zdy3 pick Command.PDJKF and PDJKF. sendFlashCommand and
 * sendTimeCommand2 act only through DrillActivity.writeCommand, passing 100 and 300 as its second
 * argument. A null or unlisted flag makes both send methods do nothing, setTitle return an empty
 * string and getBigType return UNKNOW.
 */
package com.selviro.ysframework.activity.drill;

import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.view.AdjustCountDownView;

public class DrillUtil {


    /**
     * Writes one fixed command constant for the flag, with no time value. The constant comes from
     * the Command group that matches the flag's getBigType category, and zdy1, zdy2 and zdy3 send
     * PDJKF.SELFSETTING1 to 3. Adding a flag means adding a case here, in sendTimeCommand2, in
     * setTitle and in getBigType, or it is silently skipped in whichever method lacks it.
     */
    public static void sendFlashCommand(String type_flag, DrillActivity activity) {
        // This check is needed because a switch on a null String throws NullPointerException; with
        // it, a null flag sends nothing.
        if (type_flag != null) {
            switch (type_flag) {
                case "rxzs":
                    // Each case writes a prebuilt constant, and the 100 is passed unchanged to
                    // writeCommand whatever the flag.
                    activity.writeCommand(Command.XBKF.RXZSCommand, 100);
                    break;
                case "rxgbt":
                    activity.writeCommand(Command.XBKF.RXGBTCommand, 100);
                    break;
                case "chcr":
                    activity.writeCommand(Command.XBKF.CHCRCommand, 100);
                    break;
                case "chcr2":
                    activity.writeCommand(Command.XBKF.CHCR2Command, 100);
                    break;
                case "chcr3":
                    activity.writeCommand(Command.XBKF.CHCR3Command, 100);
                    break;
                case "rfby":
                    activity.writeCommand(Command.XBKF.RFBYCommand, 100);
                    break;
                case "zgfj":
                    activity.writeCommand(Command.FBKF.ZGFJCommand, 100);
                    break;
                case "zgfj2":
                    activity.writeCommand(Command.FBKF.ZGFJ2Command, 100);
                    break;
                case "zgfj3":
                    activity.writeCommand(Command.FBKF.ZGFJ3Command, 100);
                    break;
                case "fzjkf":
                    activity.writeCommand(Command.FBKF.FZJKFCommand, 100);
                    break;
                case "chpn":
                    activity.writeCommand(Command.FBKF.CHPNCommand, 100);
                    break;
                case "chhf":
                    activity.writeCommand(Command.FBKF.CHHFCommand, 100);
                    break;
                case "p1":
                    activity.writeCommand(Command.PDJKF.P1Command, 100);
                    break;
                case "p2":
                    activity.writeCommand(Command.PDJKF.P2Command, 100);
                    break;
                case "p3":
                    activity.writeCommand(Command.PDJKF.P3Command, 100);
                    break;
                case "p4":
                    activity.writeCommand(Command.PDJKF.P4Command, 100);
                    break;
                case "p5":
                    activity.writeCommand(Command.PDJKF.P5Command, 100);
                    break;
                case "p6":
                    activity.writeCommand(Command.PDJKF.P6Command, 100);
                    break;
                case "p7":
                    activity.writeCommand(Command.PDJKF.P7Command, 100);
                    break;
                case "p8":
                    activity.writeCommand(Command.PDJKF.P8Command, 100);
                    break;
                case "p9":
                    activity.writeCommand(Command.PDJKF.P9Command, 100);
                    break;
                case "p10":
                    activity.writeCommand(Command.PDJKF.P10Command, 100);
                    break;
                case "zdy1":
                    activity.writeCommand(Command.PDJKF.SELFSETTING1, 100);
                    break;
                case "zdy2":
                    activity.writeCommand(Command.PDJKF.SELFSETTING2, 100);
                    break;
                case "zdy3":
                    activity.writeCommand(Command.PDJKF.SELFSETTING3, 100);
                    break;
                // Unknown flags are ignored without any error, so a mistyped flag sends no
                // command.
                default:
                    break;
            }
        }
    }

    /**
     * Resets the view to the flag's default duration and then sends that duration to the device in
     * minutes. The order inside each case matters: setTime must run before getTotalSecond, or the
     * view's previous value would be sent. XBKF flags default to 20 and use setTime1, FBKF flags
     * default to 20 and use FBKF.setTime, and most PDJKF flags use 25 with PDJKF.setTime.
     */
    public static void sendTimeCommand2(String type_flag, AdjustCountDownView minuteAdjustView, DrillActivity activity) {
        if (type_flag != null) {
            switch (type_flag) {
                case "rxzs":
                    minuteAdjustView.setTime(20, 0);
                    // The command argument is whole minutes by integer division, so leftover
                    // seconds are dropped: if the view reports 1200 seconds the value is 20, and
                    // 1230 would also give 20.
                    activity.writeCommand(Command.XBKF.setTime1(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "rxgbt":
                    minuteAdjustView.setTime(20, 0);
                    activity.writeCommand(Command.XBKF.setTime1(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "chcr":
                    minuteAdjustView.setTime(20, 0);
                    activity.writeCommand(Command.XBKF.setTime1(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "chcr2":
                    minuteAdjustView.setTime(20, 0);
                    activity.writeCommand(Command.XBKF.setTime1(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "chcr3":
                    minuteAdjustView.setTime(20, 0);
                    activity.writeCommand(Command.XBKF.setTime1(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "rfby":
                    minuteAdjustView.setTime(20, 0);
                    activity.writeCommand(Command.XBKF.setTime1(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "zgfj":
                    minuteAdjustView.setTime(20, 0);
                    // The FBKF group builds its time command with FBKF.setTime rather than the
                    // setTime1 used for the XBKF flags above.
                    activity.writeCommand(Command.FBKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "zgfj2":
                    minuteAdjustView.setTime(20, 0);
                    activity.writeCommand(Command.FBKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "zgfj3":
                    minuteAdjustView.setTime(20, 0);
                    activity.writeCommand(Command.FBKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "fzjkf":
                    minuteAdjustView.setTime(20, 0);
                    activity.writeCommand(Command.FBKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "chpn":
                    minuteAdjustView.setTime(20, 0);
                    activity.writeCommand(Command.FBKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "chhf":
                    minuteAdjustView.setTime(20, 0);
                    activity.writeCommand(Command.FBKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                // From here on the PDJKF.setTime builder is used; most of these flags start at 25,
                // with p6, p7 and p10 as the exceptions below.
                case "p1":
                    minuteAdjustView.setTime(25, 0);
                    activity.writeCommand(Command.PDJKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "p2":
                    minuteAdjustView.setTime(25, 0);
                    activity.writeCommand(Command.PDJKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "p3":
                    minuteAdjustView.setTime(25, 0);
                    activity.writeCommand(Command.PDJKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "p4":
                    minuteAdjustView.setTime(25, 0);
                    activity.writeCommand(Command.PDJKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "p5":
                    minuteAdjustView.setTime(25, 0);
                    activity.writeCommand(Command.PDJKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "p6":
                    // p6 is the only flag given 35.
                    minuteAdjustView.setTime(35, 0);
                    activity.writeCommand(Command.PDJKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "p7":
                    // p7 and p10 get 20, although the other flags in their group get 25 or 35.
                    minuteAdjustView.setTime(20, 0);
                    activity.writeCommand(Command.PDJKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "p8":
                    minuteAdjustView.setTime(25, 0);
                    activity.writeCommand(Command.PDJKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "p9":
                    minuteAdjustView.setTime(25, 0);
                    activity.writeCommand(Command.PDJKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "p10":
                    minuteAdjustView.setTime(20, 0);
                    activity.writeCommand(Command.PDJKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "zdy1":
                    minuteAdjustView.setTime(25, 0);
                    activity.writeCommand(Command.PDJKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "zdy2":
                    minuteAdjustView.setTime(25, 0);
                    activity.writeCommand(Command.PDJKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                case "zdy3":
                    minuteAdjustView.setTime(25, 0);
                    activity.writeCommand(Command.PDJKF.setTime(minuteAdjustView.getTotalSecond() / 60), 300);
                    break;
                // For an unlisted flag the view keeps whatever time it showed and no command is
                // written.
                default:
                    break;
            }
        }
    }


    /**
     * Returns the display title for a flag: Chinese text for the XBKF, FBKF and zdy flags, and the
     * flag in upper case for p1 to p10.
     */
    public static String setTitle(String drillFlag) {

        if (drillFlag != null) {
            // The switch has no default, so an unmatched flag leaves it and reaches the final
            // return.
            switch (drillFlag) {
                case "rxzs":
                    return "乳腺增生";
                case "rxgbt":
                    return "乳腺管不通";
                case "chcr":
                    return "产后催乳";
                case "chcr2":
                    return "产后催乳2";
                case "chcr3":
                    return "产后催乳3";
                case "rfby":
                    return "乳房保养";
                case "zgfj":
                    return "子宫复旧";
                case "zgfj2":
                    return "子宫复旧2";
                case "zgfj3":
                    return "子宫复旧3";
                case "fzjkf":
                    return "腹直肌康复";

                case "chpn":
                    return "产后排尿";
                case "chhf":
                    return "产后恢复";
                case "p1":
                    return "P1";
                case "p2":
                    return "P2";
                case "p3":
                    return "P3";
                case "p4":
                    return "P4";
                case "p5":
                    return "P5";
                case "p6":
                    return "P6";
                case "p7":
                    return "P7";
                case "p8":
                    return "P8";
                case "p9":
                    return "P9";
                case "p10":
                    return "P10";
                case "zdy1":
                    return "自定义1";
                case "zdy2":
                    return "自定义2";
                case "zdy3":
                    return "自定义3";
            }
        }

        // An empty string, never null, is returned for both null and unknown flags, so the result
        // alone does not show which of the two it was.
        return "";
    }

    /**
     * Classifies a flag into one of three categories with stacked case labels that fall through to
     * a shared return.
     */
    public static DrillType getBigType(String drillFlag) {
        if (drillFlag != null) {
            switch (drillFlag) {
                case "rxzs":
                case "rxgbt":
                case "chcr":
                case "chcr2":
                case "chcr3":
                case "rfby":
                    return DrillType.XBKF;

                case "zgfj":
                case "zgfj2":
                case "zgfj3":
                case "fzjkf":
                case "chpn":
                case "chhf":
                    return DrillType.FBKF;

                // zdy1 to zdy3 are grouped with p1 to p10, matching their use of Command.PDJKF in
                // the send methods.
                case "p1":
                case "p2":
                case "p3":
                case "p4":
                case "p5":
                case "p6":
                case "p7":
                case "p8":
                case "p9":
                case "p10":
                case "zdy1":
                case "zdy2":
                case "zdy3":
                    return DrillType.PDJKF;
            }
        }
        // Reached for a null flag or any flag not listed above.
        return DrillType.UNKNOW;
    }
}
