package com.rennonex.android.pushnotifications;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;

/**
 * Keeps the device's push (FCM) registration token. Firebase hands a new token to onNewToken;
 * it is stored in pref "push_token" (sent to the server with login, registration and the push
 * settings) and announced with the local broadcast "registrationComplete", on which the main
 * screen subscribes to the "global" topic.
 */
public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

	private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();
	public static final String REGISTRATION_COMPLETE = "registrationComplete";

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
		Logger.d(TAG, "Push token refreshed");
		PreferenceConnector.writeString(getApplicationContext(), PreferenceConnector.PREF_USER_FCM_TOKEN, token);

		Intent registrationComplete = new Intent(REGISTRATION_COMPLETE);
		registrationComplete.putExtra("token", token);
		LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
	}

	/** The stored push token, or "" while none has been received. */
	public static String getPushToken(Context context) {
		if (context == null)
			return "";
		String token = PreferenceConnector.readString(context, PreferenceConnector.PREF_USER_FCM_TOKEN, "");
		return token == null ? "" : token;
	}
}
