package com.rennonex.android.pushnotifications;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Notification helpers for push messages.
 */
public class NotificationUtils {

	/** Removes all of the app's notifications from the status bar (done when the app opens). */
	public static void clearNotifications(Context context) {
		if (context == null)
			return;
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			manager.cancelAll();
		}
	}
}
