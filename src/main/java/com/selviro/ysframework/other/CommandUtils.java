/*
 * Builds the byte frames sent to the device and queues them through BleUtils. Every send method
 * writes 0x02, a command letter, its fields as ASCII digits and then 0x03; digit keeps only the
 * last decimal digit of each value. sendSwitchProject stores the channel in static state that
 * sendTime, sendStrength and sendDrillStatus then use, so a project should be switched before
 * those are sent; until then channel 4 is used.
 */
package com.selviro.ysframework.other;

import com.selviro.ysframework.bean.PeriodParamBean;

/**
 * 设备指令：每帧以 0x02 开始、0x03 结束，数字按十进制逐位以 ASCII 发送；send* 方法经 BleUtils 的发送队列发出
 */
public class CommandUtils {

    public static final byte[] COMMAND_HEARTBEAT = {0x02, 'T', 0x03};

    public static final byte[] COMMAND_BLE_CONNECTED = {0x02, 'A', '9', '1', 0x03};

    public static final byte[] COMMAND_BLE_DISCONNECTED = {0x02, 'A', '9', '2', 0x03};

    public static final byte[] COMMAND_DEV_SERIAL = {0x02, 'A', '8', '1', 0x03};

    public static final byte[] COMMAND_DEV_VERSION = {0x02, 'A', '8', '0', 0x03};

    public static final byte[] COMMAND_LEASE_COUNT = {0x02, 'A', '2', '5', 0x03};

    /** 通道：时间、强度和训练开始/停止共用，由切换项目设定 */
    private static int sChannel = 4;

    /**
     * Drops the sign and keeps only the units digit, so field widths come from dividing first:
     * digit(1234 / 100) = digit(12) = '2'.
     */
    private static byte digit(int value) {
        return (byte) ('0' + Math.abs(value) % 10);
    }

    private static void send(byte... bytes) {
        BleUtils.getInstance().sendCommand(bytes);
    }

    /**
     * 切换工作模式：2001 为 1，2101 为 2，2201 和 2301 为 3，其他为 0
     */
    public static void sendSwitchMode(String type) {
        char mode;
        // String.valueOf turns null into "null", which falls through to mode '0' instead of
        // throwing.
        switch (String.valueOf(type)) {
            case "2001":
                mode = '1';
                break;
            case "2101":
                mode = '2';
                break;
            case "2201":
            case "2301":
                mode = '3';
                break;
            default:
                mode = '0';
                break;
        }
        send((byte) 0x02, (byte) 'A', (byte) '5', (byte) mode, (byte) 0x03);
    }

    /**
     * 切换项目：通道、波形各一位，预设两位；modeid 为 0 时是自定义方案，参数另由 sendCustomParamCommand 发送
     */
    public static void sendSwitchProject(int channel, int wavemode, int preset, int modeid) {
        sChannel = channel;
        // The preset goes out as two digits: 5 gives '0','5', 12 gives '1','2' and 123 gives
        // '2','3'.
        send((byte) 0x02, (byte) 'F', digit(channel), digit(wavemode), digit(preset / 10), digit(preset), (byte) 0x03);
    }

    /**
     * 按项目类型切换：列出的类型发固定的 'Q' 帧，其他发默认通道的 'F' 帧
     */
    public static void sendSwitchTypeProject(String typeId) {
        char q;
        // A switch on a null string throws, so typeId must not be null.
        switch (typeId) {
            case "201": case "202": case "203": case "204": case "205":
            case "3201": case "3202": case "3203": case "3204":
                q = '2';
                break;
            case "301": case "302": case "303": case "304": case "305": case "306": case "3401":
                q = '3';
                break;
            case "3301": case "3302":
                q = '4';
                break;
            case "11": case "1101": case "1102":
                q = '5';
                break;
            case "3101": case "3105": case "3106": case "3107": case "3108": case "3109":
                q = '0';
                break;
            case "1001":
                q = '1';
                break;
            default:
                // Any type not listed switches to channel 4 with wave 0 and preset 0, which also
                // resets the shared channel; the 'Q' frames leave the channel unchanged.
                sendSwitchProject(4, 0, 0, 0);
                return;
        }
        send((byte) 0x02, (byte) 'Q', (byte) q, (byte) 0x03);
    }

    /**
     * 训练时间：发覆盖这些秒数的整分钟（两位），不足一分钟的秒数进为一分钟
     */
    public static void sendTime(int second) {
        // Rounds up: 90 s gives (90 + 59) / 60 = 2, sent as '0','2'; 0 s gives 0; more than 99
        // minutes keeps only the last two digits.
        int minute = (second + 59) / 60;
        send((byte) 0x02, (byte) 'D', digit(sChannel), digit(minute / 10), digit(minute), (byte) 0x03);
    }

    public static void sendStrength(boolean isAdd) {
        send((byte) 0x02, (byte) 'C', digit(sChannel), (byte) (isAdd ? '1' : '0'), (byte) 0x03);
    }

    public static void sendDrillStatus(boolean isStart) {
        send((byte) 0x02, (byte) 'E', digit(sChannel), (byte) (isStart ? '1' : '0'), (byte) 0x03);
    }

    public static void sendDischarge(boolean isDischarge) {
        send((byte) 0x02, (byte) 'X', (byte) (isDischarge ? '1' : '0'), (byte) 0x03);
    }

    /**
     * 肌电振幅阈值：类型 1 发 '1'，其他发 '2'，数值四位
     */
    public static void sendAmplitude(int type, int value) {
        // Values above 9999 keep only their last four digits, e.g. 12345 is sent as
        // '2','3','4','5'.
        send((byte) 0x02, (byte) 'U', (byte) (type == 1 ? '1' : '2'), digit(value / 1000), digit(value / 100), digit(value / 10), digit(value), (byte) 0x03);
    }

    /**
     * 自定义参数：频率三位，脉宽取百位和十位，上升时间（不超过 9.9）取个位和十分位，工作、间歇时间各两位
     */
    public static void sendCustomParamCommand(int channel, int freq, int pulsewidth, float uptime, int ontime, int offtime) {
        // Capped at 9.9 so the tenths fit in two digits: 2.5 gives 25, sent as '2','5', and 12.0
        // gives 99.
        float up = Math.min(uptime, 9.9f);
        int upTenths = Math.round(up * 10);
        // pulsewidth sends only its hundreds and tens, so 250 goes out as '2','5'.
        send((byte) 0x02, (byte) 'S', (byte) '0', digit(channel),
                digit(freq / 100), digit(freq / 10), digit(freq),
                digit(pulsewidth / 100), digit(pulsewidth / 10),
                digit(upTenths / 10), digit(upTenths),
                digit(ontime / 10), digit(ontime),
                digit(offtime / 10), digit(offtime),
                (byte) 0x03);
    }

    /**
     * 调理仪切换项目：通道 6，方案一位，预设两位（预设 1 到 6 为 P1 到 P6，方案 1 为自定义）
     */
    public static void sendPeriodDrillSwitchProject(int modeid, int preset) {
        // modeid also fills the wave digit, and the channel becomes 6 for later time, strength and
        // status frames.
        sendSwitchProject(6, modeid, preset, modeid);
    }

    /**
     * 读调理仪项目的参数：项目号取后三位，设备以 'S' 参数帧回答
     */
    public static void sendQueryTjyParam(String projectCode) {
        // A code that fails to parse, null included, is sent as 0, that is '0','0','0'; 1205 goes
        // out as '2','0','5'.
        int code = 0;
        try {
            code = Integer.parseInt(projectCode);
        } catch (NumberFormatException ignored) {
        }
        send((byte) 0x02, (byte) 'S', (byte) '1', digit(code / 100), digit(code / 10), digit(code), (byte) 0x03);
    }

    /**
     * 调理仪自定义参数，与设备的 'S' 参数帧同样排列：功能、波形各一位，频率四位，脉宽两位，波形时间一位，工作、休息时间各两位
     */
    public static void sendTjyCustomParam(PeriodParamBean bean) {
        // Fixed fields come first, then the bean's values, e.g. frequency 1000 gives
        // '1','0','0','0'; bean must not be null.
        send((byte) 0x02, (byte) 'S', (byte) '0', (byte) '6', (byte) '0', (byte) '0',
                digit(bean.funType), digit(bean.squareType),
                digit(bean.frequency / 1000), digit(bean.frequency / 100), digit(bean.frequency / 10), digit(bean.frequency),
                digit(bean.pulseWidth / 10), digit(bean.pulseWidth), digit(bean.waveTime),
                digit(bean.runTime / 10), digit(bean.runTime), digit(bean.restTime / 10), digit(bean.restTime),
                (byte) 0x03);
    }
}
