package com.rennonex.android.model;

import java.io.Serializable;

/**
 * A push notification as passed to SlidingContent in the "object_notification" extra:
 * {"Data":{"Title","Payload":{…}}}. Serializable so it can travel in an Intent.
 */
public class NotificationItem implements IModel, Serializable {

	private NotificationData Data;

	public NotificationData getData() {
		return Data;
	}
}
