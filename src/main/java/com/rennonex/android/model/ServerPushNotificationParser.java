package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Reply of the notification list (op 1161, notification-list / customer-notification-list /
 * admin-notification-list), parsed by NotificationListWebService. No caller reads a member of it,
 * so none is declared.
 */
public class ServerPushNotificationParser implements IModel, Serializable {
}
