/*
 * Wraps one private SharedPreferences file, named by PREF_NAME, behind static read and write
 * helpers keyed by the string constants below. Each read opens that file and returns the given
 * default when the key is absent. Each write opens an editor, puts one value and commits it
 * synchronously, ignoring commit's boolean result. The two-argument getPreferences opens a
 * differently named file with the same mode; the typed read and write helpers always use
 * PREF_NAME.
 */
package com.rennonex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceConnector {

	/**
	 * Private mode keeps the file readable and writable only by this app's user ID.
	 */
	public static final int MODE = Context.MODE_PRIVATE;
	public static final String PREF_COUNRTY = "pref_country";
	public static final String PREF_COUNRTY_CURRENT = "pref_country_current";
	public static final String PREF_CURRENCY = "pref_currency";
	public static final String PREF_STATE = "pref_state";
	public static final String PREF_CITY = "pref_city";
	public static final String PREF_USER_NOTIFICATION_OPTION = "notification_option";
	
	public static final String PREF_USER_SHOPPING_VIEW_OPTION = "shopping_View_option";
	/**
	 * File name shared by every typed helper; changing it makes previously saved values
	 * unreachable.
	 */
	public static final String PREF_NAME = "NOCC";
	public static final String PREF_USER_FCM_TOKEN = "push_token";
	public static final String PREF_OFFLINE_MAINMENU = "pref_mainmenu";
	public static final String PREF_OFFLINE_COMMON_MESSAGE = "pref_commonMessages";
	public static final String PREF_OFFLINE_BANNERLIST = "pref_bannerlist";
	public static final String PREF_OFFLINE_NOTICE = "pref_notice";
	public static final String PREF_OFFLINE_HELP = "pref_help";
	public static final String PREF_OFFLINE_TERMS_AND_SERVICE = "pref_terms_and_service";
	public static final String PREF_OFFLINE_LANGUAGELIST = "pref_langugageList";
	public static final String PREF_OFFLINE_WORDLIST = "pref_wordList";
	
	
	public static final String PREF_USER_LANGUAGE = "user_language";
	public static final String PREF_USER_LANGUAGE_ENG = "user_language_list";
	
	public static final String PREF_LAST_CAT_DOWNLOAD = "last_cat_downaload";
	
	public static final String PREF_VIDEO_SETTING_DOWNLOAD_AND_PLAY = "pref_video_download";

	public static final String PREF_PROFILE = "PROVEAM_PROFILE";
	public static final String PREF_PROFILE_PHOTO = "PROVEAM_PROFILE_PHOTO";
	public static final String PREF_PhonebookContact_Stored_IN_Database = "Proveam_phonebook_status_fordb";
	public static final String PREF_IS_LOGIN = "PROVEAM_IS_LOGIN";
	public static final String PREF_IS_LOGGABLE_CUSTOMER = "PROVEAM_IS_LOGGABLE_CUSTOMER";

	public static final String PREF_PROFILE_TYPE = "PROVEAM_PROFILE_TYPE";
	public static final String PREF_PROFILE_LOCATION = "PROVEAM_PROFILE_LOCATIONUPDATE";

	public static final String PREF_FOLDER_CREATED = "pref_local_mediareports";
	public static final String PREF_APP_PERMISSION = "pref_app_permission";
	public static final String PREF_CART_PRODUCTS = "pref_cart";
	public static final String name = "name";
	/**
	 * SharedPreferences throws ClassCastException when the key holds a value of another type, so
	 * each key must be read with the type it was written with.
	 */
	public static boolean readBoolean(Context context, String key,
			boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static int readInteger(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static String readString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static long readLong(Context context, String key, long defValue) {
		return getPreferences(context).getLong(key, defValue);
	}

	public static void writeBoolean(Context context, String key, boolean value) {
		// commit writes to disk on the calling thread before returning, so these writers block the
		// thread they run on.
		getEditor(context).putBoolean(key, value).commit();
	}

	public static void writeInteger(Context context, String key, int value) {
		getEditor(context).putInt(key, value).commit();
	}

	public static void writeLong(Context context, String key, long value) {
		getEditor(context).putLong(key, value).commit();
	}

	public static void writeString(Context context, String key, String value) {
		// Only writeString tolerates a null context by doing nothing; the other helpers throw
		// NullPointerException through getPreferences.
		if (context != null) {
			getEditor(context).putString(key, value).commit();
		}
	}

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, MODE);
	}

	public static SharedPreferences getPreferences(Context context, String prefName) {
		return context.getSharedPreferences(prefName, MODE);
	}
	/**
	 * Each call returns a fresh editor, so a value put on one is lost unless that same editor is
	 * committed or applied.
	 */
	public static SharedPreferences.Editor getEditor(Context context) {
		return getPreferences(context).edit();
	}
}
