/*
 * Static helpers that ask Android's ConnectivityManager whether a network is up. Boolean checks
 * cover the active network or one network type, and validateNetworks turns a requirement code into
 * a VALID_NETWORK_* result using them. Requirement codes and result codes share numeric values
 * (ANY_AVAILABLE and VALID_NETWORK_UNAVAILABLE are both 1), so compare values only within their
 * own group.
 */
package com.rennonex.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rennonex.android.MyApplication;

public class Network {

	public static final int VALID_NETWORK_AVAILABLE = 0;
	public static final int VALID_NETWORK_UNAVAILABLE = 1;
	public static final int VALID_NETWORK_WIFI_UNAVAILABLE = 2;
	public static final int VALID_NETWORK_MOBILE_UNAVAILABLE = 3;
	
	public static final int VALID_NETWORK_MOBILE_ONLY_WIFI_AVAILABLE = 4;

	public static final int ANY_AVAILABLE = 1;
	public static final int WIFI_ONLY = 2;
	public static final int THREE_G_ONLY = 3;
	public static final int THREE_G_ONLY_WIFI_ON = 4;

	/**
	 * These match ConnectivityManager.TYPE_MOBILE and TYPE_WIFI and are passed to getNetworkInfo
	 * as the network type.
	 */
	public static final int TYPE_3G = 0;
	public static final int TYPE_WIFI = 1;

	public static final boolean isAnyNetworkAvailable(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager == null)
			return false;

		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info == null)
			return false;

		// Counts a connection that is still being set up as available.
		return info.isConnectedOrConnecting();
	}

	public static boolean isConnected(Context context) {
		// If any step throws, such as on a null manager, the stack trace is printed and true is
		// returned.
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected() && info.isAvailable()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Unknown ids, including THREE_G_ONLY_WIFI_ON, fall to the default and report
	 * VALID_NETWORK_AVAILABLE.
	 */
	public static int validateNetworks(Context context, int id) {

		switch (id) {
		case ANY_AVAILABLE: {

			if (!isAnyNetworkAvailable(context))
				return VALID_NETWORK_UNAVAILABLE;
			else
				return VALID_NETWORK_AVAILABLE;

		}
		case WIFI_ONLY: {

			if (isNetworkAvailable(context, TYPE_WIFI))
				return VALID_NETWORK_AVAILABLE;
			else
				return VALID_NETWORK_WIFI_UNAVAILABLE;

		}
		case THREE_G_ONLY: {
			// Wi-Fi is checked first, so with both Wi-Fi and mobile up the result is
			// VALID_NETWORK_MOBILE_ONLY_WIFI_AVAILABLE, not available.
			if (isNetworkAvailable(context, TYPE_WIFI))
				return VALID_NETWORK_MOBILE_ONLY_WIFI_AVAILABLE;
			else if (!isNetworkAvailable(context, TYPE_3G))
				return VALID_NETWORK_MOBILE_UNAVAILABLE;
			else
				return VALID_NETWORK_AVAILABLE;
			
			} 

		default:
			return VALID_NETWORK_AVAILABLE;
		}

	}

	/**
	 * Uses the static MyApplication.appContext, so it needs that field set before the call; unlike
	 * the Context-based checks it has no null guard for the manager.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static boolean isNetworkAvailable(Context context, int addons) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connManager == null)
			return false;

		NetworkInfo info = connManager.getNetworkInfo(addons);
		if (info == null)
			return false;

		return info.isConnectedOrConnecting();
	}
}
