/*
 * Reassembles BLE notification bytes into frames that begin with a 0x02 byte and end with a 0x03
 * byte, then turns each frame's hex text into app events. The byte overload collects hex pairs in
 * a shared buffer across calls and hands each completed frame to the string overload. The string
 * overload first forwards the command byte and frame bytes to DataReceiverUtil, then tests the hex
 * text against a series of command prefixes. A matching prefix broadcasts parsed values through
 * the activity, saves assessment data to preferences or sets the app's function bean. The checks
 * are independent, so one frame can trigger several of them.
 */
package com.selviro.ysframework.ble.service;

import com.lidroid.xutils.util.LogUtils;
import com.selviro.blue.utils.FileWriteUtils;
import com.selviro.ysframework.LocalConstant;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.activity.base.BaseReconnectActivity;
import com.selviro.ysframework.ble.util.DataReceiverUtil;
import com.selviro.ysframework.entity.AlarmBean;
import com.selviro.ysframework.function.FunctionUtils;
import com.selviro.ysframework.sdk.AccessBean;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.StringToHex;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BleDeal {

    /**
     * Holds the hex pairs of a frame that is still arriving. It persists between dealData calls,
     * so a frame split over several notifications is joined, and it is replaced by a new buffer
     * after each 0x03.
     */
    StringBuffer stringBuffer = new StringBuffer();

    //----------------------------------------------------------------------------

    public synchronized void dealData(byte[] value, BaseReconnectActivity activity) {
        // Synchronized because the buffer field is shared. Each byte becomes two uppercase hex
        // digits with no separator, so the buffer is plain hex text; any 0x03 byte closes the
        // frame wherever it falls.
        for (int i = 0; i < value.length; i++) {

            String hexStr = String.format("%02X ", value[i]).toString().trim();
            stringBuffer.append(hexStr);
            if (hexStr.equals("03")) {
                String newValue = stringBuffer.toString();
                byte[] byteArray = com.selviro.blue.utils.BleUtils.hexStringToByte(newValue);
                boolean isCorrect = false;//是否正确包
                // Scans backward so the 0x02 nearest the end starts the frame, and bytes before it
                // are dropped. Example: buffer AA02112203 gives bytes AA 02 11 22 03, j is 1, and
                // the substring from char 2 is 02112203. The isCorrect flag stops earlier 0x02
                // bytes from dispatching again.
                for (int j = byteArray.length - 1; j >= 0; j--) {
                    if (byteArray[j] == 2 && !isCorrect) {//为02返回数据
                        String s = newValue.substring(j * 2);
                        isCorrect = true;
                        dealData(s, activity);
                        stringBuffer = new StringBuffer();
                    }
                }
                // A closed frame with no 0x02 is discarded, so its bytes do not prefix the next
                // frame.
                if (!isCorrect) {
                    stringBuffer = new StringBuffer();
                }
            }
        }
    }


    /**
     * 当前时间
     */
    private String getNowTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return df.format(new Date());// new Date()为获取当前系统时间
    }

    //---------------------------------------两个参数返回----------------------------------------
    //---------------------------------------------------------------------------------------

    public void dealData(String str, BaseReconnectActivity activity) {

        // Index 1 of the frame bytes is the command byte. A two-byte frame passes no payload;
        // longer frames pass the whole frame again, start byte included.
        if (str.startsWith("02") && str.length() >= 4) {
            byte[] bytes = com.selviro.blue.utils.BleUtils.hexStringToByte(str);
            if (bytes.length == 2) {
                DataReceiverUtil.dataReceiver(bytes[1], null);
            } else {
                DataReceiverUtil.dataReceiver(bytes[1], com.selviro.blue.utils.BleUtils.hexStringToByte(str));
            }
        }

        //设备型号
        if (str.contains("0256")) {
            try {
                // Reads the low hex digit of each of the four bytes after the marker by position
                // in str, so the marker must sit at the start: 025631323334 gives 1.2,3.4. Parse
                // errors are swallowed silently.
                int n1 = Integer.valueOf(str.substring(5, 6));
                int n2 = Integer.valueOf(str.substring(7, 8));
                int n3 = Integer.valueOf(str.substring(9, 10));
                int n4 = Integer.valueOf(str.substring(11, 12));
                String a = n1 + "." + n2;
                String b = n3 + "." + n4;
                String pillModel = a + "," + b;
                LogUtils.d("设备型号" + pillModel);
                activity.brocastUpdate2("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VERSION",
                        "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_VERSION", pillModel);
            } catch (Exception e) {

            }
        }

        //get关机
        if ((str.contains("0249"))) {
            activity.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
        }

        //power
        if (str.contains("0247")) {
            try {
                // The digit at nV+5 is the low hex digit of the first byte after the marker, so
                // 024735 yields 5.
                int nV = str.indexOf("0247");
                if (str.length() >= nV + 6) {
                    activity.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_LOW",
                            "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_LOW",
                            Integer.valueOf(str.substring(nV + 5, nV + 6)).intValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //盆底肌评估
        if (str.contains("025036")) {
            try {
                // Trimming str to start at the marker also changes what every later check in this
                // method sees.
                str = str.substring(str.indexOf("025036"));
                // Returning here exits the whole method, so no later prefix is checked for this
                // frame.
                if (str.length() < 20) {
                    return;
                }
                LogUtils.d("盆底肌评估 :" + str);


                // Each slice is passed through StringToHex.convertHexToString and the result is
                // parsed as a decimal integer. Six hex chars cover three bytes, four chars cover
                // two bytes and two chars cover one byte.
                Integer resting_pressure = Integer.valueOf(StringToHex.convertHexToString(str.substring(6, 12)));//静息压
                Integer pd_shrink = Integer.valueOf(StringToHex.convertHexToString(str.substring(12, 18)));//盆底肌舒缩压

                Integer continue_i_time = Integer.valueOf(StringToHex.convertHexToString(str.substring(18, 22)));//持续I型收缩时间（秒）
                // The time arrives in tenths, so a parsed 25 is stored as the string 2.5.
                double continueITime1 = (float) continue_i_time / 10.0;
                Integer continue_i_pressure = Integer.valueOf(StringToHex.convertHexToString(str.substring(22, 28)));//持续I型收缩平均压力

                Integer continue_ii_time = Integer.valueOf(StringToHex.convertHexToString(str.substring(28, 30)));//持续II型收缩时间（秒）
                Integer continue_ii_pressure = Integer.valueOf(StringToHex.convertHexToString(str.substring(30, 36)));//持续II型收缩平均压力

                Integer rank_1_num = Integer.valueOf(StringToHex.convertHexToString(str.substring(36,38)));//I类收缩包概数（个）
                Integer rank_2_num = Integer.valueOf(StringToHex.convertHexToString(str.substring(38,40)));//II类收缩包概数（个）

                // Only the fields parsed here are overwritten on the bean read from preferences;
                // all other fields keep their stored values when it is saved back.
                AccessBean accessBean=SharePreferenceUser.readPDJData(activity.getApplicationContext());
                accessBean.setResting_pressure(resting_pressure);
                accessBean.setPd_shrink(pd_shrink);
                accessBean.setContinue_i_time(continueITime1+"");
                accessBean.setContinue_i_pressure(continue_i_pressure);
                accessBean.setContinue_ii_time(continue_ii_time);
                accessBean.setContinue_ii_pressure(continue_ii_pressure);
                accessBean.setRank_1_num(rank_1_num);
                accessBean.setRank_2_num(rank_2_num);
                LogUtils.d(str+"bean::"+accessBean.toString());
                SharePreferenceUser.savePDJData(activity.getApplicationContext(),accessBean );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Uses startsWith, unlike the other checks, and str may already have been cut to an
        // earlier marker, so this fires only when the text begins with this prefix.
        if (str.startsWith("023")) {//力度
            try {
                str = str.substring(str.indexOf("023"));
                // Needs eight chars: the start byte plus three value bytes.
                if (str.length() < "023".length() + 5) {
                    return;
                }
                LogUtils.d("value :" + str.substring(2, 8));
                // The low digits of the three bytes after the start byte form a three-digit
                // number: 02313233 gives 1, 2 and 3, for a value of 123.
                Integer percent = Integer.valueOf(str.substring(3, 4));
                Integer ten = Integer.valueOf(str.substring(5, 6));
                Integer person = Integer.valueOf(str.substring(7, 8));
                LogUtils.d("percent :" + percent);
                LogUtils.d("ten :" + ten);
                LogUtils.d("person :" + person);


                FileWriteUtils.initWrite("BleDEal：收到力度" + (percent * 100 + ten * 10 + person));

                activity.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA",
                        "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME", percent * 100 + ten * 10 + person);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //强度
        if (str.contains("024331")) {
            try {
                str = str.substring(str.indexOf("024331"));
                if (str.length() < 12) {
                    return;
                }

                // Positions 7, 9 and 11 are the low digits of the three bytes after the six-char
                // marker, so 024331313233 gives 123.
                int percent = Integer.valueOf(str.substring(7, 8));
                int ten = Integer.valueOf(str.substring(9, 10));
                int person = Integer.valueOf(str.substring(11, 12));

                LogUtils.d("percent: " + percent);
                LogUtils.d("ten: " + ten);
                LogUtils.d("person: " + person);

                int qiangdu = percent * 100 + ten * 10 + person;
                LogUtils.d("强度: " + qiangdu);
                activity.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTH",
                        "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2", qiangdu);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //反馈值最大上提阈值限制
        if (str.contains("024333")) {
            try {
                str = str.substring(str.indexOf("024333"));
                if (str.length() < 12) {
                    return;
                }

                // Same digit layout as the strength frame, sent under a different action and key.
                int percent = Integer.valueOf(str.substring(7, 8));
                int ten = Integer.valueOf(str.substring(9, 10));
                int person = Integer.valueOf(str.substring(11, 12));
                LogUtils.d("percent: " + percent);
                LogUtils.d("ten: " + ten);
                LogUtils.d("person: " + person);

                int qiangdu = percent * 100 + ten * 10 + person;
                LogUtils.d("强度: " + qiangdu);
                activity.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTHFB",
                        "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME1", qiangdu);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //行波开发标志符
        if (str.contains("024334")) {
            try {
                str = str.substring(str.indexOf("024334"));
                if (str.length() < 12) {
                    return;
                }

                int percent = Integer.valueOf(str.substring(7, 8));
                int ten = Integer.valueOf(str.substring(9, 10));
                int person = Integer.valueOf(str.substring(11, 12));
                LogUtils.d("percent: " + percent);
                LogUtils.d("ten: " + ten);
                LogUtils.d("person: " + person);

                int qiangdu = percent * 100 + ten * 10 + person;
                LogUtils.d("强度: " + qiangdu);
                activity.broadcastUpdate("com.selviro.ysframework.ble.BleService.action_notify_strength_xbkf",
                        "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME3", qiangdu);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //机器序列号
        if (str.contains("02534E")) {
            try {
                str = str.substring(str.indexOf("02534E"));
                if (str.length() < 8) {
                    return;
                }
                LogUtils.d("机器序列号" + str);
                // The two hex chars after the marker are the model type. The bean chosen from them
                // is what BleUtils.getLeaseRemainingNumber later checks through
                // MyApp.getFunctionBean.
                String s2 = str.split("02534E")[1];
                String type = s2.substring(0, 2);
                LogUtils.d("type :" + type);
                MyApp.setFunctionBean(FunctionUtils.functionSelect(type));
                activity.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_TYPE",
                        "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TYPE", type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //报警状态
        if (str.contains("0241")) {
            // Cut outside the try; contains guarantees indexOf is not -1, so this cannot throw.
            str = str.substring(str.indexOf("0241"));
            try {
                LogUtils.d("报警状态" + str);
                AlarmBean alarmBean = new AlarmBean();
                // A two-char field is read only when str extends past its end; otherwise it
                // defaults to 30. A 6-char str such as 024131 therefore leaves b at 30.
                alarmBean.b = str.length() > 6 ? str.substring(4, 6) : "30";//第一位漏气
                alarmBean.c = str.length() > 8 ? str.substring(6, 8) : "30";//电流1
                alarmBean.d = str.length() > 10 ? str.substring(8, 10) + "" : "30";//电流2
                alarmBean.e = str.length() > 12 ? str.substring(10, 12) + "" : "30";//电流3
                alarmBean.f = str.length() > 14 ? str.substring(12, 14) + "" : "30";//电流4
                alarmBean.g = str.length() > 16 ? str.substring(14, 16) + "" : "30";//电流5
                LogUtils.d("报警状态 air" + alarmBean.b);
                LogUtils.d("报警状态 electric1" + alarmBean.c);
                LogUtils.d("报警状态 electric2" + alarmBean.d);
                LogUtils.d("报警状态 electric3" + alarmBean.e);
                LogUtils.d("报警状态 electric4" + alarmBean.f);
                LogUtils.d("报警状态 electric5" + alarmBean.g);

                LogUtils.d("测试指令--漏气-----" + alarmBean.b + "----" + str);
                activity.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM",
                        "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2", alarmBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (str.contains("0245")) {

            // The length check applies to the tail from the marker, but stopNum comes from chars 6
            // to 8 of str itself. A tail of at least eight chars means str is at least that long,
            // so the substring cannot throw.
            if (str.substring(str.indexOf("0245")).length() < 8) {
                return;
            }
            String stopNum = str.substring(6, 8);
            LogUtils.d("停止指令--" + stopNum);
            LogUtils.d("停止指令--" + str);
            LogUtils.d("测试指令--停止指令----" + stopNum + "----" + str);
            activity.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP",
                    "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_STARTORSTOP", stopNum);

        }


        //音量
        if (str.contains("024C")) {

            // Unlike most branches this has no try, so a non-hex value byte makes Integer.valueOf
            // throw out of the method.
            String volumeStr = str.substring(str.indexOf("024C"));
            // Six chars cover the marker and one value byte.
            if (volumeStr.length() < 6) {
                return;
            }

            // Parsed as a hex byte less 0x30: "024C35" gives 5 and "024C3A" gives 10.
            int volumeInt = Integer.valueOf(volumeStr.substring(4, 6), 16);

            activity.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VOLUME",
                    LocalConstant.VOLUME_VALUE, volumeInt - 0x30);
        }

        //显示剩余次数
        if (str.contains("024B")) {
            try {
                // The check measures the tail from the marker, while the count is read from chars
                // 4 to 10 of str, the three bytes after its first four chars. Any error is
                // swallowed and nothing is broadcast.
                if (str.substring(str.indexOf("024B")).length() < 12) {
                    return;
                }
                int num = Integer.valueOf(StringToHex.convertHexToString(str.substring(4, 10)));
                activity.broadcastUpdate("com.selviro.ysframework.ACTION_LEASE_NUMBER", LocalConstant.LEASE_NUMBER, num);
            } catch (Exception e) {
            }
        }

    }


}
