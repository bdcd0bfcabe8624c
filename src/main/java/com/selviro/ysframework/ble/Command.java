/*
 * Holds the fixed byte frames this program sends, plus builders that fill the variable frames from
 * numbers. Nested classes group the frames. Every fixed array and every built frame starts with
 * 0x02 and ends with 0x03. Each builder splits its arguments into decimal digits and stores each
 * digit as one byte, taken from the first byte of String.valueOf(digit), between those two
 * markers. The class keeps no state beyond the static arrays, and no builder depends on another
 * having been called first.
 */
package com.selviro.ysframework.ble;

import com.lidroid.xutils.util.LogUtils;

/**
 * All members are static, so callers reach frames by class path, for example
 * Command.PDJXL.JDXL.JD_START, without creating an instance.
 */
public class Command {
    /**
     * 断开连接的指令
     */
    public static final byte[] DisBluCommand = {0x02, 0x41, 0x39, 0x32, 0x03};
    /**
     * 蓝牙连接指令
     */
    public static final byte[] BluCommand = {0x02, 0x41, 0x39, 0x31, 0x03};

    /**
     * Unlike the two final arrays above, these fields can be reassigned. Every field, final or
     * not, is one shared array instance, so a caller must not write into it, because every later
     * send would carry the changed bytes.
     */
    public static byte[] XLHCommand = {0x02, 0x41, 0x38, 0x31, 0x03};
    /**
     * This is the shortest frame: only the start and end markers around a single payload byte.
     */
    public static byte[] AWAKENING = {0x02, 0x54, 0x03};
    public static byte[] DEVICE_VERSION = {0x02, 0x41, 0x38, 0x30, 0x03};
    /**
     * The three volume frames differ only in their last payload byte, 0x30, 0x31 or 0x32.
     */
    public static byte[] VOLUME_REDUCE = {0x02, 0x41, 0x36, 0x30, 0x03};
    public static byte[] VOLUME_ADD = {0x02, 0x41, 0x36, 0x31, 0x03};
    public static byte[] VOLUME_READ = {0x02, 0x41, 0x36, 0x32, 0x03};
    /**
     * LEASE_REMAINING_NUMBER and LEASE_CLEAR_ZERO share their first three bytes and differ in the
     * fourth.
     */
    public static byte[] LEASE_REMAINING_NUMBER = {0x02, 0x41, 0x32, 0x35, 0x03};
    public static byte[] LEASE_CLEAR_ZERO = {0x02, 0x41, 0x32, 0x36, 0x03};

    public static class PDJXL {
        public static byte[] PDJXLCommand = {0x02, 0x41, 0x35, 0x30, 0x03};
        /**
         * These six Q frames (second byte 0x51) differ only in their third byte, which runs from
         * 0x30 to 0x35 in declaration order.
         */
        public static byte[] YLSWFKXLCommand = {0x02, 0x51, 0x30, 0x03};
        public static byte[] PDJPGCommand = {0x02, 0x51, 0x31, 0x03};
        public static byte[] JDSWFKXLCommand = {0x02, 0x51, 0x32, 0x03};
        public static byte[] JDCFXLCommand = {0x02, 0x51, 0x33, 0x03};
        public static byte[] JDPNXLCommand = {0x02, 0x51, 0x34, 0x03};
        public static byte[] JDPDJPGCommand = {0x02, 0x51, 0x35, 0x03};
        /**
         * STOPCommand and STARTCommand keep the same last two payload bytes and differ only in the
         * second byte, 0x45 versus 0x50.
         */
        public static byte[] STOPCommand = {0x02, 0x45, 0x30, 0x30, 0x03};
        public static byte[] GBQFCommand = {0x02, 0x41, 0x30, 0x31, 0x03};
        public static byte[] DKQFCommand = {0x02, 0x41, 0x30, 0x32, 0x03};
        public static byte[] STARTCommand = {0x02, 0x50, 0x30, 0x30, 0x03};
        /**
         * This six-byte frame carries three payload bytes after 0x47, while STAGESTOP below
         * carries four after 0x34.
         */
        public static byte[] AIRTOFIVE = {0x02, 0x47, 0x30, 0x35, 0x30, 0x03};// 05 赋值给 档位变量
        public static byte[] STAGESTOP = {0x02, 0x34, 0x35, 0x30, 0x30, 0x03};

        /**
         * The two evaluation frames are seven bytes long and differ only in their last two payload
         * bytes.
         */
        public static byte[] EVALUATION_35 = {0x02, 0x50, 0x31, 0x30, 0x33, 0x35, 0x03};//评估 待定入 35°~42°
        public static byte[] EVALUATION_50 = {0x02, 0x50, 0x31, 0x30, 0x35, 0x30, 0x03};//评估 待定入 50°~85°
        public static byte[] SHRINK = {0x02, 0x50, 0x32, 0x03};//蜷缩
        public static byte[] FIBER_II = {0x02, 0x50, 0x33, 0x03};//纤维环II
        public static byte[] FIBER_I = {0x02, 0x50, 0x34, 0x03};//纤维环I
        public static byte[] ASSESS_FINNISH = {0x02, 0x50, 0x35, 0x03};//评估 结束

        /**
         * 精调器
         */
        public static class JDXL {
            /**
             * This array is byte-for-byte equal to JD_PDJPG_START, JD_SWFK_START, JD_PNXL_START,
             * JDCF_START and PDJKF.START, so the device receives the same bytes whichever of these
             * names the sender uses.
             */
            public static byte[] JD_START = {0x02, 0x45, 0x34, 0x31, 0x03};
            /**
             * This array is byte-for-byte equal to JD_PDJPG_END, JD_SWFK_END, JD_PNXL_END,
             * JDCF_STOP, JDCF_RESET_STRENGTH and PDJKF.STOP.
             */
            public static byte[] JD_STOP = {0x02, 0x45, 0x34, 0x30, 0x03};
            /**
             * JD_ONE_PDJPG and JD_THREE_PDJPG share second byte 0x4F and differ only in the third
             * byte.
             */
            public static byte[] JD_ONE_PDJPG = {0x02, 0x4F, 0x30, 0x03};
            public static byte[] JD_THREE_PDJPG = {0x02, 0x4F, 0x31, 0x03};
            public static byte[] JD_PDJPG_START = {0x02, 0x45, 0x34, 0x31, 0x03};
            public static byte[] JD_PDJPG_END = {0x02, 0x45, 0x34, 0x30, 0x03};
            /**
             * The literal 0x4f is written in lowercase but has the same value as 0x4F above.
             */
            public static byte[] JD_PDJPG_READ_REPORT = {0x02, 0x4f, 0x39, 0x03};
            /**
             * 射频消融
             */
            public static class JDSWFK {
                public static byte[] JD_SWFK_START = {0x02, 0x45, 0x34, 0x31, 0x03};
                public static byte[] JD_SWFK_END = {0x02, 0x45, 0x34, 0x30, 0x03};
            }

            /**
             * 髓核射频消融
             */
            public static class PNXL {
                public static byte[] JD_PNXL_START = {0x02, 0x45, 0x34, 0x31, 0x03};
                public static byte[] JD_PNXL_END = {0x02, 0x45, 0x34, 0x30, 0x03};
            }

            /**
             * 臭氧钻孔
             */
            public static class JDCF {
                /**
                 * These strength frames are equal to PDJKF.ADDPOWER and PDJKF.REDUCEPOWER.
                 */
                public static byte[] JDCF_ADD_STRENGTH = {0x02, 0x43, 0x34, 0x31, 0x03};
                public static byte[] JDCF_REDUCT_STRENGTH = {0x02, 0x43, 0x34, 0x30, 0x03};

                public static byte[] JDCF_START = {0x02, 0x45, 0x34, 0x31, 0x03};
                public static byte[] JDCF_STOP = {0x02, 0x45, 0x34, 0x30, 0x03};

                /**
                 * This array has exactly the same bytes as JDCF_STOP two lines above.
                 */
                public static byte[] JDCF_RESET_STRENGTH = {0x02, 0x45, 0x34, 0x30, 0x03};//点击说是归0

                /**
                 * JDCF_OPEN and JDCF_CLOSE differ only in their third byte.
                 */
                public static byte[] JDCF_OPEN = {0x02, 0x58, 0x31, 0x03};
                public static byte[] JDCF_CLOSE = {0x02, 0x58, 0x30, 0x03};
                /**
                 * 设置钻孔模板
                 * @param otherMode（加热电极温度    两位数,十位数,个位数）
                 * @param maxGas（最大气体流量    1~999,三位数不够，补零,最高位百位数,次高十位数,最低个位数）
                 * @param prs( PRS    45~120,三位数不够，补零,最高位百位数,次高十位数,最低个位数）
                 * @param eztSendHeatTime（臭氧发生器加热时间    1~999,三位数不够，补零,最高位百位数,次高十位数,最低个位数）
                 * @param bitTextrueTemperature（电极弯曲温度   1~21,两位数不够，补零,高位十位数,低位个位数）
                 * @param maxProgressSpeed（省略下一个跨段的最大进度速度    1~21,两位数不够，补零,高位十位数,低位个位数）
                 */
                public static byte[] setDrillTemplate(int otherMode, int maxGas, int prs, int eztSendHeatTime, int bitTextrueTemperature, int maxProgressSpeed) {
                    // Builds an 18-byte frame ending with 0x03 in slot 17. Each digit slot holds the
                    // first byte of String.valueOf(digit), which is the ASCII character 0x30 to
                    // 0x39 for digits 0 to 9. For example, arguments (7, 45, 120, 5, 21, 3) put
                    // the digits 0 7 0 4 5 1 2 0 0 0 5 2 1 0 3 into slots 2 to 16.
                    byte[] buff = new byte[18];
                    // Slot 0 holds the start marker and slot 1 the frame type; the fifteen digit
                    // slots follow.
                    buff[0] = 0x02;
                    buff[1] = 0x53;
                    // Only values 0 to 99 fit in these two slots. For 123, 123 / 10 is 12, so slot
                    // 2 gets the first character of "12", the digit 1, and slot 3 gets 3.
                    buff[2] = String.valueOf(otherMode / 10).getBytes()[0];
                    buff[3] = String.valueOf(otherMode % 10).getBytes()[0];
                    // For 1000, 1000 / 100 is 10, so slot 4 gets the digit 1, and slots 5 and 6
                    // both get 0.
                    buff[4] = String.valueOf(maxGas / 100).getBytes()[0];
                    buff[5] = String.valueOf((maxGas / 10) % 10).getBytes()[0];
                    buff[6] = String.valueOf(maxGas % 10).getBytes()[0];

                    // A value below 100 gets a leading zero. For 45, the slots get 0, 4 and 5.
                    buff[7] = String.valueOf(prs / 100).getBytes()[0];
                    buff[8] = String.valueOf((prs / 10) % 10).getBytes()[0];
                    buff[9] = String.valueOf(prs % 10).getBytes()[0];

                    // The digits are split the same way as maxGas, so 5 becomes 0, 0 and 5 in
                    // slots 10 to 12.
                    buff[10] = String.valueOf(eztSendHeatTime / 100).getBytes()[0];
                    buff[11] = String.valueOf((eztSendHeatTime / 10) % 10).getBytes()[0];
                    buff[12] = String.valueOf(eztSendHeatTime % 10).getBytes()[0];

                    // This takes two digits, so 21 becomes 2 and 1 in slots 13 and 14.
                    buff[13] = String.valueOf(bitTextrueTemperature / 10).getBytes()[0];
                    buff[14] = String.valueOf(bitTextrueTemperature % 10).getBytes()[0];

                    // For 3, slot 15 gets 0 and slot 16 gets 3.
                    buff[15] = String.valueOf(maxProgressSpeed / 10).getBytes()[0];
                    buff[16] = String.valueOf(maxProgressSpeed % 10).getBytes()[0];
                    // The end marker must stay in the last slot. The array size of 18 is fixed, so
                    // adding a field means growing the array and moving this index.
                    buff[17] = 0x03;
                    return buff;
                }
            }
        }
    }

    /**
     * 骶髂关节
     */
    public static class PDJKF {
        /**
         * This selects the mode and shares its first three bytes with PDJXLCommand, FBKFCommand
         * and XBKFCommand. Only the fourth byte tells the four apart.
         */
        public final static byte[] PDJKFCommand = {0x02, 0x41, 0x35, 0x33, 0x03};
        //返回自动
        public final static byte[] SelfCommand = {0x02, 0x46, 0x34, 0x31, 0x30, 0x30, 0x03};
        //返回自定义1
        public final static byte[] SELFSETTING1 = {0x02, 0x46, 0x34, 0x31, 0x30, 0x31, 0x03};
        //返回自定义2
        public final static byte[] SELFSETTING2 = {0x02, 0x46, 0x34, 0x31, 0x30, 0x32, 0x03};
        //返回自定义3
        public final static byte[] SELFSETTING3 = {0x02, 0x46, 0x34, 0x31, 0x30, 0x33, 0x03};
        //自动 P1
        public final static byte[] P1Command = {0x02, 0x46, 0x34, 0x30, 0x30, 0x31, 0x03};
        //自动 P2
        public final static byte[] P2Command = {0x02, 0x46, 0x34, 0x30, 0x30, 0x32, 0x03};
        //自动 P3
        public final static byte[] P3Command = {0x02, 0x46, 0x34, 0x30, 0x30, 0x33, 0x03};
        //自动 P4
        public final static byte[] P4Command = {0x02, 0x46, 0x34, 0x30, 0x30, 0x34, 0x03};
        //自动 P5
        public final static byte[] P5Command = {0x02, 0x46, 0x34, 0x30, 0x30, 0x35, 0x03};
        //自动 P6
        public final static byte[] P6Command = {0x02, 0x46, 0x34, 0x30, 0x30, 0x36, 0x03};
        //自动 P7
        public final static byte[] P7Command = {0x02, 0x46, 0x34, 0x30, 0x30, 0x37, 0x03};
        //自动 P8
        public final static byte[] P8Command = {0x02, 0x46, 0x34, 0x30, 0x30, 0x38, 0x03};
        //自动 P9
        public final static byte[] P9Command = {0x02, 0x46, 0x34, 0x30, 0x30, 0x39, 0x03};
        //自动 P10
        public final static byte[] P10Command = {0x02, 0x46, 0x34, 0x30, 0x31, 0x30, 0x03};

        /**
         * In this group, the third byte of the power, start and stop frames and of setTime is
         * 0x34.
         */
        public static byte[] ADDPOWER = {0x02, 0x43, 0x34, 0x31, 0x03};
        public static byte[] REDUCEPOWER = {0x02, 0x43, 0x34, 0x30, 0x03};
        public static byte[] START = {0x02, 0x45, 0x34, 0x31, 0x03};
        public static byte[] STOP = {0x02, 0x45, 0x34, 0x30, 0x03};
        //设置时间
        public static byte[] setTime(int time) {
            // The time is sent as two digits. For 25 the frame is 0x02 0x44 0x34 then the digits 2
            // and 5, then 0x03. For -5, -5 / 10 is 0 and -5 % 10 is -5, so the second slot gets
            // the first byte of "-5", a minus sign.
            int aten_o = time / 10;
            int o = time % 10;
            return new byte[]{0x02, 0x44, 0x34, String.valueOf(aten_o).getBytes()[0], String.valueOf(o).getBytes()[0], 0x03};
        }
        //自定义1
        //臭氧量pp
        public static byte[] setGreatSetting1(int ppHundred, int ppTen, float ppDen, int timeTen, int timeO) {
            // The values are joined with no separator. For arguments 120, 47, 2.5, 1 and 5, the
            // log line reads setGreatSetting1--120472.515.
            LogUtils.e("setGreatSetting1--" + ppHundred + ppTen + ppDen + timeTen + timeO);
            // ppHundred fills three digit slots. For 120 they are 1, 2 and 0.
            int a_o_hun = ppHundred / 100;
            int a_o_ten = (ppHundred % 100) / 10;
            int a_o_o = (ppHundred % 100) % 10;
            // Only the hundreds and tens digits of ppTen are sent, so 47 gives 0 and 4, and the
            // units digit 7 never reaches the frame.
            int aO_hun = ppTen / 100;
            int aO_ten = (ppTen % 100) / 10;
            // ppDen is split into its integer part and its first decimal digit. For 2.5, the
            // product 25 divided by 10 is 2.5, which casts to 2, and 25 % 10 is 5.
            int l_o_ten = (int) ((ppDen * 10) / 10);
            int l_o_o = (int) ((ppDen * 10) % 10);

            // timeTen and timeO each fill two slots by the same tens and units split as setTime.
            // For 15 that is 1 and 5.
            int aten_o = timeTen / 10;
            int o = timeTen % 10;
            int foot_aten_o = timeO / 10;
            int foot_O = timeO % 10;
            // The frame is 16 bytes: four header bytes, eleven digits and the end marker. The
            // fourth header byte, 0x31 here, is the only difference from the frames of
            // setGreatSetting2 and setGreatSetting3.
            return new byte[]{0x02, 0x53, 0x30, 0x31, String.valueOf(a_o_hun).getBytes()[0], String.valueOf(a_o_ten).getBytes()[0], String.valueOf(a_o_o).getBytes()[0]
                    , String.valueOf(aO_hun).getBytes()[0], String.valueOf(aO_ten).getBytes()[0], String.valueOf(l_o_ten).getBytes()[0], String.valueOf(l_o_o).getBytes()[0]
                    , String.valueOf(aten_o).getBytes()[0], String.valueOf(o).getBytes()[0], String.valueOf(foot_aten_o).getBytes()[0], String.valueOf(foot_O).getBytes()[0], 0x03};
        }

        /**
         * The arithmetic is identical to setGreatSetting1, with no log line, and the fourth header
         * byte of the frame is 0x32.
         */
        public static byte[] setGreatSetting2(int ppHundred, int ppTen, float ppDen, int timeTen, int timeO) {
            int a_o_hun = ppHundred / 100;
            int a_o_ten = (ppHundred % 100) / 10;
            int a_o_o = (ppHundred % 100) % 10;
            int aO_hun = ppTen / 100;
            int aO_ten = (ppTen % 100) / 10;
            int l_o_ten = (int) ((ppDen * 10) / 10);
            int l_o_o = (int) ((ppDen * 10) % 10);

            int aten_o = timeTen / 10;
            int o = timeTen % 10;
            int foot_aten_o = timeO / 10;
            int foot_O = timeO % 10;
            return new byte[]{0x02, 0x53, 0x30, 0x32, String.valueOf(a_o_hun).getBytes()[0], String.valueOf(a_o_ten).getBytes()[0], String.valueOf(a_o_o).getBytes()[0]
                    , String.valueOf(aO_hun).getBytes()[0], String.valueOf(aO_ten).getBytes()[0], String.valueOf(l_o_ten).getBytes()[0], String.valueOf(l_o_o).getBytes()[0]
                    , String.valueOf(aten_o).getBytes()[0], String.valueOf(o).getBytes()[0], String.valueOf(foot_aten_o).getBytes()[0], String.valueOf(foot_O).getBytes()[0], 0x03};
        }

        /**
         * The arithmetic is identical to setGreatSetting1, with no log line, and the fourth header
         * byte of the frame is 0x33.
         */
        public static byte[] setGreatSetting3(int ppHundred, int ppTen, float ppDen, int timeTen, int timeO) {
            int a_o_hun = ppHundred / 100;
            int a_o_ten = (ppHundred % 100) / 10;
            int a_o_o = (ppHundred % 100) % 10;
            int aO_hun = ppTen / 100;
            int aO_ten = (ppTen % 100) / 10;
            int l_o_ten = (int) ((ppDen * 10) / 10);
            int l_o_o = (int) ((ppDen * 10) % 10);

            int aten_o = timeTen / 10;
            int o = timeTen % 10;
            int foot_aten_o = timeO / 10;
            int foot_O = timeO % 10;
            return new byte[]{0x02, 0x53, 0x30, 0x33, String.valueOf(a_o_hun).getBytes()[0], String.valueOf(a_o_ten).getBytes()[0], String.valueOf(a_o_o).getBytes()[0]
                    , String.valueOf(aO_hun).getBytes()[0], String.valueOf(aO_ten).getBytes()[0], String.valueOf(l_o_ten).getBytes()[0], String.valueOf(l_o_o).getBytes()[0]
                    , String.valueOf(aten_o).getBytes()[0], String.valueOf(o).getBytes()[0], String.valueOf(foot_aten_o).getBytes()[0], String.valueOf(foot_O).getBytes()[0], 0x03};
        }

    }

    /**
     * 封闭孔
     */
    public static class FBKF {
        /**
         * This selects the mode and differs from PDJKFCommand only in the fourth byte, 0x32
         * instead of 0x33.
         */
        public final static byte[] FBKFCommand = {0x02, 0x41, 0x35, 0x32, 0x03};
        //中高档 续
        public final static byte[] ZGFJCommand = {0x02, 0x46, 0x33, 0x30, 0x30, 0x34, 0x03};
        //慢性疼痛 续
        public final static byte[] CHPNCommand = {0x02, 0x46, 0x33, 0x30, 0x30, 0x35, 0x03};
        //产后恢复 续
        public final static byte[] CHHFCommand = {0x02, 0x46, 0x33, 0x30, 0x30, 0x36, 0x03};
        //髓核 续
        public final static byte[] ZGFJ2Command = {0x02, 0x46, 0x33, 0x30, 0x32, 0x31, 0x03};
        //纤维环 续
        public final static byte[] ZGFJ3Command = {0x02, 0x46, 0x33, 0x30, 0x32, 0x32, 0x03};
        //纤维环 分裂 续
        public final static byte[] FZJKFCommand = {0x02, 0x46, 0x33, 0x30, 0x32, 0x30, 0x03};
        //产后恢复-盆腔 续
        public final static byte[] CHHF3Command = {0x02, 0x46, 0x33, 0x30, 0x32, 0x36, 0x03};
        //产后恢复-腹下 续
        public final static byte[] CHHF4Command = {0x02, 0x46, 0x33, 0x30, 0x32, 0x37, 0x03};
        //产后恢复-产后收肛 续
        public final static byte[] CHSXCommand = {0x02, 0x46, 0x33, 0x30, 0x32, 0x33, 0x03};
        //慢性混合痛 续
        public final static byte[] HJTTCommand = {0x02, 0x46, 0x33, 0x30, 0x32, 0x34, 0x03};
        //肛周骨盆痛腔 续
        public final static byte[] CGLHFLCommand = {0x02, 0x46, 0x33, 0x30, 0x32, 0x35, 0x03};
        /**
         * In this group, the power, start, stop and setTime frames use 0x33 as the third byte,
         * where PDJKF uses 0x34.
         */
        public static byte[] ADDPOWER = {0x02, 0x43, 0x33, 0x31, 0x03};
        public static byte[] REDUCEPOWER = {0x02, 0x43, 0x33, 0x30, 0x03};
        public static byte[] START = {0x02, 0x45, 0x33, 0x31, 0x03};
        public static byte[] STOP = {0x02, 0x45, 0x33, 0x30, 0x03};
        //设置时间
        public static byte[] setTime(int time) {
            // The digit split and the range limits are the same as PDJKF.setTime; only the third
            // byte, 0x33, differs.
            int aten_o = time / 10;
            int o = time % 10;
            return new byte[]{0x02, 0x44, 0x33, String.valueOf(aten_o).getBytes()[0], String.valueOf(o).getBytes()[0], 0x03};
        }

    }

    public static class XBKF {
        /**
         * This selects the mode and differs from the other three mode frames only in the fourth
         * byte, 0x31.
         */
        public final static byte[] XBKFCommand = {0x02, 0x41, 0x35, 0x31, 0x03};
        //慢性收肛 续
        public final static byte[] CHCRCommand = {0x02, 0x46, 0x31, 0x30, 0x30, 0x32, 0x03};
        //压力失禁 续
        public final static byte[] RXZSCommand = {0x02, 0x46, 0x31, 0x30, 0x30, 0x31, 0x03};
        //急迫压力 续
        public final static byte[] RFBYCommand = {0x02, 0x46, 0x31, 0x30, 0x30, 0x33, 0x03};
        //慢性收肛2 续
        public final static byte[] CHCR2Command = {0x02, 0x46, 0x31, 0x30, 0x31, 0x31, 0x03};
        //慢性收肛3 续
        public final static byte[] CHCR3Command = {0x02, 0x46, 0x31, 0x30, 0x31, 0x32, 0x03};
        //慢性混合型 续
        public final static byte[] RXGBTCommand = {0x02, 0x46, 0x31, 0x30, 0x31, 0x33, 0x03};
        /**
         * The power frames here use 0x31 as the third byte, while START and STOP below use 0x32,
         * so the third byte is not uniform within this group.
         */
        public static byte[] ADDPOWER = {0x02, 0x43, 0x31, 0x31, 0x03};
        public static byte[] REDUCEPOWER = {0x02, 0x43, 0x31, 0x30, 0x03};
        public static byte[] START = {0x02, 0x45, 0x32, 0x31, 0x03};
        public static byte[] STOP = {0x02, 0x45, 0x32, 0x30, 0x03};
        //设置时间
        //尿动力
        public static byte[] setTime1(int time) {
            // The split is the same as the other setTime builders, with third byte 0x31. For 8,
            // the digits are 0 and 8.
            int aten_o = time / 10;
            int o = time % 10;
            return new byte[]{0x02, 0x44, 0x31, String.valueOf(aten_o).getBytes()[0], String.valueOf(o).getBytes()[0], 0x03};
        }

        //修复
        public static byte[] setTime2(int time) {
            // This matches setTime1 except the third byte is 0x32, the same value START and STOP
            // carry in this group.
            int aten_o = time / 10;
            int o = time % 10;
            return new byte[]{0x02, 0x44, 0x32, String.valueOf(aten_o).getBytes()[0], String.valueOf(o).getBytes()[0], 0x03};
        }

    }

}
