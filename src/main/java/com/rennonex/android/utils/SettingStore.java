package com.rennonex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Last server responses kept per operation code, the fallback CommunicationManagerNew reads when
 * a call comes back empty. Nothing in the app saves responses yet, so lookups give null.
 */
public class SettingStore {

	private static final String PREF_NAME = "SettingStore";
	private static SettingStore instance;
	private final Context appContext;
	private final SharedPreferences preferences;

	private SettingStore(Context appContext) {
		this.appContext = appContext;
		preferences = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/** One store per application; a new application (e.g. a restarted process) gets its own. */
	public static synchronized SettingStore getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.appContext != app) {
			instance = new SettingStore(app);
		}
		return instance;
	}

	/** The saved response for the operation code, or null. */
	public String getSaveResponse(String operationCode) {
		return preferences.getString(operationCode, null);
	}
}
