/*
 * Builds the byte frames sent to a device. Each frame is wrapped in 0x02 and 0x03 (ASCII STX and
 * ETX), with a command letter and parameters written as ASCII decimal digits in between. Fixed
 * commands are held as prebuilt arrays. The rest are assembled by functions that split numbers
 * into digits with / and %. A private channel number is shared across calls: switchProject and
 * switchModeProject store it, and time, strength and drill embed it, so one of the switch calls
 * must come first or the default 4 is used.
 */
package com.i56s.haier.utils

import com.i56s.ktlib.utils.LogUtils
import java.util.Calendar

object CommandUtils {
    /**
     * Each prebuilt frame is a single shared array instance, so a caller that changes an element
     * changes it for every later send; treat them as read-only.
     */
    val HEARTBEAT = byteArrayOf(0x02, 'T'.toByte(), 0x03)

    val BLE_CONNECT = byteArrayOf(0x02, 'A'.toByte(), '9'.toByte(), '1'.toByte(), 0x03)

    val BLE_DISCONNECT = byteArrayOf(0x02, 'A'.toByte(), '9'.toByte(), '2'.toByte(), 0x03)

    val DEVICE_SERIAL = byteArrayOf(0x02, 'A'.toByte(), '8'.toByte(), '1'.toByte(), 0x03)

    val DEVICE_VERSION = byteArrayOf(0x02, 'A'.toByte(), '8'.toByte(), '0'.toByte(), 0x03)

    val LEASE_REMAINING = byteArrayOf(0x02, 'A'.toByte(), '2'.toByte(), '5'.toByte(), 0x03)

    val LEASE_RESTORE = byteArrayOf(0x02, 'A'.toByte(), '2'.toByte(), '6'.toByte(), 0x03)


    /**
     * Sent as one ASCII character by adding '0' with no modulus, so only 0 to 9 become digit
     * characters. Written by switchProject and switchModeProject, read by time, strength and
     * drill.
     */
    private var mChannel = 4

    /**
     * Listed typeIds each get a fixed 'Q' frame, and waveMode and preset are ignored for them,
     * though the channel is still stored. Any other typeId gets an 'F' frame: channel digit,
     * waveMode digit, then preset as two digits. Example: typeId 999, channel 2, waveMode 1 and
     * preset 7 give 02 'F' '2' '1' '0' '7' 03.
     */
    fun switchProject(typeId: Int, channel: Int = 4, waveMode: Int = 0, preset: Int = 0): ByteArray {
        mChannel = channel
        when (typeId) {
            201, 202, 203, 204, 205, 3201, 3202, 3203, 3204 ->
                return byteArrayOf(0x02, 'Q'.toByte(), '2'.toByte(), 0x03)
            301, 302, 303, 304, 305, 306, 3401 ->
                return byteArrayOf(0x02, 'Q'.toByte(), '3'.toByte(), 0x03)
            3301, 3302 ->
                return byteArrayOf(0x02, 'Q'.toByte(), '4'.toByte(), 0x03)
            11, 1101, 1102 ->
                return byteArrayOf(0x02, 'Q'.toByte(), '5'.toByte(), 0x03)
            3101, 3105, 3106, 3107, 3108, 3109 ->
                return byteArrayOf(0x02, 'Q'.toByte(), '0'.toByte(), 0x03)
            1001 ->
                return byteArrayOf(0x02, 'Q'.toByte(), '1'.toByte(), 0x03)
            //其他项目：通道、波形、预设
            else ->
                return byteArrayOf(0x02, 'F'.toByte(), mChannel.plus('0'.code).toByte(), waveMode.plus('0'.code).toByte(), (preset / 10 % 10 + '0'.code).toByte(), (preset % 10 + '0'.code).toByte(), 0x03)
        }
    }

    /**
     * Sends whole minutes, rounded down, as two digits after the channel: 300 seconds gives high 5
     * and the digits '0' '5', while 59 seconds gives '0' '0'. The tens byte has no % 10, so only 0
     * to 99 minutes stay digits.
     */
    fun time(second: Int): ByteArray {
        val high = second / 60
        return byteArrayOf(0x02, 'D'.toByte(), mChannel.plus('0'.code).toByte(), (high / 10 + '0'.code).toByte(), (high % 10 + '0'.code).toByte(), 0x03)
    }

    /**
     * One step up ('1') or down ('0') on the stored channel.
     */
    fun strength(isAdd: Boolean): ByteArray {
        return byteArrayOf(0x02, 'C'.toByte(), mChannel.plus('0'.code).toByte(), (if (isAdd) '1' else '0').toByte(), 0x03)
    }

    /**
     * Value goes out as three digits modulo 1000, so 45 gives '0' '4' '5', and 1045 gives the
     * same.
     */
    fun inflate(value: Int): ByteArray {
        val hun = value / 100 % 10
        val dec = value % 100 / 10
        val one = value % 10
        return byteArrayOf(0x02, 'G'.toByte(), (hun + '0'.code).toByte(), (dec + '0'.code).toByte(), (one + '0'.code).toByte(), 0x03)
    }

    /**
     * Same three-digit encoding as inflate, behind 'P' '1'. reportPressure and
     * reportPressureCommand also use the 'P' letter, with other second bytes.
     */
    fun inflateReport(value: Int): ByteArray {
        val hun = value / 100 % 10
        val dec = value % 100 / 10
        val one = value % 10
        return byteArrayOf(0x02, 'P'.toByte(), '1'.toByte(), (hun + '0'.code).toByte(), (dec + '0'.code).toByte(), (one + '0'.code).toByte(), 0x03)
    }

    /**
     * Start ('1') or stop ('0') on the stored channel.
     */
    fun drill(isStart: Boolean): ByteArray {
        return byteArrayOf(0x02, 'E'.toByte(), mChannel.plus('0'.code).toByte(), (if (isStart) '1' else '0').toByte(), 0x03)
    }

    /**
     * Unlike the other frames, the byte after 0x02 here is a digit rather than a letter.
     */
    fun drillStageStop(): ByteArray {
        return byteArrayOf(0x02, '4'.toByte(), '5'.toByte(), '0'.toByte(), '0'.toByte(), 0x03)
    }

    /**
     * Both layouts share the 'S' '0' '3' header and three frequency digits, which stay digits only
     * for freq 0 to 999. They differ in precision, so the frame is 18 bytes for the listed device
     * types and 16 bytes otherwise. The units digit of pulseWidth is dropped in both.
     */
    fun customParam(
        onTime: Int,
        freq: Int,
        offTime: Int,
        pulseWidth: Int,
        upTime: Float
    ): ByteArray {
        // The layout is chosen by the device type string held in MMKVTools; the listed values take
        // the longer layout.
        when (MMKVTools.deviceType) {
            "H", "`", "a", "G", "Q" -> {
                // upTime is capped at 20.0 and scaled by ten into three digits, so 12.5 gives '1'
                // '2' '5'. pulseWidth is sent as thousands, hundreds and tens, so 1250 gives '1'
                // '2' '5'. onTime and offTime take two digits each.
                return byteArrayOf(
                    0x02,
                    'S'.toByte(),
                    '0'.toByte(),
                    '3'.toByte(),
                    (freq / 100 + '0'.code).toByte(),//频率
                    (freq % 100 / 10 + '0'.code).toByte(),//频率
                    (freq % 10 + '0'.code).toByte(),//频率
                    ((pulseWidth / 1000).toInt() + '0'.code).toByte(),
                    (((pulseWidth % 1000) / 100).toInt() + '0'.code).toByte(),//脉宽
                    (((pulseWidth % 100) / 10).toInt() + '0'.code).toByte(),//脉宽
                    (((if (upTime > 20.0f) 20.0f else upTime) * 10).toInt() / 100 + '0'.code).toByte(),//上升时间
                    (((if (upTime > 20.0f) 20.0f else upTime) * 10).toInt() % 100 / 10 + '0'.code).toByte(),//上升时间
                    (((if (upTime > 20.0f) 20.0f else upTime) * 10).toInt() % 10 + '0'.code).toByte(),//上升时间
                    ((onTime / 10) + '0'.code).toByte(),//工作时间
                    ((onTime % 10) + '0'.code).toByte(),//工作时间
                    ((offTime / 10) + '0'.code).toByte(),//间歇时间
                    ((offTime % 10) + '0'.code).toByte(),//间歇时间
                    0x03
                )
            }
            else -> {
                // Here pulseWidth is sent as hundreds and tens only, so 250 gives '2' '5'. upTime
                // is capped at 9.9 and sent as its units digit and first decimal, so 2.5 gives '2'
                // '5'.
                return byteArrayOf(0x02, 'S'.toByte(), '0'.toByte(), '3'.toByte(), (freq / 100 + '0'.code).toByte(), (freq / 10 % 10 + '0'.code).toByte(), (freq % 10 + '0'.code).toByte(), //频率
                    (pulseWidth / 100 + '0'.code).toByte(), (pulseWidth / 10 % 10 + '0'.code).toByte(),//脉宽
                    (((if (upTime > 9.9f) 9.9f else upTime) % 10).toInt() + '0'.code).toByte(), (((if (upTime > 9.9f) 9.9f else upTime) * 10 % 10).toInt() + '0'.code).toByte(),//上升时间
                    (onTime / 10 + '0'.code).toByte(), (onTime % 10 + '0'.code).toByte(),//工作时间
                    (offTime / 10 + '0'.code).toByte(), (offTime % 10 + '0'.code).toByte(),//间歇时间
                    0x03
                )
            }
        }
    }

    /**
     * A type of 1 gives '1' and any other value gives '2'. Then value follows as four digits
     * modulo 10000, so 350 becomes '0' '3' '5' '0'.
     */
    fun abdominal(type: Int, value: Int): ByteArray {
        return byteArrayOf(
            0x02,
            'U'.toByte(),
            if (type == 1) '1'.toByte() else '2'.toByte(),
            (value / 1000 % 10 + '0'.code).toByte(),
            (value / 100 % 10 + '0'.code).toByte(),
            (value / 10 % 10 + '0'.code).toByte(),
            (value % 10 + '0'.code).toByte(),
            0x03
        )
    }

    /**
     * Count goes out as three digits modulo 1000, so 7 becomes '0' '0' '7'.
     */
    fun leaseCount(count: Int): ByteArray {
        return byteArrayOf(
            0x02,
            'K'.toByte(),
            (count / 100 % 10 + '0'.code).toByte(),
            (count / 10 % 10 + '0'.code).toByte(),
            (count % 10 + '0'.code).toByte(),
            0x03
        )
    }

    /**
     * Seconds go out as two digits modulo 100 behind 'h' 'a'; gatherPelvic differs only in using
     * 'c'.
     */
    fun gatherAbdomen(second: Int): ByteArray {
        return byteArrayOf(
            0x02,
            'h'.toByte(),
            'a'.toByte(),
            (second / 10 % 10 + '0'.code).toByte(),
            (second % 10 + '0'.code).toByte(),
            0x03
        )
    }

    fun gatherPelvic(second: Int): ByteArray {
        return byteArrayOf(
            0x02,
            'h'.toByte(),
            'c'.toByte(),
            (second / 10 % 10 + '0'.code).toByte(),
            (second % 10 + '0'.code).toByte(),
            0x03
        )
    }

    /**
     * Stores channel for the later commands that carry a channel, but does not place it in this
     * frame. func and preset take two digits each. A waveMode of zero or less puts 0xFF in both of
     * its slots instead of digits, so waveMode 3 gives '0' '3' while 0 gives 0xFF 0xFF.
     */
    fun switchModeProject(func: Int, waveMode: Int, preset: Int, channel: Int): ByteArray {
        mChannel = channel
        return byteArrayOf(
            0x02,
            'h'.toByte(),
            'e'.toByte(),
            (func / 10 % 10 + '0'.code).toByte(),
            (func % 10 + '0'.code).toByte(),
            if (waveMode <= 0) 0xFF.toByte() else (waveMode / 10 % 10 + '0'.code).toByte(),
            if (waveMode <= 0) 0xFF.toByte() else (waveMode % 10 + '0'.code).toByte(),
            (preset / 10 % 10 + '0'.code).toByte(),
            (preset % 10 + '0'.code).toByte(),
            0x03
        )
    }

    /**
     * Reads the current local time from the default Calendar and sends six two-digit fields; only
     * the last two digits of the year are kept.
     */
    fun calibrationTime(): ByteArray {
        //获取年月日时分秒
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Example: a Calendar month of 2 becomes 3 and is sent as '0' '3'.
        val month = calendar.get(Calendar.MONTH) + 1//月份是从0开始的
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)

        LogUtils.d("时间校准：$year-$month-$day $hour:$minute:$second")
        return byteArrayOf(
            0x02,
            'M'.toByte(),
            (year / 10 % 10 + '0'.code).toByte(),
            (year % 10 + '0'.code).toByte(),
            (month / 10 % 10 + '0'.code).toByte(),
            (month % 10 + '0'.code).toByte(),
            (day / 10 % 10 + '0'.code).toByte(),
            (day % 10 + '0'.code).toByte(),
            (hour / 10 % 10 + '0'.code).toByte(),
            (hour % 10 + '0'.code).toByte(),
            (minute / 10 % 10 + '0'.code).toByte(),
            (minute % 10 + '0'.code).toByte(),
            (second / 10 % 10 + '0'.code).toByte(),
            (second % 10 + '0'.code).toByte(),
            0x03
        )
    }

    /**
     * Logs and then requests record num as three digits modulo 1000. readRecordConfirm sends the
     * same number with 'h' 'h' instead of 'h' 'g'.
     */
    fun readRecord(num: Int): ByteArray {
        LogUtils.d("正在读取第 $num 条记录")
        return byteArrayOf(
            0x02,
            'h'.toByte(),
            'g'.toByte(),
            (num / 100 % 10 + '0'.code).toByte(),
            (num / 10 % 10 + '0'.code).toByte(),
            (num % 10 + '0'.code).toByte(),
            0x03
        )
    }

    fun readRecordConfirm(num: Int): ByteArray {
        return byteArrayOf(
            0x02,
            'h'.toByte(),
            'h'.toByte(),
            (num / 100 % 10 + '0'.code).toByte(),
            (num / 10 % 10 + '0'.code).toByte(),
            (num % 10 + '0'.code).toByte(),
            0x03
        )
    }

    /**
     * Builds a 10-byte frame: bytes 3 to 6 carry a four-digit code chosen by typeId, and bytes 7
     * and 8 carry the next sequence number. It returns null without writing anything when num + 1
     * is not above the value stored in MMKVTools.drillSeqMap for this typeId. Otherwise the
     * wrapped number is stored and sent.
     */
    fun drillNumberSet(typeId: Int, num: Int): ByteArray? {
        // Bytes 3 to 8 start at zero and are filled in below.
        val bytes = byteArrayOf(0x02, 'h'.toByte(), 'j'.toByte(), 0, 0, 0, 0, 0, 0, 0x03)
        when (typeId) {
            // For the 2xx and 3xx cases the code is '0', the hundreds digit, '0', the units digit,
            // so 203 gives '0' '2' '0' '3'. The case for 101 gives '0' '1' '0' '0'.
            101 -> {
                bytes[3] = '0'.toByte()
                bytes[4] = '1'.toByte()
                bytes[5] = '0'.toByte()
                bytes[6] = '0'.toByte()
            }
            201 -> {
                bytes[3] = '0'.toByte()
                bytes[4] = '2'.toByte()
                bytes[5] = '0'.toByte()
                bytes[6] = '1'.toByte()
            }
            202 -> {
                bytes[3] = '0'.toByte()
                bytes[4] = '2'.toByte()
                bytes[5] = '0'.toByte()
                bytes[6] = '2'.toByte()
            }
            203 -> {
                bytes[3] = '0'.toByte()
                bytes[4] = '2'.toByte()
                bytes[5] = '0'.toByte()
                bytes[6] = '3'.toByte()
            }
            204 -> {
                bytes[3] = '0'.toByte()
                bytes[4] = '2'.toByte()
                bytes[5] = '0'.toByte()
                bytes[6] = '4'.toByte()
            }
            205 -> {
                bytes[3] = '0'.toByte()
                bytes[4] = '2'.toByte()
                bytes[5] = '0'.toByte()
                bytes[6] = '5'.toByte()
            }
            301 -> {
                bytes[3] = '0'.toByte()
                bytes[4] = '3'.toByte()
                bytes[5] = '0'.toByte()
                bytes[6] = '1'.toByte()
            }
            302 -> {
                bytes[3] = '0'.toByte()
                bytes[4] = '3'.toByte()
                bytes[5] = '0'.toByte()
                bytes[6] = '2'.toByte()
            }
            303 -> {
                bytes[3] = '0'.toByte()
                bytes[4] = '3'.toByte()
                bytes[5] = '0'.toByte()
                bytes[6] = '3'.toByte()
            }
            304 -> {
                bytes[3] = '0'.toByte()
                bytes[4] = '3'.toByte()
                bytes[5] = '0'.toByte()
                bytes[6] = '4'.toByte()
            }
            305 -> {
                bytes[3] = '0'.toByte()
                bytes[4] = '3'.toByte()
                bytes[5] = '0'.toByte()
                bytes[6] = '5'.toByte()
            }
            306 -> {
                bytes[3] = '0'.toByte()
                bytes[4] = '3'.toByte()
                bytes[5] = '0'.toByte()
                bytes[6] = '6'.toByte()
            }
        }

        val maxSeq = if (typeId == 303 || typeId == 304 || typeId == 305) 20 else 18//303~305最大序号为20，其余为18
        // Example with typeId 201, where maxSeq is 18: num 5 sends 6, while num 18 wraps to 1.
        var sendSeq = if (num + 1 > maxSeq) 1 else num + 1//超过最大序号时从1重新开始，否则进行加一操作
        val drillSeq = MMKVTools.drillSeqMap[typeId] ?: 0

        // The check compares num + 1 with the stored value, not the wrapped sendSeq. Example: with
        // 18 stored, num 18 passes and stores 1, after which num 0 (proposing 1) is rejected.
        if (num + 1 <= drillSeq) {//传入的训练序号不大于当前训练记录的序号，不更改序号
            LogUtils.d("训练序号小于当前序号，不修改序号")
            return null
        } else {
            MMKVTools.drillSeqMap.put(typeId, sendSeq)
        }

        // The sequence goes out as two digits, so 6 becomes '0' '6'.
        bytes[7] = (sendSeq / 10 % 10 + '0'.code).toByte()
        bytes[8] = (sendSeq % 10 + '0'.code).toByte()
        return bytes
    }

    /**
     * Maps the three typeIds 11, 1101 and 1102 to the digits '2', '0' and '1'.
     */
    fun assessStart(typeId: Int): ByteArray {
        var assessId: Byte
        when (typeId) {
            11 -> {
                assessId = '2'.toByte()
            }

            1101 -> {
                assessId = '0'.toByte()
            }

            1102 -> {
                assessId = '1'.toByte()
            }

            else -> {
                assessId = 0
            }
        }
        return byteArrayOf(0x02, 'O'.toByte(), assessId, 0x03)
    }

    fun discharge(isDischarge: Boolean): ByteArray {
        return byteArrayOf(0x02, 'X'.toByte(), (if (isDischarge) '1' else '0').toByte(), 0x03)
    }

    fun drillNumberRead(): ByteArray {
        return byteArrayOf(0x02, 'A'.toByte(), '9'.toByte(), '9'.toByte(), 0x03)
    }

    /**
     * The digit is inverted relative to isOpen: opening sends '0' and closing sends '1'.
     */
    fun gasCheckSwitch(isOpen: Boolean): ByteArray {
        return byteArrayOf(0x02, 'A'.toByte(), '0'.toByte(), (if (isOpen) '0' else '1').toByte(), 0x03)
    }

    fun readAbdomen(): ByteArray {
        return byteArrayOf(0x02, 'h'.toByte(), 'b'.toByte(), 0x03)
    }

    fun readPelvic(): ByteArray {
        return byteArrayOf(0x02, 'h'.toByte(), 'd'.toByte(), 0x03)
    }

    /**
     * readRecordCount, readRecordStart and readRecordStop share the 'h' 'i' command and differ
     * only in the last byte. That byte is 0x30, 0x31 or 0x32, the ASCII digits '0', '1' and '2'.
     */
    fun readRecordCount(): ByteArray {
        return byteArrayOf(0x02, 'h'.toByte(), 'i'.toByte(), 0x30.toByte(), 0x03)
    }


    fun readRecordStart(): ByteArray {
        return byteArrayOf(0x02, 'h'.toByte(), 'i'.toByte(), 0x31.toByte(), 0x03)
    }

    fun readRecordStop(): ByteArray {
        return byteArrayOf(0x02, 'h'.toByte(), 'i'.toByte(), 0x32.toByte(), 0x03)
    }

    fun readVolume(): ByteArray {
        return byteArrayOf(0x02, 'A'.toByte(), '6'.toByte(), '2'.toByte(), 0x03)
    }

    fun reportEmg(): ByteArray {
        return byteArrayOf(0x02, 'O'.toByte(), '9'.toByte(), 0x03)
    }

    /**
     * Only the five exact points listed map to a digit. Any other point returns null and no frame
     * is built, so callers must handle null.
     */
    fun reportEmgCommand(point: Int): ByteArray? {
        val param = when (point) {
            0 -> '0'
            600 -> '1'
            1200 -> '2'
            2300 -> '3'
            3000 -> '4'
            else -> null
        }
        return if (param == null) null else byteArrayOf(0x02, 'h'.toByte(), 'f'.toByte(), param.code.toByte(), 0x03)
    }

    fun reportPressure(): ByteArray {
        return byteArrayOf(0x02, 'P'.toByte(), '5'.toByte(), 0x03)
    }

    /**
     * Four exact points map to digits, and every other point returns null. This command never
     * produces '1', and '5' is used by reportPressure. Example: 150 gives 02 'P' '2' 03.
     */
    fun reportPressureCommand(point: Int): ByteArray? {
        val param = when (point) {
            0 -> '0'
            150 -> '2'
            260 -> '3'
            450 -> '4'
            else -> null
        }

        return if (param == null) null else byteArrayOf(0x02, 'P'.toByte(), param.code.toByte(), 0x03)
    }

    /**
     * 2201 and 2301 both give '3', and any unlisted typeId falls back to '0'.
     */
    fun switchMode(typeId: Int): ByteArray {
        return byteArrayOf(0x02, 'A'.toByte(), '5'.toByte(), when (typeId) {
            2001 -> '1'
            2101 -> '2'
            2201, 2301 -> '3'
            else -> '0'
        }.code.toByte(), 0x03)
    }

    /**
     * A step up sends '1' and a step down sends '0'; readVolume uses the same 'A' '6' prefix with
     * '2'.
     */
    fun volume(isAdd: Boolean): ByteArray {
        return byteArrayOf(0x02, 'A'.toByte(), '6'.toByte(), (if (isAdd) '1' else '0').toByte(), 0x03)
    }
}
