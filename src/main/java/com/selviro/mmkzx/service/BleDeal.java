/*
 * Turns notification bytes handed in by BleService into uppercase hex text, cuts that text into
 * frames at each 0x03 byte, and scans each frame for two-byte markers such as 0256, 0247 or 024C.
 * For each marker found, fields are sliced from fixed character offsets, mostly single digits
 * taken from the low hex digit of a byte, and the result is broadcast through BleService. The
 * 025036 frame is instead merged into an AccessBean stored through SharePreferenceUser. The
 * partial frame is the only state kept between calls, so chunks must reach the same instance in
 * order.
 */
package com.selviro.mmkzx.service;

import com.lidroid.xutils.util.LogUtils;
import com.selviro.mmkzx.Constant;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.function.FunctionUtils;
import com.selviro.ysframework.sdk.AccessBean;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.mmkzx.utils.FileUtils;
import com.selviro.ysframework.utils.StringToHex;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BleDeal {

	/**
	 * Hex text of the frame received so far, two characters per byte with no separators, carried
	 * between dealData(byte[]) calls until a 0x03 byte closes it.
	 */
	StringBuffer stringBuffer = new StringBuffer();

	/**
	 * Each byte is formatted as two uppercase hex digits. Bytes after the last 0x03 stay in
	 * stringBuffer for the next call, so a frame split across notifications is still dispatched
	 * once. An empty array changes nothing.
	 */
	public void dealData(byte[] text, BleService bleService) {
		StringBuffer buffer = new StringBuffer();
		String waterMark3 = null;
		for (int i = 0; i < text.length; i++) {
			waterMark3 = String.format("%02X ", text[i]).toString().trim();
			buffer.append(waterMark3);

		}
		// Collect bytes across calls; 0x03 ends a frame
		for (int i = 0; i < text.length; i++) {
			String temp = String.format("%02X ", text[i]).toString().trim();
			stringBuffer.append(temp);
			// The test runs per byte, so a chunk holding several 0x03 bytes dispatches several
			// frames in turn, each ending with its closing 03.
			if (temp.equals("03")) {
				dealData(stringBuffer.toString(), bleService);
				// The buffer is reset only after dispatch, so the next frame starts empty.
				stringBuffer = new StringBuffer();
			}
		}
	}

	/**
	 * Formats the current local time for the file log line, using a new formatter on each call.
	 */
	private String getNowTime() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(new Date());
	}

	/**
	 * Every check below runs in turn against the same frame, so one frame can fire several
	 * broadcasts. Several branches cut text to start at their marker, and later checks see that
	 * cut text. Any early return skips all remaining checks. Markers are found with contains,
	 * which matches at any character offset, not only at byte boundaries.
	 */
	public void dealData(String text, final BleService bleService) {
		FileUtils.initData(getNowTime() + " 接收:" + text);
		LogUtils.e("接收到的数据---" + text);
		if (text.contains("0256")) {
			try {
				java.lang.Integer x, y, z, m;
				// The offsets are counted from the frame start, so the frame must begin with 0256.
				// Indices 5, 7, 9 and 11 are the low hex digits of the four bytes after it;
				// 025631323334 gives 1.2,3.4. A digit A to F throws and is dropped silently.
				x = java.lang.Integer.valueOf(text.substring(5, 6));
				y = java.lang.Integer.valueOf(text.substring(7, 8));
				z = java.lang.Integer.valueOf(text.substring(9, 10));
				m = java.lang.Integer.valueOf(text.substring(11, 12));

				String s1 = x + "." + y;
				String s2 = z + "." + m;
				String s = s1 + "," + s2;
				LogUtils.e("设备型号" + s);
				bleService
						.brocastUpdate2(
								"com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VERSION",
								"com.selviro.ysframework.ble.BleService.NOTIFY_KEY_VERSION",
								s);
			} catch (Exception e) {

			}
		}
		if (text.contains("0249")) {
			bleService
					.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
		}
		if (text.contains("0247")) {
			try {
				LogUtils.e("电量--" + text);
				FileUtils.initData("电量--" + text);
				// The level is the low hex digit of the byte right after the marker, so 024735
				// broadcasts 5. The length check makes sure that byte is complete.
				int startIndex = text.indexOf("0247");
				int length = text.length();
				if (length >= (startIndex + 6)) {
					bleService.broadcastUpdate(
							"com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_LOW",
							"com.selviro.ysframework.ble.BleService.NOTIFY_KEY_LOW",
							java.lang.Integer.valueOf(text.substring(
									startIndex + 5, startIndex + 6)).intValue());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (text.contains("025036")) {
			try {

				text = text.substring(text.indexOf("025036"));
				// A shorter tail returns at once, which also skips all later checks. A tail of 20
				// to 39 characters still fails on the later slices and lands in the catch.
				if(text.length()<20){
					return;
				}
				LogUtils.e("盆底肌评估 :" + text);
				// After the 6-character marker, the slices are 3, 3, 2, 3, 1, 3, 1 and 1 bytes
				// wide. Each slice is converted by StringToHex.convertHexToString and then parsed
				// as a decimal Integer.
				java.lang.Integer restingPressure = java.lang.Integer
						.valueOf( StringToHex.convertHexToString(text.substring(6, 12)));
				java.lang.Integer pdShrink = java.lang.Integer.valueOf( StringToHex.convertHexToString(text.substring(12, 18)));
				java.lang.Integer continueITime = java.lang.Integer
						.valueOf( StringToHex.convertHexToString(text.substring(18, 22)));
				java.lang.Integer continueIPressure = java.lang.Integer
						.valueOf( StringToHex.convertHexToString(text.substring(22, 28)));
				java.lang.Integer continueIITime = java.lang.Integer
						.valueOf( StringToHex.convertHexToString(text.substring(28, 30)));
				java.lang.Integer continueIIPressure = java.lang.Integer
						.valueOf( StringToHex.convertHexToString(text.substring(30, 36)));
				java.lang.Integer rank1Num = java.lang.Integer
						.valueOf( StringToHex.convertHexToString(text.substring(36, 38)));
				java.lang.Integer rank2Num = java.lang.Integer
						.valueOf( StringToHex.convertHexToString(text.substring(38, 40)));
				// The stored bean is read first, so any field not set here keeps its saved value.
				AccessBean bean = SharePreferenceUser
						.readPDJData(bleService.getApplicationContext());
				bean.setResting_pressure(restingPressure);
				bean.setPd_shrink(pdShrink);
				// The value is stored in tenths: a parsed 25 becomes the string 2.5.
				bean.setContinue_i_time((float) continueITime / 10.0 + "");
				bean.setContinue_i_pressure(continueIPressure);
				bean.setContinue_ii_time(continueIITime);
				bean.setContinue_ii_pressure(continueIIPressure);
				bean.setRank_1_num(rank1Num);
				bean.setRank_2_num(rank2Num);
				LogUtils.e(text + "bean::" + bean.toString());
				SharePreferenceUser.savePDJData(
						bleService.getApplicationContext(), bean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// This check uses startsWith, unlike the others, and sees text as earlier branches left
		// it, so after a 025036 cut it no longer matches.
		if (text.startsWith("023")) {

			try {

				text = text.substring(text.indexOf("023"));
				if(text.length()<8){
					return;
				}
				LogUtils.e("value :" + text.substring(2, 8));
				// These are the low hex digits of the three bytes after 02: 02313233 gives 1, 2
				// and 3, which are broadcast as 123.
				java.lang.Integer percent = java.lang.Integer.valueOf(text.substring(3,
						4));
				java.lang.Integer ten = java.lang.Integer.valueOf(text.substring(5, 6));
				java.lang.Integer person = java.lang.Integer.valueOf(text.substring(7,
						8));

				LogUtils.e("percent :" + percent);
				LogUtils.e("ten :" + ten);
				LogUtils.e("person :" + person);
				bleService
						.broadcastUpdate(
								"com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA",
								"com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME",
								percent * 100 + ten * 10 + person);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (text.contains("024331")) {
			try {
				text = text.substring(text.indexOf("024331"));
				if(text.length()<12){
					return;
				} 
				// The low hex digits of the three bytes after the marker form a three-digit value:
				// 024331313233 gives 123.
				java.lang.Integer percent = java.lang.Integer.valueOf(text.substring(7, 8));
				java.lang.Integer ten = java.lang.Integer.valueOf(text.substring(9, 10));
				java.lang.Integer person = java.lang.Integer.valueOf(text.substring(11, 12));
				LogUtils.e("percent: " + percent);
				LogUtils.e("ten: " + ten);
				LogUtils.e("person: " + person);

				int x30 = percent * 100;
				int x31 = ten * 10;
				LogUtils.e("强度: " + x30 + x31 + person);
				bleService
						.broadcastUpdate(
								"com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTH",
								"com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2",
								x30 + x31 + person);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (text.contains("024333")) {
			try {
				text = text.substring(text.indexOf("024333"));
				if (text.length() < 12) {
					return;
				}
				// This uses the same layout as the 024331 branch, broadcast under the STRENGTHFB
				// action and NOTIFY_KEY_NAME1.
				java.lang.Integer percent = java.lang.Integer.valueOf(text.substring(7, 8));
				java.lang.Integer ten = java.lang.Integer.valueOf(text.substring(9, 10));
				java.lang.Integer person = java.lang.Integer.valueOf(text.substring(11, 12));
				LogUtils.e("percent: " + percent);
				LogUtils.e("ten: " + ten);
				LogUtils.e("person: " + person);

				int x30 = percent * 100;
				int x31 = ten * 10;
				LogUtils.e("强度: " + x30 + x31 + person);
				bleService
						.broadcastUpdate(
								"com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTHFB",
								"com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME1",
								x30 + x31 + person);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (text.contains("024334")) {
			try {
				text = text.substring(text.indexOf("024334"));
				if (text.length() < 12) {
					return;
				}
				// This uses the same layout as the 024331 branch, broadcast under its own action
				// and NOTIFY_KEY_NAME3.
				java.lang.Integer percent = java.lang.Integer.valueOf(text.substring(7, 8));
				java.lang.Integer ten = java.lang.Integer.valueOf(text.substring(9, 10));
				java.lang.Integer person = java.lang.Integer.valueOf(text.substring(11, 12));
				LogUtils.e("percent: " + percent);
				LogUtils.e("ten: " + ten);
				LogUtils.e("person: " + person);

				int x30 = percent * 100;
				int x31 = ten * 10;
				LogUtils.e("强度: " + x30 + x31 + person);
				bleService
						.broadcastUpdate(
								"com.selviro.ysframework.ble.BleService.action_notify_strength_xbkf",
								"com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME3",
								x30 + x31 + person);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (text.contains("02534E")) {

			try {
				text = text.substring(text.indexOf("02534E"));
				if(text.length()<8){
					return;
				}
				LogUtils.e( "机器序列号"+text);
				FileUtils.initData( "机器序列号"+text);
				// The two hex characters right after the marker, one byte, serve as the type code.
				// It goes to FunctionUtils.functionSelect, and the result is set on MyApp before
				// the broadcast.
				String string = text.split("02534E")[1].substring(0, 2);
				LogUtils.e("type :" + string);
				MyApp.setFunctionBean(FunctionUtils.functionSelect(string));
				bleService
				.broadcastUpdate(
						"com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_TYPE",
						"com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TYPE",
						string);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (text.contains("0241")) {
			String substring = text.substring(text.indexOf("0241"));
			try {
				LogUtils.e("报警状态" + substring);
				// Five one-byte fields follow the marker and are only logged; the broadcast
				// carries the whole tail from the marker on. A tail under 14 characters throws
				// inside the try, so nothing is broadcast.
				String substring1 = substring.substring(4, 6);
				String substring2 = substring.substring(6, 8);
				String substring3 = substring.substring(8, 10);
				String substring4 = substring.substring(10, 12);
				String substring5 = substring.substring(12, 14);
				LogUtils.e("报警状态 air" + substring1);
				LogUtils.e("报警状态 electric1" + substring2);
				LogUtils.e("报警状态 electric2" + substring3);
				LogUtils.e("报警状态 electric3" + substring4);
				LogUtils.e("报警状态 electric4" + substring5);
				LogUtils.e("测试指令--漏气-----" + substring1 + "----" + text);
				bleService
						.broadcastUpdate(
								"com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM",
								"com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2",
								substring);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (text.contains("0245")) {
			int startIndex = text.indexOf("0245");
			String substring = text.substring(startIndex);
			// This early return also ends dealData before the 024C check.
			if(substring.length()<6){
				return;
			}
			// The indices are counted from the frame start, not from startIndex, so this reads the
			// fourth byte of the frame. This section has no try, so a frame shorter than 8
			// characters lets the exception reach the caller.
			String substring1 = text.substring(6, 8);
			LogUtils.e("停止指令--" + substring1);
			LogUtils.e("停止指令--" + text);
			LogUtils.e("测试指令--停止指令----" + substring1 + "----" + text);
			bleService
					.broadcastUpdate(
							"com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP",
							"com.selviro.ysframework.ble.BleService.NOTIFY_KEY_STARTORSTOP",
							substring1);
		}
		if (text.contains("024C")) {
			int startIndex = text.indexOf("024C");
			String substring = text.substring(startIndex);
			if(substring.length()<6){
				return;
			}
			// This takes the marker plus one byte; the length check above guarantees that the byte
			// is there.
			String substring1 = text.substring(startIndex, startIndex + 6);
			// Parsed as a hex byte less 0x30: "024C35" gives 5 and "024C3A" gives 10.
			int intValue = java.lang.Integer.valueOf(substring1.substring(4, 6), 16) - 0x30;
			// The volume is sent with Constant.VOLUME_VALUE as the extra key.
			bleService
					.broadcastUpdate(
							"com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VOLUME",
							Constant.VOLUME_VALUE, intValue);
		}

	}
}
