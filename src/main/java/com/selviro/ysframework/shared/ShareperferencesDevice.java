/*
 * Keeps one device string under the device key through SPHelper; cleanAll overwrites it by saving
 * null.
 */
package com.selviro.ysframework.shared;

import android.content.Context;

import com.selviro.ysframework.userful.SPHelper;

public class ShareperferencesDevice {


	public static String getAddress(Context context) {
		return SPHelper.get("device", null);
	}

	public static void saveAddress(Context context, String value) {
		SPHelper.put("device", value);

	}

	public static void cleanAll(Context context) {
        saveAddress(context, null);

	}

}
