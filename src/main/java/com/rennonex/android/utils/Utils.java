package com.rennonex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Device identity and small helpers. The device token the server keys sessions on is the Android
 * ID, so getDeviceToken and getAndroidID give the same value.
 */
public class Utils {

	/**
	 * Settings.Secure.ANDROID_ID, else the hardware id Common keeps (serial fallback), else "".
	 * Never null, because the form bodies reject null values.
	 */
	public static String getAndroidID(Context context) {
		String id = null;
		try {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (TextUtils.isEmpty(id)) {
				id = Common.getHardwareId(context);
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return id == null ? "" : id;
	}

	public static String getDeviceToken(Context context) {
		return getAndroidID(context);
	}

	public static void hideSoftKeyboard(Activity activity) {
		Logger.hideSoftKeyboard(activity);
	}

	public static double deg2rad(double deg) {
		return deg * Math.PI / 180.0;
	}
}
