/*
 * Holds app-wide helpers: a toast for features that are not yet available, extra device command
 * frames that extend the Bluetooth command set, and builders that turn ball-training project codes
 * into KfqDrillParam objects. Free and scene drills take one row of a fixed table, chosen by the
 * last character of the code. Stage drills compute their groups from the stage number and the
 * number of drills already done.
 */
package com.selviro.ysframework.app;

import com.hjq.toast.ToastUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.KfqDrillParam;

/**
 * 全局常量
 */
public final class AppConstant {

    /**
     * 暂未开放的功能：提示用户
     */
    public static void checkNoSupportFunction() {
        ToastUtils.show(R.string.no_support_function);
    }

    /**
     * 设备指令：沿用 ble.Command 的帧，补上新版训练页用到的几条
     */
    public static final class Command extends com.selviro.ysframework.ble.Command {

        public static class PDJXL extends com.selviro.ysframework.ble.Command.PDJXL {
            /**
             * These fields hold the same array objects as JDXL, so changing an element here
             * changes it there too.
             */
            public static byte[] JD_ONE_PDJPG = JDXL.JD_ONE_PDJPG;
            public static byte[] JD_THREE_PDJPG = JDXL.JD_THREE_PDJPG;
            public static byte[] JD_PDJPG_READ_REPORT = JDXL.JD_PDJPG_READ_REPORT;
            public static byte[] REST = {0x02, 0x50, 0x30, 0x03};//评估 休息
        }

        /**
         * 精囊疼痛：温热档位，设备以 'C' '7' 帧回答当前档位
         */
        public static class JQZT {
            public static byte[] TEPIDITY_LOW = {0x02, 0x43, 0x37, 0x31, 0x03};
            public static byte[] TEPIDITY_HEIGHT = {0x02, 0x43, 0x37, 0x32, 0x03};
        }
    }

    /**
     * 凯格尔球训练的预设参数：阶段（BP）、自由（FP）、情景（SP）
     */
    public static final class KfqDrill {

        /**
         * 记录页的项目编号对应的训练种类
         */
        public static String getProjectKindByCode(String projectCode) {
            // String.valueOf turns a null code into "null", which falls to the default and yields
            // "" instead of throwing.
            switch (String.valueOf(projectCode)) {
                case "3001":
                    return "BP";
                case "3002":
                    return "FP";
                case "3003":
                    return "SP";
                default:
                    return "";
            }
        }

        /**
         * 自由训练 F1 到 F5：收缩秒数、放松秒数、次数
         */
        public static KfqDrillParam getFreeParam(String code) {
            int[][] values = {{10, 10, 30}, {5, 5, 60}, {1, 2, 100}, {3, 3, 60}, {8, 4, 40}};
            // index maps "F1" to row 0 and "F5" to row 4; "F3" gives a 1 s squeeze, 2 s relax, 100
            // times.
            int[] v = values[index(code)];
            return new KfqDrillParam(2, "FP", code, code).addCommand(v[0], v[1], v[2]);
        }

        /**
         * 情景训练 S1 到 S4（坐姿、行走、仰卧、控尿）
         */
        public static KfqDrillParam getSceneParam(String code) {
            int[][] values = {{5, 5, 40}, {3, 6, 40}, {6, 6, 30}, {2, 2, 80}};
            int[] v = values[index(code)];
            return new KfqDrillParam(3, "SP", code, code).addCommand(v[0], v[1], v[2]);
        }

        /**
         * 阶段训练：阶段越高收缩越长、次数越多；阶段内过了一半的天数再加一组快收缩
         */
        public static KfqDrillParam getStageParam(String projectCode, int stageIndex, int drillCount) {
            KfqDrillParam param = new KfqDrillParam(1, "BP", "BP" + stageIndex, projectCode);
            param.setStage(stageIndex);
            // For stage 2 this gives a 4 s squeeze, 6 s relax, 30 times; stage 5 gives 7, 12 and
            // 45.
            param.addCommand(2 + stageIndex, 2 + stageIndex * 2, 20 + stageIndex * 5);
            // Stages up to 4 add the second group after more than 3 drills, and higher stages
            // after more than 5; stage 2 with drillCount 4 adds a 1 s squeeze, 2 s relax, 14
            // times.
            if (drillCount > (stageIndex <= 4 ? 3 : 5)) {
                param.addCommand(1, 2, 10 + stageIndex * 2);
            }
            return param;
        }

        /** "F1" 到 "F5"、"S1" 到 "S4" 的序号 */
        private static int index(String code) {
            // Reads only the last character. "S4" gives 3, and a last digit of 0 is clamped to 0.
            // A digit past the table size (such as "S5") or an empty code throws.
            return Math.max(0, code.charAt(code.length() - 1) - '1');
        }
    }
}
