package com.rennonex.android.pushnotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.model.NotificationItem;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

/**
 * Keeps the device's push (FCM) registration token. Firebase hands a new token to onNewToken;
 * it is stored in pref "push_token" (sent to the server with login, registration and the push
 * settings) and announced with the local broadcast "registrationComplete", on which the main
 * screen subscribes to the "global" topic. A pushed message (data "Title" and "Payload", the ids
 * of NotificationPayload as JSON) goes to the open main screen as the local broadcast
 * "pushNotification"; with no main screen open it is posted as a notification that opens the app
 * at the pushed item.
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

	@Override
	public void onMessageReceived(RemoteMessage message) {
		JsonObject data = new JsonObject();
		data.addProperty("Title", message.getData().get("Title"));
		data.add("Payload", new JsonParser().parse(String.valueOf(message.getData().get("Payload"))));
		JsonObject item = new JsonObject();
		item.add("Data", data);
		NotificationItem notification = new Gson().fromJson(item, NotificationItem.class);

		Intent push = new Intent("pushNotification").putExtra(Activity_Splash.EXTRA_NOTIFICATION, notification);
		if (LocalBroadcastManager.getInstance(this).sendBroadcast(push))
			return;
		Intent open = new Intent(this, Activity_Splash.class).putExtra(Activity_Splash.EXTRA_NOTIFICATION, notification)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		int id = (int) System.currentTimeMillis();
		PendingIntent tap = PendingIntent.getActivity(this, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		String channel = getString(R.string.app_name);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			manager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
		manager.notify(id, new NotificationCompat.Builder(this, channel)
				.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(getString(R.string.app_name))
				.setContentText(notification.getData().getTitle()).setAutoCancel(true).setContentIntent(tap).build());
	}

	/** The stored push token, or "" while none has been received. */
	public static String getPushToken(Context context) {
		if (context == null)
			return "";
		String token = PreferenceConnector.readString(context, PreferenceConnector.PREF_USER_FCM_TOKEN, "");
		return token == null ? "" : token;
	}
}
