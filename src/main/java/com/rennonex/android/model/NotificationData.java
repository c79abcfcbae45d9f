/*
 * Holds a push notification's title and its payload of ids, read through two getters; each stays
 * null until filled.
 */
package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Body of a push notification: {"Title","Payload":{…}}.
 */
public class NotificationData implements IModel, Serializable {

	private String Title;

	private NotificationPayload Payload;

	public NotificationPayload getPayload() {
		return Payload;
	}

	public String getTitle() {
		return Title;
	}
}
